/*
 * Wraps one sub-network's simulation data so that a candidate set of diameters can be turned into
 * node pressures, building a fresh simulator for each call.
 */
package synovex.algorithm.parameter.diameteropt;

import synovex.simulation.DataForSimulation;
import synovex.simulation.MyMath;
import synovex.simulation.Simulater;

/**
 * 以给定管径（mm）模拟子管网，上级节点压力已知。
 * 所用的md已由Powell的目标函数改为从1开始编号。
 */
public class SimulaterAdapter {

    private final DataForSimulation data;

    public SimulaterAdapter(DataForSimulation data) {
        this.data = data;
    }

    /**
     * @param diameters 管径，mm
     * @return 各节点压力，MPa
     */
    public double[] simulate(double[] diameters) {
        int n = data.getFlow().length;
        int[] indexOfUnknow = MyMath.nature(n);
        indexOfUnknow[data.getBoost()] = n + data.getBoost();
        // Diameters are scaled by 1.0e-3 before simulation, e.g. 110 mm becomes 0.11 m.
        Simulater sim = new Simulater(data.getLength(), data.getMd(), MyMath.product(diameters, 1.0e-3), data.getPress(), data.getFlow());
        return sim.simulate(indexOfUnknow).getP();
    }
}
