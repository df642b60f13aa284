/*
 * Static helpers that turn network nodes and edges into optimizer and simulator inputs and write
 * optimization results back onto them. A names map gives each node its index into the flow and
 * pressure arrays, while connection pairs, diameters and chosen pipes are matched to edges by
 * their position in the edge list. On the input side, the helpers size first diameters from edge
 * flows, derive edge flows from a tree over the connections, and pack flows, pressures and lengths
 * for the simulator. On the output side, they snap diameters to standard pipes and write pipes,
 * costs and pressures back.
 */
package synovex.algorithm.parameter.diameteropt;

import synovex.algorithm.parameter.cost.PipeCost;
import synovex.algorithm.parameter.cost.PipeCostData;
import synovex.algorithm.parameter.data.Edge;
import synovex.algorithm.parameter.data.Node;
import synovex.algorithm.parameter.data.Pipe;
import synovex.algorithm.parameter.graphtraverse.Tree;
import synovex.algorithm.parameter.graphtraverse.TreeView;
import synovex.simulation.DataForSimulation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 优化计算中使用的一些工具类。
 *
 */
public class OptimizerUtil {

    private OptimizerUtil() {
    }

    /**
     * 通过点名称找到点对象。
     *
     * @param nodes
     * @param names
     * @return
     */
    public static List<Node> findNodes(Map<String, Node> nodes, Map<String, Integer> names) {
        // Nodes come in the key order of names, not by index value, and a name absent from nodes
        // adds null.
        List<Node> node = new ArrayList<>();
        for (String name : names.keySet()) {
            node.add(nodes.get(name));
        }
        return node;
    }

    /**
     * 初始化各管段的直径
     *
     * @param edges
     * @return
     */
    public static double[] getInitDiameters(List<Edge> edges) {
        int n = edges.size();
        double[] diameters = new double[n];
        int i = 0;
        for (Edge e : edges) {
            double q = e.getFlow();
            // The flow is made non-negative and divided by 86400 (24·3600), turning a per-day
            // amount into a per-second one.
            q = Math.abs(q / 24 / 3600);
            // This is the diameter of a circle of area q/20, scaled by 1000; a flow of 86400 gives
            // q = 1 and sqrt(4/(20π)) ≈ 0.2523, so 252.3.
            diameters[i++] = Math.sqrt(4 * q / Math.PI / 20) * 1000;
        }
        return diameters;
    }

    /**
     * 计算节点流出的流量，生成需要模拟计算的数据。
     *
     * @param names
     * @param nodes
     * @return
     */
    public static double[][] sumFlowAndArrays(Map<String, Integer> names, List<Node> nodes) {
        // Each node's flow is added to the total and also stored at its names index; indexes must
        // lie below nodes.size(), and a name missing from names throws on unboxing.
        double sum = 0;
        double[] flow = new double[nodes.size()];
        for (Node n : nodes) {
            sum += n.getFlow();
            flow[names.get(n.getName())] = n.getFlow();
        }
        // Row 0 holds only the sum, and row 1 is replaced by the per-node array, so the two rows
        // differ in length.
        double[][] result = new double[2][1];
        result[0][0] = sum;
        result[1] = flow;
        return result;
    }

