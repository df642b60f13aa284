package synovex.algorithm.region.clustering.data;

import java.util.Collection;

/**
 * 由若干可聚类对象组成的簇
 */
public interface Cluster extends Clusterable {

    /** 簇的直接成员 */
    Collection getItems();
}
