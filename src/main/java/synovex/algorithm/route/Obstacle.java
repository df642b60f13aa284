package synovex.algorithm.route;

/**
 * 障碍区：多边形顶点
 */
public class Obstacle {
    /**
     * 障碍区属性
     */
    public int attrib;
    /**
     * 顶点数
     */
    public int Object_coord_num;
    /**
     * 表中顺序的顶点坐标
     */
    public double[] sx, sy;
    /**
     * 逆时针排列的顶点坐标
     */
    public double[] x, y;
}
