/*
 * Runs layout design and then parameter design on one spreadsheet. A JXLIntegrated reads the input
 * once, a Layout is built from it and written out, and a Parameter built from that Layout is
 * written to the same output path.
 */
package synovex;

import synovex.IO.JXLIntegrated;

import java.io.FileNotFoundException;
import java.io.IOException;

import jxl.read.biff.BiffException;

/**
 * 整体设计：依次完成布局设计与参数设计
 */
public class Integrated {

    public Integrated(String fileInput,String fileOutput,boolean type) throws FileNotFoundException, IOException, InterruptedException, BiffException, Exception {
        JXLIntegrated jxl=new JXLIntegrated();
        jxl.readExcel(fileInput);
        Layout layout=new Layout(jxl);
        jxl.writeExcel(fileOutput, layout, null);
        Parameter parameter= new synovex.Parameter(layout, fileInput, fileOutput);
        jxl.writeExcel(fileOutput, parameter, type);
        System.out.println(Integrated.class.getName()+"整体设计结束！");
    }
    
}
