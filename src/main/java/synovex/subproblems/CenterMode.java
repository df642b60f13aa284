/*
 * Places a center for a set of weighted points and connects the points to it with pipes. The
 * constructor picks the center either from preset sites or by Weiszfeld iteration, and appends it
 * as the last row of allCoordinate. It then builds the pipes as a Prim spanning tree for type 2,
 * or as direct links otherwise, and measures each pipe's straight length. Route lengths start as a
 * copy of those lengths and can be replaced later. The no-argument constructor leaves every field
 * null or zero.
 */
package synovex.subproblems;

import synovex.algorithm.matrix.Matrix;

/**
 * 中心模式：一组成员点（井、阀组或集气站）的中心位置与管网。
 * <p>
 * 中心：使 Σ 权重·距离 最小的点（Weiszfeld迭代）；给定预设站点时取 Σ 权重·距离 最小的预设站点。
 * 管网形状：2 为枝状（成员与中心的最小生成树），其余为放射状（各成员直连中心）。
 */
public class CenterMode {
    /** 成员坐标与权重（流量） */
    private double[][] coordinate;
    /**
     * Must have one entry per coordinate row; it serves as the flow in every weighted sum.
     */
    private double[] weight;
    /** 中心坐标 [[x, y]] */
    private double[][] coordinateCenter;
    /** 成员坐标，最后一行为中心（下标 n） */
    private double[][] allCoordinate;
    /** 管段起终点在 allCoordinate 中的下标，起点为远端，终点朝向中心 */
    private int[][] pipeStartEnd;
    /** 管段直线长度与路由长度（m） */
    private double[] pipeLength;
    private double[] pipeRouteLength;
    /** 集输方式 */
    private int gatheringType;

    /** Weiszfeld迭代的收敛距离（m）与最大迭代次数 */
    private static final double TOLERANCE = 1e-6;
    private static final int MAX_ITERATION = 10000;

    public CenterMode() {
    }

    public CenterMode(int type, double[][] coordinate, double[] weight) {
        // An empty preset array means there are no preset sites, so the Weiszfeld center is used.
        this(type, coordinate, weight, new double[0][]);
    }

    public CenterMode(int type, double[][] coordinate, double[] weight, double[][] preset) {
        this.coordinate = coordinate;
        this.weight = weight;
        if (preset != null && preset.length > 0) {
            coordinateCenter = new double[][]{presetCenter(preset)};
        } else {
            coordinateCenter = new double[][]{weiszfeld()};
        }
        allCoordinate = new double[coordinate.length + 1][];
        for (int i = 0; i < coordinate.length; i++) {
            // allCoordinate shares the member rows and the center row with coordinate and
            // coordinateCenter, so index n always refers to the center.
            allCoordinate[i] = coordinate[i];
        }
        allCoordinate[coordinate.length] = coordinateCenter[0];
        if (type == 2) {
            branch();
        } else {
            radial();
        }
        pipeLength = new double[pipeStartEnd.length];
        for (int i = 0; i < pipeStartEnd.length; i++) {
            double[] a = allCoordinate[pipeStartEnd[i][0]];
            double[] b = allCoordinate[pipeStartEnd[i][1]];
            pipeLength[i] = Math.hypot(a[0] - b[0], a[1] - b[1]);
        }
        // A separate copy, so route lengths set later leave pipeLength unchanged.
        pipeRouteLength = pipeLength.clone();
    }

    /** 预设站点中 Σ 权重·距离 最小者，相同时取靠前者 */
    private double[] presetCenter(double[][] preset) {
        // Indexed as [preset site][member], as the loop below reads it.
        double[][] distance = Matrix.distanceMatrix(preset, coordinate);
        int best = 0;
        double bestSum = Double.POSITIVE_INFINITY;
        for (int i = 0; i < preset.length; i++) {
            double sum = 0;
            for (int j = 0; j < coordinate.length; j++) {
                sum += weight[j] * distance[i][j];
            }
            if (sum < bestSum) {
                bestSum = sum;
                best = i;
            }
        }
        // Returns a new two-element array, so any extra columns of a preset row are dropped.
        return new double[]{preset[best][0], preset[best][1]};
    }

