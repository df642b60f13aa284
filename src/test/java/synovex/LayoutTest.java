/*
 * Exercises Layout and its parts on generated fields. The end-to-end run checks the output
 * workbook's sheets, names, limits and cost totals. Further tests cover the levels each process
 * yields, the plant's pipe shape, the fallback from process 2 to 1, and Cluster and CenterMode
 * called directly.
 */
package synovex;

import static org.junit.Assert.*;

import synovex.IO.JXLLayout;
import synovex.problems.Plant;
import synovex.subproblems.CenterMode;
import synovex.subproblems.Cluster;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import jxl.Sheet;
import jxl.Workbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LayoutTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** 18 wells in three groups about 3 km apart, 1000..1850 m³/d */
    private static double[][] field() {
        double[][] wells = new double[18][];
        double[][] groups = {{0, 0}, {3000, 500}, {1200, 3200}};
        for (int i = 0; i < 18; i++) {
            double[] g = groups[i / 6];
            // Each group of six wells steps 250 m in x over three columns and 300 m in y over two
            // rows, plus i × 7 so that no two wells share a y; flow grows by 50 per well.
            wells[i] = new double[]{g[0] + (i % 3) * 250, g[1] + (i % 6 / 3) * 300 + i * 7, 1000 + i * 50, 0.8};
        }
        return wells;
    }

    private static double num(Sheet s, int c, int r) {
        return Double.parseDouble(s.getCell(c, r).getContents());
    }

    /**
     * The workbook goes to a fresh temporary file, and Layout writes its results to out.
     */
    private Layout run(LayoutWorkbook book, File out) throws Exception {
        File in = book.write(tmp.newFile());
        return new Layout(in.getPath(), out.getPath(), null);
    }

    @Test
    public void layoutWritesResultWorkbook() throws Exception {
        LayoutWorkbook book = new LayoutWorkbook(field());
        // Valves: 4 wells, 600 m, Qmax 5000; stations: 8 wells, 1500 m, Qmax 12000.
        book.constraints = new double[]{4, 600, 5000, 8, 1500, 12000};
        File out = tmp.newFile("out.xls");
        run(book, out);
        Workbook result = Workbook.getWorkbook(out);
        // The output workbook is expected to hold 13 sheets.
        assertEquals(13, result.getNumberOfSheets());

        Sheet wv = result.getSheet("井阀组隶属");
        Set<String> wells = new HashSet<>();
        int valves = 0;
        double flow = 0;
        for (int r = 1; r < wv.getRows(); r++) {
            // A named row starts a valve: names must run FZ1, FZ2 and so on, the well count must
            // be at most 4, and the running flow resets.
            if (!wv.getCell(1, r).getContents().isEmpty()) {
                assertEquals("FZ" + ++valves, wv.getCell(1, r).getContents());
                assertTrue(num(wv, 2, r) <= 4);
                flow = 0;
            }
            String well = wv.getCell(3, r).getContents();
            assertTrue(wells.add(well));
            // Well Jn maps back to row n - 1 of field(); the current valve's running flow must
            // stay within 5000.
            flow += field()[Integer.parseInt(well.substring(1)) - 1][2];
            assertTrue(flow <= 5000);
            // Column 0 is a serial number equal to the sheet row.
            assertEquals(r, (int) num(wv, 0, r));
        }
        assertEquals(18, wells.size());

        Sheet link = result.getSheet("井阀组连接");
        for (int r = 1; r < link.getRows(); r++) {
            assertTrue(wells.contains(link.getCell(3, r).getContents()));
            assertTrue(link.getCell(4, r).getContents().startsWith("FZ"));
        }
        Sheet vs = result.getSheet("阀组集气站隶属");
        for (int r = 1; r < vs.getRows(); r++) {
            assertEquals(r, (int) num(vs, 0, r));
            assertTrue(vs.getCell(3, r).getContents().startsWith("FZ"));
        }
        assertEquals("ZYCLC1", result.getSheet("中央处理厂位置").getCell(1, 1).getContents());

        Sheet routes = result.getSheet("路径");
        double km = 0;
        for (int r = 1; r < routes.getRows(); r++) {
            if (!routes.getCell(1, r).getContents().isEmpty()) {
                // Only rows with a route name add their column 4 length; the total must equal C2
                // of 总费用 within 0.01.
                km += num(routes, 4, r);
            }
        }
        Sheet cost = result.getSheet("总费用");
        assertEquals(km, num(cost, 2, 1), 0.01);
        assertEquals(valves, (int) num(cost, 2, 2));
        int stations = result.getSheet("集气站位置").getRows() - 1;
        // Three groups about 3 km apart with a station radius of 1500 need at least two stations.
        assertTrue(stations >= 2);
        assertEquals(stations, (int) num(cost, 2, 3));
        // C11 must equal valves × 500000 + stations × 5000000 + 30000000, within 1.
        assertEquals(valves * book.prices[0] + stations * book.prices[1] + book.prices[2], num(cost, 2, 10), 1);
    }

    @Test
    public void processesGiveTheirLevels() throws Exception {
        for (int process = 1; process <= 4; process++) {
            LayoutWorkbook book = new LayoutWorkbook(field());
            book.process = process;
            book.constraints = new double[]{6, 800, 9000, 12, 2000, 20000};
            Layout layout = run(book, tmp.newFile());
            // Process 4 reads back as 3; processes 1 to 3 read back unchanged.
            assertEquals(Math.min(process, 3), layout.getJxl().getProcess());
            int valves = layout.getNodeNameValve().length;
            int stations = layout.getNodeNameStation().length;
            assertTrue(process == 1 ? valves == 1 : valves >= 3);
            // Process 1 gives only a valve, process 2 one station, and processes 3 and 4 at least
            // two stations plus a plant.
            assertTrue(process == 1 ? stations == 0 : process == 2 ? stations == 1 : stations >= 2);
            assertEquals(process >= 3 ? 1 : 0, layout.getNodeNamePlant().length);
        }
    }

    @Test
    public void plantTakesItsCenterType() throws Exception {
        // four stations in a row: a radial plant pipes each straight to the plant, a branch one would chain them
        double[][] wells = new double[12][];
        for (int i = 0; i < 12; i++) {
            // The wells form four trios 3000 m apart along x; within a trio, x steps 100 and y
            // steps 80 from its first well.
            wells[i] = new double[]{i / 3 * 3000 + i % 3 * 100, i % 3 * 80, 1000, 0.8};
        }
        LayoutWorkbook book = new LayoutWorkbook(wells);
        // Three wells per valve and per station within 500 m make each trio a single station.
        book.constraints = new double[]{3, 500, 5000, 3, 500, 5000};
        JXLLayout jxl = new JXLLayout();
        jxl.readExcel(book.write(tmp.newFile()).getPath());
        int[][] pipes = new Plant(1, 2, 1, jxl.getNodeCoordinateWell(), jxl.getNodeQWell(), jxl, 1)
                .getPlantCenterMode().getPipeStartEnd();
        assertEquals(4, pipes.length);
        for (int[] pipe : pipes) {
            // Every pipe ends at index 4, the index just past the four station sites.
            assertEquals(4, pipe[1]);
        }
    }

    @Test
    public void processTwoFallsBackToOneWhenAllWellsFitOneValve() throws Exception {
        // The three wells, with a total flow of 3100, fit within the default valve limits of 8
        // wells, 1500 m and 15000.
        LayoutWorkbook book = new LayoutWorkbook(new double[][]{{0, 0, 1000, 1}, {400, 0, 1200, 1}, {0, 300, 900, 1}});
        book.process = 2;
        // Of the two preset sites, the lone valve is expected at the near one, (150, 120).
        book.stations = new double[][]{{5000, 5000}, {150, 120}};
        Layout layout = run(book, tmp.newFile());
        assertEquals(1, layout.getJxl().getProcess());
        assertEquals(0, layout.getNodeNameStation().length);
        assertArrayEquals(new double[]{150, 120}, layout.getNodeCoordinateValve()[0], 0);
    }

    @Test
    public void clusterHoldsCountFlowAndRadius() {
        double[][] points = new double[30][];
        double[] q = new double[30];
        for (int i = 0; i < 30; i++) {
            // Spread-out positions: x falls on multiples of 200 from 0 to 2000 and y on multiples
            // of 180 from 0 to 2160; flows run from 500 to 1700 in steps of 150.
            points[i] = new double[]{(i * 37) % 11 * 200.0, (i * 53) % 13 * 180.0};
            q[i] = 500 + (i * 71) % 9 * 150;
        }
        // The checks below treat 700 as the radius, 4000 as the flow cap and 5 as the well cap.
        int[][] clusters = new Cluster(points, q, 700, 4000, 0, 5, 7).clusters;
        assertTrue(clusters.length >= 7);
        Set<Integer> seen = new HashSet<>();
        for (int[] row : clusters) {
            int n = 0;
            double flow = 0;
            for (int id : row) {
                if (id != 0) {
                    assertTrue(seen.add(id));
                    n++;
                    flow += q[id - 1];
                }
            }
            assertTrue(n <= 5 && flow <= 4000);
            double[][] c = new double[n][];
            double[] w = new double[n];
            for (int j = 0; j < n; j++) {
                c[j] = points[row[j] - 1];
                w[j] = q[row[j] - 1];
            }
            // Each member must lie within 700 of the center that CenterMode computes from the
            // cluster's coordinates and flows.
            double[] center = new CenterMode(1, c, w).getCoordinateCenter()[0];
            for (double[] p : c) {
                assertTrue(Math.hypot(p[0] - center[0], p[1] - center[1]) <= 700);
            }
        }
        assertEquals(30, seen.size());
        // three tight groups far apart need exactly three clusters
        double[][] three = {{0, 0}, {10, 0}, {5000, 0}, {5010, 5}, {0, 5000}, {8, 5003}};
        // The pairs are about 10 m apart, while the groups are about 5000 m apart against a radius
        // of 100.
        assertEquals(3, new Cluster(three, new double[]{1, 1, 1, 1, 1, 1}, 100, 10, 0, 4, 1).clusters.length);
    }

    @Test
    public void centerModeChoosesPresetSiteAndShapesPipes() {
        double[][] line = {{0, 0}, {1000, 0}, {2000, 0}, {3000, 0}};
        double[] w = {1, 1, 1, 5};
        double[][] preset = {{0, 500}, {2900, 100}, {1500, 0}};
        // The unpreset center lands on the heavy well at x 3000; of the presets, (2900, 100) is
        // the one taken, about 141 m from that point.
        assertArrayEquals(new double[]{2900, 100}, new CenterMode(1, line, w, preset).getCoordinateCenter()[0], 0);
        assertEquals(3000, new CenterMode(1, line, w).getCoordinateCenter()[0][0], 1);

        double[] even = {1, 1, 1, 1};
        CenterMode radial = new CenterMode(1, line, even);
        CenterMode branch = new CenterMode(2, line, even);
        double radialLength = 0, branchLength = 0;
        for (int j = 0; j < 4; j++) {
            assertEquals(4, radial.getPipeStartEnd()[j][1]);
            radialLength += radial.getPipeLength()[j];
            branchLength += branch.getPipeLength()[j];
        }
        // With even weights, the radial total of 4000 fits a center between x 1000 and 2000: for
        // example, at 1500 the pipes are 1500 + 500 + 500 + 1500.
        assertEquals(4000, radialLength, 1e-6);
        assertEquals(3000, branchLength, 1e-6);
        assertArrayEquals(new int[]{0, 1}, branch.getPipeStartEnd()[2]);
        // The branch net links the end wells to their neighbours, 0 to 1 and 3 to 2, so the other
        // two pipes cover only the 1000 m between the inner wells, for 3000 in all.
        assertArrayEquals(new int[]{3, 2}, branch.getPipeStartEnd()[3]);
    }
}
