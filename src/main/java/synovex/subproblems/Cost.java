/*
 * Counts facilities from a finished layout, prices them with unit prices from the layout's input
 * data, and sums the route lengths into a total pipe length in km. The pipe material split and
 * pipe costs are all reported as zero, so getCostTotal equals getCostFacilities. The active
 * pressure point count stays at zero because the constructor never counts it.
 */
package synovex.subproblems;

import synovex.IO.JXL;
import synovex.Layout;

/**
 * 布局费用：设施个数取自布局结果，单价取自经济数据；管材由参数设计确定，布局中管道费用为 0
 */
public class Cost {
    private int numberValve;
    private int numberStation;
    private int numberPlant;
    private int numberLiquefiedPoint;
    private int numberActivePressurePoint;
    /** 管道总长（km） */
    private double totalPipe;
    private double costValve;
    private double costStation;
    private double costPlant;
    private double costLiquefiedPoint;
    private double costActivePressurePoint;

    public Cost(Layout layout) {
        JXL jxl = layout.getJxl();
        numberValve = layout.getNodeNameValve().length;
        numberStation = layout.getNodeNameStation().length;
        numberPlant = layout.getNodeNamePlant().length;
        // Liquefied points are counted only when the layout is flagged for LNG, one per mode entry
        // equal to 1; otherwise the count stays 0.
        if (layout.getIsLNGJudge()) {
            for (int mode : layout.getLNG().getMode()) {
                if (mode == 1) {
                    numberLiquefiedPoint++;
                }
            }
        }
        for (RouteMode route : layout.getRoutes().getRouteMode()) {
            // Path lengths are in meters, so dividing by 1000 gives km; for routes of 1500 m and
            // 2500 m, totalPipe is 4.0.
            totalPipe += route.getPathLength() / 1000.0;
        }
        // Each cost is the count times the unit price; with 3 valves at a price of 20, the valve
        // cost is 60.
        costValve = numberValve * jxl.getPriceValve();
        costStation = numberStation * jxl.getPriceStation();
        costPlant = numberPlant * jxl.getPricePlant();
        costLiquefiedPoint = numberLiquefiedPoint * jxl.getPriceLiquefiedDevice();
        costActivePressurePoint = numberActivePressurePoint * jxl.getPriceActivePressurePoint();
    }

    public int getNumberValve() {
        return numberValve;
    }

    public int getNumberStation() {
        return numberStation;
    }

    public int getNumberPlant() {
        return numberPlant;
    }

    public int getNumberLiquefiedPoint() {
        return numberLiquefiedPoint;
    }

    /** 主动增压由参数设计确定，布局中为 0 */
    public int getNumberActivePressurePoint() {
        return numberActivePressurePoint;
    }

    public double getCostValve() {
        return costValve;
    }

    public double getCostStation() {
        return costStation;
    }

    public double getCostPlant() {
        return costPlant;
    }

    public double getCostLiquefiedPoint() {
        return costLiquefiedPoint;
    }

    public double getCostActivePressurePoint() {
        return costActivePressurePoint;
    }

    public double getCostFacilities() {
        return costValve + costStation + costPlant + costLiquefiedPoint + costActivePressurePoint;
    }

    public double getTotalPipe() {
        return totalPipe;
    }

    public double getTotalPipePE() {
        return 0;
    }

    public double getTotalPipeSteel() {
        return 0;
    }

    public double getCostPipePE() {
        return 0;
    }

    public double getCostPipeSteel() {
        return 0;
    }

    public double getCostPipe() {
        return getCostPipePE() + getCostPipeSteel();
    }

    public double getCostTotal() {
        return getCostFacilities() + getCostPipe();
    }
}
