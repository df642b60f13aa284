/*
 * Checks how remote well groups are set apart for LNG. field builds a dense center plus two remote
 * trios, and book switches LNG on; the tests then run Layout end to end, call LNGRegion on a
 * JXLLayout read from the workbook, and cluster the wells with Region.
 */
package synovex;

import static org.junit.Assert.*;

import synovex.IO.JXLLayout;
import synovex.problems.LNGRegion;
import synovex.subproblems.Region;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import jxl.Sheet;
import jxl.Workbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LNGRegionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** 12 dense center wells at 3000 m³/d, then two remote groups of 3 wells at 500 m³/d around far[0], far[1] */
    private static double[][] field(double[]... far) {
        double[][] wells = new double[18][];
        for (int i = 0; i < 12; i++) {
            wells[i] = new double[]{i % 4 * 400, i / 4 * 400, 3000, 0.9};
        }
        for (int i = 12; i < 18; i++) {
            // (i - 12) / 3 picks far[0] for J13 to J15 and far[1] for J16 to J18.
            double[] c = far[(i - 12) / 3];
            wells[i] = new double[]{c[0] + i % 3 * 300, c[1] + i % 2 * 200, 500, 0.9};
        }
        return wells;
    }

    private LayoutWorkbook book(double[][] wells) {
        LayoutWorkbook book = new LayoutWorkbook(wells);
        // lng 1 and remoteRegions 2 go to rows 4 and 3 of 问题描述.
        book.lng = 1;
        book.remoteRegions = 2;
        return book;
    }

    @Test
    public void layoutSendsRemoteRegionsToLNG() throws Exception {
        // Both remote trios lie 15 km from the center grid.
        File in = book(field(new double[]{15000, 0}, new double[]{0, 15000})).write(tmp.newFile());
        File out = tmp.newFile("out.xls");
        Layout layout = new Layout(in.getPath(), out.getPath(), null);
        assertEquals(2, layout.getLNG().getLNGRegionNum());

        Workbook result = Workbook.getWorkbook(out);
        Sheet lng = result.getSheet("撬装液化点位置");
        Set<String> lngWells = new HashSet<>();
        int points = 0;
        for (int r = 1; r < lng.getRows(); r++) {
            if (!lng.getCell(1, r).getContents().isEmpty()) {
                // A point's name appears only on its first row, so the names must run QZYH1, QZYH2
                // in order.
                assertEquals("QZYH" + ++points, lng.getCell(1, r).getContents());
            }
            lngWells.add(lng.getCell(5, r).getContents());
        }
        assertEquals(2, points);
        assertEquals(new HashSet<>(java.util.Arrays.asList("J13", "J14", "J15", "J16", "J17", "J18")), lngWells);
        Sheet pipe = result.getSheet("集输区井位置");
        // 13 rows are the header plus the 12 center wells; no remote well may appear among them.
        assertEquals(13, pipe.getRows());
        for (int r = 1; r < pipe.getRows(); r++) {
            assertFalse(lngWells.contains(pipe.getCell(1, r).getContents()));
        }
        // C6 of 总费用 reads 2, matching the two LNG points.
        assertEquals("2", result.getSheet("总费用").getCell(2, 5).getContents());
    }

    @Test
    public void nearRegionGoesToLNGOnlyWithLowFlow() throws Exception {
        // The second trio now lies only 6000 m out.
        double[][] wells = field(new double[]{15000, 0}, new double[]{0, 6000});
        JXLLayout jxl = new JXLLayout();
        jxl.readExcel(book(wells).write(tmp.newFile()).getPath());
        LNGRegion low = new LNGRegion(jxl);
        assertEquals(12, low.getPipeGatheringCoordinate().length);
        // At 500 each, both trios still go to LNG: 12 wells stay on pipes and 6 go to LNG.
        assertEquals(6, low.getLNGGatheringCoordinate().length);

        for (int i = 15; i < 18; i++) {
            // J16 to J18 now flow 7000 each.
            wells[i][2] = 7000;
        }
        jxl.readExcel(book(wells).write(tmp.newFile()).getPath());
        LNGRegion high = new LNGRegion(jxl);
        // The near trio joins the pipe network: 12 + 3 = 15 wells, leaving one LNG region.
        assertEquals(15, high.getPipeGatheringCoordinate().length);
        assertEquals(1, high.getLNGRegionNum());
        // The first LNG well is J13 at x 15000 + 0 × 300, so the region left is the far one.
        assertEquals(15000, high.getLNGGatheringCoordinate()[0][0], 300);
    }

    @Test
    public void regionMapsEveryWellOnce() throws Exception {
        double[][] wells = field(new double[]{15000, 0}, new double[]{0, 15000});
        double[][] before = new double[wells.length][];
        for (int i = 0; i < wells.length; i++) {
            // Rows are cloned so the final assertion can show that Region leaves its input
            // unchanged.
            before[i] = wells[i].clone();
        }
        int[][] clusters = new Region(wells, 3).getClusters();
        Set<Integer> ids = new HashSet<>();
        for (int[] row : clusters) {
            Set<Integer> group = new HashSet<>();
            for (int id : row) {
                // Ids are 1-based well numbers; 0 only pads short cluster rows.
                if (id != 0) {
                    assertTrue(ids.add(id));
                    // (id - 1) / 3 below 4 means one of the 12 center wells, shared as area 0,
                    // while 4 and 5 are the two remote trios, so each cluster must stay inside one
                    // area.
                    group.add((id - 1) / 3 < 4 ? 0 : (id - 1) / 3);
                }
            }
            assertEquals(1, group.size());
        }
        // All 18 wells must be placed, each exactly once.
        assertEquals(18, ids.size());
        assertArrayEquals(before, wells);
    }
}
