/*
 * Loads an optimization problem from eight named worksheets of an Excel workbook through the JXL
 * library into inherited fields, and later writes a Layout result out as a new workbook of
 * thirteen sheets. readExcel must run before writeExcel, because the well-name lookups used while
 * writing read the well names and coordinates that readWellDataSheet fills. writeExcel first
 * stores the Layout in the layout field, which every sheet writer and name lookup then reads.
 * Output node names are recovered by exact x and y equality against well, valve, station or plant
 * lists, giving a single space when nothing matches. Data rows start at row 1, below a header row.
 */
package synovex.IO;

import synovex.Layout;
import synovex.algorithm.route.DijkstraBarrier;
import synovex.algorithm.route.Obstacle;
import synovex.subproblems.CenterMode;
import synovex.util.ArrayOpera;

import cn.edu.cup.algjarexcel.AlgorithmPlugTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * 【核心类】JXL
 * <p>
 * 本类使用JXL将excel表格内数据读入，并将优化结果写入相应excel表格内，以及按坐标匹配节点名称。
 * <p>
 * 使用类：
 * Layout
 * CenterMode
 * <p>
 * 声明类：
 * JXL
 * Name
 * 本类继承自JXL类。
 * 本类实现Name接口。
 */
public class JXLLayout extends JXL implements Name {
    /**
     * 储存本class名字
     */
    private final String head = JXLLayout.class.getName();

    /**
     * 方法：读取excel表格内信息
     * <p>
     * 输入：
     * excel表格名
     * <p>
     * 输出：
     * 无
     * <p>
     * 使用参数：
     * System.out.println()
     * readWellDataSheet(Sheet wellDataSheet)
     * readPipeDataSheet(Sheet pipeDataSheet)
     * readEconomyDataSheet(Sheet economyDataSheet)
     * readObstacleDataSheet(Sheet obstacleDataSheet)
     * readGasSheet(Sheet gasSheet)
     * readProblemDescribeSheet(Sheet problemDescribeSheet)
     * readPreLocateSheet(Sheet preLocateSheet)
     * readLayoutConstaintSheet(Sheet layoutConstaintSheet)
     *
     * @param fileName excel表格名
     */
    public void readExcel(String fileName) throws IOException, BiffException {
        // IOException and BiffException are printed here and passed on to the caller, like
        // NumberFormatException from a bad cell and other runtime errors.
        try {
            System.out.println("读入输入数据：");
            // getWorkbook parses the whole file into memory for read-only access; a file that is
            // not in the binary .xls format handled by JXL raises BiffException, which is printed
            // and rethrown by the catch below.
            Workbook book = Workbook.getWorkbook(new File(fileName));    //建立对Excel工作簿的只读访问

            // Each sheet is fetched by its exact title, so the input workbook must carry all eight
            // titles as written here; the order of the tabs does not matter and any other sheets
            // are ignored.
            Sheet wellDataSheet = book.getSheet("井数据");            // 读取井数据表格
            Sheet pipeDataSheet = book.getSheet("管道数据");            // 读取管道数据表格
            Sheet economyDataSheet = book.getSheet("经济数据");        // 读取经济数据表格
            Sheet obstacleDataSheet = book.getSheet("障碍区");        // 读取障碍区数据表格
            Sheet gasSheet = book.getSheet("流体");                   // 读取物质含量数据表格
            Sheet problemDescribeSheet = book.getSheet("问题描述");    // 读取问题描述数据表格
            Sheet preLocateSheet = book.getSheet("预设站点位置");        // 读取预设站点数据表格
            Sheet layoutConstaintSheet = book.getSheet("布局约束");    // 读取布局约束数据表格

            // Each reader builds new arrays or overwrites single values, so calling readExcel
            // again on the same object replaces the previous problem rather than appending to it.
            System.out.println("  " + wellDataSheet.getName());
            readWellDataSheet(wellDataSheet);
            System.out.println("  " + pipeDataSheet.getName());
            readPipeDataSheet(pipeDataSheet);
            System.out.println("  " + economyDataSheet.getName());
            readEconomyDataSheet(economyDataSheet);
            System.out.println("  " + obstacleDataSheet.getName());
            readObstacleDataSheet(obstacleDataSheet);
            System.out.println("  " + gasSheet.getName());
            readGasSheet(gasSheet);
            System.out.println("  " + problemDescribeSheet.getName());
            readProblemDescribeSheet(problemDescribeSheet);
            System.out.println("  " + preLocateSheet.getName());
            readPreLocateSheet(preLocateSheet);
            System.out.println("  " + layoutConstaintSheet.getName());
            readLayoutConstaintSheet(layoutConstaintSheet);

            // Every value needed later has already been copied into fields as strings or parsed
            // numbers by the readers, so the workbook can be released here.
            book.close();   // 关闭工作簿
        } catch (IOException e) {
            System.out.println(e);
            throw e;
        } catch (BiffException e) {
            System.out.println(e);
            throw e;
        }
    }

    /**
     * 方法：读取井数据表格中各项井的数据
     * <p>
     * 输入：
     * 井数据表格
     * <p>
     * 使用参数：
     * Cell cell1 表格内的数据内容
     * Cell cell2 表格内的数据内容
     * Cell cell3 表格内的数据内容
     * Cell cell4 表格内的数据内容
     * Cell cell5 表格内的数据内容
     * Cell cell6 表格内的数据内容
     * int rowNumber 井的个数
     *
     * @param wellDataSheet 井数据表格
     */
    protected void readWellDataSheet(Sheet wellDataSheet) {
        // Every row after the header counts as a well, including a blank row inside the sheet's
        // used range, whose empty cells then fail the number parse. The sheet needs at least its
        // header row, or the count goes negative. Example: a sheet of 11 rows gives 10 wells read
        // from rows 1 to 10.
        int rowNumber = (wellDataSheet.getRows() - 1);
        // The four arrays are parallel: index i in each describes the same well, and that index is
        // what the name lookups rely on when writing.
        nodeNameWell = new String[rowNumber];	// 井名称
        nodeCoordinateWell = new double[rowNumber][3];	// 井横纵坐标，井海拔
        nodeQWell = new double[rowNumber];	// 井产量
        nodePressureWell = new double[rowNumber];	// 井压力

        for (int i = 0; i < rowNumber; i++) {
            // Column 0 is never read; columns 1 to 6 hold name, x, y, elevation, output and
            // pressure in that order.
            Cell cell1 = wellDataSheet.getCell(1, i + 1);
            nodeNameWell[i] = cell1.getContents();	// 第i个井名赋值
            Cell cell2 = wellDataSheet.getCell(2, i + 1);
            // parseDouble works on the cell's displayed text, so an empty or non-numeric cell
            // throws NumberFormatException, which propagates out of readExcel.
            nodeCoordinateWell[i][0] = Double.parseDouble(cell2.getContents());	// 记录井横坐标
            Cell cell3 = wellDataSheet.getCell(3, i + 1);
            nodeCoordinateWell[i][1] = Double.parseDouble(cell3.getContents());	// 记录井纵坐标
            Cell cell4 = wellDataSheet.getCell(4, i + 1);
            nodeCoordinateWell[i][2] = Double.parseDouble(cell4.getContents());	// 记录井海拔
            Cell cell5 = wellDataSheet.getCell(5, i + 1);
            nodeQWell[i] = Double.parseDouble(cell5.getContents());	// 记录井产量
            Cell cell6 = wellDataSheet.getCell(6, i + 1);
            nodePressureWell[i] = Double.parseDouble(cell6.getContents());	// 记录井压力
        }
    }

