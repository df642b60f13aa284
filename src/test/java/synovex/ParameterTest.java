/*
 * Builds a small gathering-network workbook in a temporary folder with JExcel, runs Parameter over
 * it, and reads the result workbook back. The checks cover flows, pressures within the
 * constraint-sheet bounds, pipe specs, link pressures, pipe costs and the boost sheet. The input
 * helper writes every sheet the run reads, and its arguments set the valve pressure ceiling, drop
 * the constraint sheet, or swap the well named on the second link row. The second test lowers the
 * ceiling so that one valve must be boosted. The third expects both bad inputs to throw with the
 * offending name in the message.
 */
package synovex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import synovex.algorithm.parameter.data.Node;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jxl.FormulaCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParameterTest {

    /**
     * The rule gives each test a fresh folder that is deleted afterwards, so the input files and
     * out.xls of one test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * These are the standard diameters written to the pipe sheet. Chosen pipes are named "PE" or
     * "D" plus the double, for example "PE26.0", and the first test checks that name against the
     * diameter column.
     */
    private static final double[] PE = {26, 40.8, 61.4, 90};
    private static final double[] STEEL = {53, 81, 106};
    /**
     * Written as the fourth value of the economic sheet; the boost test expects exactly this
     * amount in the total-cost sheet when one valve is boosted.
     */
    private static final double BOOST_PRICE = 800000;

    /** 井W1、W2→FZ1（距站100m），W3→FZ2（距站5km），FZ1、FZ2→JQZ1；连接表长度为km */
    private File input(double valveMax, boolean constraints, String linkedWell) throws Exception {
        File file = folder.newFile();
        WritableWorkbook book = Workbook.createWorkbook(file);
        WritableSheet well = book.createSheet("井数据", 0);
        // After the index the columns are name, two coordinates, 0, flow and 0.4. W1 at (600,0)
        // lies 500 m from FZ1 at (100,0), matching its 0.5 km link, and the flows 1500 + 500 give
        // the 2000 expected at FZ1.
        Object[][] wells = {{"W1", 600.0, 0.0, 1500.0}, {"W2", 100.0, 700.0, 500.0}, {"W3", 5000.0, 800.0, 6000.0}};
        for (int i = 0; i < wells.length; i++) {
            row(well, i + 1, i + 1, wells[i][0], wells[i][1], wells[i][2], 0, wells[i][3], 0.4);
        }
        WritableSheet pipe = book.createSheet("管道数据", 1);
        // The PE rows fill columns 0–4 of rows 1–4.
        for (int i = 0; i < PE.length; i++) {
            row(pipe, i + 1, i + 1, "PE" + PE[i], PE[i], 3, pePrice(PE[i]));
        }
        for (int i = 0; i < STEEL.length; i++) {
            // Rows 1–3 are rewritten with the same PE values plus steel sizes in columns 5–9, so
            // the sheet holds four PE and three steel sizes side by side. Steel price is 60 + d,
            // for example 113 for D53.
            row(pipe, i + 1, i + 1, "PE" + PE[i], PE[i], 3, pePrice(PE[i]), i + 1, "D" + STEEL[i], STEEL[i], 4, 60 + STEEL[i]);
        }
        // The economic values go down column C from row 2, and BOOST_PRICE is the fourth of them.
        column(book.createSheet("经济数据", 2), 200000, 3000000, 20000000, BOOST_PRICE, 0, 0, 0, 0);
        column(book.createSheet("问题描述", 3), 1, 2, 0, 0, 1);
        if (constraints) {
            // The first pair bounds well pressure and the second pair bounds valve pressure, as
            // the tests check; valveMax is the valve ceiling. The whole sheet is skipped when
            // constraints is false, and badInputFails expects that run to fail naming this sheet.
            column(book.createSheet("管径优化约束", 4), 0.25, 0.45, 0.25, valveMax, 0.2, 0.3);
        }
        WritableSheet valve = book.createSheet("阀组位置", 5);
        row(valve, 1, 1, "FZ1", 100, 0, 0);
        row(valve, 2, 2, "FZ2", 5000, 0, 0);
        row(book.createSheet("集气站位置", 6), 1, 1, "JQZ1", 0, 0, 0);
        WritableSheet link = book.createSheet("井阀组连接", 7);
        // A valve row names the valve and its well count, then the well, the valve and the length
        // in km. The next row, with its first cells blank, continues the same valve with
        // linkedWell, so passing "W9" puts a node in no table.
        row(link, 1, 1, "FZ1", 2, "W1", "FZ1", 0.5);
        row(link, 2, 2, "", "", linkedWell, "FZ1", 0.7);
        row(link, 3, 3, "FZ2", 1, "W3", "FZ2", 0.8);
        WritableSheet valveLink = book.createSheet("阀组集气站连接", 8);
        // Same layout for valves to the station; FZ2's 5 km link is what keeps its pressure above
        // a tight valve ceiling.
        row(valveLink, 1, 1, "JQZ1", 2, "FZ1", "JQZ1", 0.1);
        row(valveLink, 2, 2, "", "", "FZ2", "JQZ1", 5);
        book.write();
        book.close();
        return file;
    }

    private static void row(WritableSheet sheet, int r, Object... values) throws Exception {
        for (int c = 0; c < values.length; c++) {
            Object v = values[c];
            // Strings become text cells and everything else becomes a numeric cell. The cast names
            // java.lang.Number because jxl.write.Number is imported under the same simple name.
            // Integer literals such as the row index arrive boxed as Integer and take the numeric
            // path.
            sheet.addCell(v instanceof String ? new Label(c, r, (String) v) : new Number(c, r, ((java.lang.Number) v).doubleValue()));
        }
    }

    private static double pePrice(double d) {
        // Price grows with the square of the diameter and is rounded: 15 + 0.02·26² = 28.52 gives
        // 29. The cost check recomputes prices with this same function.
        return Math.round(15 + 0.02 * d * d);
    }

    private static void column(WritableSheet sheet, double... values) throws Exception {
        for (int i = 0; i < values.length; i++) {
            // Column 2 is spreadsheet column C; row 0 is left for a header.
            sheet.addCell(new Number(2, i + 1, values[i]));
        }
    }

    private static double num(Sheet sheet, int c, int r) {
        // Throws ClassCastException if the cell holds text or is empty, so each call also asserts
        // that the cell is numeric.
        return ((jxl.NumberCell) sheet.getCell(c, r)).getValue();
    }

    @Test
    public void writesFlowParametersLinksAndCosts() throws Exception {
        File out = new File(folder.getRoot(), "out.xls");
        // The constructor itself reads the input, computes and writes out.xls.
        new Parameter(input(0.35, true, "W2").getPath(), out.getPath(), true);

        Workbook book = Workbook.getWorkbook(out);
        Map<String, Double> pressure = new HashMap<>();
        Sheet wells = book.getSheet("井流动参数");
        Sheet valves = book.getSheet("阀组流动参数");
        // Collects pressure by node name (name in column B, pressure in column C) across the well,
        // valve and station sheets, so each link row can be checked against its two end nodes.
        for (Sheet s : new Sheet[]{wells, valves, book.getSheet("集气站流动参数")}) {
            for (int r = 1; r < s.getRows(); r++) {
                pressure.put(s.getCell(1, r).getContents(), num(s, 2, r));
            }
        }
        // FZ1 gathers W1 and W2: 1500 + 500 = 2000. The station adds W3's 6000 for 8000.
        assertEquals(2000, num(valves, 3, 1), 1e-9);
        assertEquals(8000, num(book.getSheet("集气站流动参数"), 3, 1), 1e-9);
        for (String w : new String[]{"W1", "W2", "W3"}) {
            // Only the upper bound gets 1e-6 of slack; the lower bound is exact.
            assertTrue(w, pressure.get(w) <= 0.45 + 1e-6 && pressure.get(w) >= 0.25);
        }
        for (String v : new String[]{"FZ1", "FZ2"}) {
            assertTrue(v, pressure.get(v) <= 0.35 + 1e-6 && pressure.get(v) >= 0.25);
        }
        // 每根管：标准管径，长度m，上下游压力为两端节点压力
        double cost = 0;
        for (String name : new String[]{"井阀组连接", "阀组集气站连接"}) {
            Sheet s = book.getSheet(name);
            for (int r = 1; r < s.getRows(); r++) {
                double d = num(s, 7, r);
                String spec = s.getCell(6, r).getContents();
                assertEquals(spec.startsWith("PE") ? "PE" + d : "D" + d, spec);
                assertEquals(pressure.get(s.getCell(3, r).getContents()), num(s, 10, r), 1e-12);
                assertEquals(pressure.get(s.getCell(4, r).getContents()), num(s, 11, r), 1e-12);
                // Cost per pipe is unit price times the length in column 5, which is in metres:
                // W1's 0.5 km link is read back as 500.
                cost += (spec.startsWith("PE") ? pePrice(d) : 60 + d) * num(s, 5, r);
            }
        }
        assertEquals(500, num(book.getSheet("井阀组连接"), 5, 1), 1e-9);
        // Row 3 is the W3 link, and 6000 is W3's flow.
        assertEquals(6000, num(book.getSheet("井阀组连接"), 9, 3), 1e-9);
        Sheet pipeCost = book.getSheet("管道费用");
        double written = 0;
        for (int r = 1; r < pipeCost.getRows(); r++) {
            // Columns E and J hold the PE and steel costs. A row may fill only one of them, so
            // blank cells are skipped before num is called.
            for (int c : new int[]{4, 9}) {
                if (!pipeCost.getCell(c, r).getContents().isEmpty()) {
                    written += num(pipeCost, c, r);
                }
            }
        }
        assertEquals(cost, written, 1e-6);
        Sheet total = book.getSheet("总费用");
        // Compares the formula text, not its computed value.
        assertTrue(((FormulaCell) total.getCell(2, 6)).getFormula().equals("C5+C6"));
        assertEquals(0, num(total, 2, 7), 0);
        // With every valve within 0.35, no boost sheet is written.
        assertNull(book.getSheet("主动增压点位置"));
        book.close();
    }

    @Test
    public void boostListsExactlyTheValvesAboveTheMaximum() throws Exception {
        File out = new File(folder.getRoot(), "out.xls");
        // A ceiling of 0.252 sits just above the 0.25 lower bound.
        Parameter parameter = new Parameter(input(0.252, true, "W2").getPath(), out.getPath(), true);

        // FZ1近站，管材可使其不超上限；FZ2远站，最大管径也不够
        Map<String, Node> valves = parameter.getInputOutputData().getValve();
        assertTrue(valves.get("FZ1").getPressure() <= 0.252);
        assertTrue(valves.get("FZ2").getPressure() > 0.252);
        Workbook book = Workbook.getWorkbook(out);
        Sheet boost = book.getSheet("主动增压点位置");
        // One header row plus one boosted valve; the second cell is FZ2's first coordinate from
        // the valve position sheet.
        assertEquals(2, boost.getRows());
        assertArrayEquals(new String[]{"FZ2", "5000"},
                new String[]{boost.getCell(1, 1).getContents(), boost.getCell(2, 1).getContents()});
        assertEquals(BOOST_PRICE, num(book.getSheet("总费用"), 2, 8), 0);
        book.close();
    }

    /** 缺少管径优化约束表，或连接表中的节点不在任何表中，都以异常结束 */
    @Test
    public void badInputFails() throws Exception {
        String out = new File(folder.getRoot(), "out.xls").getPath();
        // Each case holds the well for the second link row and a text the error message must
        // contain. "W2" here also switches off the constraint sheet through !c[0].equals("W2").
        String[][] cases = {{"W2", "管径优化约束"}, {"W9", "W9"}};
        for (String[] c : cases) {
            try {
                new Parameter(input(0.35, !c[0].equals("W2"), c[0]).getPath(), out, true);
                // Reached only if no exception was thrown. fail raises an AssertionError, which is
                // an Error rather than an Exception, so the catch below does not swallow it.
                fail(c[1]);
            } catch (Exception ex) {
                assertTrue(ex.getMessage(), ex.getMessage().contains(c[1]));
            }
        }
    }
}
