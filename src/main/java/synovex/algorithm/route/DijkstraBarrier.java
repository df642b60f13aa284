/*
 * Finds a shortest polyline between two points that avoids obstacle interiors, using only the
 * start, the end and obstacle corners as waypoints. Each obstacle's x and y must be set first,
 * e.g. by counterclockwise, because shortestPath, visible and inside read those arrays rather than
 * sx and sy. Visibility is tested lazily inside a dense O(n²) Dijkstra, and a path may run along
 * an obstacle boundary, since boundary points do not count as inside.
 */
package synovex.algorithm.route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * 绕障碍区最短路径（Dijkstra）
 */
public class DijkstraBarrier {

    /** 几何判断的容差 */
    private static final double EPS = 1e-9;

    /**
     * 将障碍区顶点x、y按逆时针排列，sx、sy保持表中顺序
     */
    public void counterclockwise(Obstacle obstacle) {
        int n = obstacle.sx.length;
        double[] x = new double[n];
        double[] y = new double[n];
        // 有向面积为负（顺时针）时倒序
        boolean reverse = signedArea(obstacle.sx, obstacle.sy) < 0;
        for (int i = 0; i < n; i++) {
            int k = reverse ? n - 1 - i : i;
            x[i] = obstacle.sx[k];
            y[i] = obstacle.sy[k];
        }
        obstacle.x = x;
        obstacle.y = y;
    }

    /**
     * 起点到终点不穿过任何障碍区内部的最短路径：起点、经过的障碍区顶点、终点
     *
     * @param start     起点（第0、1列为x、y）
     * @param end       终点（第0、1列为x、y）
     * @param obstacles 障碍区
     * @return 路径各点坐标{x, y}
     */
    public double[][] shortestPath(double[] start, double[] end, Obstacle[] obstacles) {
        // 节点：0为起点，1为终点，其后为各障碍区顶点
        ArrayList<double[]> nodes = new ArrayList<double[]>();
        nodes.add(new double[]{start[0], start[1]});
        nodes.add(new double[]{end[0], end[1]});
        for (Obstacle o : obstacles) {
            if (inside(o, start[0], start[1]) || inside(o, end[0], end[1])) {
                return new double[][]{nodes.get(0), nodes.get(1)};	// 起点或终点在障碍区内部，无法绕行
            }
            for (int j = 0; j < o.x.length; j++) {
                nodes.add(new double[]{o.x[j], o.y[j]});
            }
        }
        int n = nodes.size();
        double[] dist = new double[n];
        int[] prev = new int[n];
        boolean[] done = new boolean[n];
        Arrays.fill(dist, Double.POSITIVE_INFINITY);
        Arrays.fill(prev, -1);
        dist[0] = 0;
        // Dijkstra：边仅在线段不穿过任何障碍区内部时存在，按需判断
        while (true) {
            int u = -1;
            for (int i = 0; i < n; i++) {
                // A linear scan picks the unsettled node with the least distance; ties keep the
                // lower index.
                if (!done[i] && (u < 0 || dist[i] < dist[u])) {
                    u = i;
                }
            }
            // Stops once the end point (index 1) is settled, since its distance is then final, or
            // when every remaining node is unreachable.
            if (u < 0 || dist[u] == Double.POSITIVE_INFINITY || u == 1) {
                break;
            }
            done[u] = true;
            double[] a = nodes.get(u);
            for (int v = 0; v < n; v++) {
                if (done[v]) {
                    continue;
                }
                double[] b = nodes.get(v);
                double d = dist[u] + Math.hypot(b[0] - a[0], b[1] - a[1]);
                // The distance test runs first, so the costly visibility check runs only when it
                // could improve dist[v].
                if (d < dist[v] && visible(a, b, obstacles)) {
                    dist[v] = d;
                    prev[v] = u;
                }
            }
        }
        if (prev[1] < 0) {
            return new double[][]{nodes.get(0), nodes.get(1)};	// 无可行路径时取直线
        }
        ArrayList<double[]> path = new ArrayList<double[]>();
        // Follows prev back from the end to the start, whose prev stays -1, inserting at the front
        // so the path reads from start to end.
        for (int v = 1; v >= 0; v = prev[v]) {
            path.add(0, nodes.get(v));
        }
        return path.toArray(new double[path.size()][]);
    }