    /**
     * 方法：读取管道数据表格中各PE、钢管的数据
     * <p>
     * 输入：
     * 管道数据表格
     * <p>
     * 使用参数：
     * Cell[] peColumn PE规格列
     * Cell[] steelColumn 钢管规格列
     * Cell cell1 表格内的数据内容
     * Cell cell2 表格内的数据内容
     * Cell cell3 表格内的数据内容
     * Cell cell4 表格内的数据内容
     * Cell cell5 表格内的数据内容
     * Cell cell6 表格内的数据内容
     * Cell cell7 表格内的数据内容
     * Cell cell8 表格内的数据内容
     * int PERowNumber PE个数
     * int SteelRowNumber 钢管个数
     *
     * @param pipeDataSheet 管道数据表格
     */
    protected void readPipeDataSheet(Sheet pipeDataSheet) {
        // The PE and steel tables sit side by side and are sized separately: column 1's length
        // minus the header gives the PE count and column 6's length minus the header gives the
        // steel count, so the two lists may differ. Example: a column 1 of 6 cells gives 5 PE rows
        // read from rows 1 to 5.
        Cell[] peColumn = pipeDataSheet.getColumn(1);	// 获取列的行数
        int PERowNumber = peColumn.length - 1;	// PE个数
        Cell[] steelColumn = pipeDataSheet.getColumn(6);	// 获取列的行数
        int SteelRowNumber = steelColumn.length - 1;	// 钢管个数

        // Each group of four arrays is parallel, so index i of specification, diameter, thickness
        // and price always describes one pipe size.
        PESpecification = new String[PERowNumber];	// PE规格
        PEDiameter = new double[PERowNumber];
        PEThickness = new double[PERowNumber];
        PEPrice = new double[PERowNumber];
        steelSpecification = new String[SteelRowNumber];	// 钢管规格
        steelDiameter = new double[SteelRowNumber];
        steelThickness = new double[SteelRowNumber];
        steelPrice = new double[SteelRowNumber];

        // PE rows use columns 1 to 4, column 5 is not read, and steel rows use columns 6 to 9 at
        // the same row numbers.
        for (int i = 0; i < PERowNumber; i++) {
            Cell cell1 = pipeDataSheet.getCell(1, i + 1);
            PESpecification[i] = cell1.getContents();	// 记录PE规格
            Cell cell2 = pipeDataSheet.getCell(2, i + 1);
            PEDiameter[i] = Double.parseDouble(cell2.getContents());	// 记录管径
            Cell cell3 = pipeDataSheet.getCell(3, i + 1);
            PEThickness[i] = Double.parseDouble(cell3.getContents());	// 记录管壁厚
            Cell cell4 = pipeDataSheet.getCell(4, i + 1);
            PEPrice[i] = Double.parseDouble(cell4.getContents());	// 记录价格费用
        }
        for (int i = 0; i < SteelRowNumber; i++) {
            Cell cell5 = pipeDataSheet.getCell(6, i + 1);
            steelSpecification[i] = cell5.getContents();	// 记录钢管规格
            Cell cell6 = pipeDataSheet.getCell(7, i + 1);
            steelDiameter[i] = Double.parseDouble(cell6.getContents());	// 记录管径
            Cell cell7 = pipeDataSheet.getCell(8, i + 1);
            steelThickness[i] = Double.parseDouble(cell7.getContents());	// 记录管壁厚
            Cell cell8 = pipeDataSheet.getCell(9, i + 1);
            steelPrice[i] = Double.parseDouble(cell8.getContents());	// 记录价格费用
        }
    }

    /**
     * 方法：读取经济数据表格中各项费用的数据
     * <p>
     * 输入：
     * 经济数据表格
     * <p>
     * 使用参数：
     * Cell cell1 表格内的数据内容
     * Cell cell2 表格内的数据内容
     * Cell cell3 表格内的数据内容
     * Cell cell5 表格内的数据内容
     * Cell cell6 表格内的数据内容
     * Cell cell7 表格内的数据内容
     * Cell cell8 表格内的数据内容
     *
     * @param economyDataSheet 经济数据表格
     */
    protected void readEconomyDataSheet(Sheet economyDataSheet) {
        // Each price is a fixed cell in column 2, rows 1 to 7, so the row order of the sheet
        // matters; columns 0 and 1 and any rows after row 7 are not read.
        Cell cell1 = economyDataSheet.getCell(2, 1);
        priceValve = Double.parseDouble(cell1.getContents());	// 读取阀组费用
        Cell cell2 = economyDataSheet.getCell(2, 2);
        priceStation = Double.parseDouble(cell2.getContents());	// 读取气站费用
        Cell cell3 = economyDataSheet.getCell(2, 3);
        pricePlant = Double.parseDouble(cell3.getContents());	// 读取厂站费用
        Cell cell5 = economyDataSheet.getCell(2, 4);
        priceLiquefiedDevice = Double.parseDouble(cell5.getContents());	// 读取装车设备费用
        Cell cell6 = economyDataSheet.getCell(2, 5);
        priceLiquefiedRunning = Double.parseDouble(cell6.getContents());	// 读取装车运营费用
        Cell cell7 = economyDataSheet.getCell(2, 6);
        priceLNGsale = Double.parseDouble(cell7.getContents());	// 读取LNG销售费用
        Cell cell8 = economyDataSheet.getCell(2, 7);
        priceCBMsale = Double.parseDouble(cell8.getContents());	// 读取CBM销售费用
    }

    /**
     * 方法：读取障碍区信息
     * <p>
     * 输入：
     * 障碍区数据表格
     * <p>
     * 使用参数：
     * Cell[] column 障碍区表格列
     * Cell cell1 表格内的数据内容
     * Cell cell2 表格内的数据内容
     * Cell cell3 表格内的数据内容
     * int rowNumber 障碍区表格行数
     * int Object_Record_Num 障碍区总数
     * int vertexNum 已读取的障碍区顶点数
     * int num 第i个障碍区顶点数
     * Obstacle[i]
     * DijkstraBarrier#counterclockwise(Obstacle)
     *
     * @param obstacleDataSheet 障碍区数据表格
     */
    protected void readObstacleDataSheet(Sheet obstacleDataSheet) {
        // Column 3 holds vertex x values; its length minus the header bounds the rows scanned, so
        // it should equal the total vertex count of all obstacles together.
        Cell[] column = obstacleDataSheet.getColumn(3);	// 获取列的行数
        int rowNumber = column.length - 1;	// 障碍区表格行数

        // An obstacle is counted for every non-empty cell in column 2 within those rows; each
        // obstacle's vertex count sits on the row of its first vertex and the column 2 cells of
        // its other vertex rows stay empty.
        Object_Record_Num = 0;	// 障碍区个数
        for (int i = 0; i < rowNumber; i++) {	// 计算障碍区个数
            Cell cell1 = obstacleDataSheet.getCell(2, i + 1);
            if (!cell1.getContents().isEmpty()) {
                Object_Record_Num++;
            }
        }
        // With no obstacles the array has length 0 and the loop below does nothing, leaving
        // vertexNum at 0.
        Obstacle = new Obstacle[Object_Record_Num];
        vertexNum = 0;	// 已读取的边界点总数
        int num = 0;
        // Example: obstacles with 4 and 3 vertices fill rows 1 to 4 and 5 to 7, with 4 in column 2
        // of row 1 and 3 in row 5; the count loop finds 2, the first pass reads rows 1 to 4 and
        // sets vertexNum to 4, and the second reads its count at row 5 and takes rows 5 to 7.
        for (int i = 0; i < Object_Record_Num; i++) {	// 记录每个障碍边界点坐标
            Obstacle[i] = new Obstacle();
            Obstacle[i].attrib = 0;	// 第i个障碍区属性
            // The count is read at the row right after all vertices consumed so far, so blocks
            // must be contiguous and each count must equal its block length; a count that is too
            // large pulls the next obstacle's vertices into this one.
            Cell cell1 = obstacleDataSheet.getCell(2, vertexNum + 1);
            // parseInt needs whole-number text, so a count cell such as 4.5 or an empty cell at
            // this row throws NumberFormatException.
            num = Integer.parseInt(cell1.getContents());	// 第i个障碍区顶点数
            Obstacle[i].Object_coord_num = num;	// 第i个障碍区顶点数
            Obstacle[i].sx = new double[num];	// 第i个障碍区顶点横坐标
            Obstacle[i].sy = new double[num];	// 第i个障碍区顶点纵坐标
            // x and y are separate arrays filled with the same values as sx and sy, so later
            // changes to one pair leave the other pair untouched.
            Obstacle[i].x = new double[num];
            Obstacle[i].y = new double[num];
            for (int j = 0; j < num; j++) {
                Cell cell2 = obstacleDataSheet.getCell(3, vertexNum + j + 1);
                Obstacle[i].sx[j] = Double.parseDouble(cell2.getContents());	// 所有障碍区边界点横坐标
                Obstacle[i].x[j] = Obstacle[i].sx[j];
                Cell cell3 = obstacleDataSheet.getCell(4, vertexNum + j + 1);
                Obstacle[i].sy[j] = Double.parseDouble(cell3.getContents());	// 所有障碍区边界点纵坐标
                Obstacle[i].y[j] = Obstacle[i].sy[j];
            }
            // vertexNum is a field, so after the loop it holds the total number of vertex rows
            // read across all obstacles.
            vertexNum = vertexNum + num;	// 记录该次计算时边界点总数

            // A new DijkstraBarrier is made for each obstacle, and reordering happens only after
            // all of that obstacle's vertices are loaded.
            DijkstraBarrier dij = new DijkstraBarrier();
            dij.counterclockwise(Obstacle[i]);	// 将障碍区各点按逆时针排列
        }
    }

    /**
     * 方法：读取流体信息
     * <p>
     * 输入：
     * 流体数据表格
     * <p>
     * 使用参数：
     * Cell cell1 表格内的数据内容
     * Cell cell2 表格内的数据内容
     * Cell cell3 表格内的数据内容
     * double[] component 物质组分
     * double gasViscosity 流体黏度
     * double ambiTemperature 环境温度
     *
     * @param gasSheet 流体数据表格
     */
    protected void readGasSheet(Sheet gasSheet) {
        // The component table has a fixed size of 25 entries in column 1, rows 1 to 25; the sheet
        // must supply all 25, and column 0 is not read.
        component = new double[25];	// 建立物质组分数组
        for (int i = 0; i < 25; i++) {
            Cell cell1 = gasSheet.getCell(1, i + 1);
            component[i] = Double.parseDouble(cell1.getContents());	// 记录物质组分
        }
        // Viscosity and ambient temperature follow directly at rows 26 and 27 of the same column,
        // so inserting or removing a component row shifts them.
        Cell cell2 = gasSheet.getCell(1, 26);
        gasViscosity = Double.parseDouble(cell2.getContents());	// 记录流体黏度
        Cell cell3 = gasSheet.getCell(1, 27);
        ambiTemperature = Double.parseDouble(cell3.getContents());	// 记录环境温度
    }

