/*
 * Dispatches one design run by numeric module code: 6 extension, 7 integrated, 8 layout, 9
 * parameter. Each constructor stores the code and file paths and immediately runs the matching
 * module, whose own constructor does all the work. Only the layout module receives the logger, and
 * any other code just prints a message.
 */
package synovex;

import cn.edu.cup.algjarexcel.AlgorithmPlugTools;

import java.io.FileNotFoundException;
import java.io.IOException;

import jxl.read.biff.BiffException;

/**
 * 求解算法
 */
public class Solver {
    
    /**
     * 求解算法类型，输入数据文件，输出数据文件
     */
    private int moduleType;
    private String fileInput;
    private String fileOutput;
    
    private final String head= Solver.class.getName();
    private AlgorithmPlugTools logger;
    
    /**
     * 求解算法的输入文件地址，输出文件地址，选择算法
     * @param moduleType
     * @param fileInput
     * @param fileOutput 
     * @param logger 
     * @throws java.io.FileNotFoundException 
     * @throws java.lang.InterruptedException 
     * @throws jxl.read.biff.BiffException 
     */
    public Solver(int moduleType,String fileInput,String fileOutput, AlgorithmPlugTools logger) throws FileNotFoundException, IOException, InterruptedException, BiffException, Exception {
        this.moduleType = moduleType;
        this.fileInput = fileInput;
        this.fileOutput = fileOutput;
        this.logger=logger;
        run();
    }

    /**
     * Same as the four-argument constructor without a logger, so Layout skips its logging.
     */
    public Solver(int moduleType,String fileInput,String fileOutput) throws FileNotFoundException, IOException, InterruptedException, BiffException, Exception {
        this.moduleType = moduleType;
        this.fileInput = fileInput;
        this.fileOutput = fileOutput;
        run();
    }
    
    
    
    private void run() throws FileNotFoundException, IOException, InterruptedException, BiffException, Exception{
        // type is true only for code 9, so Integrated, reached with code 7, always receives false
        // here.
        boolean type=false;
        if (moduleType==9) {
            type=true;
        }
        if (logger != null) {
            logger.log(head+"run() ModuleType = "+moduleType);
        }
        switch (moduleType) {
            case 6:  // 系统扩建设计
                new Extension(fileInput,fileOutput );
                break;
            case 7:  // 整体模块
                new Integrated(fileInput,fileOutput,type );
                break;
            case 8:  // 布局模块
                new Layout(fileInput,fileOutput,logger );
                break;
            case 9:  // 参数模块
                new Parameter(fileInput,fileOutput,type );
                break;
            default:
                System.out.println("执行默认工程！");
                break;
        }
    }

    public String getFileinput() {
        return fileInput;
    }

    public String getFileoutput() {
        return fileOutput;
    }

    public int getModuleType() {
        return moduleType;
    }
    
    
}
