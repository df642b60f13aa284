/*
 * Represents the merge of two members: items keeps the two direct members, while allItems flattens
 * both into leaf points, taking a nested cluster's leaves instead of the cluster itself. distance
 * averages leaf-to-leaf distances against another cluster's leaves or a single point, and
 * compactness returns the distance recorded when the merge was made.
 */
package synovex.algorithm.region.clustering.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 凝聚聚类中由两个成员合并而成的簇，簇间距离取平均连接（两簇所有叶点两两距离的平均值）
 */
public class AgglomerativeCluster implements Cluster, Measureable {

    /** 簇内全部叶点 */
    public List<Clusterable> allItems = new ArrayList<Clusterable>();
    private final List<Clusterable> items = new ArrayList<Clusterable>();
    private final float mergeDistance;

    /**
     * 合并 a 与 b，mergeDistance 为合并时两者的平均连接距离
     */
    public AgglomerativeCluster(Clusterable a, Clusterable b, float mergeDistance) {
        items.add(a);
        items.add(b);
        addLeaves(a);
        addLeaves(b);
        this.mergeDistance = mergeDistance;
    }

    private void addLeaves(Clusterable c) {
        // Only a nested cluster's leaves are copied, not the cluster object itself.
        if (c instanceof AgglomerativeCluster) allItems.addAll(((AgglomerativeCluster) c).allItems);
        else allItems.add(c);
    }

    public Collection getItems() {
        return items;
    }

    /** 平均连接：本簇叶点与 c 的叶点（c 为单点时即 c 本身）两两距离的平均值 */
    public float distance(Clusterable c) {
        List<Clusterable> others = c instanceof AgglomerativeCluster
                ? ((AgglomerativeCluster) c).allItems : Collections.singletonList(c);
        float sum = 0;
        for (Clusterable a : allItems) {
            for (Clusterable b : others) sum += a.distance(b);
        }
        // Example: 2 leaves against 3 give 6 pair distances, which are summed and then divided by
        // 6.
        return sum / (allItems.size() * others.size());
    }

    /** 紧密度：两个成员合并时的平均连接距离 */
    public float compactness() {
        return mergeDistance;
    }
}
