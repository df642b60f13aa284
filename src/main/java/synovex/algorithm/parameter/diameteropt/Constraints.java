/*
 * Immutable minimum and maximum pressure bound for one node category, fixed at construction and
 * read through getters.
 */
package synovex.algorithm.parameter.diameteropt;

/**
 * 一类节点的压力约束，MPa
 */
public class Constraints {

    private final double minValue;
    private final double maxValue;

    public Constraints(double minValue, double maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }
}
