/*
 * Clusters well coordinates with RunCluster into clusterNumber groups and maps each clustered
 * point back to a one-based well number, padding shorter rows with 0.
 */
package synovex.subproblems;

import synovex.algorithm.region.clustering.clusterer.RunCluster;

import java.util.ArrayList;

/**
 * 区域划分：对井位聚类，簇内为从1开始的井号，不足处补0
 */
public class Region {

    private int[][] clusters;

    public Region(double[][] coordinate, int clusterNumber) throws InterruptedException {
        // 聚类在副本上进行，井坐标保持原值
        double[][] copy = new double[coordinate.length][];
        for (int i = 0; i < coordinate.length; i++) {
            copy[i] = coordinate[i].clone();
        }
        RunCluster runCluster = new RunCluster();
        runCluster.runCluster(copy, clusterNumber);

        // 聚类结果为浮点舍入后的坐标，取最近的未用井
        boolean[] used = new boolean[coordinate.length];
        ArrayList<double[]>[] result = runCluster.clusterResult;
        int width = 0;
        for (ArrayList<double[]> points : result) {
            // A null cluster list counts as empty, leaving that row all zeros.
            width = Math.max(width, points == null ? 0 : points.size());
        }
        clusters = new int[result.length][width];
        for (int i = 0; i < result.length; i++) {
            for (int j = 0; result[i] != null && j < result[i].size(); j++) {
                double[] point = result[i].get(j);
                int nearest = -1;
                double nearestDistance = Double.POSITIVE_INFINITY;
                for (int k = 0; k < coordinate.length; k++) {
                    double distance = Math.hypot(point[0] - coordinate[k][0], point[1] - coordinate[k][1]);
                    // Each returned point is matched to the closest well not yet used, so a well
                    // is never listed twice, even when two wells share a position.
                    if (!used[k] && distance < nearestDistance) {
                        nearest = k;
                        nearestDistance = distance;
                    }
                }
                used[nearest] = true;
                // Stored as nearest + 1, so the well at index 0 becomes 1 and 0 stays free as
                // padding.
                clusters[i][j] = nearest + 1;
            }
        }
    }

    public int[][] getClusters() {
        return clusters;
    }
}
