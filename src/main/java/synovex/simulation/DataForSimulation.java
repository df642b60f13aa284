/*
 * A plain holder for one sub-network's simulation inputs. Each setter stores the given array
 * reference as is, and each getter returns that same reference, so callers that share an array see
 * each other's changes.
 */
package synovex.simulation;

/**
 * 一个子管网模拟计算所需的数据。
 * boost：压力已知（流量未知）的节点下标；flow：节点流量，10⁶m³/d，流出管网为正；
 * length：管段长度，m；md：管段两端节点下标，int[管段数][2]；press：节点压力（已知值或初值），MPa。
 */
public class DataForSimulation {

    /**
     * Holds a single node index, not a list of nodes.
     */
    private int boost;
    private double[] flow;
    private double[] length;
    private int[][] md;
    private double[] press;

    public int getBoost() {
        return boost;
    }

    public void setBoost(int boost) {
        this.boost = boost;
    }

    public double[] getFlow() {
        return flow;
    }

    public void setFlow(double[] flow) {
        this.flow = flow;
    }

    public double[] getLength() {
        return length;
    }

    public void setLength(double[] length) {
        this.length = length;
    }

    public int[][] getMd() {
        return md;
    }

    public void setMd(int[][] md) {
        this.md = md;
    }

    public double[] getPress() {
        return press;
    }

    public void setPress(double[] press) {
        this.press = press;
    }
}
