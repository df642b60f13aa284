/*
 * Chooses and runs the gas-gathering layout for one well field, then collects the resulting valve,
 * station and plant centers, the routes and the cost. Both constructors load well coordinates,
 * flows and pressures from the reader, set flags from its data, and call run(). run() may narrow
 * the well data to the pipeline-gathered subset from LNGRegion, then picks a process depth from
 * the valve and station limits and builds at most one of CenterMode, Station or Plant.
 * centerMode() flattens that result into lists, which RouteStage, coordinateAndName() and Cost use
 * in that order. The reader object is shared, and its process value is rewritten whenever a
 * smaller process is chosen.
 */
package synovex;

import synovex.IO.JXLIntegrated;
import synovex.IO.JXLLayout;
import synovex.problems.LNGRegion;
import synovex.problems.Plant;
import synovex.problems.Station;
import synovex.subproblems.CenterMode;
import synovex.subproblems.Cost;
import synovex.subproblems.RouteStage;
import synovex.util.Statistic;

import cn.edu.cup.algjarexcel.AlgorithmPlugTools;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import jxl.read.biff.BiffException;
import jxl.write.WriteException;

/**
 * 整体布局统筹器，完成管网布局最终结果
 */
public class Layout {
    /**
     * Reader used by every step; in the integrated path it is the same object as jxlIntegrated.
     */
    private JXLLayout jxl;
    private JXLIntegrated jxlIntegrated;
    
    private boolean isLNGJudge;
    private boolean isGivenStation;
    private boolean isGivenPlant;
    private boolean isObstacle;
    
    /**
     * 摆装液化区
     */
    private LNGRegion LNG;
    /**
     * 采气管网（在计算LNGRegion之后更新 ）
     */
    private double[][] pipeGatheringCoordinate,LNGGatheringCoordinate;
    /**
     * Well flows and pressures, index-aligned with the rows of pipeGatheringCoordinate; all three
     * come from the reader, or from LNGRegion when isLNGJudge holds.
     */
    private double[] pipeGatheringWeight,pipeGatheringPressure,LNGGatheringWeight;
    /**
     * 最终结点集合
     * 采集阀组
     */
    protected double[][] nodeCoordinateValve;
    /**
     * Holds FZ1, FZ2 and so on in valve_CenterMode order; row i of nodeCoordinateValve is the
     * center of the same entry.
     */
    protected String[] nodeNameValve;
    /**
     * Valve-level centers filled by centerMode(); in the valve-only process this is the same list
     * object as all_CenterMode.
     */
    protected ArrayList<CenterMode> valve_CenterMode;
    /**
     * 采集站
     */
    protected double[][] nodeCoordinateStation;
    protected String[] nodeNameStation;
    /**
     * Station centers filled by centerMode(); empty unless a Station or Plant was built.
     */
    protected ArrayList<CenterMode> station_CenterMode;
    /**
     * 中央处理厂
     */
    protected double[][] nodeCoordinatePlant;
    protected String[] nodeNamePlant;
    /**
     * Holds the single plant center, or stays empty unless a Plant was built.
     */
    protected ArrayList<CenterMode> plant_CenterMode;
    /**
     * 所有分区
     */
    protected ArrayList<CenterMode> all_CenterMode;
    /**
     * 区域数量
     */
    private int regionNum;
    /**
     * 设计模块
     */
    private CenterMode valve;
    /**
     * After run(), at most one of valve, station and plant is non-null, matching the process
     * finally chosen.
     */
    private Station station;
    private Plant plant;
    
    /**
     * 总的路由集合
     */
    private RouteStage routes;
    /**
     * 成本确定
     */
    private Cost cost;
    
    /**
     * Optional, and null when the object is built through the JXLIntegrated constructor, so every
     * log call checks for null.
     */
    private AlgorithmPlugTools logger;
    private final String head=Layout.class.getName();
    /**
     * Standalone run: reads the input spreadsheet itself, optimizes, then writes the result
     * through the same reader, passing this Layout and the logger.
     */
    public Layout(String fileInput,String fileOutput, AlgorithmPlugTools logger) throws FileNotFoundException, IOException, InterruptedException, BiffException, WriteException{
        jxl=new JXLLayout();
        jxl.readExcel(fileInput);
        // Stays false unless the LNG flag is 1 and at least one remote region is given, so run()
        // skips LNGRegion otherwise.
        if (jxl.getIsLNGJudge()==1&&jxl.getPreRemoteRegionNum()>0) {
            isLNGJudge=true;
        }
        // Each flag is true when the matching list read from input is non-empty.
        isGivenStation=jxl.getPreNodeCoordinateStation().length==0?false:true;
        isGivenPlant=jxl.getPreNodeCoordinatePlant().length==0?false:true;
        isObstacle=jxl.getObstacle().length==0?false:true;
        // Starts from all wells; run() may replace these with the pipeline-gathered wells.
        pipeGatheringCoordinate=jxl.getNodeCoordinateWell();
        pipeGatheringWeight=jxl.getNodeQWell();
        pipeGatheringPressure=jxl.getNodePressureWell();

        // The logger must be set before run(), which logs through it.
        this.logger=logger;
        run();
        System.out.println("布局优化结束！开始写文件");
        if (logger != null) {
            logger.log(head+"布局优化结束！开始写文件");
        }
        jxl.writeExcel(fileOutput, this,logger);
    }

