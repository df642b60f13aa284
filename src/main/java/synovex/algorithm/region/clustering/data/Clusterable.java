package synovex.algorithm.region.clustering.data;

/**
 * 可参与聚类的对象（单点或簇）
 */
public interface Clusterable {

    /** 到另一对象的距离 */
    float distance(Clusterable c);
}