    /**
     * 多边形有向面积，逆时针为正
     */
    private double signedArea(double[] x, double[] y) {
        double s = 0;
        for (int i = 0, n = x.length; i < n; i++) {
            int k = (i + 1) % n;
            s += x[i] * y[k] - x[k] * y[i];
        }
        return s / 2;
    }

    /**
     * 线段ab是否不穿过任何障碍区内部：按与边界的交点分段，检查各段中点
     */
    private boolean visible(double[] a, double[] b, Obstacle[] obstacles) {
        double dx = b[0] - a[0], dy = b[1] - a[1];
        for (Obstacle o : obstacles) {
            ArrayList<Double> ts = new ArrayList<Double>();
            ts.add(0.0);
            ts.add(1.0);
            int m = o.x.length;
            for (int i = 0; i < m; i++) {
                double cx = o.x[i], cy = o.y[i];
                double ex = o.x[(i + 1) % m] - cx, ey = o.y[(i + 1) % m] - cy;
                // den is zero when ab and the obstacle edge are parallel.
                double den = cross(dx, dy, ex, ey);
                double wx = cx - a[0], wy = cy - a[1];
                if (Math.abs(den) > EPS) {
                    // t is the position along ab and u the position along the edge; e.g. ab from
                    // (0,0) to (2,0) meeting the edge (1,-1)-(1,1) gives t = 0.5 and u = 0.5.
                    double t = cross(wx, wy, ex, ey) / den;
                    double u = cross(wx, wy, dx, dy) / den;
                    if (t > -EPS && t < 1 + EPS && u > -EPS && u < 1 + EPS) {
                        ts.add(t);
                    }
                } else if (Math.abs(cross(wx, wy, dx, dy)) < EPS) {
                    // 共线：边的两端点投影到ab上
                    double len2 = dx * dx + dy * dy;
                    // These projections may fall outside [0,1]; they are clamped when the pieces
                    // are formed below.
                    ts.add((wx * dx + wy * dy) / len2);
                    ts.add(((wx + ex) * dx + (wy + ey) * dy) / len2);
                }
            }
            Collections.sort(ts);
            // Between consecutive crossings, a piece lies wholly inside or wholly outside the
            // obstacle, so one midpoint per piece decides it; pieces shorter than EPS are skipped.
            for (int i = 0; i + 1 < ts.size(); i++) {
                double t0 = Math.max(0, ts.get(i)), t1 = Math.min(1, ts.get(i + 1));
                if (t1 - t0 > EPS) {
                    double t = (t0 + t1) / 2;
                    if (inside(o, a[0] + t * dx, a[1] + t * dy)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 点是否严格位于障碍区内部（边界上不算）
     */
    private boolean inside(Obstacle o, double px, double py) {
        boolean in = false;
        int m = o.x.length;
        for (int i = 0, j = m - 1; i < m; j = i++) {
            double xi = o.x[i], yi = o.y[i], xj = o.x[j], yj = o.y[j];
            double ex = xj - xi, ey = yj - yi, wx = px - xi, wy = py - yi;
            double len2 = ex * ex + ey * ey;
            // s is the projection of the point onto edge i–j, clamped to [0,1], which gives the
            // nearest point on that edge.
            double s = len2 > 0 ? Math.max(0, Math.min(1, (wx * ex + wy * ey) / len2)) : 0;
            if (Math.hypot(wx - s * ex, wy - s * ey) < 1e-7) {
                return false;	// 在边界上
            }
            // Casts a ray toward +x and flips in for each edge crossing the point's horizontal
            // line to its right; the straddle test guarantees ey is nonzero before it is divided
            // by.
            if ((yi > py) != (yj > py) && px < xi + (py - yi) * ex / ey) {
                in = !in;
            }
        }
        return in;
    }

    /**
     * 二维叉积
     */
    private double cross(double ax, double ay, double bx, double by) {
        return ax * by - ay * bx;
    }
}
