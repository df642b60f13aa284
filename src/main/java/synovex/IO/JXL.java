/*
 * Abstract holder for data parsed from the input workbook, kept in protected fields that
 * subclasses fill and public getters expose. Values that belong together are stored as parallel
 * arrays indexed by the same row number. The write helpers place jxl cells on a WritableSheet:
 * writeHead and writeCostHead set out header labels, and writeCell adds cells that were already
 * built.
 */
package synovex.IO;

import synovex.Layout;
import synovex.algorithm.route.Obstacle;

import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

/**
 * 输入输出基类：保存读入的井、管道、经济、障碍区、流体、问题描述、预设站点与布局约束数据，
 * 并提供写表头与写单元格的方法。
 */
public abstract class JXL {

    /**
     * 井数据：名称，坐标（横、纵、海拔），产量，压力
     */
    protected String[] nodeNameWell;
    /**
     * Row i belongs to nodeNameWell[i]; JXLParameter reads columns 0, 1 and 2 as x, y and
     * elevation, and the entries of nodeQWell and nodePressureWell with the same index hold that
     * well's yield and pressure.
     */
    protected double[][] nodeCoordinateWell;
    protected double[] nodeQWell;
    protected double[] nodePressureWell;

    /**
     * 管道数据：PE管与钢管的规格、管径、壁厚、价格
     */
    protected String[] PESpecification;
    /**
     * These arrays share one index with PESpecification (and the steel arrays with
     * steelSpecification); JXLParameter builds one Pipe per index up to the specification array's
     * length.
     */
    protected double[] PEDiameter;
    protected double[] PEThickness;
    protected double[] PEPrice;
    protected String[] steelSpecification;
    protected double[] steelDiameter;
    protected double[] steelThickness;
    protected double[] steelPrice;

    /**
     * 经济数据
     */
    protected double priceValve;
    protected double priceStation;
    protected double pricePlant;
    protected double priceActivePressurePoint;
    protected double priceLiquefiedDevice;
    protected double priceLiquefiedRunning;
    protected double priceLNGsale;
    protected double priceCBMsale;

    /**
     * 障碍区：障碍区数组，障碍区个数，边界点总数
     */
    protected Obstacle[] Obstacle;
    protected int Object_Record_Num;
    protected int vertexNum;

    /**
     * 流体：组分，黏度，环境温度
     */
    protected double[] component;
    protected double gasViscosity;
    protected double ambiTemperature;

    /**
     * 问题描述：管网形状，工艺流程，远区预估个数，LNG判断，主动增压判断
     */
    protected int shape;
    protected int process;
    protected int preRemoteRegionNum;
    protected int isLNGJudge;
    protected int isActivePressureJudge;

    /**
     * 预设站点：名称与坐标（横、纵、海拔）
     */
    protected String[] preNodeNameStation;
    /**
     * One row per preset station, matched by index to preNodeNameStation; the plant arrays pair up
     * the same way.
     */
    protected double[][] preNodeCoordinateStation;
    protected String[] preNodeNamePlant;
    protected double[][] preNodeCoordinatePlant;

    /**
     * 布局约束
     */
    protected int constraintWellNumberInValve;
    protected double constraintValveRadius;
    protected double constraintValveQmax;
    protected int constraintWellNumberInStation;
    protected double constraintStationRadius;
    protected double constraintStationQmax;

    /**
     * 布局结果，写文件时使用
     */
    protected Layout layout;

    /**
     * 第0行写入表头
     */
    protected void writeHead(String[] head, WritableSheet sheet) throws WriteException {
        // Header i goes into column i of row 0, so head[0] lands in the first column.
        for (int i = 0; i < head.length; i++) {
            sheet.addCell(new Label(i, 0, head[i]));
        }
    }

    /**
     * 第1列自第1行向下写入竖直表头
     */
    protected void writeCostHead(String[] head, WritableSheet sheet) throws WriteException {
        // The labels run down column 1 from row 1, one row per label, leaving row 0 and column 0
        // for other content.
        for (int i = 0; i < head.length; i++) {
            sheet.addCell(new Label(1, i + 1, head[i]));
        }
    }

    /**
     * Adds the cells in the order given; each cell carries its own column and row.
     */
    protected void writeCell(WritableSheet sheet, WritableCell... cells) throws WriteException {
        for (WritableCell cell : cells) {
            sheet.addCell(cell);
        }
    }

    /**
     * Every getter returns the stored array itself, so a caller that changes an element changes
     * this object's data.
     */
    public String[] getNodeNameWell() {
        return nodeNameWell;
    }

    public double[][] getNodeCoordinateWell() {
        return nodeCoordinateWell;
    }

    public double[] getNodeQWell() {
        return nodeQWell;
    }

    public double[] getNodePressureWell() {
        return nodePressureWell;
    }

    public String[] getPESpecification() {
        return PESpecification;
    }

    public double[] getPEDiameter() {
        return PEDiameter;
    }

    public double[] getPEThickness() {
        return PEThickness;
    }

    public double[] getPEPrice() {
        return PEPrice;
    }

    public String[] getSteelSpecification() {
        return steelSpecification;
    }

    public double[] getSteelDiameter() {
        return steelDiameter;
    }

    public double[] getSteelThickness() {
        return steelThickness;
    }

    public double[] getSteelPrice() {
        return steelPrice;
    }

    public double getPriceValve() {
        return priceValve;
    }

    public double getPriceStation() {
        return priceStation;
    }

    public double getPricePlant() {
        return pricePlant;
    }

    public double getPriceActivePressurePoint() {
        return priceActivePressurePoint;
    }

    public double getPriceLiquefiedDevice() {
        return priceLiquefiedDevice;
    }

    public Obstacle[] getObstacle() {
        return Obstacle;
    }

    public int getShape() {
        return shape;
    }

    public int getProcess() {
        return process;
    }

    /**
     * process is the only field here with a public setter, so the process code read from input can
     * be replaced after loading.
     */
    public void setProcess(int process) {
        this.process = process;
    }

    public int getPreRemoteRegionNum() {
        return preRemoteRegionNum;
    }

    public int getIsLNGJudge() {
        return isLNGJudge;
    }

    public int getIsActivePressureJudge() {
        return isActivePressureJudge;
    }

    public double[][] getPreNodeCoordinateStation() {
        return preNodeCoordinateStation;
    }

    public double[][] getPreNodeCoordinatePlant() {
        return preNodeCoordinatePlant;
    }

    public int getConstraintWellNumberInValve() {
        return constraintWellNumberInValve;
    }

    public double getConstraintValveRadius() {
        return constraintValveRadius;
    }

    public double getConstraintValveQmax() {
        return constraintValveQmax;
    }

    public int getConstraintWellNumberInStation() {
        return constraintWellNumberInStation;
    }

    public double getConstraintStationRadius() {
        return constraintStationRadius;
    }

    public double getConstraintStationQmax() {
        return constraintStationQmax;
    }
}