    /**
     * Integrated path: the caller reads and writes, and this only computes. The JXLIntegrated can
     * go into the JXLLayout field because it is a JXLLayout subtype, so both fields point at one
     * reader.
     */
    public Layout(JXLIntegrated jxl) throws FileNotFoundException, IOException, InterruptedException {
        this.jxlIntegrated = jxl;
        this.jxl = jxlIntegrated;
        if (jxl.getIsLNGJudge() == 1 && jxl.getPreRemoteRegionNum() > 0) {
            isLNGJudge = true;
        }
        isGivenStation = jxl.getPreNodeCoordinateStation().length == 0 ? false : true;
        isGivenPlant = jxl.getPreNodeCoordinatePlant().length == 0 ? false : true;
        isObstacle = jxl.getObstacle().length == 0 ? false : true;
        pipeGatheringCoordinate = jxl.getNodeCoordinateWell();
        pipeGatheringWeight = jxl.getNodeQWell();
        pipeGatheringPressure = jxl.getNodePressureWell();

        run();
    }
    
    /**
     * LNG filtering comes first because the process limits are compared against the narrowed well
     * set. centerMode() must come before RouteStage and coordinateAndName(), which read its lists,
     * and Cost gets this Layout only after all of them are set.
     */
    private void run() throws FileNotFoundException, IOException, InterruptedException{
        // Reset to one region; with LNG it becomes the count of modes other than 2.
        regionNum=1;
        if (logger != null) {
            logger.log(head+"run() 开始运行");
        }
        if (isLNGJudge) {
            System.out.println("摆装液化区识别");
            if (logger != null) {
                logger.log(head+"run() 摆装液化区识别");
            }
            // LNGRegion reads the same reader, and the arrays it returns replace the well data
            // used by every later step.
            LNG=new LNGRegion(jxl);
            pipeGatheringCoordinate=LNG.getPipeGatheringCoordinate();
            pipeGatheringWeight=LNG.getPipeGatheringNodeWeight();
            pipeGatheringPressure=LNG.getPipeGatheringPressure();
            // Example: modes {0, 2, 1} raise regionNum from 1 to 3, and the decrement below leaves
            // 2, one per mode that is not 2; if every mode is 2 it ends at 0.
            for (int i = 0; i < LNG.getMode().length; i++) {
                if (LNG.getMode()[i]!=2) {
                    regionNum++;
                }
            }
            regionNum--;
            if (logger != null) {
                logger.log(head+"run() 摆装液化区识别结束");
            }
        }
        // Process codes are 1 for wells to valves, 2 adding gathering stations, 3 adding a central
        // plant, and 4 choosing by size. Any other value builds nothing, and centerMode() then
        // leaves every list empty.
        switch (jxl.getProcess()) {
            case 1:   // 井-阀组 
                runCenter();
                break;
            case 2:  // 井-阀组-集气站
                runStation();
                break;
            case 3:  // 井-阀组-集气站-中央处理厂
                runPlant();
                break;
            case 4:  // 自动区分
                runAuto();
                break;
            default:
                break;
        }

        centerMode();
        routes=new RouteStage(jxl,all_CenterMode);
        coordinateAndName();
        cost=new Cost(this);
    }
    
    /**
     * 井-阀组
     */
    private void runCenter() throws FileNotFoundException, IOException {
        System.out.println("系统流程:井-阀组,区域布局设计开始：");
        if (logger != null) {
            logger.log(head+"runCenter() 系统流程:井-阀组,区域布局设计开始：");
        }
        // One valve-level center over all wells; the given station coordinates, possibly an empty
        // array, are passed in too.
        valve=new CenterMode(jxl.getShape(),pipeGatheringCoordinate,pipeGatheringWeight,jxl.getPreNodeCoordinateStation());
    }
    