    /**
     * 方法：读取问题描述信息
     * <p>
     * 输入：
     * 问题描述数据表格
     * <p>
     * 使用参数：
     * Cell cell1 表格内的数据内容
     * Cell cell2 表格内的数据内容
     * Cell cell3 表格内的数据内容
     * Cell cell4 表格内的数据内容
     * int shape 问题形状
     * int process 问题工艺流程
     * int preRemoteRegionNum 远区预估个数
     * int isLNGJudge LNG判断
     *
     * @param problemDescribeSheet 问题描述数据表格
     */
    protected void readProblemDescribeSheet(Sheet problemDescribeSheet) {
        // The four settings are whole numbers in column 2, rows 1 to 4; parseInt rejects text such
        // as 1.5 or an empty cell with NumberFormatException.
        Cell cell1 = problemDescribeSheet.getCell(2, 1);
        shape = Integer.parseInt(cell1.getContents());	// 记录问题形状
        Cell cell2 = problemDescribeSheet.getCell(2, 2);
        process = Integer.parseInt(cell2.getContents());	// 记录问题工艺流程
        Cell cell3 = problemDescribeSheet.getCell(2, 3);
        preRemoteRegionNum = Integer.parseInt(cell3.getContents());	// 记录远区预估个数
        Cell cell4 = problemDescribeSheet.getCell(2, 4);
        isLNGJudge = Integer.parseInt(cell4.getContents());	// 记录LNG判断
    }

    /**
     * 方法：读取预设站点位置信息
     * <p>
     * 输入：
     * 预设站点数据表格
     * <p>
     * 使用参数：
     * Cell[] stationColumn 站点表格列
     * Cell[] plantColumn 厂表格列
     * Cell cell5 表格内的数据内容
     * Cell cell6 表格内的数据内容
     * Cell cell7 表格内的数据内容
     * Cell cell8 表格内的数据内容
     * int rowNumber 站点表格行数
     * int rowNumber1 厂表格行数
     * int num
     * ArrayList<Integer> validRows
     *
     * @param preLocateSheet 预设站点数据表格
     */
    protected void readPreLocateSheet(Sheet preLocateSheet) {
        // The station table is sized from column 2 (x) but filtered by column 1 (name), so a row
        // is used only if it lies within the x column's length and has a non-empty name; rows with
        // a blank name are skipped and scanning continues past them.
        Cell[] stationColumn = preLocateSheet.getColumn(2);	// 获取站点列的行数
        int rowNumber = stationColumn.length - 1;	// 站个数

        // validRows keeps real sheet row numbers (i + 1), so the read loop can pass them straight
        // to getCell. Example: names A, empty, B in rows 1 to 3 give validRows [1, 3] and two
        // stations.
        ArrayList<Integer> validRows = new ArrayList<>();	// 创建一个集合来保存有效数据的行号
        for (int i = 0; i < rowNumber; i++) {
            Cell number1 = preLocateSheet.getCell(1, i + 1);	//	保存站点名称列
            if (!number1.getContents().isEmpty()) {
                validRows.add(i + 1);	// 如果该行该列有数据，则将行号添加到集合中
            }
        }

        // Arrays are sized to the accepted rows only, so index i of the names and of the
        // coordinates always refers to the same station.
        preNodeNameStation = new String[validRows.size()];	// 记录预设站点名称
        preNodeCoordinateStation = new double[validRows.size()][3];	// 记录预设站点横纵海拔坐标
        for (int i = 0; i < validRows.size(); i++) {
            int num = validRows.get(i);
            // A named row must still carry numeric x, y and elevation in columns 2 to 4, or
            // parseDouble throws NumberFormatException.
            Cell cell5 = preLocateSheet.getCell(1, num);    //  读取站点名称列
            preNodeNameStation[i] = cell5.getContents();
            Cell cell6 = preLocateSheet.getCell(2, num);    //  读取站点横坐标列
            preNodeCoordinateStation[i][0] = Double.parseDouble(cell6.getContents());
            Cell cell7 = preLocateSheet.getCell(3, num);    //  读取站点纵坐标列
            preNodeCoordinateStation[i][1] = Double.parseDouble(cell7.getContents());
            Cell cell8 = preLocateSheet.getCell(4, num);    //  读取站点海拔列
            preNodeCoordinateStation[i][2] = Double.parseDouble(cell8.getContents());
        }

        // The same list is reused for plants, so it must be emptied first; otherwise station row
        // numbers would be read again as plant rows.
        validRows.clear();  // 清空行号集合，用于保存厂的有效行号
        // Plants mirror the station layout further right: names in column 6 and x, y, elevation in
        // columns 7 to 9, with the row range taken from column 7's length; column 5 is not read.
        Cell[] plantColumn = preLocateSheet.getColumn(7);	// 获取厂列的行数
        int rowNumber1 = plantColumn.length - 1;	// 厂个数

        for (int i = 0; i < rowNumber1; i++) {
            Cell number1 = preLocateSheet.getCell(6, i + 1);	//	保存厂名称列
            if (!number1.getContents().isEmpty()) {
                validRows.add(i + 1);	// 如果该行该列有数据，则将行号添加到集合中
            }
        }

        preNodeNamePlant = new String[validRows.size()];	// 记录预设厂名称
        preNodeCoordinatePlant = new double[validRows.size()][3];	// 记录预设厂横纵海拔坐标
        for (int i = 0; i < validRows.size(); i++) {
            int num = validRows.get(i);
            Cell cell5 = preLocateSheet.getCell(6, num);    //  读取厂名称列
            preNodeNamePlant[i] = cell5.getContents();
            Cell cell6 = preLocateSheet.getCell(7, num);    //  读取厂横坐标列
            preNodeCoordinatePlant[i][0] = Double.parseDouble(cell6.getContents());
            Cell cell7 = preLocateSheet.getCell(8, num);    //  读取厂纵坐标列
            preNodeCoordinatePlant[i][1] = Double.parseDouble(cell7.getContents());
            Cell cell8 = preLocateSheet.getCell(9, num);    //  读取厂海拔列
            preNodeCoordinatePlant[i][2] = Double.parseDouble(cell8.getContents());
        }
    }


    /**
     * 方法：读取布局约束信息
     * <p>
     * 输入：
     * 布局约束数据表格
     * <p>
     * 使用参数：
     * Cell cell1 表格内的数据内容
     * Cell cell2 表格内的数据内容
     * Cell cell3 表格内的数据内容
     * Cell cell4 表格内的数据内容
     * Cell cell5 表格内的数据内容
     * Cell cell6 表格内的数据内容
     * int constraintWellNumberInValve 阀组内井个数
     * double constraintValveRadius 阀组辐射半径
     * double constraintValveQmax 阀组最大产量
     * int constraintWellNumberInStation 站内井个数
     * double constraintStationRadius 站辐射半径
     * double constraintStationQmax 站最大产量
     *
     * @param layoutConstaintSheet 布局约束数据表格
     */
    protected void readLayoutConstaintSheet(Sheet layoutConstaintSheet) {
        // The six limits sit in column 2, rows 1 to 6; the two well counts go through parseInt and
        // must be whole numbers, while radii and maximum flows accept decimals.
        Cell cell1 = layoutConstaintSheet.getCell(2, 1);
        constraintWellNumberInValve = Integer.parseInt(cell1.getContents());	// 阀组内井个数
        Cell cell2 = layoutConstaintSheet.getCell(2, 2);
        constraintValveRadius = Double.parseDouble(cell2.getContents());	// 阀组辐射半径
        Cell cell3 = layoutConstaintSheet.getCell(2, 3);
        constraintValveQmax = Double.parseDouble(cell3.getContents());	// 阀组最大平均产量
        Cell cell4 = layoutConstaintSheet.getCell(2, 4);
        constraintWellNumberInStation = Integer.parseInt(cell4.getContents());	// 站内井个数
        Cell cell5 = layoutConstaintSheet.getCell(2, 5);
        constraintStationRadius = Double.parseDouble(cell5.getContents());	// 站辐射半径
        Cell cell6 = layoutConstaintSheet.getCell(2, 6);
        constraintStationQmax = Double.parseDouble(cell6.getContents());	// 站最大平均产量
    }

