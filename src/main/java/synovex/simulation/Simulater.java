/*
 * Solves steady-state node pressures of a gas pipe network. The constructor only stores the
 * arrays. simulate marks the fixed-pressure nodes and builds a Weymouth constant for each pipe. It
 * then repeatedly linearizes each pipe on the last pressure-square differences and solves the node
 * flow balance by LU decomposition. getP returns null before simulate has run and all NaN when no
 * solution is found.
 */
package synovex.simulation;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.SingularMatrixException;

import java.util.Arrays;

/**
 * 稳态输气管网模拟：节点法，管段按威莫斯（Weymouth）公式计算。
 * <p>
 * Q = 5033.11 · d^(8/3) · [(p1² − p2²) / (Z·Δ·T·L)]^0.5
 * <br>Q：m³/d（20℃，0.101325MPa），d：cm，p：MPa（绝对压力），L：km，T：K。
 * <p>
 * 本类的输入单位：管长 m，管径 m，压力 MPa，节点流量 10⁶m³/d（流出管网为正，流入为负）。
 * 以压力平方为未知量，每次迭代按上一次的压差把各管段线性化为导纳 G = K/|p1²−p2²|^0.5，
 * 解节点流量平衡的线性方程组，直到压力平方不再变化。无解（方程奇异、压力平方为负、不收敛）时压力为NaN。
 */
public class Simulater {

    /** 威莫斯公式系数 */
    private static final double WEYMOUTH = 5033.11;
    /** 压缩因子（低压集输取1） */
    private static final double Z = 1.0;
    /** 气体相对密度（煤层气以甲烷为主） */
    private static final double DELTA = 0.56;
    /** 输气温度，K */
    private static final double T = 288.15;
    private static final int MAX_ITERATION = 200;

    private final double[] length;
    private final int[][] md;
    private final double[] diameters;
    private final double[] press;
    private final double[] flow;
    private double[] p;

    /**
     * @param length    管段长度，m
     * @param md        管段两端节点编号，从1开始
     * @param diameters 管径，m
     * @param press     节点压力：已知节点为给定值，其余为初值，MPa
     * @param flow      节点流量，10⁶m³/d，流出管网为正
     */
    public Simulater(double[] length, int[][] md, double[] diameters, double[] press, double[] flow) {
        this.length = length;
        this.md = md;
        this.diameters = diameters;
        this.press = press;
        this.flow = flow;
    }

    /**
     * @param indexOfUnknow 每个节点一项：值i（小于节点数n）表示节点i压力未知、流量已知；
     *                      值n+i表示节点i压力已知、流量未知
     */
    public Simulater simulate(int[] indexOfUnknow) {
        // indexOfUnknow only marks known nodes; any node that is not listed with a value n+i is
        // treated as having unknown pressure and a given flow.
        int n = flow.length;
        boolean[] known = new boolean[n];
        for (int index : indexOfUnknow) {
            if (index >= n) {
                known[index - n] = true;
            }
        }
        // row maps each unknown node to its equation row, and known nodes get -1. For n=4 with
        // only node 2 known, row is {0,1,-1,2} and m is 3.
        int[] row = new int[n];
        int m = 0;
        for (int i = 0; i < n; i++) {
            row[i] = known[i] ? -1 : m++;
        }
        int edgeCount = md.length;
        double[] k = new double[edgeCount];
        for (int e = 0; e < edgeCount; e++) {
            double dcm = diameters[e] * 100;
            // 同一位置的两节点（管长为0，如建在井口的阀组）按1m管段计
            double lkm = Math.max(length[e], 1.0) / 1000;
            // k is the Weymouth constant with d in cm and L in km; the 1e-6 factor expresses it in
            // 10⁶m³/d to match flow.
            k[e] = WEYMOUTH * Math.pow(dcm, 8.0 / 3.0) / Math.sqrt(Z * DELTA * T * lkm) * 1.0e-6;
        }
        // 压力平方
        double[] square = new double[n];
        for (int i = 0; i < n; i++) {
            square[i] = press[i] * press[i];
        }
        // With no unknown nodes there is nothing to solve, and the given pressures are returned
        // directly.
        boolean converged = m == 0;
        for (int iter = 0; iter < MAX_ITERATION && !converged; iter++) {
            double[][] a = new double[m][m];
            double[] b = new double[m];
            for (int i = 0; i < n; i++) {
                if (row[i] >= 0) {
                    b[row[i]] = flow[i];
                }
            }
            for (int e = 0; e < edgeCount; e++) {
                int u = md[e][0] - 1;
                int v = md[e][1] - 1;
                // The pressure-square difference is floored at 1e-14 so that equal starting
                // pressures do not divide by zero; G is taken from the previous iterate.
                double g = k[e] / Math.sqrt(Math.max(Math.abs(square[u] - square[v]), 1.0e-14));
                // 节点i：Σ G(P_j − P_i) = flow_i
                addAdmittance(a, b, row, square, u, v, g);
                addAdmittance(a, b, row, square, v, u, g);
            }
            double[] next;
            try {
                next = new LUDecomposition(new Array2DRowRealMatrix(a, false)).getSolver()
                        .solve(new ArrayRealVector(b, false)).toArray();
            } catch (SingularMatrixException ex) {
                return unsolvable(n);
            }
            double change = 0;
            double scale = 0;
            for (int i = 0; i < n; i++) {
                if (row[i] >= 0) {
                    change = Math.max(change, Math.abs(next[row[i]] - square[i]));
                    square[i] = next[row[i]];
                }
                scale = Math.max(scale, Math.abs(square[i]));
            }
            // Converged when the largest change in an unknown squared pressure is within 1e-12
            // plus 1e-11 times the largest squared pressure.
            converged = change <= 1.0e-12 + 1.0e-11 * scale;
        }
        if (!converged) {
            return unsolvable(n);
        }
        p = new double[n];
        for (int i = 0; i < n; i++) {
            // The negated comparison also rejects NaN, so a negative, NaN or infinite squared
            // pressure makes the whole result NaN.
            if (!(square[i] >= 0) || Double.isInfinite(square[i])) {
                return unsolvable(n);
            }
            p[i] = Math.sqrt(square[i]);
        }
        return this;
    }

    /**
     * 节点压力，MPa
     */
    public double[] getP() {
        return p;
    }

    /**
     * Adds the term for pipe i–j to row i: -G on the diagonal, and +G in j's column when j is
     * unknown; otherwise G·P_j moves to the right-hand side as -G·square[j]. Rows of known nodes
     * are skipped.
     */
    private static void addAdmittance(double[][] a, double[] b, int[] row, double[] square, int i, int j, double g) {
        if (row[i] < 0) {
            return;
        }
        a[row[i]][row[i]] -= g;
        if (row[j] >= 0) {
            a[row[i]][row[j]] += g;
        } else {
            b[row[i]] -= g * square[j];
        }
    }

    private Simulater unsolvable(int n) {
        p = new double[n];
        Arrays.fill(p, Double.NaN);
        return this;
    }
}