    /**
     * 井-阀组-集气站
     */
    private void runStation() throws InterruptedException, IOException{
        // If the well count and the total flow both fit one valve, the process is reduced to 1 and
        // recorded on the shared reader before building the valve.
        double Num=pipeGatheringCoordinate.length;
        double Qsum=Statistic.sum(pipeGatheringWeight);
        if (Num<=jxl.getConstraintWellNumberInValve()&&Qsum<=jxl.getConstraintValveQmax()) {
            // 合并为井-阀组
            jxl.setProcess(1);
            runCenter();
        }else{
            System.out.println("系统流程:井-阀组-集气站,区域布局设计开始：");
            if (logger != null) {
                logger.log(head+"runStation() 系统流程:井-阀组-集气站,区域布局设计开始：");
            }
            station=new Station(2,jxl.getShape(),pipeGatheringCoordinate,pipeGatheringWeight,jxl,regionNum);
            
        }
    }
    
    /**
     * 井-阀组-集气站-中央处理厂
     */
    private void runPlant() throws InterruptedException, IOException{
        // Cascade: fitting one valve gives process 1. Otherwise fitting one station gives process
        // 2 and runStation(), whose valve check fails again and so builds a Station. Otherwise a
        // Plant is built.
        double Num=pipeGatheringCoordinate.length;
        double Qsum=Statistic.sum(pipeGatheringWeight);
        if (Num<=jxl.getConstraintWellNumberInValve()&&Qsum<=jxl.getConstraintValveQmax()) {
            // 合并为井-阀组
            jxl.setProcess(1);
            runCenter();
        }else if (Num<=jxl.getConstraintWellNumberInStation()&&Qsum<=jxl.getConstraintStationQmax()) {
            // 井-阀组-集气站
            jxl.setProcess(2);
            runStation();
        }else{
            System.out.println("系统流程:井-阀组-集气站-中央处理厂,区域布局设计开始：");
            if (logger != null) {
                logger.log(head+"runPlant() 系统流程:井-阀组-集气站-中央处理厂,区域布局设计开始：");
            }
            plant=new Plant(2,2,jxl.getShape(),pipeGatheringCoordinate,pipeGatheringWeight,jxl,regionNum);
        }
    }
    
    /**
     * 自动区分
     */
    private void runAuto() throws FileNotFoundException, IOException, InterruptedException{
        // Once the valve test fails, the two halves of the second condition reduce to staying
        // within both the station well limit and the station flow limit. Example with valve limits
        // of 8 wells and 50 flow and station limits of 30 wells and 200 flow: 20 wells with total
        // 100 pick the station, and 40 wells pick the plant.
        double Num=pipeGatheringCoordinate.length;
        double Qsum=Statistic.sum(pipeGatheringWeight);
        if (Num<=jxl.getConstraintWellNumberInValve()&&Qsum<=jxl.getConstraintValveQmax()) {
            // 合并为井-阀组
            jxl.setProcess(1);
            runCenter();
        }else if ((Num>jxl.getConstraintWellNumberInValve()&&Num<=jxl.getConstraintWellNumberInStation()&&Qsum<=jxl.getConstraintStationQmax())
                ||(Qsum>jxl.getConstraintValveQmax()&&Qsum<=jxl.getConstraintStationQmax()&&Num<=jxl.getConstraintWellNumberInStation())) {
            // 井-阀组-集气站
            jxl.setProcess(2);
            runStation();
        }else{
            // 井-阀组-集气站-中央处理厂
            jxl.setProcess(3);
            // runPlant() repeats both checks, which fail here, so it builds the Plant.
            runPlant();
        }
    }
    
    /**
     * 收集所有的阀组中心，站中心，处理厂中心
     */
    private void centerMode(){
        // Lists are recreated on each call, and only the first non-null of valve, station and
        // plant is collected.
        valve_CenterMode=new ArrayList<>();
        station_CenterMode=new ArrayList<>();
        plant_CenterMode=new ArrayList<>();
        all_CenterMode=new ArrayList<>();
        if (valve!=null) {
            valve_CenterMode.add(valve);
            // Aliases the two lists, so anything added to one appears in the other.
            all_CenterMode=valve_CenterMode;
        }else if (station!=null) {
            // Station process: all_CenterMode gets the valve centers first and the station center
            // last.
            for (int i = 0; i < station.getValves().getValveCenterStage().getCenterMode().length; i++) {
                valve_CenterMode.add(station.getValves().getValveCenterStage().getCenterMode()[i]);
                all_CenterMode.add(station.getValves().getValveCenterStage().getCenterMode()[i]);
            }
            station_CenterMode.add(station.getStationCenterMode());
            all_CenterMode.add(station.getStationCenterMode());
        }else if (plant!=null) {
            // Plant process: for each station, its center is followed by its valves, and the plant
            // center comes last; this is the order RouteStage receives.
            for (int i = 0; i < plant.getStations().length; i++) {
                station_CenterMode.add(plant.getStations()[i].getStationCenterMode());
                all_CenterMode.add(plant.getStations()[i].getStationCenterMode());
                for (int j = 0; j < plant.getStations()[i].getValves().getValveCenterStage().getCenterMode().length; j++) {
                    valve_CenterMode.add(plant.getStations()[i].getValves().getValveCenterStage().getCenterMode()[j]);
                    all_CenterMode.add(plant.getStations()[i].getValves().getValveCenterStage().getCenterMode()[j]);
                }
            }
            plant_CenterMode.add(plant.getPlantCenterMode());
            all_CenterMode.add(plant.getPlantCenterMode());
        }
    }
    