    /**
     * 优化结果输出
     * <p>
     * 输入：
     * excel表格名，
     * 优化布局，
     * 计算日志
     * <p>
     * 使用参数：
     * String head
     * Layout layout
     * Layout#getIsLNGJudge
     * AlgorithmPlugTools logger
     * AlgorithmPlugTools#log(String)
     * WritableSheet wellValveSubjectionSheet 井阀组隶属结果
     * WritableSheet valveStationSubjectionSheet 阀组集气站隶属结果
     * WritableSheet stationPlantSubjectionSheet 集气站中央处理厂隶属结果
     * WritableSheet wellValveLinkSheet 井阀组连接结果
     * WritableSheet valveStationLinkSheet 阀组集气站连接结果
     * WritableSheet stationPlantLinkSheet 集气站中央处理厂连接结果
     * WritableSheet routesSheet 路径
     * WritableSheet gatheringRegionWellLocationSheet 集输区井位置
     * WritableSheet valveLocationSheet 阀组位置
     * WritableSheet stationLocationSheet 集气站位置
     * WritableSheet plantLocationSheet 中央处理厂位置
     * WritableSheet LNGLocationSheet 撬装液化点位置
     * WritableSheet totalCostSheet 总费用
     * Workbook#createWorkbook(File)
     * WritableWorkbook#createSheet(String, int)
     * WritableWorkbook#write()
     * WritableWorkbook#close()
     * JXLLayout#writeGatheringRegionWellLocationSheet(WritableSheet)
     * JXLLayout#writeValveLocationSheet(WritableSheet)
     * JXLLayout#writeStationLocationSheet(WritableSheet)
     * JXLLayout#writePlantLocationSheet(WritableSheet)
     * JXLLayout#writeLNGLocationSheet(WritableSheet)
     * JXLLayout#writeWellValveSubjectionSheet(WritableSheet)
     * JXLLayout#writeValveStationSubjectionSheet(WritableSheet)
     * JXLLayout#writeStationPlantSubjectionSheet(WritableSheet)
     * JXLLayout#writeWellValveLinkSheet(WritableSheet)
     * JXLLayout#writeValveStationLinkSheet(WritableSheet)
     * JXLLayout#writeStationPlantLinkSheet(WritableSheet)
     * JXLLayout#writeRoutesSheet(WritableSheet)
     * JXLLayout#writeTotalCostSheet(WritableSheet)
     *
     * @param fileName excel表格名
     * @param layout   Layout类实例化对象
     * @param logger   AlgorithmPlugTools工具包插件
     */
    public void writeExcel(String fileName, Layout layout, AlgorithmPlugTools logger) throws IOException, WriteException {
        // Stored before anything else because the sheet writers and name lookups take the layout
        // from this field rather than as a parameter, and it stays set after the method returns.
        this.layout = layout;   // 送值到本class
        System.out.println("输出数据：");
        // logger is optional: every log call is guarded, so null turns off only the plug-in log
        // while console output continues. Each message is the class name with writeExcel()
        // appended directly, e.g. synovex.IO.JXLLayoutwriteExcel() followed by the text.
        if (logger != null) {
            logger.log(head + "writeExcel() " + "输出数据：");
        }

        try {
            if (logger != null) {
                logger.log(head + "writeExcel() " + "创建文件");
            }
            // Sheets are built in memory; nothing reaches the file until book.write() below.
            WritableWorkbook book = Workbook.createWorkbook(new File(fileName));  // 创建可修改的book

            if (logger != null) {
                logger.log(head + "writeExcel() " + "创建文件结束");
            }
            // The second argument fixes each sheet's tab position 0 to 12, so the tab order is
            // independent of the order in which the sheets are filled below.
            WritableSheet wellValveSubjectionSheet = book.createSheet("井阀组隶属", 0);
            WritableSheet valveStationSubjectionSheet = book.createSheet("阀组集气站隶属", 1);
            WritableSheet stationPlantSubjectionSheet = book.createSheet("集气站中央处理厂隶属", 2);
            WritableSheet wellValveLinkSheet = book.createSheet("井阀组连接", 3);
            WritableSheet valveStationLinkSheet = book.createSheet("阀组集气站连接", 4);
            WritableSheet stationPlantLinkSheet = book.createSheet("集气站中央处理厂连接", 5);
            WritableSheet routesSheet = book.createSheet("路径", 6);

            WritableSheet gatheringRegionWellLocationSheet = book.createSheet("集输区井位置", 7);
            WritableSheet valveLocationSheet = book.createSheet("阀组位置", 8);
            WritableSheet stationLocationSheet = book.createSheet("集气站位置", 9);
            WritableSheet plantLocationSheet = book.createSheet("中央处理厂位置", 10);
            // The LNG sheet is always created, but it is filled only when the layout reports LNG,
            // so otherwise the output keeps it as an empty tab.
            WritableSheet LNGLocationSheet = book.createSheet("撬装液化点位置", 11);

            WritableSheet totalCostSheet = book.createSheet("总费用", 12);

            if (logger != null) {
                logger.log(head + "writeExcel() " + "开始写文件");
            }
            //写入Excel工作表：

            System.out.println("  " + valveLocationSheet.getName());
            // Each writer catches and prints its own exceptions, so a failure while filling one
            // sheet leaves that sheet partly written and the remaining sheets are still produced;
            // only errors outside the writers reach the catch below.
            writeValveLocationSheet(valveLocationSheet);
            System.out.println("  " + stationLocationSheet.getName());
            writeStationLocationSheet(stationLocationSheet);
            System.out.println("  " + plantLocationSheet.getName());
            writePlantLocationSheet(plantLocationSheet);
            System.out.println("  " + wellValveSubjectionSheet.getName());
            writeWellValveSubjectionSheet(wellValveSubjectionSheet);
            System.out.println("  " + valveStationSubjectionSheet.getName());
            writeValveStationSubjectionSheet(valveStationSubjectionSheet);
            System.out.println("  " + stationPlantSubjectionSheet.getName());
            writeStationPlantSubjectionSheet(stationPlantSubjectionSheet);
            System.out.println("  " + wellValveLinkSheet.getName());
            writeWellValveLinkSheet(wellValveLinkSheet);
            System.out.println("  " + valveStationLinkSheet.getName());
            writeValveStationLinkSheet(valveStationLinkSheet);
            System.out.println("  " + stationPlantLinkSheet.getName());
            writeStationPlantLinkSheet(stationPlantLinkSheet);

            System.out.println("  " + gatheringRegionWellLocationSheet.getName());
            writeGatheringRegionWellLocationSheet(gatheringRegionWellLocationSheet);
            // The flag comes from the layout, not from the isLNGJudge value read from the problem
            // sheet.
            if (layout.getIsLNGJudge()) {
                System.out.println("  " + LNGLocationSheet.getName());
                writeLNGLocationSheet(LNGLocationSheet);
            }

            System.out.println("  " + routesSheet.getName());
            writeRoutesSheet(routesSheet);

            System.out.println("  " + totalCostSheet.getName());
            writeTotalCostSheet(totalCostSheet);

            // write must come before close: write puts every sheet into the file and close then
            // finishes the output; both can throw IOException or WriteException.
            book.write();   // 向可修改的book中写入
            book.close();   // 关闭工作簿

            if (logger != null) {
                logger.log(head + "writeExcel() " + "结束写文件");
            }
        } catch (Exception e) {
            System.out.println(e);
            throw e;
        }
    }


