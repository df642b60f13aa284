/*
 * Reads a multi-sheet Excel input workbook into inherited fields and six pressure bounds, and
 * writes gathering-network layout results to output workbooks through the JXL library. readExcel
 * looks up each input sheet by its exact name and hands it to a matching reader. The first
 * writeExcel stores the given Layout in the shared layout field and then creates and fills the
 * result sheets, and the sheet writers shown here all read that field, so it must be set before
 * they run. The second writeExcel reopens an existing result file and fills it through
 * WriterFactory, using sheet indexes 12 to 16, which the first writeExcel does not use. Failures
 * while opening or writing a workbook are printed or logged and rethrown, while the sheet writers
 * shown here print their exceptions and carry on.
 */
package synovex.IO;

import synovex.Layout;
import synovex.Parameter;
import synovex.algorithm.parameter.diameteropt.InputOutputData;
import synovex.algorithm.parameter.output.WriterFactory;

import cn.edu.cup.algjarexcel.AlgorithmPlugTools;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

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
 * Adds pipe-diameter pressure constraints and integrated output to JXLLayout; every value read
 * here lands in a field that later calls read back.
 */
public class JXLIntegrated extends JXLLayout {

    /**
     * 管径优化约束：井、阀组、集气站的最小与最大压力（MPa）
     */
    protected double wellPressureMin;
    /**
     * The six bounds come from column index 2, rows 1 to 6, in the order declared here, and hold
     * 0.0 until readDiameterConstaintSheet has run.
     */
    protected double wellPressureMax;
    protected double valvePressureMin;
    protected double valvePressureMax;
    protected double stationPressureMin;
    protected double stationPressureMax;

    //读取excel，存入内存
    @Override
    public void readExcel(String fileName) throws IOException, BiffException {
        try {
            System.out.println("读入输入数据：");
            // JXL reads the binary .xls format; a file in another format fails here with
            // BiffException before any sheet is read.
            Workbook book = Workbook.getWorkbook(new File(fileName));
            // Sheets are found by exact tab name, so renaming a tab in the input workbook breaks
            // the lookup even if its contents are unchanged.
            Sheet wellDataSheet = book.getSheet("井数据");
            Sheet pipeDataSheet = book.getSheet("管道数据");
            Sheet economyDataSheet = book.getSheet("经济数据");
            Sheet obstacleDataSheet = book.getSheet("障碍区");
            Sheet gasSheet = book.getSheet("流体");
            Sheet problemDescribeSheet = book.getSheet("问题描述");
            Sheet preLocateSheet = book.getSheet("预设站点位置");
            Sheet layoutConstaintSheet = book.getSheet("布局约束");
            Sheet diameterConstaintSheet = book.getSheet("管径优化约束");

            // Each reader fills its own fields from one sheet; parse errors such as
            // NumberFormatException are unchecked, so they pass through the catch blocks below and
            // reach the caller.
            readWellDataSheet(wellDataSheet);
            readPipeDataSheet(pipeDataSheet);
            readEconomyDataSheet(economyDataSheet);
            readObstacleDataSheet(obstacleDataSheet);
            readGasSheet(gasSheet);
            readProblemDescribeSheet(problemDescribeSheet);
            readPreLocateSheet(preLocateSheet);
            readLayoutConstaintSheet(layoutConstaintSheet);
            readDiameterConstaintSheet(diameterConstaintSheet);

            // Closing is safe here because every reader has already copied its cell contents into
            // fields.
            book.close();
        } catch (IOException e) {
            System.out.println(e);
            throw e;
        } catch (BiffException e) {
            System.out.println(e);
            throw e;
        }
    }
    
