package synovex;

import java.io.File;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Writes a layout input workbook (sheets 井数据, 管道数据, 经济数据, 障碍区, 流体, 问题描述, 预设站点位置,
 * 布局约束) with jxl: set the public fields, then call {@link #write(File)}.
 * wells: rows {x, y, flow m³/d, pressure MPa}, named J1, J2, ...; shape 1 radial / 2 branch;
 * process 1..4; remoteRegions and lng go to 问题描述 rows 3 and 4; obstacles: polygons of {x, y};
 * stations / plants: preset sites {x, y}, named YSZ1.. / YSC1..; constraints: the six 布局约束 values
 * (valve well count, valve radius m, valve Qmax, station well count, station radius m, station Qmax);
 * prices: the seven 经济数据 values (valve, station, plant, LNG device, LNG running, LNG sale, CBM sale).
 * integrated: 经济数据 gets 8 rows (boostPrice at row 4), 问题描述 a row 5 (boost), and a sheet
 * 管径优化约束 with pressureLimits (well min/max, valve min/max, station min/max, MPa).
 */
public class LayoutWorkbook {
    public double[][] wells;
    public int shape = 1, process = 4, remoteRegions = 0, lng = 0, boost = 0;
    public double[][][] obstacles = {};
    public double[][] stations = {}, plants = {};
    public double[] constraints = {8, 1500, 15000, 16, 3000, 40000};
    public double[] prices = {500000, 5000000, 30000000, 8000000, 1200000, 3.5, 1.6};
    public boolean integrated;
    public double boostPrice = 2000000;
    public double[] pressureLimits = {0.3, 1.6, 0.2, 1.2, 0.1, 1.0};

    public LayoutWorkbook(double[][] wells) {
        this.wells = wells;
    }

    public File write(File file) throws Exception {
        WritableWorkbook book = Workbook.createWorkbook(file);
        WritableSheet s = book.createSheet("井数据", 0);
        row(s, 0, "序号", "井名", "横坐标(m)", "纵坐标(m)", "海拔(m)", "产量(m³/d)", "压力(MPa)");
        for (int i = 0; i < wells.length; i++) {
            s.addCell(new Label(1, i + 1, "J" + (i + 1)));
            num(s, i + 1, 0, i + 1);
            num(s, i + 1, 2, wells[i][0], wells[i][1], 1200, wells[i][2], wells[i][3]);
        }
        s = book.createSheet("管道数据", 1);
        row(s, 0, "序号", "PE管规格", "管径(mm)", "壁厚(mm)", "价格(元/m)", "序号", "钢管规格", "管径(mm)", "壁厚(mm)", "价格(元/m)");
        double[][] pe = {{63, 5.8, 45}, {90, 8.2, 80}, {110, 10, 120}, {160, 14.6, 230}};
        double[][] steel = {{114, 5, 260}, {159, 6, 380}, {219, 7, 560}, {273, 8, 790}};
        for (int i = 0; i < 4; i++) {
            s.addCell(new Label(1, i + 1, "PE" + (int) pe[i][0]));
            s.addCell(new Label(6, i + 1, "D" + (int) steel[i][0] + "x" + (int) steel[i][1]));
            num(s, i + 1, 0, i + 1);
            num(s, i + 1, 2, pe[i]);
            num(s, i + 1, 5, i + 1);
            num(s, i + 1, 7, steel[i]);
        }
        String[] priceNames = {"阀组(元/座)", "集气站(元/座)", "中央处理厂(元/座)", "撬装液化装置(元/套)",
                "液化运营(元/a)", "LNG售价(元/m³)", "煤层气售价(元/m³)"};
        s = book.createSheet("经济数据", 2);
        row(s, 0, "序号", "项目", "数值");
        for (int i = 0, r = 1; i < 7; i++, r++) {
            if (integrated && i == 3) {
                row(s, r, "", "主动增压点(元/座)");
                num(s, r++, 2, boostPrice);
            }
            row(s, r, "", priceNames[i]);
            num(s, r, 2, prices[i]);
        }
        s = book.createSheet("障碍区", 3);
        row(s, 0, "序号", "障碍区", "顶点数", "横坐标(m)", "纵坐标(m)");
        for (int i = 0, r = 1; i < obstacles.length; i++) {
            row(s, r, "", "ZA" + (i + 1));
            num(s, r, 2, obstacles[i].length);
            for (double[] p : obstacles[i]) {
                num(s, r++, 3, p[0], p[1]);
            }
        }
        s = book.createSheet("流体", 4);
        row(s, 0, "组分", "摩尔分数");
        String[] names = {"CH4", "C2H6", "C3H8", "iC4H10", "nC4H10", "iC5H12", "nC5H12", "C6H14", "C7H16", "C8H18",
                "C9H20", "C10H22", "N2", "CO2", "H2S", "H2", "He", "O2", "Ar", "CO", "H2O", "C2H4", "C3H6", "NH3",
                "SO2", "黏度(mPa·s)", "环境温度(℃)"};
        double[] values = new double[27];
        values[0] = 0.962;
        values[1] = 0.004;
        values[12] = 0.024;
        values[13] = 0.01;
        values[25] = 0.0108;
        values[26] = 15;
        for (int i = 0; i < 27; i++) {
            row(s, i + 1, names[i]);
            num(s, i + 1, 1, values[i]);
        }
        s = book.createSheet("问题描述", 5);
        row(s, 0, "序号", "项目", "数值");
        int[] problem = {shape, process, remoteRegions, lng, boost};
        String[] problemNames = {"管网形状(1放射状,2枝状)", "工艺流程(1-4)", "远区预估个数", "撬装液化判断(0/1)", "主动增压判断(0/1)"};
        for (int i = 0; i < (integrated ? 5 : 4); i++) {
            row(s, i + 1, "" + (i + 1), problemNames[i]);
            num(s, i + 1, 2, problem[i]);
        }
        s = book.createSheet("预设站点位置", 6);
        row(s, 0, "序号", "集气站", "横坐标(m)", "纵坐标(m)", "海拔(m)", "序号", "中央处理厂", "横坐标(m)", "纵坐标(m)", "海拔(m)");
        for (int i = 0; i < stations.length; i++) {
            row(s, i + 1, "", "YSZ" + (i + 1));
            num(s, i + 1, 2, stations[i][0], stations[i][1], 1200);
        }
        for (int i = 0; i < plants.length; i++) {
            row(s, i + 1, "", "", "", "", "", "", "YSC" + (i + 1));
            num(s, i + 1, 7, plants[i][0], plants[i][1], 1200);
        }
        s = book.createSheet("布局约束", 7);
        row(s, 0, "序号", "约束", "数值");
        String[] limits = {"阀组井数", "阀组半径(m)", "阀组最大产量(m³/d)", "集气站井数", "集气站半径(m)", "集气站最大产量(m³/d)"};
        for (int i = 0; i < 6; i++) {
            row(s, i + 1, "" + (i + 1), limits[i]);
            num(s, i + 1, 2, constraints[i]);
        }
        if (integrated) {
            s = book.createSheet("管径优化约束", 8);
            row(s, 0, "序号", "约束", "数值");
            String[] p = {"井口最小压力", "井口最大压力", "阀组最小压力", "阀组最大压力", "集气站最小压力", "集气站最大压力"};
            for (int i = 0; i < 6; i++) {
                row(s, i + 1, "" + (i + 1), p[i] + "(MPa)");
                num(s, i + 1, 2, pressureLimits[i]);
            }
        }
        book.write();
        book.close();
        return file;
    }

    /** Labels from column 0; empty strings leave the cell blank */
    private static void row(WritableSheet s, int r, String... texts) throws Exception {
        for (int c = 0; c < texts.length; c++) {
            if (!texts[c].isEmpty()) {
                s.addCell(new Label(c, r, texts[c]));
            }
        }
    }

    /** Numbers from column c0 on */
    private static void num(WritableSheet s, int r, int c0, double... values) throws Exception {
        for (int i = 0; i < values.length; i++) {
            s.addCell(new Number(c0 + i, r, values[i]));
        }
    }
}