    /**
     * 方法：写入集输区井位置信息
     * <p>
     * 输入：
     * 集输区井位置工作表
     * <p>
     * 使用参数：
     * Number number1
     * Number number2
     * Number number3
     * Number number4
     * Number number5
     * Number number6
     * Label label5
     * writeHead(String, WritableSheet)
     * writeCell(WritableSheet, Writable...)
     * Name#wellDataSheetHead_I
     * Layout#getPipeGatheringCoordinate
     * Layout#getPipeGatheringPressure
     * Layout#getPipeGatheringWeight
     * JXLLayout#wellName(double[][], int)
     *
     * @param gatheringRegionWellLocationSheet 集输区井位置工作表
     */
    protected void writeGatheringRegionWellLocationSheet(WritableSheet gatheringRegionWellLocationSheet) {
        try {
            writeHead(Name.wellDataSheetHead_I, gatheringRegionWellLocationSheet);

            // One row per gathering coordinate from row 1; column 0 is a 1-based serial, column 4
            // (elevation) is always 0, and weight and pressure are read at the same index, so
            // those arrays must be at least as long as the coordinate array.
            for (int i = 0; i < layout.getPipeGatheringCoordinate().length; i++) {
                Number number1 = new Number(0, i + 1, i + 1);
                // The name is found by matching this coordinate against the wells read from the
                // input, giving a single space when no well has exactly that x and y.
                Label label5 = new Label(1, i + 1, wellName(layout.getPipeGatheringCoordinate(), i));
                Number number2 = new Number(2, i + 1, layout.getPipeGatheringCoordinate()[i][0]);
                Number number3 = new Number(3, i + 1, layout.getPipeGatheringCoordinate()[i][1]);
                Number number4 = new Number(4, i + 1, 0);
                Number number5 = new Number(5, i + 1, layout.getPipeGatheringWeight()[i]);
                Number number6 = new Number(6, i + 1, layout.getPipeGatheringPressure()[i]);
                writeCell(gatheringRegionWellLocationSheet, number1, label5, number2, number3, number4,
                        number5, number6);
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * 方法：写入阀组位置信息
     * <p>
     * 输入：
     * 阀组位置工作表
     * <p>
     * 使用参数：
     * Number number1
     * Number number2
     * Number number3
     * Number number4
     * Label label5
     * writeHead(String, WritableSheet)
     * writeCell(WritableSheet, Writable...)
     * Name#locationSheetHead_LI
     * Layout#getValve_CenterMode
     * Layout#getNodeCoordinateValve
     * Layout#getNodeNameValve
     *
     * @param valveLocationSheet 阀组位置工作表
     */
    protected void writeValveLocationSheet(WritableSheet valveLocationSheet) {
        try {
            writeHead(Name.locationSheetHead_LI, valveLocationSheet);

            // The row count comes from the number of valve groups, while names and coordinates
            // come from separate arrays indexed by the same i, so entry i of each must describe
            // the same valve and both arrays must be at least that long.
            for (int i = 0; i < layout.getValve_CenterMode().size(); i++) {
                Number number1 = new Number(0, i + 1, i + 1);
                Label label5 = new Label(1, i + 1, layout.getNodeNameValve()[i]);
                Number number2 = new Number(2, i + 1, layout.getNodeCoordinateValve()[i][0]);
                Number number3 = new Number(3, i + 1, layout.getNodeCoordinateValve()[i][1]);
                Number number4 = new Number(4, i + 1, 0);
                writeCell(valveLocationSheet, number1, label5, number2, number3, number4);
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * 方法：写入集气站位置信息
     * <p>
     * 输入：
     * 集气站位置工作表
     * <p>
     * 使用参数：
     * Number number1
     * Number number2
     * Number number3
     * Number number4
     * Label label5
     * writeHead(String, WritableSheet)
     * writeCell(WritableSheet, Writable...)
     * Name#locationSheetHead_LI
     * Layout#getStation_CenterMode
     * Layout#getNodeCoordinateStation
     * Layout#getNodeNameStation
     *
     * @param stationLocationSheet 集气站位置工作表
     */
    protected void writeStationLocationSheet(WritableSheet stationLocationSheet) {
        try {
            writeHead(Name.locationSheetHead_LI, stationLocationSheet);

            // Same layout as the valve sheet: station count from the group list, names and
            // coordinates from parallel arrays at the same index, elevation written as 0.
            for (int i = 0; i < layout.getStation_CenterMode().size(); i++) {
                Number number1 = new Number(0, i + 1, i + 1);
                Label label5 = new Label(1, i + 1, layout.getNodeNameStation()[i]);
                Number number2 = new Number(2, i + 1, layout.getNodeCoordinateStation()[i][0]);
                Number number3 = new Number(3, i + 1, layout.getNodeCoordinateStation()[i][1]);
                Number number4 = new Number(4, i + 1, 0);
                writeCell(stationLocationSheet, number1, label5, number2, number3, number4);
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * 方法：写入中央处理厂位置信息
     * <p>
     * 输入：
     * 中央处理厂位置工作表
     * <p>
     * 使用参数：
     * Number number1
     * Number number2
     * Number number3
     * Number number4
     * Label label5
     * writeHead(String, WritableSheet)
     * writeCell(WritableSheet, Writable...)
     * Name#locationSheetHead_LI
     * Layout#getPlant_CenterMode
     * Layout#getNodeCoordinatePlant
     * Layout#getNodeNamePlant
     *
     * @param plantLocationSheet 中央处理厂位置工作表
     */
    protected void writePlantLocationSheet(WritableSheet plantLocationSheet) {
        try {
            writeHead(Name.locationSheetHead_LI, plantLocationSheet);

            // Same layout again for plants, with the plant group list giving the row count and the
            // plant name and coordinate arrays read at the same index.
            for (int i = 0; i < layout.getPlant_CenterMode().size(); i++) {
                Number number1 = new Number(0, i + 1, i + 1);
                Label label5 = new Label(1, i + 1, layout.getNodeNamePlant()[i]);
                Number number2 = new Number(2, i + 1, layout.getNodeCoordinatePlant()[i][0]);
                Number number3 = new Number(3, i + 1, layout.getNodeCoordinatePlant()[i][1]);
                Number number4 = new Number(4, i + 1, 0);
                writeCell(plantLocationSheet, number1, label5, number2, number3, number4);
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * 方法：写入撬装液化点位置信息
     * <p>
     * 输入：
     * 撬装液化点位置工作表
     * <p>
     * 使用参数：
     * Number number1
     * Number number2
     * Number number3
     * Number number4
     * Number number5
     * Number number6
     * Number number7
     * Label label8
     * Label label10
     * int nodeNum
     * int qzyhNum
     * writeHead(String, WritableSheet)
     * writeCell(WritableSheet, Writable...)
     * Name#LNGLocationSheetHead_LI
     * Layout#getLNG
     * JXLLayout#wellName(double[][], int)
     *
     * @param LNGLocationSheet 撬装液化点位置工作表
     */
    protected void writeLNGLocationSheet(WritableSheet LNGLocationSheet) {
        try {
            writeHead(Name.LNGLocationSheetHead_LI, LNGLocationSheet);
            int nodeNum = 0;
            int qzyhNum = 0;

            // Only entries whose mode is 1 are written; i indexes both getMode() and
            // getGatheringMode(), so the two arrays must line up entry for entry.
            for (int i = 0; i < layout.getLNG().getMode().length; i++) {
                if (layout.getLNG().getMode()[i] == 1) {
                    // qzyhNum counts written entries only, so names run QZYH1, QZYH2 and so on
                    // without gaps even when entries with other modes are skipped.
                    Label label8 = new Label(1, nodeNum + 1, "QZYH" + (qzyhNum + 1));
                    // The site's own position is row 0 of its center coordinates; on the block's
                    // first row columns 1 to 4 hold name, x, y and elevation 0.
                    Number number1 = new Number(2, nodeNum + 1,
                            layout.getLNG().getGatheringMode()[i].getGatherMode().getCoordinateCenter()[0][0]);
                    Number number2 = new Number(3, nodeNum + 1,
                            layout.getLNG().getGatheringMode()[i].getGatherMode().getCoordinateCenter()[0][1]);
                    Number number3 = new Number(4, nodeNum + 1, 0);
                    writeCell(LNGLocationSheet, label8, number1, number2, number3);

                    // Member points share the block's rows: the first member lands on the same row
                    // as the site's name, and columns 0 and 5 to 8 hold serial, well name, x, y
                    // and elevation 0.
                    for (int j = 0; j < layout.getLNG().getGatheringMode()[i].getGatherMode().getCoordinate().length;
                         j++) {
                        Number number4 = new Number(0, nodeNum + j + 1, nodeNum + j + 1);
                        Label label10 = new Label(5, nodeNum + j + 1, wellName(layout.getLNG().getGatheringMode()[i].getGatherMode().getCoordinate(), j));
                        Number number5 = new Number(6, nodeNum + j + 1,
                                layout.getLNG().getGatheringMode()[i].getGatherMode().getCoordinate()[j][0]);
                        Number number6 = new Number(7, nodeNum + j + 1,
                                layout.getLNG().getGatheringMode()[i].getGatherMode().getCoordinate()[j][1]);
                        Number number7 = new Number(8, nodeNum + j + 1, 0);
                        writeCell(LNGLocationSheet, number4, label10, number5, number6, number7);
                    }
                    // Example: two written sites with 3 and 2 members fill rows 1 to 3 (QZYH1 on
                    // row 1) and rows 4 to 5 (QZYH2 on row 4), with serials 1 to 5 running across
                    // both.
                    nodeNum += layout.getLNG().getGatheringMode()[i].getGatherMode().getCoordinate().length;
                    qzyhNum++;
                }
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }


    /**
     * 方法：写入井阀组隶属结果
     * <p>
     * 输入：
     * 井阀组隶属结果工作表
     * <p>
     * 使用参数：
     * writeHead(String, WritableSheet)
     * writeCell(WritableSheet, Writable...)
     * JXLLayout#wellName(double[][], int)
     * Layout#getValve_CenterMode
     * Layout#getNodeNameValve
     * CenterMode#getCoordinate
     * Name#wellValveSubjectionSheetHead_LI
     *
     * @param wellValveSubjectionSheet 井阀组隶属结果工作表
     */
    protected void writeWellValveSubjectionSheet(WritableSheet wellValveSubjectionSheet) {
        try {
            writeHead(Name.wellValveSubjectionSheetHead_LI, wellValveSubjectionSheet);
            // nodeNum counts the rows used by earlier groups, so each valve's block starts right
            // after the previous one with no blank rows.
            int nodeNum = 0;

            for (int i = 0; i < layout.getValve_CenterMode().size(); i++) {
                // The valve name and its member count go on the block's first row in columns 1 and
                // 2; member rows then fill columns 0 and 3 to 6, the first sharing that row.
                Label label7 = new Label(1, nodeNum + 1, layout.getNodeNameValve()[i]);
                Number number2 = new Number(2, nodeNum + 1, layout.getValve_CenterMode().get(i).getCoordinate().length);
                writeCell(wellValveSubjectionSheet, label7, number2);

                for (int j = 0; j < layout.getValve_CenterMode().get(i).getCoordinate().length; j++) {
                    Number number1 = new Number(0, nodeNum + j + 1, nodeNum + j + 1);    // 创建本单元格
                    // Member names come from the input wells by exact coordinate match, so a
                    // member not taken from the well sheet shows a single space.
                    Label label8 = new Label(3, nodeNum + j + 1, wellName(layout.getValve_CenterMode().get(i).getCoordinate(), j));
                    Number number3 = new Number(4, nodeNum + j + 1, layout.getValve_CenterMode().get(i).getCoordinate()[j][0]);
                    Number number4 = new Number(5, nodeNum + j + 1, layout.getValve_CenterMode().get(i).getCoordinate()[j][1]);
                    Number number5 = new Number(6, nodeNum + j + 1, 0);

                    writeCell(wellValveSubjectionSheet,
                            number1, label8, number3, number4, number5);
                }
                // Example: valves with 3 and 2 wells fill rows 1 to 3 and 4 to 5, the second valve
                // named on row 4, with serials 1 to 5 across both blocks.
                nodeNum += layout.getValve_CenterMode().get(i).getCoordinate().length;
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * 方法：写入阀组集气站隶属结果
     * <p>
     * 输入：
     * 阀组集气站隶属结果工作表
     * <p>
     * 使用参数：
     * writeHead(String, WritableSheet)
     * writeCell(WritableSheet, Writable...)
     * JXLLayout#valveName(double[][], int)
     * Layout#getStation_CenterMode
     * Layout#getNodeNameStation
     * CenterMode#getCoordinate
     * Name#valveStationSubjectionSheetHead_LI
     *
     * @param valveStationSubjectionSheet 阀组集气站隶属结果工作表
     */
    protected void writeValveStationSubjectionSheet(WritableSheet valveStationSubjectionSheet) {
        try {
            writeHead(Name.valveStationSubjectionSheetHead_LI, valveStationSubjectionSheet);
            int nodeNum = 0;

            // Same block layout as the well-valve sheet, but members are valves, so their names
            // are matched against the layout's valve list with valveName instead of the input
            // wells.
            for (int i = 0; i < layout.getStation_CenterMode().size(); i++) {
                Label label7 = new Label(1, nodeNum + 1, layout.getNodeNameStation()[i]);
                Number number2 = new Number(2, nodeNum + 1, layout.getStation_CenterMode().get(i).getCoordinate().length);
                writeCell(valveStationSubjectionSheet, label7, number2);

                for (int j = 0; j < layout.getStation_CenterMode().get(i).getCoordinate().length; j++) {
                    Number number1 = new Number(0, nodeNum + j + 1, nodeNum + j + 1);    // 创建本单元格
                    Label label8 = new Label(3, nodeNum + j + 1, valveName(layout.getStation_CenterMode().get(i).getCoordinate(), j));
                    Number number3 = new Number(4, nodeNum + j + 1, layout.getStation_CenterMode().get(i).getCoordinate()[j][0]);
                    Number number4 = new Number(5, nodeNum + j + 1, layout.getStation_CenterMode().get(i).getCoordinate()[j][1]);
                    Number number5 = new Number(6, nodeNum + j + 1, 0);

                    writeCell(valveStationSubjectionSheet,
                            number1, label8, number3, number4, number5);
                }
                nodeNum += layout.getStation_CenterMode().get(i).getCoordinate().length;
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * 方法：写入集气站中央处理厂隶属结果
     * <p>
     * 输入：
     * 集气站中央处理厂隶属结果工作表
     * <p>
     * 使用参数：
     * writeHead(String, WritableSheet)
     * writeCell(WritableSheet, Writable...)
     * JXLLayout#stationName(double[][], int)
     * Layout#getPlant_CenterMode
     * Layout#getNodeNamePlant
     * CenterMode#getCoordinate
     * Name#stationPlantSubjectionSheetHead_LI
     *
     * @param stationPlantSubjectionSheet 集气站中央处理厂隶属结果工作表
     */
    protected void writeStationPlantSubjectionSheet(WritableSheet stationPlantSubjectionSheet) {
        try {
            writeHead(Name.stationPlantSubjectionSheetHead_LI, stationPlantSubjectionSheet);
            int nodeNum = 0;

            // Same block layout one level up: members are stations, matched against the layout's
            // station list with stationName.
            for (int i = 0; i < layout.getPlant_CenterMode().size(); i++) {
                Label label7 = new Label(1, nodeNum + 1, layout.getNodeNamePlant()[i]);
                Number number2 = new Number(2, nodeNum + 1, layout.getPlant_CenterMode().get(i).getCoordinate().length);
                writeCell(stationPlantSubjectionSheet, label7, number2);

                for (int j = 0; j < layout.getPlant_CenterMode().get(i).getCoordinate().length; j++) {
                    Number number1 = new Number(0, nodeNum + j + 1, nodeNum + j + 1);    // 创建本单元格
                    Label label8 = new Label(3, nodeNum + j + 1, stationName(layout.getPlant_CenterMode().get(i).getCoordinate(), j));
                    Number number3 = new Number(4, nodeNum + j + 1, layout.getPlant_CenterMode().get(i).getCoordinate()[j][0]);
                    Number number4 = new Number(5, nodeNum + j + 1, layout.getPlant_CenterMode().get(i).getCoordinate()[j][1]);
                    Number number5 = new Number(6, nodeNum + j + 1, 0);

                    writeCell(stationPlantSubjectionSheet,
                            number1, label8, number3, number4, number5);
                }
                nodeNum += layout.getPlant_CenterMode().get(i).getCoordinate().length;
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * 方法：写入井阀组连接结果
     * <p>
     * 输入：
     * 井阀组连接结果工作表
     * <p>
     * 使用参数：
     * writeHead(String, WritableSheet)
     * writeCell(WritableSheet, Writable...)
     * JXLLayout#wellValveName(double[][], int)
     * Layout#getValve_CenterMode
     * Layout#getNodeNameValve
     * CenterMode#getPipeStartEnd
     * CenterMode#getAllCoordinate
     * CenterMode#getPipeRouteLength
     * Name#wellValveLinkSheetHead_L
     *
     * @param wellValveLinkSheet 井阀组连接结果工作表
     */
    protected void writeWellValveLinkSheet(WritableSheet wellValveLinkSheet) {
        try {
            writeHead(Name.wellValveLinkSheetHead_L, wellValveLinkSheet);
            int nodeNum = 0;

            // One block per valve group: the first row carries the valve name and its pipe count,
            // and each pipe j then gets its own row starting on that same row.
            for (int i = 0; i < layout.getValve_CenterMode().size(); i++) {
                Label label7 = new Label(1, nodeNum + 1, layout.getNodeNameValve()[i]);
                Number number2 = new Number(2, nodeNum + 1, layout.getValve_CenterMode().get(i).getPipeStartEnd().length);
                writeCell(wellValveLinkSheet, label7, number2);

                for (int j = 0; j < layout.getValve_CenterMode().get(i).getPipeStartEnd().length; j++) {
                    Number number1 = new Number(0, nodeNum + j + 1, nodeNum + j + 1);    // 创建本单元格

                    // getPipeStartEnd()[j] holds two indices into getAllCoordinate(); each index
                    // picks a point whose name is looked up among wells and valves together.
                    String startName = wellValveName(layout.getValve_CenterMode().get(i).getAllCoordinate(),
                            layout.getValve_CenterMode().get(i).getPipeStartEnd()[j][0]);
                    String endName = wellValveName(layout.getValve_CenterMode().get(i).getAllCoordinate(),
                            layout.getValve_CenterMode().get(i).getPipeStartEnd()[j][1]);
                    Label label8 = new Label(3, nodeNum + j + 1, startName);

                    Label label9;   // 起终点名称相同时，终点名称取本阀组名称
                    // This branch also applies when neither end matches any node, since both names
                    // are then a single space and compare equal.
                    if (startName.equals(endName)) {
                        label9 = new Label(4, nodeNum + j + 1, layout.getNodeNameValve()[i]);
                    } else {
                        label9 = new Label(4, nodeNum + j + 1, endName);
                    }
                    // The length at the same index j is divided by 1000.0, so a stored 2350 is
                    // written as 2.35.
                    Number number4 = new Number(5, nodeNum + j + 1,
                            layout.getValve_CenterMode().get(i).getPipeRouteLength()[j] / 1000.0);

                    writeCell(wellValveLinkSheet,
                            number1, label8, label9, number4);
                }
                // Advancing by the pipe count, not the member count, keeps blocks contiguous
                // because each pipe used exactly one row.
                nodeNum += layout.getValve_CenterMode().get(i).getPipeStartEnd().length;
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * 方法：写入阀组集气站连接结果
     * <p>
     * 输入：
     * 阀组集气站连接结果工作表
     * <p>
     * 使用参数：
     * writeHead(String, WritableSheet)
     * writeCell(WritableSheet, Writable...)
     * JXLLayout#valveStationName(double[][], int)
     * Layout#getStation_CenterMode
     * Layout#getNodeNameStation
     * CenterMode#getPipeStartEnd
     * CenterMode#getAllCoordinate
     * CenterMode#getPipeRouteLength
     * Name#valveStationLinkSheetHead_L
     *
     * @param valveStationLinkSheet 阀组集气站连接结果工作表
     */
    protected void writeValveStationLinkSheet(WritableSheet valveStationLinkSheet) {
        try {
            writeHead(Name.valveStationLinkSheetHead_L, valveStationLinkSheet);
            int nodeNum = 0;

            for (int i = 0; i < layout.getStation_CenterMode().size(); i++) {
                Label label7 = new Label(1, nodeNum + 1, layout.getNodeNameStation()[i]);
                Number number2 = new Number(2, nodeNum + 1, layout.getStation_CenterMode().get(i).getPipeStartEnd().length);
                writeCell(valveStationLinkSheet, label7, number2);

                for (int j = 0; j < layout.getStation_CenterMode().get(i).getPipeStartEnd().length; j++) {
                    Number number1 = new Number(0, nodeNum + j + 1, nodeNum + j + 1);    // 创建本单元格

                    // Endpoint names are looked up among valves and stations together, since pipes
                    // in a station group join valves to the station.
                    String startName = valveStationName(layout.getStation_CenterMode().get(i).getAllCoordinate(),
                            layout.getStation_CenterMode().get(i).getPipeStartEnd()[j][0]);
                    String endName = valveStationName(layout.getStation_CenterMode().get(i).getAllCoordinate(),
                            layout.getStation_CenterMode().get(i).getPipeStartEnd()[j][1]);
                    Label label8 = new Label(3, nodeNum + j + 1, startName);
                    Label label9;   // 起终点名称相同时，终点名称取本集气站名称
                    if (startName.equals(endName)) {
                        label9 = new Label(4, nodeNum + j + 1, layout.getNodeNameStation()[i]);
                    } else {
                        label9 = new Label(4, nodeNum + j + 1, endName);
                    }
                    Number number4 = new Number(5, nodeNum + j + 1,
                            layout.getStation_CenterMode().get(i).getPipeRouteLength()[j] / 1000.0);

                    writeCell(valveStationLinkSheet,
                            number1, label8, label9, number4);
                }
                nodeNum += layout.getStation_CenterMode().get(i).getPipeStartEnd().length;
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * 方法：写入集气站中央处理厂连接结果
     * <p>
     * 输入：
     * 集气站中央处理厂连接结果工作表
     * <p>
     * 使用参数：
     * writeHead(String, WritableSheet)
     * writeCell(WritableSheet, Writable...)
     * JXLLayout#stationPlantName(double[][], int)
     * Layout#getPlant_CenterMode
     * Layout#getNodeNamePlant
     * CenterMode#getPipeStartEnd
     * CenterMode#getAllCoordinate
     * CenterMode#getPipeRouteLength
     * Name#stationPlantLinkSheetHead_L
     *
     * @param stationPlantLinkSheet 集气站中央处理厂连接结果工作表
     */
    protected void writeStationPlantLinkSheet(WritableSheet stationPlantLinkSheet) {
        try {
            writeHead(Name.stationPlantLinkSheetHead_L, stationPlantLinkSheet);
            int nodeNum = 0;

            for (int i = 0; i < layout.getPlant_CenterMode().size(); i++) {
                Label label7 = new Label(1, nodeNum + 1, layout.getNodeNamePlant()[i]);
                Number number2 = new Number(2, nodeNum + 1, layout.getPlant_CenterMode().get(i).getPipeStartEnd().length);
                writeCell(stationPlantLinkSheet, label7, number2);

                for (int j = 0; j < layout.getPlant_CenterMode().get(i).getPipeStartEnd().length; j++) {
                    Number number1 = new Number(0, nodeNum + j + 1, nodeNum + j + 1);    // 创建本单元格

                    // Endpoint names are looked up among stations and plants together for pipes in
                    // a plant group.
                    String startName = stationPlantName(layout.getPlant_CenterMode().get(i).getAllCoordinate(),
                            layout.getPlant_CenterMode().get(i).getPipeStartEnd()[j][0]);
                    String endName = stationPlantName(layout.getPlant_CenterMode().get(i).getAllCoordinate(),
                            layout.getPlant_CenterMode().get(i).getPipeStartEnd()[j][1]);
                    Label label8 = new Label(3, nodeNum + j + 1, startName);
                    Label label9;   // 起终点名称相同时，终点名称取本中央处理厂名称
                    if (startName.equals(endName)) {
                        label9 = new Label(4, nodeNum + j + 1, layout.getNodeNamePlant()[i]);
                    } else {
                        label9 = new Label(4, nodeNum + j + 1, endName);
                    }
                    Number number4 = new Number(5, nodeNum + j + 1,
                            layout.getPlant_CenterMode().get(i).getPipeRouteLength()[j] / 1000.0);

                    writeCell(stationPlantLinkSheet,
                            number1, label8, label9, number4);
                }
                nodeNum += layout.getPlant_CenterMode().get(i).getPipeStartEnd().length;
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }


    /**
     * 方法：写入路径
     * <p>
     * 输入：
     * 路径工作表
     * <p>
     * 使用参数：
     * writeHead(String, WritableSheet)
     * writeCell(WritableSheet, Writable...)
     * JXLLayout#wellValveStationPlantName(double[][], int)
     * Layout#getRoutes
     * Name#routesSheetHead_LI
     *
     * @param routesSheet 路径工作表
     */
    protected void writeRoutesSheet(WritableSheet routesSheet) {
        try {
            writeHead(Name.routesSheetHead_LI, routesSheet);
            // When the layout has no routes only the header is written.
            if (layout.getRoutes() != null) {
                int nodeNum = 0;
                for (int i = 0; i < layout.getRoutes().getRouteMode().length; i++) {
                    // Routes are named LJ1, LJ2 and so on in list order; start and end names come
                    // from the first and last path points matched against wells, valves, stations
                    // and plants together, so each route needs at least one point.
                    Label label8 = new Label(1, nodeNum + 1, "LJ" + (i + 1));
                    Label label9 = new Label(2, nodeNum + 1, wellValveStationPlantName(
                            layout.getRoutes().getRouteMode()[i].getPathPoint(), 0));
                    Label label10 = new Label(3, nodeNum + 1, wellValveStationPlantName(
                            layout.getRoutes().getRouteMode()[i].getPathPoint(),
                            layout.getRoutes().getRouteMode()[i].getPathPoint().length - 1));
                    // Column 4 is the path length divided by 1000.0, and column 5 the number of
                    // path points that follow.
                    Number number7 = new Number(4, nodeNum + 1,
                            layout.getRoutes().getRouteMode()[i].getPathLength() / 1000.0);
                    Number number4 = new Number(5, nodeNum + 1,
                            layout.getRoutes().getRouteMode()[i].getPathPoint().length);

                    writeCell(routesSheet,
                            label8, label9, label10, number7, number4);

                    // Point rows begin on the summary row and use columns 0 and 6 to 8 with
                    // elevation always 0; nodeNum then moves past them so the next route's summary
                    // lands just below.
                    for (int j = 0; j < layout.getRoutes().getRouteMode()[i].getPathPoint().length; j++) {
                        Number number1 = new Number(0, nodeNum + j + 1, nodeNum + j + 1);
                        Number number3 = new Number(6, nodeNum + j + 1,
                                layout.getRoutes().getRouteMode()[i].getPathPoint()[j][0]);
                        Number number6 = new Number(7, nodeNum + j + 1,
                                layout.getRoutes().getRouteMode()[i].getPathPoint()[j][1]);
                        Number number5 = new Number(8, nodeNum + j + 1,
                                0);

                        writeCell(routesSheet,
                                number1, number3, number6, number5);
                    }
                    nodeNum += layout.getRoutes().getRouteMode()[i].getPathPoint().length;
                }
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * 方法：写入总费用
     * <p>
     * 输入：
     * 总费用工作表
     * <p>
     * 使用参数：
     * writeHead(String, WritableSheet)
     * writeCostHead(String[], WritableSheet)
     * writeCell(WritableSheet, Writable...)
     * Layout#getCost
     * Name#totalCostSheetHead_LI
     * Name#totalCostVerticalSheetHead_L
     *
     * @param totalCostSheet 总费用工作表
     */
    protected void writeTotalCostSheet(WritableSheet totalCostSheet) {
        try {
            writeHead(Name.totalCostSheetHead_LI, totalCostSheet);
            // The vertical label array is passed to writeCostHead, and its length also sets how
            // many serial numbers are written below.
            writeCostHead(Name.totalCostVerticalSheetHead_L, totalCostSheet);

            // Serials 1 to n in column 0 follow that label array's length, while the ten values
            // below always go to column 2, rows 1 to 10, whatever the length.
            for (int i = 0; i < Name.totalCostVerticalSheetHead_L.length; i++) {
                Number number1 = new Number(0, i + 1, i + 1);
                writeCell(totalCostSheet, number1);
            }

            // Rows 1 to 5 hold total pipe and the counts of valves, stations, plants and
            // liquefaction points; rows 6 to 10 hold the matching costs and the facilities cost.
            Number number2 = new Number(2, 1, layout.getCost().getTotalPipe());
            Number number3 = new Number(2, 2, layout.getCost().getNumberValve());
            Number number4 = new Number(2, 3, layout.getCost().getNumberStation());
            Number number5 = new Number(2, 4, layout.getCost().getNumberPlant());
            Number number6 = new Number(2, 5, layout.getCost().getNumberLiquefiedPoint());

            Number number7 = new Number(2, 6, layout.getCost().getCostValve());
            Number number8 = new Number(2, 7, layout.getCost().getCostStation());
            Number number9 = new Number(2, 8, layout.getCost().getCostPlant());
            Number number10 = new Number(2, 9, layout.getCost().getCostLiquefiedPoint());
            Number number11 = new Number(2, 10, layout.getCost().getCostFacilities());

            writeCell(totalCostSheet,
                    number2, number3, number4, number5, number6, number7, number8, number9, number10, number11);
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /*
     * 节点名称匹配方法
     */

    /**
     * 方法：匹配井名称
     * <p>
     * 输入：
     * double[][], int i
     * <p>
     * 使用参数：
     * String name
     * nodeNameWell
     * nodeCoordinateWell
     *
     * @param coordinate 节点坐标
     * @param i 第i个井
     * @return name 本井名称，未匹配时为" "
     */
    protected String wellName(double[][] coordinate, int i) {
        // Linear scan with exact == on x and y and no tolerance: the first well with the same
        // point wins, later duplicates are never returned, and a point shifted by rounding gets
        // the single-space result. Example: coordinate[i] = (100.0, 200.0) against wells at (50,
        // 60) and (100, 200) returns the second well's name.
        String name = " ";
        // nodeNameWell must already be filled by readWellDataSheet; i selects the row of
        // coordinate to look up, and elevation is not compared.
        for (int j = 0; j < nodeNameWell.length; j++) {
            if (coordinate[i][0] == nodeCoordinateWell[j][0] && coordinate[i][1] == nodeCoordinateWell[j][1]) {
                return nodeNameWell[j];
            }
        }
        return name;
    }

    /**
     * 方法：匹配阀组名称
     * <p>
     * 输入：
     * double[][], int i
     * <p>
     * 使用参数：
     * String name
     * Layout#getNodeNameValve
     * Layout#getNodeCoordinateValve
     *
     * @param coordinate 节点坐标
     * @param i 第i个阀组
     * @return name 本阀组名称，未匹配时为" "
     */
    protected String valveName(double[][] coordinate, int i) {
        String name = " ";
        // Same exact match as wellName, but against the layout's valve names and coordinates, so
        // it works only after writeExcel has set layout.
        for (int j = 0; j < layout.getNodeNameValve().length; j++) {
            if (coordinate[i][0] == layout.getNodeCoordinateValve()[j][0] &&
                    coordinate[i][1] == layout.getNodeCoordinateValve()[j][1]) {
                return layout.getNodeNameValve()[j];
            }
        }
        return name;
    }

    /**
     * 方法：匹配井或阀组名称
     * <p>
     * 输入：
     * double[][], int i
     * <p>
     * 使用参数：
     * String name
     * nodeNameWell
     * nodeCoordinateWell
     * Layout#getNodeNameValve
     * Layout#getNodeCoordinateValve
     * ArrayOpera#merge(double[][],double[][])
     * ArrayOpera#merge(String[],String[])
     *
     * @param coordinate 节点坐标
     * @param i 第i个井或阀组
     * @return name 本井或阀组名称，未匹配时为" "
     */
    protected String wellValveName(double[][] coordinate, int i) {
        String name = " ";
        // The merged arrays are rebuilt on every call. Both merges take wells first and valves
        // second, keeping index j of the names paired with index j of the coordinates, and the
        // first match in that merged order is returned.
        double[][] nodeCoordinate = ArrayOpera.merge(nodeCoordinateWell,
                layout.getNodeCoordinateValve());
        String[] nodeName = ArrayOpera.merge(nodeNameWell, layout.getNodeNameValve());
        for (int j = 0; j < nodeName.length; j++) {
            if (coordinate[i][0] == nodeCoordinate[j][0] &&
                    coordinate[i][1] == nodeCoordinate[j][1]) {
                return nodeName[j];
            }
        }
        return name;
    }

    /**
     * 方法：匹配阀组或集气站名称
     * <p>
     * 输入：
     * double[][], int i
     * <p>
     * 使用参数：
     * String name
     * Layout#getNodeNameValve
     * Layout#getNodeCoordinateValve
     * Layout#getNodeNameStation
     * Layout#getNodeCoordinateStation
     * ArrayOpera#merge(double[][],double[][])
     * ArrayOpera#merge(String[],String[])
     *
     * @param coordinate 节点坐标
     * @param i 第i个阀组或集气站
     * @return name 本阀组或集气站名称，未匹配时为" "
     */
    protected String valveStationName(double[][] coordinate, int i) {
        String name = " ";
        // Valves come first and stations second in both merges, and the first exact match in that
        // order is returned.
        double[][] nodeCoordinate = ArrayOpera.merge(layout.getNodeCoordinateValve(),
                layout.getNodeCoordinateStation());
        String[] nodeName = ArrayOpera.merge(layout.getNodeNameValve(),
                layout.getNodeNameStation());
        for (int j = 0; j < nodeName.length; j++) {
            if (coordinate[i][0] == nodeCoordinate[j][0] &&
                    coordinate[i][1] == nodeCoordinate[j][1]) {
                return nodeName[j];
            }
        }
        return name;
    }

    /**
     * 方法：匹配集气站或中央处理厂名称
     * <p>
     * 输入：
     * double[][], int i
     * <p>
     * 使用参数：
     * String name
     * Layout#getNodeNameStation
     * Layout#getNodeCoordinateStation
     * Layout#getNodeNamePlant
     * Layout#getNodeCoordinatePlant
     * ArrayOpera#merge(double[][],double[][])
     * ArrayOpera#merge(String[],String[])
     *
     * @param coordinate 节点坐标
     * @param i 第i个集气站或中央处理厂
     * @return name 本集气站或中央处理厂名称，未匹配时为" "
     */
    protected String stationPlantName(double[][] coordinate, int i) {
        String name = " ";
        // Stations come first and plants second in both merges, and the first exact match in that
        // order is returned.
        double[][] nodeCoordinate = ArrayOpera.merge(layout.getNodeCoordinateStation(),
                layout.getNodeCoordinatePlant());
        String[] nodeName = ArrayOpera.merge(layout.getNodeNameStation(),
                layout.getNodeNamePlant());
        for (int j = 0; j < nodeName.length; j++) {
            if (coordinate[i][0] == nodeCoordinate[j][0] &&
                    coordinate[i][1] == nodeCoordinate[j][1]) {
                return nodeName[j];
            }
        }
        return name;
    }

    /**
     * 方法：匹配井或阀组或集气站或中央处理厂名称
     * <p>
     * 输入：
     * double[][], int i
     * <p>
     * 使用参数：
     * String name
     * nodeNameWell
     * nodeCoordinateWell
     * Layout#getNodeNameValve
     * Layout#getNodeCoordinateValve
     * Layout#getNodeNameStation
     * Layout#getNodeCoordinateStation
     * Layout#getNodeNamePlant
     * Layout#getNodeCoordinatePlant
     * ArrayOpera#merge(double[][],double[][])
     * ArrayOpera#merge(String[],String[])
     *
     * @param coordinate 节点坐标
     * @param i 第i个对应节点
     * @return name 本对应节点名称，未匹配时为" "
     */
    protected String wellValveStationPlantName(double[][] coordinate, int i) {
        String name = " ";
        // Four lists are merged in nested steps in the order wells, valves, stations, plants,
        // identically for names and coordinates, so any path point can be named; the first exact
        // match in that order is returned.
        double[][] nodeCoordinate = ArrayOpera.merge(
                ArrayOpera.merge(
                        ArrayOpera.merge(nodeCoordinateWell, layout.getNodeCoordinateValve()),
                        layout.getNodeCoordinateStation()),
                layout.getNodeCoordinatePlant());
        String[] nodeName = ArrayOpera.merge(
                ArrayOpera.merge(
                        ArrayOpera.merge(nodeNameWell, layout.getNodeNameValve()),
                        layout.getNodeNameStation()),
                layout.getNodeNamePlant());
        for (int j = 0; j < nodeName.length; j++) {
            if (coordinate[i][0] == nodeCoordinate[j][0] &&
                    coordinate[i][1] == nodeCoordinate[j][1]) {
                return nodeName[j];
            }
        }
        return name;
    }

    /**
     * 方法：匹配集气站名称
     * <p>
     * 输入：
     * double[][], int i
     * <p>
     * 使用参数：
     * String name
     * Layout#getNodeNameStation
     * Layout#getNodeCoordinateStation
     *
     * @param coordinate 节点坐标
     * @param i 第i个集气站
     * @return name 本集气站名称，未匹配时为" "
     */
    protected String stationName(double[][] coordinate, int i) {
        String name = " ";
        // Exact x and y match against the layout's station list; the first match wins and a single
        // space means none.
        for (int j = 0; j < layout.getNodeNameStation().length; j++) {
            if (coordinate[i][0] == layout.getNodeCoordinateStation()[j][0] &&
                    coordinate[i][1] == layout.getNodeCoordinateStation()[j][1]) {
                return layout.getNodeNameStation()[j];
            }
        }
        return name;
    }

    /**
     * 方法：匹配中央处理厂名称
     * <p>
     * 输入：
     * double[][], int i
     * <p>
     * 使用参数：
     * String name
     * Layout#getNodeNamePlant
     * Layout#getNodeCoordinatePlant
     *
     * @param coordinate 节点坐标
     * @param i 第i个中央处理厂
     * @return name 本中央处理厂名称，未匹配时为" "
     */
    protected String plantName(double[][] coordinate, int i) {
        String name = " ";
        // Exact x and y match against the layout's plant list; the first match wins and a single
        // space means none.
        for (int j = 0; j < layout.getNodeNamePlant().length; j++) {
            if (coordinate[i][0] == layout.getNodeCoordinatePlant()[j][0] &&
                    coordinate[i][1] == layout.getNodeCoordinatePlant()[j][1]) {
                return layout.getNodeNamePlant()[j];
            }
        }
        return name;
    }
}
