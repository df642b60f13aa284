package synovex.algorithm.region.clustering.graphics;

import synovex.algorithm.region.clustering.clusterer.AbstractClusterer;

import java.util.Collection;

/**
 * 聚类器的描述，由 createInstance 为给定数据创建聚类器
 */
public abstract class ClustererDescription {

    private final String name;
    private final boolean hierarchical;
    private final String description;
    private final int defaultNumClusters;
    private final float parameter;

    /**
     * @param name               名称
     * @param hierarchical       是否为层次聚类
     * @param description        说明
     * @param defaultNumClusters 默认簇数
     * @param parameter          聚类参数
     */
    public ClustererDescription(String name, boolean hierarchical, String description,
                                int defaultNumClusters, float parameter) {
        this.name = name;
        this.hierarchical = hierarchical;
        this.description = description;
        this.defaultNumClusters = defaultNumClusters;
        this.parameter = parameter;
    }

    /** 为 items 创建聚类器 */
    public abstract AbstractClusterer createInstance(Collection items);
}
