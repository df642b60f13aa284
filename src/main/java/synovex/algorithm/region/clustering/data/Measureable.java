package synovex.algorithm.region.clustering.data;

/**
 * 可度量紧密度的对象
 */
public interface Measureable {

    /** 紧密度：越小越紧密，单点为 0 */
    float compactness();
}
