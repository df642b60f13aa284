package synovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import jxl.Workbook;
import org.junit.Test;

/**
 * The plug-in started the way the host starts it: a failed run must reach the host as an error.
 */
public class PluginHostTest {

    private static Process start(String algID, String input, File log) throws IOException {
        return start(algID, input, new File(log.getParentFile(), "out.xls").getPath(), log);
    }

    private static Process start(String algID, String input, String output, File log) throws IOException {
        return new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                "cn.edu.cup.algjarexcel.AlgorithmPlugTools", "synovex.Test", algID, input, output)
                .redirectErrorStream(true).redirectOutput(log).start();
    }

    @Test
    public void failedRunReachesHostAsError() throws Exception {
        File log = File.createTempFile("host", ".log");
        Process failed = start("8", new File(log.getParentFile(), "missing-input.xls").getPath(), log);
        assertEquals(1, failed.waitFor());
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("ended with error"));
        // a workbook of another module lacks the layout sheets: a runtime exception inside the module
        Process wrongBook = start("8", "examples/系统扩建设计输入表.xls", log);
        assertEquals(1, wrongBook.waitFor());
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("ended with error: java.lang.NullPointerException"));

        Process unknown = start("5", "none.xls", log);
        assertEquals(0, unknown.waitFor());
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("ended with success"));
    }

    /** The debug start runs the layout module on the input in its working directory */
    @Test
    public void debugStartWritesLayoutResult() throws Exception {
        File dir = Files.createTempDirectory("run").toFile();
        Files.copy(new File("examples/布局设计输入表.xls").toPath(), new File(dir, "布局设计输入表.xls").toPath());
        Process run = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "synovex.Run")
                .directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "run.log")).start();
        assertEquals(0, run.waitFor());
        assertEquals("ZYCLC1", Workbook.getWorkbook(new File(dir, "布局设计结果.xls")).getSheet("中央处理厂位置").getCell(1, 1).getContents());
    }

    /** A result file that cannot be written (its folder is missing) ends the layout and the integrated run with an error */
    @Test
    public void unwritableResultReachesHostAsError() throws Exception {
        File log = File.createTempFile("host", ".log");
        String output = new File(log.getPath() + ".missing", "out.xls").getPath();
        for (String[] run : new String[][]{{"8", "examples/布局设计输入表.xls"}, {"7", "examples/整体设计输入表.xls"}}) {
            assertEquals(1, start(run[0], run[1], output, log).waitFor());
            assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("ended with error"));
        }
    }
}
