/*
 * Builds one pipe route between two points and sums its segment lengths; without obstacles the
 * route is the straight line, otherwise DijkstraBarrier supplies the points.
 */
package synovex.subproblems;

import synovex.algorithm.route.DijkstraBarrier;
import synovex.algorithm.route.Obstacle;

/**
 * 一条管段的路由：无障碍区时为直线段，有障碍区时为绕障最短路径
 */
public class RouteMode {
    /** 路径点：起点、拐点、终点 */
    private double[][] pathPoint;
    /** 路径长度（m），各段长度之和 */
    private double pathLength;

    public RouteMode(double[] start, double[] end, Obstacle[] obstacles) {
        // Only the first two coordinates are copied, so the route never shares arrays with start
        // or end.
        double[] a = {start[0], start[1]};
        double[] b = {end[0], end[1]};
        if (obstacles.length > 0) {
            pathPoint = new DijkstraBarrier().shortestPath(a, b, obstacles);
        } else {
            pathPoint = new double[][]{a, b};
        }
        for (int i = 1; i < pathPoint.length; i++) {
            pathLength += Math.hypot(pathPoint[i][0] - pathPoint[i - 1][0], pathPoint[i][1] - pathPoint[i - 1][1]);
        }
    }

    public double[][] getPathPoint() {
        return pathPoint;
    }

    public double getPathLength() {
        return pathLength;
    }
}
