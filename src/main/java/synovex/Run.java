/*
 * Debug entry point: a fixed module choice picks input and output workbook names, relative to the
 * working directory, and hands them to Solver with the matching algorithm code.
 */
package synovex;

import java.io.IOException;

import jxl.read.biff.BiffException;

/**
 * 集成调试入口
 */
public class Run {
    public static void main(String[] args) throws InterruptedException, BiffException, IOException, Exception {
        
        /**
         * 模块选择
         * 1:布局模块
         * 2:参数模块
         * 3:整体模块
         * 4:系统扩建
         */
        int ModuleType=1;
        String fileInput="";
        String fileOutput="";
        switch (ModuleType) {
            case 1:
                fileInput+="布局设计输入表.xls";
                fileOutput+="布局设计结果.xls";
                break;
            case 2:
                fileInput+="参数设计输入表.xls";
                fileOutput+="参数设计结果.xls";
                break;
            case 3:
                fileInput+="整体设计输入表.xls";
                fileOutput+="整体设计结果.xls";
                break;
            case 4:
                fileInput+="系统扩建设计输入表.xls";
                fileOutput+="系统扩建设计结果.xls";
                break;
            default:
                System.exit(0);
        }
        // 对象创建，运行程序
        new Solver(new int[]{0, 8, 9, 7, 6}[ModuleType],fileInput,fileOutput);
        System.out.println("结束！");
    }
}