    /**
     * 给定各个分区（阀组，站场，处理厂）的名称与坐标
     */
    private void coordinateAndName(){
        /**
         * 阀组
         */
        nodeCoordinateValve=new double[valve_CenterMode.size()][2];
        nodeNameValve=new String[valve_CenterMode.size()];
        for (int i = 0; i < valve_CenterMode.size(); i++) {
            // Index i gives the name FZ(i+1) and the first row of that center's coordinate array.
            nodeNameValve[i]="FZ"+(i+1);
            nodeCoordinateValve[i][0]=valve_CenterMode.get(i).getCoordinateCenter()[0][0];
            nodeCoordinateValve[i][1]=valve_CenterMode.get(i).getCoordinateCenter()[0][1];
        }
        
        /**
         * 采集站
         */
        nodeCoordinateStation=new double[station_CenterMode.size()][2];
        nodeNameStation=new String[station_CenterMode.size()];
        for (int i = 0; i < station_CenterMode.size(); i++) {
            // Stations are numbered the same way from JQZ1 upward, and plants from ZYCLC1 upward.
            nodeNameStation[i]="JQZ"+(i+1);
            nodeCoordinateStation[i][0]=station_CenterMode.get(i).getCoordinateCenter()[0][0];
            nodeCoordinateStation[i][1]=station_CenterMode.get(i).getCoordinateCenter()[0][1];
        }
        
        /**
         * 中央处理厂
         */
        nodeCoordinatePlant=new double[plant_CenterMode.size()][2];
        nodeNamePlant=new String[plant_CenterMode.size()];
        for (int i = 0; i < plant_CenterMode.size(); i++) {
            nodeNamePlant[i]="ZYCLC"+(i+1);
            nodeCoordinatePlant[i][0]=plant_CenterMode.get(i).getCoordinateCenter()[0][0];
            nodeCoordinatePlant[i][1]=plant_CenterMode.get(i).getCoordinateCenter()[0][1];
        }
    }

    public LNGRegion getLNG() {
        return LNG;
    }

    public double[][] getLNGGatheringCoordinate() {
        return LNGGatheringCoordinate;
    }

    public double[] getLNGGatheringWeight() {
        return LNGGatheringWeight;
    }

    public ArrayList<CenterMode> getAll_CenterMode() {
        return all_CenterMode;
    }

    public Cost getCost() {
        return cost;
    }

    public boolean getIsGivenPlant() {
        return isGivenPlant;
    }

    public boolean getGivenStation() {
        return isGivenStation;
    }

    public boolean getIsLNGJudge() {
        return isLNGJudge;
    }

    public boolean getIsObstacle() {
        return isObstacle;
    }

    public JXLLayout getJxl() {
        return jxl;
    }

    public double[][] getNodeCoordinatePlant() {
        return nodeCoordinatePlant;
    }

    public double[][] getNodeCoordinateStation() {
        return nodeCoordinateStation;
    }

    public double[][] getNodeCoordinateValve() {
        return nodeCoordinateValve;
    }

    public String[] getNodeNamePlant() {
        return nodeNamePlant;
    }

    public String[] getNodeNameStation() {
        return nodeNameStation;
    }

    public String[] getNodeNameValve() {
        return nodeNameValve;
    }

    public double[][] getPipeGatheringCoordinate() {
        return pipeGatheringCoordinate;
    }

    public double[] getPipeGatheringWeight() {
        return pipeGatheringWeight;
    }

    public Plant getPlant() {
        return plant;
    }

    public ArrayList<CenterMode> getPlant_CenterMode() {
        return plant_CenterMode;
    }

    public int getRegionNum() {
        return regionNum;
    }

    public RouteStage getRoutes() {
        return routes;
    }

    public Station getStation() {
        return station;
    }

    public ArrayList<CenterMode> getStation_CenterMode() {
        return station_CenterMode;
    }

    public CenterMode getValve() {
        return valve;
    }

    public ArrayList<CenterMode> getValve_CenterMode() {
        return valve_CenterMode;
    }

    public JXLIntegrated getJxlIntegrated() {
        return jxlIntegrated;
    }

    public double[] getPipeGatheringPressure() {
        return pipeGatheringPressure;
    }

}
