/*
 * Finds continuous pipe diameters for one group by minimizing a penalty objective, evaluated
 * through a simulation, with Apache Commons Math's derivative-free PowellOptimizer. doOptim stores
 * the start point, the constraints and a fresh objective in fields, then runs the optimizer; the
 * inner Function reads those constraints through the outer instance on every evaluation. Each
 * evaluation simulates node pressures for the trial diameters and adds a quadratic penalty for
 * pressures outside the constraint range plus a length-weighted term linear in diameter. Because
 * this state lives in fields, one instance can serve only one doOptim call at a time.
 */
package synovex.algorithm.parameter.diameteropt;

import synovex.simulation.DataForSimulation;
import synovex.simulation.MyMath;
import synovex.simulation.Simulater;

import org.apache.commons.math3.analysis.MultivariateFunction;
import org.apache.commons.math3.optim.BaseOptimizer;
import org.apache.commons.math3.optim.InitialGuess;
import org.apache.commons.math3.optim.MaxEval;
import org.apache.commons.math3.optim.MaxIter;
import org.apache.commons.math3.optim.OptimizationData;
import org.apache.commons.math3.optim.PointValuePair;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;
import org.apache.commons.math3.optim.nonlinear.scalar.ObjectiveFunction;
import org.apache.commons.math3.optim.nonlinear.scalar.noderiv.PowellOptimizer;

/**
 * The algorithm using mock simulation to optimize the diameters of the pipes.
 * The output data is the diameters with the miniature objective value.
 *
 */
public class Powell {

    private final BaseOptimizer<PointValuePair> powell;
    private final MaxEval eval;
    private final MaxIter iter;
    private final GoalType goal;
    private ObjectiveFunction f;
    private InitialGuess start;
    private Constraints constraint;
    private PointValuePair result;
    // Fixed penalty factor: the optimizer's stop test compares the values of successive
    // iterations, so a factor that grows with the iteration count ends the run at the start point.
    private final double big = 1.0e12;

    /**
     * precision is the relative tolerance and 1e-21 the absolute one; with evaluations uncapped,
     * the iteration cap is the only count limit.
     */
    public Powell(int iter, double precision) {
        powell = new PowellOptimizer(precision, 1.0e-21);
        goal = GoalType.MINIMIZE;
        eval = new MaxEval(Integer.MAX_VALUE);
        this.iter = new MaxIter(iter);
    }

    public double[] doOptim(double[] initDiameter, DataForSimulation data, Constraints constraint) {
        start = new InitialGuess(initDiameter);
        this.constraint = constraint;
        f = new ObjectiveFunction(new Function(data));
        // The returned point has the same length and order as initDiameter.
        result = powell.optimize(new OptimizationData[]{goal, eval, iter, start, f});
        return result.getPoint();
    }

    /**
     * Multivariate function for Powell.
     *
     */
    private class Function implements MultivariateFunction {

        /**
         * press is the array that data.getPress() returns, the same one DiameterOptimizer writes
         * the parent pressure into, so writes made here stay on the simulation data.
         */
        private final double[] length;
        private final double[] flow;
        private final double[] press;
        private final int[][] md;
        private final int boost;

        public Function(DataForSimulation data) {
            md = data.getMd();
            MyMath.add(md, 1);
            boost = data.getBoost();
            flow = data.getFlow();
            press = data.getPress();
            length = data.getLength();
        }

        @Override
        public double value(double[] diameters) {
            int n = diameters.length;
            System.out.print(powell.getEvaluations() + ".");
            for (int i = 0; i < n; i++) {
                // A non-positive trial diameter scores the largest double without simulating,
                // which steers the optimizer away from it.
                if (diameters[i] <= 0) {
                    System.out.println(Function.class.getName() + "优化管径时出现负值！");
                    return Double.MAX_VALUE;
                }
            }
            //mock simulation
            int[] indexOfUnknow = MyMath.nature(flow.length);
            indexOfUnknow[boost] = flow.length + boost;
            // The boost node's pressure is raised to at least the constraint minimum and stays
            // raised for later evaluations and for the re-simulation in DiameterOptimizer.doOptim.
            press[boost] = Math.max(press[boost], Powell.this.constraint.getMinValue());
            //Remember epanet use meter as diameter unit
            diameters = MyMath.product(diameters, 1.0e-3);
            Simulater sim = new Simulater(length, md, diameters, press, flow);
            double[] pressures = sim.simulate(indexOfUnknow).getP();
            //turn back values for diameters
            diameters = MyMath.product(diameters, 1.0e3);
            //呼出计算结果是否为NAN
            for (int i = 0; i < pressures.length; i++) {
                // A diverged simulation scores the largest double, so the optimizer treats it as
                // the worst point.
                if (Double.isNaN(pressures[i])) {
                    return Double.MAX_VALUE;
                }
            }
            //calculate the function value
            double result = 0;
            double min = Powell.this.constraint.getMinValue();
            double max = Powell.this.constraint.getMaxValue();
            // Pressure i is paired with diameter and length i. A pressure below min adds big·gap²:
            // with min 0.2 and pressure 0.19, it adds 1e12·0.0001 = 1e8, while in-range pressures
            // add nothing.
            for (int i = 0; i < n; i++) {
                double lowerGap = min - pressures[i];
                double upperGap = pressures[i] - max;
                int lowerViolated = 1;
                int upperViolated = 1;
                if (lowerGap <= 0) {
                    lowerViolated = 0;
                }
                if (upperGap <= 0) {
                    upperViolated = 0;
                }
                result += big * lowerViolated * lowerGap * lowerGap;
                result += big * upperViolated * upperGap * upperGap;
                // After scaling back, diameters are in millimetres here: d = 100 over length 1000
                // adds 0.95·(139.98 − 2.4945)·1000 ≈ 130611.
                result += 0.95 * (1.3998 * diameters[i] - 2.4945) * length[i];
            }
            //caculate for the last pressures
            double lowerGap = min - pressures[n];
            double upperGap = pressures[n] - max;
            int lowerViolated = 1;
            int upperViolated = 1;
            if (lowerGap <= 0) {
                lowerViolated = 0;
            }
            if (upperGap <= 0) {
                upperViolated = 0;
            }
            result += big * lowerViolated * lowerGap * lowerGap;
            result += big * upperViolated * upperGap * upperGap;
            return result;
        }

    }
}