    /** 加权几何中位点：自加权平均点起迭代；迭代点落在成员点上时即取该点 */
    private double[] weiszfeld() {
        double sumWeight = 0;
        double x = 0;
        double y = 0;
        for (int i = 0; i < coordinate.length; i++) {
            x += weight[i] * coordinate[i][0];
            y += weight[i] * coordinate[i][1];
            sumWeight += weight[i];
        }
        // The start point is the weight-averaged position; for example, points (0,0) with weight 1
        // and (4,0) with weight 3 start at (3,0).
        x /= sumWeight;
        y /= sumWeight;
        for (int k = 0; k < MAX_ITERATION; k++) {
            double sx = 0;
            double sy = 0;
            double s = 0;
            for (int i = 0; i < coordinate.length; i++) {
                double d = Math.hypot(coordinate[i][0] - x, coordinate[i][1] - y);
                // Landing exactly on a member stops the iteration there, since that member's 1/d
                // term would be infinite.
                if (d == 0) {
                    return new double[]{coordinate[i][0], coordinate[i][1]};
                }
                sx += weight[i] * coordinate[i][0] / d;
                sy += weight[i] * coordinate[i][1] / d;
                s += weight[i] / d;
            }
            // Each step moves to the 1/d-weighted average of the members, stopping once the move
            // is under TOLERANCE or after MAX_ITERATION steps.
            double step = Math.hypot(sx / s - x, sy / s - y);
            x = sx / s;
            y = sy / s;
            if (step < TOLERANCE) {
                break;
            }
        }
        return new double[]{x, y};
    }

    /** 放射状：成员 i 到中心 n */
    private void radial() {
        int n = coordinate.length;
        pipeStartEnd = new int[n][2];
        for (int i = 0; i < n; i++) {
            pipeStartEnd[i][0] = i;
            pipeStartEnd[i][1] = n;
        }
    }

    /** 枝状：自中心起的Prim最小生成树，每段由新接入点指向其树上邻点 */
    private void branch() {
        int n = coordinate.length;
        double[][] distance = Matrix.distanceMatrix(allCoordinate, allCoordinate);
        // best[i] is the shortest known distance from i to the tree, and parent[i] is the tree
        // node that gives it; at first the tree holds only the center.
        boolean[] inTree = new boolean[n + 1];
        double[] best = new double[n + 1];
        int[] parent = new int[n + 1];
        for (int i = 0; i < n; i++) {
            best[i] = distance[n][i];
            parent[i] = n;
        }
        inTree[n] = true;
        pipeStartEnd = new int[n][2];
        for (int k = 0; k < n; k++) {
            int next = -1;
            for (int i = 0; i < n; i++) {
                // Ties go to the lowest index.
                if (!inTree[i] && (next < 0 || best[i] < best[next])) {
                    next = i;
                }
            }
            inTree[next] = true;
            pipeStartEnd[k][0] = next;
            // Each pipe runs from the newly joined member to its tree neighbor, so following end
            // indices from any member reaches the center n.
            pipeStartEnd[k][1] = parent[next];
            for (int i = 0; i < n; i++) {
                if (!inTree[i] && distance[next][i] < best[i]) {
                    best[i] = distance[next][i];
                    parent[i] = next;
                }
            }
        }
    }

    public double[][] getCoordinate() {
        return coordinate;
    }

    public double[] getWeight() {
        return weight;
    }

    public double[][] getCoordinateCenter() {
        return coordinateCenter;
    }

    public double[][] getAllCoordinate() {
        return allCoordinate;
    }

    public int[][] getPipeStartEnd() {
        return pipeStartEnd;
    }

    public double[] getPipeLength() {
        return pipeLength;
    }

    public double[] getPipeRouteLength() {
        return pipeRouteLength;
    }

    public void setPipeRouteLength(double[] pipeRouteLength) {
        this.pipeRouteLength = pipeRouteLength;
    }

    public int getGatheringType() {
        return gatheringType;
    }

    public void setGatheringType(int gatheringType) {
        this.gatheringType = gatheringType;
    }
}
