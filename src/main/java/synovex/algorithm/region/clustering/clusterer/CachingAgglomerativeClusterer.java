/*
 * Keeps distances and sizes parallel to clusters, index for index: the constructor fills them from
 * the cache, and each step finds the closest pair, folds cluster bj into bi, and deletes row and
 * column bj so that all three lists stay aligned.
 */
package synovex.algorithm.region.clustering.clusterer;

import synovex.algorithm.region.clustering.data.AgglomerativeCluster;
import synovex.algorithm.region.clustering.data.Clusterable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 平均连接的凝聚聚类：每步合并距离最近的两个簇。点间距离取自 DistanceCache，
 * 簇间距离随合并按 d(A∪B,C) = (|A|d(A,C) + |B|d(B,C)) / (|A|+|B|) 更新。
 */
public class CachingAgglomerativeClusterer extends AbstractClusterer {

    /** clusters 中第 i 个簇与第 j 个簇的平均连接距离 */
    private final List<List<Float>> distances = new ArrayList<List<Float>>();
    /** clusters 中第 i 个簇的点数 */
    private final List<Integer> sizes = new ArrayList<Integer>();

    public CachingAgglomerativeClusterer(Collection items, DistanceCache cache) {
        super(items);
        for (Clusterable a : clusters) {
            List<Float> row = new ArrayList<Float>();
            for (Clusterable b : clusters) row.add(a == b ? 0f : cache.distance(a, b));
            distances.add(row);
            sizes.add(1);
        }
    }

    protected void step() {
        // Starts from pair (0,1), so at least two clusters are needed; the strict comparison keeps
        // the earliest pair on ties.
        int bi = 0, bj = 1;
        for (int i = 0; i < clusters.size(); i++) {
            for (int j = i + 1; j < clusters.size(); j++) {
                if (distances.get(i).get(j) < distances.get(bi).get(bj)) {
                    bi = i;
                    bj = j;
                }
            }
        }
        int ni = sizes.get(bi), nj = sizes.get(bj);
        float merged = distances.get(bi).get(bj);
        for (int k = 0; k < clusters.size(); k++) {
            // Example: with sizes 2 and 1 and distances 4 and 1 to cluster k, the new distance is
            // (2·4 + 1·1)/3 = 3.
            float d = (ni * distances.get(bi).get(k) + nj * distances.get(bj).get(k)) / (ni + nj);
            distances.get(bi).set(k, d);
            distances.get(k).set(bi, d);
        }
        // The loop wrote (nj·d(bj,bi))/(ni+nj) onto the diagonal, so it is reset to zero here.
        distances.get(bi).set(bi, 0f);
        clusters.set(bi, new AgglomerativeCluster(clusters.get(bi), clusters.get(bj), merged));
        sizes.set(bi, ni + nj);
        // Removing bj after bi has been updated keeps index bi valid, because bi < bj.
        clusters.remove(bj);
        sizes.remove(bj);
        distances.remove(bj);
        for (List<Float> row : distances) row.remove(bj);
    }
}
