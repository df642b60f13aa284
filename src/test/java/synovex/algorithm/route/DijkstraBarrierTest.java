/*
 * Tests DijkstraBarrier's polygon orientation helper and its shortest path around obstacles. The
 * path comes back as points from start to end and is checked by point count and total Euclidean
 * length. obstacle builds each Obstacle with table-order coordinates in sx and sy and working
 * copies in x and y, which counterclockwise reorders.
 */
package synovex.algorithm.route;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class DijkstraBarrierTest {

    private final DijkstraBarrier dij = new DijkstraBarrier();

    /** 按表中顺序建障碍区并逆时针排列 */
    private Obstacle obstacle(double[] sx, double[] sy) {
        Obstacle o = new Obstacle();
        o.Object_coord_num = sx.length;
        o.sx = sx;
        o.sy = sy;
        // Cloned so that reordering x and y leaves sx and sy in table order, which the first test
        // checks.
        o.x = sx.clone();
        o.y = sy.clone();
        dij.counterclockwise(o);
        return o;
    }

    private static double length(double[][] path) {
        double s = 0;
        for (int i = 1; i < path.length; i++) {
            // Sums the segment lengths between consecutive path points.
            s += Math.hypot(path[i][0] - path[i - 1][0], path[i][1] - path[i - 1][1]);
        }
        return s;
    }

    @Test
    public void counterclockwiseReversesClockwisePolygonAndKeepsSheetOrder() {
        double[] sx = {0, 0, 2, 2};
        double[] sy = {0, 2, 2, 0};	// 顺时针
        Obstacle o = obstacle(sx, sy);
        // The clockwise square comes back exactly reversed: (2,0), (2,2), (0,2), (0,0).
        assertArrayEquals(new double[]{2, 2, 0, 0}, o.x, 0);
        assertArrayEquals(new double[]{0, 2, 2, 0}, o.y, 0);
        assertArrayEquals(new double[]{0, 0, 2, 2}, o.sx, 0);
        assertArrayEquals(new double[]{0, 2, 2, 0}, o.sy, 0);
        // 已为逆时针的多边形顺序不变
        Obstacle c = obstacle(new double[]{0, 2, 2, 0}, new double[]{0, 0, 2, 2});
        assertArrayEquals(new double[]{0, 2, 2, 0}, c.x, 0);
    }

    @Test
    public void pathGoesAroundSquareCorners() {
        Obstacle square = obstacle(new double[]{0, 0, 2, 2}, new double[]{0, 2, 2, 0});
        // Start and end share y = 1 through the middle of the 2×2 square; only the first two
        // entries of each are checked.
        double[][] path = dij.shortestPath(new double[]{-1, 1, 5}, new double[]{3, 1, 5},
                new Obstacle[]{square});
        // 经过同侧两个角点：√2 + 2 + √2
        assertEquals(4, path.length);
        assertEquals(2 + 2 * Math.sqrt(2), length(path), 1e-9);
        assertArrayEquals(new double[]{-1, 1}, new double[]{path[0][0], path[0][1]}, 0);
        assertArrayEquals(new double[]{3, 1}, new double[]{path[3][0], path[3][1]}, 0);
        // The first corner lies at y = 0 or y = 2, since either side is equally short.
        assertEquals(1, Math.abs(path[1][1] - 1), 0);
    }

    @Test
    public void pathLeavesNotchOfNonConvexPolygonAlongItsEdges() {
        // U形障碍区，开口向上；起点在开口内，终点在下方
        Obstacle u = obstacle(new double[]{0, 6, 6, 4, 4, 2, 2, 0},
                new double[]{0, 0, 4, 4, 1, 1, 4, 4});
        double[][] path = dij.shortestPath(new double[]{3, 3}, new double[]{3, -1},
                new Obstacle[]{u});
        // 出开口角点、沿顶边与侧边到底角：√2 + 2 + 4 + √10（对角线不穿过内部）
        assertEquals(Math.sqrt(2) + 6 + Math.sqrt(10), length(path), 1e-9);
        // The five points are start, a notch corner, a top corner, a bottom corner and end.
        assertEquals(5, path.length);
    }

    @Test
    public void straightWhenNothingBlocksOrEndpointInside() {
        Obstacle square = obstacle(new double[]{0, 0, 2, 2}, new double[]{0, 2, 2, 0});
        // 沿边界擦过不算穿过
        double[][] path = dij.shortestPath(new double[]{-1, 2}, new double[]{3, 2},
                new Obstacle[]{square});
        // A segment running along the edge y = 2 counts as unobstructed.
        assertEquals(2, path.length);
        assertEquals(4, length(path), 1e-12);
        // 终点在障碍区内部：无法绕行，取直线
        path = dij.shortestPath(new double[]{-1, 1}, new double[]{1, 1}, new Obstacle[]{square});
        assertEquals(2, path.length);
        // The end (1,1) is inside the square, yet a straight two-point path is expected.
        assertEquals(2, length(path), 1e-12);
    }
}