    //生成excel，保存算法、结果文件，结果文件中每一页对应一个数据结构
    @Override
    public void writeExcel(String fileName, Layout layout, AlgorithmPlugTools logger) throws IOException, WriteException {
        // Must be assigned first: every sheet writer called below reads this.layout rather than
        // taking the layout as a parameter.
        this.layout = layout;
        try {
            // Nothing reaches disk until book.write(); the sheets below exist only in memory until
            // then.
            WritableWorkbook book = Workbook.createWorkbook(new File(fileName));
            // Indexes 0 to 11 and 17 are assigned here; 12 to 16 are the indexes the other
            // writeExcel passes to WriterFactory.
            WritableSheet wellValveSubjectionSheet = book.createSheet("井阀组隶属", 0);
            WritableSheet valveStationSubjectionSheet = book.createSheet("阀组集气站隶属", 1);
            WritableSheet stationPlantSubjectionSheet = book.createSheet("集气站中央处理厂隶属", 2);
            WritableSheet wellValveLinkSectionSheet = book.createSheet("井阀组连接", 3);
            WritableSheet valveStationLinkSectionSheet = book.createSheet("阀组集气站连接", 4);
            WritableSheet stationPlantLinkSectionSheet = book.createSheet("集气站中央处理厂连接", 5);
            WritableSheet routesSheet = book.createSheet("路径", 6);
            WritableSheet gatheringRegionWellLocationSheet = book.createSheet("集输区井位置", 7);
            WritableSheet valveLocationSheet = book.createSheet("阀组位置", 8);
            WritableSheet stationLocationSheet = book.createSheet("集气站位置", 9);
            WritableSheet plantLocationSheet = book.createSheet("中央处理厂位置", 10);
            WritableSheet LNGLocationSheet = book.createSheet("撬装液化点位置", 11);
            WritableSheet totalCostSheet = book.createSheet("总费用", 17);

            writeLNGLocationSheet(LNGLocationSheet);
            writeValveLocationSheet(valveLocationSheet);
            writeStationLocationSheet(stationLocationSheet);
            writePlantLocationSheet(plantLocationSheet);
            writeWellValveSubjectionSheet(wellValveSubjectionSheet);
            writeValveStationSubjectionSheet(valveStationSubjectionSheet);
            writeStationPlantSubjectionSheet(stationPlantSubjectionSheet);
            writeWellValveLinkSectionSheet(wellValveLinkSectionSheet);
            writeValveStationLinkSectionSheet(valveStationLinkSectionSheet);
            writeStationPlantLinkSectionSheet(stationPlantLinkSectionSheet);
            writeRoutesSheet(routesSheet);
            writeGatheringRegionWellLocationSheet(gatheringRegionWellLocationSheet);
            // Reads the totals from layout.getCost(), so the layout passed in must already carry
            // its cost result.
            writeTotalCostSheet(totalCostSheet);

            // write() must come before close(), otherwise the filled sheets are not saved.
            book.write();
            book.close();
        } catch (IOException ex) {
            Logger.getLogger(JXLIntegrated.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } catch (WriteException ex) {
            Logger.getLogger(JXLIntegrated.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }
    
    //结果文件写入所有数据
    public void writeExcel(String fileName, Parameter parameter, boolean type) throws IOException, WriteException, BiffException {
        // fileName must already hold a readable workbook, normally the one produced by the other
        // writeExcel; bookin is its read-only form, and the writable copy below is opened at the
        // same path.
        try { 
            Workbook bookin = Workbook.getWorkbook(new File(fileName));
            WritableWorkbook book = Workbook.createWorkbook(new File(fileName), bookin); 
            WriterFactory writerFactory = new WriterFactory(book);
            InputOutputData data = parameter.getInputOutputData();
            // 写入单个数据
            writerFactory.writeWell(data.getWell(), 12);
            writerFactory.writeValve(data.getValve(), 13);
            writerFactory.writeStation(data.getStation(), 14);
            writerFactory.writePlant(data.getPlant(), 15);
            writerFactory.writeActivePressure(data.getBoost());
            writerFactory.writePipeCost(data.getPipeCost(), 16);
            //写入连接
            writerFactory.writeWellValve(data.getWell(), data.getValve(), data.getWellValveLink());
            writerFactory.writeValveStation(data.getValve(), data.getStation(), data.getValveStationLink());
            writerFactory.writeStationPlant(data.getStation(), data.getPlant(), data.getStationPlantLink());
            // 写入总费用
            int size = data.getBoost() == null ? 0 : data.getBoost().size();
            // The total-cost writer gets the numbers of PE and steel cost entries and of boost
            // points, plus the cost data and the type flag from the caller.
            writerFactory.writeTotalCost(data.getPipeCost().getPECost().size(), data.getPipeCost().getSteelCost().size(), size, data.getCost(), type);
            writerFactory.write();
            writerFactory.close();
            // The read-only source workbook is released only after the writable copy has been
            // written and closed.
            bookin.close();
        } catch (IOException ex) {
            Logger.getLogger(JXLIntegrated.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } catch (WriteException ex) {
            Logger.getLogger(JXLIntegrated.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } catch (BiffException ex) {
            Logger.getLogger(JXLIntegrated.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
                }
    }
    
    //读取经济数据
    @Override
    protected void readEconomyDataSheet(Sheet economyDataSheet) {
        System.out.println("   读入经济数据");
        // JXL indexes are zero-based (column, row), so getCell(2, 1) is Excel cell C2; the eight
        // prices are read from C2 down to C9.
        Cell cell1 = economyDataSheet.getCell(2, 1);
        // parseDouble throws on an empty or non-numeric cell, which stops the whole readExcel
        // call.
        priceValve = Double.parseDouble(cell1.getContents());
        Cell cell2 = economyDataSheet.getCell(2, 2);
        priceStation = Double.parseDouble(cell2.getContents());
        Cell cell3 = economyDataSheet.getCell(2, 3);
        pricePlant = Double.parseDouble(cell3.getContents());
        Cell cell4 = economyDataSheet.getCell(2, 4);
        priceActivePressurePoint = Double.parseDouble(cell4.getContents());
        Cell cell5 = economyDataSheet.getCell(2, 5);
        priceLiquefiedDevice = Double.parseDouble(cell5.getContents());
        Cell cell6 = economyDataSheet.getCell(2, 6);
        priceLiquefiedRunning = Double.parseDouble(cell6.getContents());
        Cell cell7 = economyDataSheet.getCell(2, 7);
        priceLNGsale = Double.parseDouble(cell7.getContents());
        Cell cell8 = economyDataSheet.getCell(2, 8);
        priceCBMsale = Double.parseDouble(cell8.getContents());
    }
    
    //读取问题描述数据
    @Override
    protected void readProblemDescribeSheet(Sheet problemDescribeSheet) {
        System.out.println("   读入问题描述数据");
        // Integer.parseInt accepts only whole-number text, so a cell whose contents read "1.0"
        // throws NumberFormatException.
        Cell cell1 = problemDescribeSheet.getCell(2, 1);
        shape = Integer.parseInt(cell1.getContents());
        Cell cell2 = problemDescribeSheet.getCell(2, 2);
        process = Integer.parseInt(cell2.getContents());
        Cell cell3 = problemDescribeSheet.getCell(2, 3);
        preRemoteRegionNum = Integer.parseInt(cell3.getContents());
        Cell cell4 = problemDescribeSheet.getCell(2, 4);
        isLNGJudge = Integer.parseInt(cell4.getContents());
        Cell cell5 = problemDescribeSheet.getCell(2, 5);
        isActivePressureJudge = Integer.parseInt(cell5.getContents());
    }
    
    //读取管径优化约束：第2列第1至6行，井、阀组、集气站的最小与最大压力
    protected void readDiameterConstaintSheet(Sheet diameterConstaintSheet) {
        System.out.println("   读入管径优化约束");
        // Reads Excel cells C2 to C7 in turn: well min, well max, valve min, valve max, station
        // min, station max.
        wellPressureMin = Double.parseDouble(diameterConstaintSheet.getCell(2, 1).getContents());
        wellPressureMax = Double.parseDouble(diameterConstaintSheet.getCell(2, 2).getContents());
        valvePressureMin = Double.parseDouble(diameterConstaintSheet.getCell(2, 3).getContents());
        valvePressureMax = Double.parseDouble(diameterConstaintSheet.getCell(2, 4).getContents());
        stationPressureMin = Double.parseDouble(diameterConstaintSheet.getCell(2, 5).getContents());
        stationPressureMax = Double.parseDouble(diameterConstaintSheet.getCell(2, 6).getContents());
    }
    
    //分类读取主动加压点约束，预留
    protected void readActivePressureConstaintSheet(Sheet activePressureConstaintSheet) {
    }

    //结果文件“总费用”页，本体生成
    @Override
    protected void writeTotalCostSheet(WritableSheet totalCostSheet) {
        try {
            // The index column below loops over totalCostVerticalSheetHead_I.length, but the
            // values are always written to rows 1 to 18.
            writeHead(totalCostSheetHead_LI, totalCostSheet);//写入表头
            writeCostHead(totalCostVerticalSheetHead_I, totalCostSheet);//写入竖直表头
            //写入总体序号
            for (int i = 0; i < totalCostVerticalSheetHead_I.length; i++) {
                // Column 0 gets the serial numbers 1, 2, 3 and so on, one per entry of the
                // vertical header, written on rows 1, 2, 3 and so on.
                Number indexCell = new Number(0, i + 1, i + 1);
                writeCell(totalCostSheet, indexCell);
            }
            //写入内容，顺序方式
            Number cell2 = new Number(2, 1, layout.getCost().getTotalPipePE());
            Number cell3 = new Number(2, 2, layout.getCost().getTotalPipeSteel());
            Number cell4 = new Number(2, 3, layout.getCost().getTotalPipe());
            Number cell5 = new Number(2, 4, layout.getCost().getCostPipePE());
            Number cell6 = new Number(2, 5, layout.getCost().getCostPipeSteel());
            Number cell7 = new Number(2, 6, layout.getCost().getCostPipe());
            Number cell8 = new Number(2, 7, layout.getCost().getNumberValve());
            Number cell9 = new Number(2, 8, layout.getCost().getNumberStation());
            Number cell10 = new Number(2, 9, layout.getCost().getNumberPlant());
            Number cell11 = new Number(2, 10, layout.getCost().getNumberActivePressurePoint());
            Number cell12 = new Number(2, 11, layout.getCost().getNumberLiquefiedPoint());
            Number cell13 = new Number(2, 12, layout.getCost().getCostValve());
            Number cell14 = new Number(2, 13, layout.getCost().getCostStation());
            Number cell15 = new Number(2, 14, layout.getCost().getCostPlant());
            Number cell16 = new Number(2, 15, layout.getCost().getCostActivePressurePoint());
            Number cell17 = new Number(2, 16, layout.getCost().getCostLiquefiedPoint());
            Number cell18 = new Number(2, 17, layout.getCost().getCostFacilities());
            Number cell19 = new Number(2, 18, layout.getCost().getCostTotal());
            writeCell(totalCostSheet, cell2, cell3, cell4, cell5, cell6, cell7, cell8, cell9, cell10,
                    cell11, cell12, cell13, cell14, cell15, cell16, cell17, cell18, cell19);
        } catch (WriteException e) {
            // The exception is printed and not rethrown, so writeExcel still saves the workbook
            // with whatever cells were written before the failure.
            System.out.println(e);
        }
    }
    
    //管道连接_井到阀组
    protected void writeWellValveLinkSectionSheet(WritableSheet wellValveLinkSectionSheet) {
        try {
            // Output columns: 0 pipe number, 1 valve name, 2 pipe count, 3 start name, 4 end name,
            // 5 length.
            writeHead(Name.wellValveLinkSheetHead_PI, wellValveLinkSectionSheet);
            // nodeNum is the number of pipe rows already used, so each valve's block starts right
            // after the previous one; for example, with 3 pipes for valve 0 and 2 for valve 1,
            // valve 0 fills rows 1 to 3 and valve 1 fills rows 4 and 5.
            int nodeNum = 0;
            for (int i = 0; i < layout.getValve_CenterMode().size(); ++i) {
                // The valve name and its pipe count go only on the first row of its block;
                // getNodeNameValve() is indexed in step with the getValve_CenterMode() list.
                Label nodeLabel = new Label(1, nodeNum + 1, layout.getNodeNameValve()[i]);//上级节点
                Number countNumber = new Number(2, nodeNum + 1, layout.getValve_CenterMode().get(i).getPipeStartEnd().length);//下级节点的个数
                writeCell(wellValveLinkSectionSheet, nodeLabel, countNumber);
                for (int j = 0; j < layout.getValve_CenterMode().get(i).getPipeStartEnd().length; ++j) {
                    // Pipe numbers run on across valves and match the row number; in the example
                    // above, valve 1's pipes are numbered 4 and 5.
                    Number indexNumber = new Number(0, nodeNum + j + 1, nodeNum + j + 1);//管段编号
                    // Each pipe stores two indexes into that valve's coordinate list, and
                    // wellValveName turns an index into a node name.
                    String startName = wellValveName(layout.getValve_CenterMode().get(i).getAllCoordinate(),
                            layout.getValve_CenterMode().get(i).getPipeStartEnd()[j][0]);//首点
                    String endName = wellValveName(layout.getValve_CenterMode().get(i).getAllCoordinate(),
                            layout.getValve_CenterMode().get(i).getPipeStartEnd()[j][1]);//尾点
                    Label startLabel = new Label(3, nodeNum + j + 1, startName);
                    Label endLabel;
                    // When both ends resolve to the same name, the end is replaced by the valve's
                    // own name, so the row shows a pipe from that node to the valve.
                    if (startName.equals(endName)) //当模型生成的管段起点相同时，人为的使其成为集中的环
                    {
                        endLabel = new Label(4, nodeNum + j + 1, layout.getNodeNameValve()[i]);
                    } else {
                        endLabel = new Label(4, nodeNum + j + 1, endName);
                    }
                    // getPipeLength() is read with the same j as getPipeStartEnd(), so entry j of
                    // each array must describe the same pipe.
                    Number lengthNumber = new Number(5, nodeNum + j + 1, layout.getValve_CenterMode().get(i).getPipeLength()[j]);//长度
                    writeCell(wellValveLinkSectionSheet, indexNumber, startLabel, endLabel, lengthNumber);
                }
                nodeNum += layout.getValve_CenterMode().get(i).getPipeStartEnd().length;
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }
    
    //管道连接_阀组到站
    protected void writeValveStationLinkSectionSheet(WritableSheet valveStationLinkSectionSheet) {
        try {
            // Same block layout as the well-to-valve sheet, with stations as upper nodes and start
            // and end names resolved by valveStationName.
            writeHead(Name.valveStationLinkSheetHead_PI, valveStationLinkSectionSheet);
            int nodeNum = 0;
            // getNodeNameStation() must be at least as long as getStation_CenterMode(), since it
            // is indexed with the same i.
            for (int i = 0; i < layout.getStation_CenterMode().size(); ++i) {
                Label nodeLabel = new Label(1, nodeNum + 1, layout.getNodeNameStation()[i]);//上级节点
                Number countNumber = new Number(2, nodeNum + 1, layout.getStation_CenterMode().get(i).getPipeStartEnd().length);//下级节点的个数
                writeCell(valveStationLinkSectionSheet, nodeLabel, countNumber);
                for (int j = 0; j < layout.getStation_CenterMode().get(i).getPipeStartEnd().length; ++j) {
                    Number indexNumber = new Number(0, nodeNum + j + 1, nodeNum + j + 1);//管段编号
                    String startName = valveStationName(layout.getStation_CenterMode().get(i).getAllCoordinate(),
                            layout.getStation_CenterMode().get(i).getPipeStartEnd()[j][0]);//首点
                    String endName = valveStationName(layout.getStation_CenterMode().get(i).getAllCoordinate(),
                            layout.getStation_CenterMode().get(i).getPipeStartEnd()[j][1]);//尾点
                    Label startLabel = new Label(3, nodeNum + j + 1, startName);
                    Label endLabel;
                    // When both ends give the same name, the station's own name becomes the end of
                    // that pipe.
                    if (startName.equals(endName)) //当模型生成的管段起点相同时，人为的使其成为集中的环
                    {
                        endLabel = new Label(4, nodeNum + j + 1, layout.getNodeNameStation()[i]);
                    } else {
                        endLabel = new Label(4, nodeNum + j + 1, endName);
                    }
                    Number lengthNumber = new Number(5, nodeNum + j + 1, layout.getStation_CenterMode().get(i).getPipeLength()[j]);//长度
                    writeCell(valveStationLinkSectionSheet, indexNumber, startLabel, endLabel, lengthNumber);
                }
                // Advancing by the station's pipe count keeps pipe numbers unique across all
                // stations.
                nodeNum += layout.getStation_CenterMode().get(i).getPipeStartEnd().length;
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }
    
    //管道连接_站到厂
    protected void writeStationPlantLinkSectionSheet(WritableSheet stationPlantLinkSectionSheet) {
        try {
            // Same block layout again, with plants as upper nodes and names resolved by
            // stationPlantName.
            writeHead(Name.stationPlantLinkSheetHead_PI, stationPlantLinkSectionSheet);
            int nodeNum = 0;
            for (int i = 0; i < layout.getPlant_CenterMode().size(); ++i) {
                Label nodeLabel = new Label(1, nodeNum + 1, layout.getNodeNamePlant()[i]);//上级节点
                Number countNumber = new Number(2, nodeNum + 1, layout.getPlant_CenterMode().get(i).getPipeStartEnd().length);//下级节点的个数
                writeCell(stationPlantLinkSectionSheet, nodeLabel, countNumber);
                for (int j = 0; j < layout.getPlant_CenterMode().get(i).getPipeStartEnd().length; ++j) {
                    Number indexNumber = new Number(0, nodeNum + j + 1, nodeNum + j + 1);//管段编号
                    String startName = stationPlantName(layout.getPlant_CenterMode().get(i).getAllCoordinate(),
                            layout.getPlant_CenterMode().get(i).getPipeStartEnd()[j][0]);//首点
                    String endName = stationPlantName(layout.getPlant_CenterMode().get(i).getAllCoordinate(),
                            layout.getPlant_CenterMode().get(i).getPipeStartEnd()[j][1]);//尾点
                    Label startLabel = new Label(3, nodeNum + j + 1, startName);
                    Label endLabel;
                    // When both ends give the same name, the plant's own name becomes the end of
                    // that pipe.
                    if (startName.equals(endName)) //当模型生成的管段起点相同时，人为的使其成为集中的环
                    {
                        endLabel = new Label(4, nodeNum + j + 1, layout.getNodeNamePlant()[i]);
                    } else {
                        endLabel = new Label(4, nodeNum + j + 1, endName);
                    }
                    Number lengthNumber = new Number(5, nodeNum + j + 1, layout.getPlant_CenterMode().get(i).getPipeLength()[j]);//长度
                    writeCell(stationPlantLinkSectionSheet, indexNumber, startLabel, endLabel, lengthNumber);
                }
                // After the last plant, nodeNum equals the total number of station-to-plant pipes
                // written.
                nodeNum += layout.getPlant_CenterMode().get(i).getPipeStartEnd().length;
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Each getter below returns the value parsed by readDiameterConstaintSheet, or 0.0 if
     * readExcel has not run.
     */
    public double getWellPressureMin() {
        return wellPressureMin;
    }

    public double getWellPressureMax() {
        return wellPressureMax;
    }

    /**
     * Valve bounds come from cells C4 and C5 of the diameter constraint sheet.
     */
    public double getValvePressureMin() {
        return valvePressureMin;
    }

    public double getValvePressureMax() {
        return valvePressureMax;
    }

    /**
     * Station bounds come from cells C6 and C7.
     */
    public double getStationPressureMin() {
        return stationPressureMin;
    }

    /**
     * The value is returned exactly as read; no check against the matching minimum is made.
     */
    public double getStationPressureMax() {
        return stationPressureMax;
    }
}
