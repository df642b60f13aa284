package synovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The plug-in started the way the host starts it: a failed run must reach the host as an error.
 */
public class PluginHostTest {

    private static Process start(String algID, String input, File log) throws IOException {
        return new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                "cn.edu.cup.algjarexcel.AlgorithmPlugTools", "synovex.Test", algID, input,
                new File(log.getParentFile(), "out.xls").getPath())
                .redirectErrorStream(true).redirectOutput(log).start();
    }

    @Test
    public void failedRunReachesHostAsError() throws Exception {
        File log = File.createTempFile("host", ".log");
        Process failed = start("8", new File(log.getParentFile(), "missing-input.xls").getPath(), log);
        assertEquals(1, failed.waitFor());
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("ended with error"));

        Process unknown = start("5", "none.xls", log);
        assertEquals(0, unknown.waitFor());
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("ended with success"));
    }
}
