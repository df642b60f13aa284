/*
 * Builds an in-memory network of three wells feeding one valve, with W2 chained through W1, and
 * runs DiameterOptimizer on it. The first test checks edge flows, the pressures the optimizer
 * sets, the chosen standard pipes and the pipe-cost totals. network fills every InputOutputData
 * field given to the optimizer here, and only the W3 pipe length varies. The second test sweeps
 * that length to show that the chosen diameter grows with it.
 */
package synovex.algorithm.parameter.diameteropt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import synovex.algorithm.parameter.data.Edge;
import synovex.algorithm.parameter.data.Node;
import synovex.algorithm.parameter.data.Pipe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DiameterOptimizerTest {

    /**
     * Well pressure window: the first test expects the valve pinned to WELL_MIN and every well in
     * (WELL_MIN, WELL_MAX].
     */
    private static final double WELL_MIN = 0.2;
    private static final double WELL_MAX = 0.25;

    /** 井W2→W1→FZ1，W3→FZ1；W3管长可变 */
    private static InputOutputData network(double lengthW3) {
        InputOutputData data = new InputOutputData();
        Map<String, Node> well = new LinkedHashMap<>();
        // The fifth argument is the well flow: W1's 3000 plus W2's 2000 from upstream give the
        // 5000 expected on W1→FZ1.
        well.put("W1", new Node("W1", 0, 0, 0, 3000, 0.3));
        well.put("W2", new Node("W2", 0, 0, 0, 2000, 0.3));
        well.put("W3", new Node("W3", 0, 0, 0, 4000, 0.3));
        Map<String, Node> valve = new LinkedHashMap<>();
        valve.put("FZ1", new Node("FZ1", 0, 0, 0, 0, 0));
        // Gives each node of this valve's group an index. Both wellsToValve and wellValveLink are
        // keyed by the valve name.
        Map<String, Integer> names = new LinkedHashMap<>();
        names.put("W1", 0);
        names.put("W2", 1);
        names.put("W3", 2);
        names.put("FZ1", 3);
        // Edges run from upstream to downstream with lengths in metres; W2 reaches the valve only
        // through W1.
        List<Edge> edges = new ArrayList<>(Arrays.asList(new Edge("W2", "W1", 800), new Edge("W1", "FZ1", 1500),
                new Edge("W3", "FZ1", lengthW3)));
        Map<String, Map<String, Integer>> wellsToValve = new LinkedHashMap<>();
        wellsToValve.put("FZ1", names);
        Map<String, List<Edge>> links = new LinkedHashMap<>();
        links.put("FZ1", edges);
        Map<String, List<Pipe>> pipes = new HashMap<>();
        List<Pipe> pe = new ArrayList<>();
        double[] peD = {20, 26, 32, 40, 51, 61, 73};
        for (int i = 0; i < peD.length; i++) {
            // PE price is 8 + 1.5·d, so PE20 costs 38 per metre; steel uses 40 + 1.2·d, for
            // example 65.2 for D21. The pipe lists are keyed by the same material names passed as
            // the second Pipe argument.
            pe.add(new Pipe("PE" + peD[i], "PE管", peD[i], 3, 8 + 1.5 * peD[i]));
        }
        List<Pipe> steel = new ArrayList<>();
        double[] stD = {21, 27, 41, 53, 81};
        for (int i = 0; i < stD.length; i++) {
            steel.add(new Pipe("D" + stD[i], "钢管", stD[i], 3, 40 + 1.2 * stD[i]));
        }
        pipes.put("PE管", pe);
        pipes.put("钢管", steel);
        Map<String, Constraints> constraints = new HashMap<>();
        // Limits for well, valve and station; only the well and valve pressures are asserted.
        constraints.put("井", new Constraints(WELL_MIN, WELL_MAX));
        constraints.put("阀组", new Constraints(0.2, 0.4));
        constraints.put("集气站", new Constraints(0.1, 0.4));
        data.setWell(well);
        data.setValve(valve);
        data.setWellsToValve(wellsToValve);
        data.setWellValveLink(links);
        data.setPipeData(pipes);
        data.setConstraints(constraints);
        data.setProblem(new Problem(1, true));
        return data;
    }

    @Test
    public void optimChoosesStandardPipesWithinPressureLimits() throws Exception {
        InputOutputData data = network(1000);
        new DiameterOptimizer(data, 1000, 1.0e-8).optim();

        List<Edge> edges = data.getWellValveLink().get("FZ1");
        // 子树流量：W2→W1 2000，W1→FZ1 5000，W3→FZ1 4000；阀组流量为各井之和
        assertEquals(2000, edges.get(0).getFlow(), 1e-9);
        assertEquals(5000, edges.get(1).getFlow(), 1e-9);
        assertEquals(4000, edges.get(2).getFlow(), 1e-9);
        // Valve flow is the sum of all wells: 3000 + 2000 + 4000.
        assertEquals(9000, data.getValve().get("FZ1").getFlow(), 1e-9);
        // 阀组压力取井压力下限，各井模拟压力在限内，上游高于下游
        assertEquals(WELL_MIN, data.getValve().get("FZ1").getPressure(), 1e-5);
        for (Node w : data.getWell().values()) {
            // The lower bound is strict, since each well must lose some pressure over a pipe of
            // nonzero length.
            assertTrue(w.getName() + " " + w.getPressure(), w.getPressure() > WELL_MIN && w.getPressure() <= WELL_MAX + 1e-6);
        }
        // W2 is upstream of W1, so gas flowing W2→W1 needs the higher pressure at W2.
        assertTrue(data.getWell().get("W2").getPressure() > data.getWell().get("W1").getPressure());
        // 所选均为标准管，费用按规格累计
        double cost = 0;
        for (Edge e : edges) {
            assertNotNull(e.getPipe());
            // Recomputes cost as per-metre price times edge length, to compare with the PE and
            // steel cost maps summed together.
            cost += e.getPipe().getPrice() * e.getLength();
        }
        double sum = 0;
        for (synovex.algorithm.parameter.cost.PipeCost pc : data.getPipeCost().getPECost().values()) {
            sum += pc.getCost();
        }
        for (synovex.algorithm.parameter.cost.PipeCost pc : data.getPipeCost().getSteelCost().values()) {
            sum += pc.getCost();
        }
        assertEquals(cost, sum, 1e-6);
        // 阀组压力未超上限，无增压点
        assertTrue(data.getBoost().isEmpty());
    }

    @Test
    public void longerPipeNeverGetsSmallerDiameter() throws Exception {
        double previous = 0;
        // Lengths ascend, and each chosen W3 diameter must be at least the previous one.
        for (double length : new double[]{300, 1000, 3000, 8000}) {
            InputOutputData data = network(length);
            new DiameterOptimizer(data, 1000, 1.0e-8).optim();
            double d = data.getWellValveLink().get("FZ1").get(2).getPipe().getDiameter();
            assertTrue(length + "m: " + d + " < " + previous, d >= previous);
            previous = d;
        }
        // At 8000 m the W3 pipe must be larger than 27, which rules out PE20, PE26, D21 and D27.
        assertTrue(previous > 27);
    }
}