    /**
     * Sets each edge's flow from a tree built at root over the connection pairs, using an
     * adjacency matrix with flow.length + 1 vertices. Edge i takes the tree weight between
     * conn[i][0] and conn[i][1], so conn must follow edge order; a failed lookup is logged and
     * leaves that edge's flow unchanged.
     */
    public static void pipeFlow(int root, int[][] conn, double[] flow, List<Edge> edges) {
        int[][] matrix = RelationshipParser.parseMode(conn, flow.length + 1);
        Tree tree = new Tree();
        tree.build(root, flow, matrix);
        TreeView view = new TreeView(tree);
        int n = edges.size();
        for (int i = 0; i < n; i++) {
            try {
                double q = view.getWeight(conn[i][0], conn[i][1]);
                edges.get(i).setFlow(q);
            } catch (Exception ex) {
                Logger.getLogger(OptimizerUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * 为epanet计算引擎签署参数。
     *
     * @param boost
     * @param conn
     * @param names
     * @param node
     * @param edge
     * @return
     */
    public static DataForSimulation parsePara(int boost, int[][] conn, Map<String, Integer> names, List<Node> node, List<Edge> edge) {
        int nodeCount = node.size();
        int edgeCount = edge.size();
        double[] length = new double[edgeCount];
        double[] flow = new double[nodeCount];
        double[] press = new double[nodeCount];
        int i = 0;
        for (Node n : node) {
            // Node flows are negated, scaled by 1e-6 and stored by names index.
            flow[names.get(n.getName())] = -n.getFlow() * 1.0e-6;
            double p = n.getPressure();
            // A zero pressure becomes 0.15, and each node then gets i·1e-6 added by its iteration
            // position, so three zero nodes start at 0.15, 0.150001 and 0.150002.
            p = p == 0 ? 0.15 : p;
            press[names.get(n.getName())] = p + i++ * 1.0e-6;
        }
        // Flipping the sign back means the boost node keeps the sign of its own flow (times 1e-6),
        // while every other node is negated.
        flow[boost] = -flow[boost];
        i = 0;
        for (Edge e : edge) {
            length[i++] = e.getLength();
        }
        DataForSimulation data = new DataForSimulation();
        data.setBoost(boost);
        data.setFlow(flow);
        data.setLength(length);
        data.setMd(conn);
        data.setPress(press);
        return data;
    }

    /**
     * 为每根管段选择钢、PE管中较便宜的管道
     *
     * @param PE
     * @param Steel
     * @param dia
     * @return
     */
    public static Pipe[] chooseDiameter(Pipe[] PE, Pipe[] Steel, double[] dia) {
        // One probe Pipe with only its diameter set is reused for every search; both arrays must
        // be non-empty and sorted in the ordering that Pipe's comparison defines.
        Pipe[] result = new Pipe[dia.length];
        Pipe temp = new Pipe();
        int i = 0;
        for (double d : dia) {
            temp.setDiameter(d);
            int index1 = Arrays.binarySearch(PE, temp);
            int index2 = Arrays.binarySearch(Steel, temp);
            // A miss becomes its insertion point, the first entry ordered after the probe. A probe
            // past all three entries of a three-size array returns -4, which becomes 3 and is then
            // clamped to 2, the last entry.
            index1 = verifyIndex(index1);
            index2 = verifyIndex(index2);
            index1 = index1 == PE.length ? index1 - 1 : index1;
            index2 = index2 == Steel.length ? index2 - 1 : index2;
            double price1 = PE[index1].getPrice();
            double price2 = Steel[index2].getPrice();
            // PE wins only when it is strictly cheaper, so on equal prices the steel pipe is
            // chosen.
            result[i++] = price1 < price2 ? PE[index1] : Steel[index2];
        }
        return result;
    }

    /**
     * 提取管径数据。从PE或钢管对象中提取直径数据。
     *
     * @param pipe
     * @return
     */
    public static double[] parsePipe(Pipe[] pipe) {
        // Diameters come back in pipe order, the same order insertPipe used to pair pipes with
        // edges.
        double[] dia = new double[pipe.length];
        int i = 0;
        for (Pipe p : pipe) {
            dia[i++] = p.getDiameter();
        }
        return dia;
    }

    /**
     * 向管段对象中插入管材信息和管材费用信息
     *
     * @param pipe
     * @param edge
     * @param pipeCost
     */
    public static void insertPipe(Pipe[] pipe, List<Edge> edge, PipeCostData pipeCost) {
        // The cost maps are updated in place, so totals build up across every call on the same
        // PipeCostData.
        Map<String, PipeCost> PECost = pipeCost.getPECost();
        Map<String, PipeCost> SteelCost = pipeCost.getSteelCost();
        int i = 0;
        for (Pipe p : pipe) {
            Edge e = edge.get(i++);
            e.setPipe(p);
            // Any material other than "PE管" is counted as steel; each specification's entry keeps
            // the price of the pipe that created it and adds every later edge length.
            if (p.getMatrial().equals("PE管")) {
                if (!PECost.containsKey(p.getSpecification())) {
                    PipeCost pc = new PipeCost();
                    pc.setSpecification(p.getSpecification());
                    pc.setPrice(p.getPrice());
                    pc.addLength(e.getLength());
                    PECost.put(p.getSpecification(), pc);
                } else {
                    PipeCost pc = PECost.get(p.getSpecification());
                    pc.addLength(e.getLength());
                }
            } else {
                if (!SteelCost.containsKey(p.getSpecification())) {
                    PipeCost pc = new PipeCost();
                    pc.setSpecification(p.getSpecification());
                    pc.setPrice(p.getPrice());
                    pc.addLength(e.getLength());
                    SteelCost.put(p.getSpecification(), pc);
                } else {
                    PipeCost pc = SteelCost.get(p.getSpecification());
                    pc.addLength(e.getLength());
                }
            }
        }
    }

    /**
     * 向点对象中插入压力信息。
     *
     * @param press
     * @param node
     */
    public static void insertPressure(double[] press, List<Node> node) {
        int i = 0;
        for (double p : press) {
            // press[i] goes to the i-th list node, and a press array longer than the list throws
            // IndexOutOfBoundsException.
            node.get(i++).setPressure(p);
        }
    }

    /**
     * Arrays.binarySearch returns -(insertion point) - 1 on a miss, so -3 becomes 2, and found
     * indexes pass through unchanged.
     */
    private static int verifyIndex(int index) {
        if (index < 0) {
            return -index - 1;
        }
        return index;
    }

}
