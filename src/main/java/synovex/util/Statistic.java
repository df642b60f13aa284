/*
 * Sums a double array, and finds the smallest and largest element of a two-dimensional double
 * array in one pass each.
 */
package synovex.util;

/**
 * 统计运算
 */
public class Statistic {

    /**
     * 数组求和
     */
    public static double sum(double[] values) {
        // An empty array sums to 0.
        double sum = 0;
        for (double value : values) {
            sum += value;
        }
        return sum;
    }

    /**
     * 二维数组的最小元素
     */
    public static double min(double[][] values) {
        // If there are no elements, this positive infinity is returned; max likewise returns
        // negative infinity.
        double min = Double.POSITIVE_INFINITY;
        for (double[] row : values) {
            for (double value : row) {
                min = Math.min(min, value);
            }
        }
        return min;
    }

    /**
     * 二维数组的最大元素
     */
    public static double max(double[][] values) {
        double max = Double.NEGATIVE_INFINITY;
        for (double[] row : values) {
            for (double value : row) {
                max = Math.max(max, value);
            }
        }
        return max;
    }
}
