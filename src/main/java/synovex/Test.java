/*
 * Plugin adapter: startCalc takes the workbook paths from the AlgorithmPlugTools base class, runs
 * Solver with the plugin's algorithm ID as the module code, and reports success or the exception
 * text through the base class.
 */
package synovex;

import cn.edu.cup.algjarexcel.AlgorithmPlugTools;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jxl.read.biff.BiffException;

public class Test extends AlgorithmPlugTools{

    @Override
    public String startCalc(int algID) {
        // Every caught exception ends the run with its toString() text; startCalc returns null on
        // both success and failure.
        try {
            String fileInput=getExcelInputPath();
            String fileOutput=getExcelOutputPath();
            // 对象创建，运行程序
            new Solver(algID,fileInput,fileOutput,this);
            endsWithSuccess("成功运行");
        } catch (IOException ex) {
            endsWithError(ex.toString());
        } catch (InterruptedException ex) {
            endsWithError(ex.toString());
        } catch (BiffException ex) {
            endsWithError(ex.toString());
        } catch (ArrayIndexOutOfBoundsException ex) {
            endsWithError(ex.toString());
        } catch (Exception ex) {
            // Exceptions not caught above are also written to the Java logger at SEVERE level.
            Logger.getLogger(Test.class.getName()).log(Level.SEVERE, null, ex);
            endsWithError(ex.toString());
        }
        return null;
    }
    
}
