/*
 * Tests Extension end to end: run writes an input workbook of old wells, new wells, old group
 * membership and parameters into a temporary folder, runs Extension, and parses the output sheet
 * 隶属关系 into members and rows for each test to check. The first test checks group order, well
 * counts, flow and radius limits, and that each new well is placed once. The second contrasts the
 * two assignment methods on G1, and the third checks the full group G2 and the merging of far
 * low-flow wells.
 */
package synovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 系统扩建：老井组G1(余量3口井、0.7)，G2已满4口井；新井A、B、C在G1附近，D在G2旁，E、F在远处
 */
public class ExtensionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** wellLimite 4, groupQmax 1.0, groupQmin 0.3, 集气站(0,0), maxRadius 1000, limiteError 0.05, bei 1.5 */
    private static final double[] ARGS = { 4, 1.0, 0.3, 0, 0, 1000, 0.05, 1.5 };
    /**
     * Rows are {name, X, Y, flow}: O1 alone belongs to G1 at (0, 0), leaving 3 wells and 1.0 - 0.3
     * = 0.7 of room, while O2 to O5 fill G2 at (3000, 0).
     */
    private static final Object[][] OLD_WELLS = { { "O1", 100, 0, 0.3 }, { "O2", 3000, 100, 0.1 },
            { "O3", 3000, -100, 0.1 }, { "O4", 2900, 0, 0.1 }, { "O5", 3100, 0, 0.1 } };
    /**
     * A lies 200 m from G1, B 500 m and C 600 m; D is 200 m from G2; E and F lie 6000 and 7100 m
     * out; the flows add up to 1.65.
     */
    private static final Object[][] NEW_WELLS = { { "A", 200, 0, 0.45 }, { "B", 0, 500, 0.35 },
            { "C", 0, -600, 0.35 }, { "D", 3200, 0, 0.2 }, { "E", 6000, 0, 0.2 }, { "F", 7100, 0, 0.1 } };

    /** 隶属关系：井组号 -> 井号 */
    private final Map<String, List<String>> members = new LinkedHashMap<>();
    /** 隶属关系：井组号 -> X, Y, 井数, 产量 */
    private final Map<String, double[]> rows = new HashMap<>();

    @Test
    public void extensionWritesEveryNewWellOnceWithinLimits() throws Exception {
        run(1);
        // LinkedHashMap keeps the order in which groups are read, so this also checks the output
        // order: old groups first, then the new ones.
        assertEquals(Arrays.asList("G1", "G2", "新井组1", "新井组2", "新井组3"), new ArrayList<>(members.keySet()));
        List<String> placed = new ArrayList<>();
        for (String g : members.keySet()) {
            double[] r = rows.get(g);
            // The well-count column must match the number of member rows read for the group.
            assertEquals(members.get(g).size(), (int) r[2]);
            // Flow may pass groupQmax only by limiteError: 1.0 + 0.05 = 1.05.
            assertTrue(g, r[2] <= ARGS[0] && r[3] <= ARGS[1] + ARGS[6] + 1e-9);
            for (String w : members.get(g)) {
                for (Object[] n : NEW_WELLS) {
                    if (n[0].equals(w)) {
                        placed.add(w);
                        // Each new well must lie within maxRadius 1000 of the group's written
                        // site; for 新井组3 near x 6366.7, E is about 367 m away and F about 733 m.
                        double d = Math.hypot(((Integer) n[1]) - r[0], ((Integer) n[2]) - r[1]);
                        assertTrue(w + " in " + g, d <= ARGS[5]);
                    }
                }
            }
        }
        placed.sort(null);
        // After sorting, equality with A to F shows that every new well appears exactly once
        // across all groups.
        assertEquals(Arrays.asList("A", "B", "C", "D", "E", "F"), placed);
    }

    @Test
    public void methodOneFillsTheRoomBestMethodTwoTakesNearestFirst() throws Exception {
        // 方法1：B+C恰好填满余量0.7，优于只取A(0.45)；A+B超出允许误差
        run(1);
        // A + B or A + C would give 0.3 + 0.8 = 1.1, above the 1.05 bound.
        assertEquals(Arrays.asList("O1", "B", "C"), members.get("G1"));
        // 0.3 + 0.35 + 0.35 = 1.0.
        assertEquals(1.0, rows.get("G1")[3], 1e-9);
        assertEquals(Arrays.asList("A"), members.get("新井组1"));
        // 方法2：先取最近的A，B、C再加就超出产量上限
        members.clear();
        // The distinct method number gives distinct file names, so both runs fit in the same
        // temporary folder.
        run(2);
        assertEquals(Arrays.asList("O1", "A"), members.get("G1"));
        // 0.3 + 0.45 = 0.75; adding B or C would give 1.1.
        assertEquals(0.75, rows.get("G1")[3], 1e-9);
        assertEquals(Arrays.asList("B"), members.get("新井组1"));
        // B at (0, 500) and C at (0, -600) are 1100 m apart and end in separate new groups.
        assertEquals(Arrays.asList("C"), members.get("新井组2"));
    }

    @Test
    public void fullOldGroupTakesNoWellAndFarWellsFormNewGroups() throws Exception {
        run(1);
        // G2已有4口井，旁边的D只能自成新井组（产量低于groupQmin，也无井组可并入）
        assertEquals(Arrays.asList("O2", "O3", "O4", "O5"), members.get("G2"));
        assertEquals(Arrays.asList("D"), members.get("新井组2"));
        // E、F相距1100，各成新井组，都低于groupQmin；E并入bei倍半径内的F组，井组移到产量加权中心
        assertEquals(Arrays.asList("F", "E"), members.get("新井组3"));
        double[] r = rows.get("新井组3");
        // The expected X is the flow-weighted mean: (1200 + 710) / 0.3 ≈ 6366.67.
        assertEquals((6000 * 0.2 + 7100 * 0.1) / 0.3, r[0], 0.01);
        // 0.2 + 0.1 = 0.3, exactly groupQmin.
        assertEquals(0.3, r[3], 1e-9);
    }

    /**
     * A row whose first cell is not empty starts a group, with cells 1 to 4 holding X, Y, well
     * count and flow; column 5 of every row names one member well of the current group.
     */
    private void run(int method) throws Exception {
        File in = tmp.newFile("in" + method + ".xls");
        File out = new File(tmp.getRoot(), "out" + method + ".xls");
        WritableWorkbook wb = Workbook.createWorkbook(in);
        wells(wb.createSheet("老井区井", 0), OLD_WELLS);
        WritableSheet n = wb.createSheet("新井区井", 1);
        wells(n, NEW_WELLS);
        // 井表下的合计行，首格为空
        row(n, NEW_WELLS.length + 1, null, null, "合计", 1.65);
        WritableSheet g = wb.createSheet("老井区井组", 2);
        // Only a group's first row carries its name and site; rows with null cells add further
        // member wells to the group above.
        Object[][] groups = { { "G1", 0, 0, "O1" }, { "G2", 3000, 0, "O2" }, { null, null, null, "O3" },
                { null, null, null, "O4" }, { null, null, null, "O5" } };
        row(g, 0, "井组号", "X", "Y", "井号");
        for (int i = 0; i < groups.length; i++) {
            row(g, i + 1, groups[i]);
        }
        WritableSheet p = wb.createSheet("扩建参数", 3);
        row(p, 0, "参数", "数值");
        // Rows 1 to 8 hold ARGS as p0 to p7, and the extra pass writes the method number into row
        // 9.
        for (int i = 0; i <= ARGS.length; i++) {
            row(p, i + 1, "p" + i, i < ARGS.length ? ARGS[i] : method);
        }
        wb.write();
        wb.close();

        new Extension(in.getPath(), out.getPath());

        Sheet s = Workbook.getWorkbook(out).getSheet("隶属关系");
        String group = null;
        for (int i = 1; i < s.getRows(); i++) {
            if (!s.getCell(0, i).getContents().isEmpty()) {
                group = s.getCell(0, i).getContents();
                double[] r = new double[4];
                for (int j = 0; j < 4; j++) {
                    r[j] = Double.parseDouble(s.getCell(j + 1, i).getContents());
                }
                rows.put(group, r);
                members.put(group, new ArrayList<String>());
            }
            members.get(group).add(s.getCell(5, i).getContents());
        }
    }

    private static void wells(WritableSheet s, Object[][] wells) throws Exception {
        row(s, 0, "井号", "X", "Y", "产量");
        for (int i = 0; i < wells.length; i++) {
            row(s, i + 1, wells[i]);
        }
    }

    /**
     * Strings become labels, other non-null values become number cells through their double value,
     * and null leaves the cell empty.
     */
    private static void row(WritableSheet s, int r, Object... cells) throws Exception {
        for (int c = 0; c < cells.length; c++) {
            if (cells[c] instanceof String) {
                s.addCell(new Label(c, r, (String) cells[c]));
            } else if (cells[c] != null) {
                s.addCell(new Number(c, r, ((java.lang.Number) cells[c]).doubleValue()));
            }
        }
    }
}
