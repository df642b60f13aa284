/*
 * Static array helpers for the simulation: an in-place integer shift of a matrix, an index
 * sequence and a scaled copy of a vector. For example, adding 1 to md turns zero-based node
 * numbers into the one-based ones Simulater expects.
 */
package synovex.simulation;

/**
 * 模拟计算用的数组运算。
 */
public class MyMath {

    private MyMath() {
    }

    /**
     * 矩阵每个元素加上value，原地修改
     */
    public static void add(int[][] matrix, int value) {
        for (int[] row : matrix) {
            for (int j = 0; j < row.length; j++) {
                row[j] += value;
            }
        }
    }

    /**
     * 自然数序列 {0, 1, ..., n-1}
     */
    public static int[] nature(int n) {
        int[] result = new int[n];
        for (int i = 0; i < n; i++) {
            result[i] = i;
        }
        return result;
    }

    /**
     * 数组每个元素乘以factor，返回新数组
     */
    public static double[] product(double[] array, double factor) {
        double[] result = new double[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i] * factor;
        }
        return result;
    }
}
