package synovex.algorithm.region.clustering.data;

/**
 * 多维空间中的一个位置
 */
public interface Position {

    /** 维数 */
    int getDimensions();

    /** 第 i 维的坐标 */
    float getCoordinate(int i);

    /** 到另一位置的欧氏距离 */
    float distance(Position p);
}
