/*
 * Computes pairwise Euclidean distances between two point sets, using only the first two columns
 * of each row.
 */
package synovex.algorithm.matrix;

/**
 * 矩阵运算
 */
public class Matrix {

    /**
     * 距离矩阵：a[i]到b[j]的平面欧氏距离（第0、1列为x、y）
     */
    public static double[][] distanceMatrix(double[][] a, double[][] b) {
        // The result has a.length rows and b.length columns; extra columns such as elevation are
        // ignored.
        double[][] distance = new double[a.length][b.length];
        for (int i = 0; i < a.length; i++) {
            for (int j = 0; j < b.length; j++) {
                distance[i][j] = Math.hypot(a[i][0] - b[j][0], a[i][1] - b[j][1]);
            }
        }
        return distance;
    }
}
