package synovex.algorithm.route;

/**
 * 绕障碍区最短路径（Dijkstra）
 */
public class DijkstraBarrier {

    /**
     * 将障碍区顶点x、y按逆时针排列，sx、sy保持表中顺序
     */
    public void counterclockwise(Obstacle obstacle) {
        throw new UnsupportedOperationException();
    }

    /**
     * 起点到终点不穿过任何障碍区内部的最短路径：起点、经过的障碍区顶点、终点
     */
    public double[][] shortestPath(double[] start, double[] end, Obstacle[] obstacles) {
        throw new UnsupportedOperationException();
    }
}
