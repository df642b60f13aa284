/*
 * Holds one network node: name and coordinates are fixed at construction, while flow and pressure
 * are mutable so later steps can overwrite them, as OptimizerHelper does when it sets a parent
 * node's flow from its sub-network.
 */
package synovex.algorithm.parameter.data;

/**
 * 管网节点：井、阀组、集气站或中央处理厂。
 * 坐标单位 m，流量单位 m³/d，压力单位 MPa。
 */
public class Node {

    private final String name;
    private final double xcoord;
    private final double ycoord;
    private final double zcoord;
    /**
     * Starts from the constructor argument and may be replaced by a computed value through
     * setFlow.
     */
    private double flow;
    private double pressure;

    public Node(String name, double xcoord, double ycoord, double zcoord, double flow, double pressure) {
        this.name = name;
        this.xcoord = xcoord;
        this.ycoord = ycoord;
        this.zcoord = zcoord;
        this.flow = flow;
        this.pressure = pressure;
    }

    public String getName() {
        return name;
    }

    public double getXcoord() {
        return xcoord;
    }

    public double getYcoord() {
        return ycoord;
    }

    public double getZcoord() {
        return zcoord;
    }

    public double getFlow() {
        return flow;
    }

    public void setFlow(double flow) {
        this.flow = flow;
    }

    public double getPressure() {
        return pressure;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }
}
