/*
 * Bundles what one parent node's sub-network needs for optimization: starting diameters,
 * simulation input, segments and nodes. OptimizerHelper.prepareData builds one per parent; the
 * fields are final, but the array and lists are stored as given, so this holder and its creator
 * share the same objects.
 */
package synovex.algorithm.parameter.diameteropt;

import synovex.algorithm.parameter.data.Edge;
import synovex.algorithm.parameter.data.Node;
import synovex.simulation.DataForSimulation;

import java.util.List;

/**
 * 一个上级节点（阀组、集气站或中央处理厂）所辖子管网的优化数据
 */
public class DataForOptimization {

    private final double[] initDiameters;
    private final DataForSimulation dataSimulation;
    private final List<Edge> edges;
    private final List<Node> nodes;

    /**
     * @param nodes 下级节点按下标顺序，最后为上级节点
     */
    public DataForOptimization(double[] initDiameters, DataForSimulation dataSimulation, List<Edge> edges, List<Node> nodes) {
        this.initDiameters = initDiameters;
        this.dataSimulation = dataSimulation;
        this.edges = edges;
        this.nodes = nodes;
    }

    public double[] getInitDiameters() {
        return initDiameters;
    }

    public DataForSimulation getDataSimulation() {
        return dataSimulation;
    }

    public List<Edge> getEdges() {
        return edges;
    }

    public List<Node> getNodes() {
        return nodes;
    }
}
