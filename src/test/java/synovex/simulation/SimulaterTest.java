/*
 * Checks Simulater in three cases: a two-pipe chain against hand-worked Weymouth values, the same
 * chain with a zero-length pipe, and a demand the pipes cannot carry, which must give NaN at every
 * node.
 */
package synovex.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SimulaterTest {

    /**
     * 链 0—1—2，节点2压力已知0.2MPa；节点0、1各流入2000、1000m³/d。
     * 威莫斯：K = 5033.11·(100d)^(8/3)/√(0.56·288.15·L/1000)·10⁻⁶
     * 管1（d=0.05m，L=1000m）K1 = 0.0289636，管2（d=0.08m，L=2000m）K2 = 0.0717229；
     * p1 = √(0.2² + (0.003/K2)²) = 0.2043271，p0 = √(p1² + (0.002/K1)²) = 0.2156797。
     */
    @Test
    public void twoPipeChainMatchesWeymouth() {
        // Node 2 holds the known 0.2; the 0.3 entries at nodes 0 and 1 are replaced by solved
        // values.
        double[] press = {0.3, 0.3, 0.2};
        // Negative entries are the inflows, 0.002 and 0.001 in the formula's units. Pipe 2 carries
        // both, hence the 0.003 in p1.
        double[] flow = {-0.002, -0.001, 0};
        // Pipe ends are 1-based node numbers: pipe 1 joins nodes 1 and 2, and pipe 2 joins nodes 2
        // and 3.
        Simulater sim = new Simulater(new double[]{1000, 2000}, new int[][]{{1, 2}, {2, 3}},
                new double[]{0.05, 0.08}, press, flow);
        double[] p = sim.simulate(new int[]{0, 1, 3 + 2}).getP();
        assertEquals(0.2156797, p[0], 1e-6);
        assertEquals(0.2043271, p[1], 1e-6);
        assertEquals(0.2, p[2], 0);

        // 管1长度为0（阀组建在井口）：两端压力几乎相同，不是NaN
        p = new Simulater(new double[]{0, 2000}, new int[][]{{1, 2}, {2, 3}},
                new double[]{0.05, 0.08}, press, flow).simulate(new int[]{0, 1, 3 + 2}).getP();
        assertEquals(0.2043271, p[1], 1e-6);
        // Only closeness within 1e-3 is required, so a tiny drop over pipe 1 is allowed.
        assertEquals(p[1], p[0], 1e-3);
    }

    /** 末端取气超过管道输送能力时压力平方为负，无解 */
    @Test
    public void unsolvableDemandGivesNaN() {
        Simulater sim = new Simulater(new double[]{1000, 2000}, new int[][]{{1, 2}, {2, 3}},
                new double[]{0.05, 0.08}, new double[]{0.2, 0.2, 0.2}, new double[]{0.5, 0, 0});
        for (double p : sim.simulate(new int[]{0, 1, 5}).getP()) {
            assertTrue(Double.isNaN(p));
        }
    }
}
