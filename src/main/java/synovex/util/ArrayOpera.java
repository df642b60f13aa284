/*
 * Joins two arrays, either of double rows or of strings, by copying the first and then the second
 * into a new array of their combined length.
 */
package synovex.util;

/**
 * 数组运算
 */
public class ArrayOpera {

    /**
     * 按行合并：先第一个数组的行，再第二个数组的行
     */
    public static double[][] merge(double[][] first, double[][] second) {
        // Only row references are copied, so the merged array shares its rows with the inputs.
        double[][] merged = new double[first.length + second.length][];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }

    public static String[] merge(String[] first, String[] second) {
        String[] merged = new String[first.length + second.length];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }
}
