/*
 * Runs Integrated on a generated workbook with two four-well squares and checks that its output
 * sheets agree: the same valve names in 阀组位置 and 阀组流动参数, the same eight wells in the membership,
 * flow and link sheets, every link and wellhead pressure within pressureLimits, and the formulas
 * and values in 总费用.
 */
package synovex;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import jxl.CellType;
import jxl.FormulaCell;
import jxl.Sheet;
import jxl.Workbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IntegratedTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Names in column 1 (or 3, for link ends) of a sheet, from row 1 down */
    private static Set<String> names(Sheet sheet, int column) {
        Set<String> names = new HashSet<>();
        for (int r = 1; r < sheet.getRows(); r++) {
            // Blank cells are skipped, and the set drops repeats, so a name written only on a
            // group's first row counts once.
            if (!sheet.getCell(column, r).getContents().isEmpty()) {
                names.add(sheet.getCell(column, r).getContents());
            }
        }
        return names;
    }

    @Test
    public void parameterSheetsFollowTheLayout() throws Exception {
        // two valve groups of four wells each; the heavy well J1 draws its valve group onto its own site
        double[][] wells = new double[8][];
        for (int i = 0; i < 8; i++) {
            // Wells 0 to 3 sit on a 300 m square at x 0, and wells 4 to 7 sit on the same square
            // shifted 2500 m; J1 flows 9000 and the others 1500, all at 0.8 MPa.
            wells[i] = new double[]{i / 4 * 2500 + i % 2 * 300, i % 4 / 2 * 300, i == 0 ? 9000 : 1500, 0.8};
        }
        LayoutWorkbook book = new LayoutWorkbook(wells);
        book.integrated = true;
        book.process = 2;
        // Four wells per valve, a radius of 800 and a valve Qmax of 20000 let each square form one
        // valve: 9000 + 3 × 1500 = 13500.
        book.constraints = new double[]{4, 800, 20000, 16, 3000, 40000};
        File in = book.write(tmp.newFile());
        File out = tmp.newFile("out.xls");
        new Integrated(in.getPath(), out.getPath(), false);

        Workbook result = Workbook.getWorkbook(out);
        Set<String> valves = names(result.getSheet("阀组位置"), 1);
        assertEquals(new HashSet<>(Arrays.asList("FZ1", "FZ2")), valves);
        assertEquals(valves, names(result.getSheet("阀组流动参数"), 1));
        Set<String> layoutWells = names(result.getSheet("井阀组隶属"), 3);
        assertEquals(8, layoutWells.size());
        assertEquals(layoutWells, names(result.getSheet("井流动参数"), 1));
        Sheet link = result.getSheet("井阀组连接");
        assertEquals(layoutWells, names(link, 3));
        for (int r = 1; r < link.getRows(); r++) {
            assertTrue(valves.contains(link.getCell(4, r).getContents()));
            assertFalse(link.getCell(6, r).getContents().isEmpty());
            double pressure = Double.parseDouble(link.getCell(11, r).getContents());
            // The pressure in column 11 must lie within the valve limits of 0.2 to 1.2 MPa, with
            // 1e-3 of slack.
            assertTrue(pressure >= book.pressureLimits[2] - 1e-3 && pressure <= book.pressureLimits[3] + 1e-3);
        }
        Sheet well = result.getSheet("井流动参数");
        for (int r = 1; r < well.getRows(); r++) {
            double pressure = Double.parseDouble(well.getCell(2, r).getContents());
            // Wellhead pressure must lie within 0.3 to 1.6 MPa.
            assertTrue(pressure >= book.pressureLimits[0] - 1e-3 && pressure <= book.pressureLimits[1] + 1e-3);
        }

        Sheet cost = result.getSheet("总费用");
        assertEquals(19, cost.getRows());
        assertEquals(CellType.NUMBER_FORMULA, cost.getCell(2, 1).getType());
        int peRows = names(result.getSheet("管道费用"), 1).size();
        // The data rows of 管道费用 start at sheet row 2, so the sum ends at row peRows + 1; this
        // assumes each pipe name in column 1 is distinct.
        assertEquals("SUM(管道费用!D2:D" + (peRows + 1) + ")", ((FormulaCell) cost.getCell(2, 1)).getFormula());
        // C19 adds C7 and C18.
        assertEquals("C7+C18", ((FormulaCell) cost.getCell(2, 18)).getFormula());
        assertEquals("2", cost.getCell(2, 7).getContents());
        // C13 must be 2 × the valve price: 2 × 500000 = 1000000.
        assertEquals(2 * book.prices[0], Double.parseDouble(cost.getCell(2, 12).getContents()), 0);
    }
}
