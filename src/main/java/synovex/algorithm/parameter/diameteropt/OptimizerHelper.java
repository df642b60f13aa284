/*
 * Turns one level of the network into per-parent optimization inputs. For each parent in
 * relationships, it gathers the nodes in index order, sets the parent's flow from the child nodes,
 * maps segments onto index pairs, assigns flow along segments, takes starting diameters and builds
 * simulation data. Results keep the iteration order of relationships.
 */
package synovex.algorithm.parameter.diameteropt;

import synovex.algorithm.parameter.data.Edge;
import synovex.algorithm.parameter.data.Node;
import synovex.simulation.DataForSimulation;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 为每个上级节点准备优化数据
 */
public class OptimizerHelper {

    /**
     * @param children      下级节点
     * @param parents       上级节点
     * @param relationships 上级节点名 → {节点名 → 下标}：下级节点0..k-1，上级节点k，按此顺序迭代
     * @param links         上级节点名 → 其子管网的管段
     * @return 上级节点名 → 优化数据
     */
    public Map<String, DataForOptimization> prepareData(Map<String, Node> children, Map<String, Node> parents,
            Map<String, Map<String, Integer>> relationships, Map<String, List<Edge>> links) {
        Map<String, DataForOptimization> result = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Integer>> entry : relationships.entrySet()) {
            String parentName = entry.getKey();
            Map<String, Integer> names = entry.getValue();
            List<Edge> edges = links.get(parentName);
            Node parent = parents.get(parentName);
            // The parent's index k also equals the child count, since children occupy 0..k-1 ahead
            // of it.
            int root = names.get(parentName);
            // Works on a copy of children, so adding the parent leaves the caller's map unchanged.
            Map<String, Node> all = new LinkedHashMap<>(children);
            all.put(parentName, parent);
            // 下级节点在前，上级节点在最后
            List<Node> nodes = OptimizerUtil.findNodes(all, names);
            // Only the first root nodes, the children, are passed here; the parent at index root
            // is excluded.
            double[][] flow = OptimizerUtil.sumFlowAndArrays(names, nodes.subList(0, root));
            // Overwrites the flow of the shared parent Node, so the caller's parents map sees the
            // new value afterwards.
            parent.setFlow(flow[0][0]);
            int[][] conn = RelationshipParser.parseConnection(names, edges);
            OptimizerUtil.pipeFlow(root, conn, flow[1], edges);
            double[] init = OptimizerUtil.getInitDiameters(edges);
            DataForSimulation data = OptimizerUtil.parsePara(root, conn, names, nodes, edges);
            result.put(parentName, new DataForOptimization(init, data, edges, nodes));
        }
        return result;
    }
}
