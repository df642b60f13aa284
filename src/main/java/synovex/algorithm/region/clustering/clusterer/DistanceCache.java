/*
 * Computes every pairwise distance once at construction and answers lookups by object identity, so
 * equal but distinct objects count as different items. Each item's index is its position in the
 * collection's iteration order; the symmetric matrix is filled from the upper triangle, and the
 * diagonal stays 0.
 */
package synovex.algorithm.region.clustering.clusterer;

import synovex.algorithm.region.clustering.data.Clusterable;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * 预先算好的一组对象两两之间的距离
 */
public class DistanceCache {

    private final Map<Object, Integer> index = new IdentityHashMap<Object, Integer>();
    private final float[][] distances;

    public DistanceCache(Collection items) {
        Clusterable[] all = new Clusterable[items.size()];
        for (Object item : items) {
            // index.size() is the count of items stored so far, so it gives the next free slot
            // before put adds the item.
            all[index.size()] = (Clusterable) item;
            index.put(item, index.size());
        }
        distances = new float[all.length][all.length];
        for (int i = 0; i < all.length; i++) {
            for (int j = i + 1; j < all.length; j++) {
                distances[i][j] = distances[j][i] = all[i].distance(all[j]);
            }
        }
    }

    /**
     * a 与 b 的距离；a 或 b 不在缓存中时抛出 IllegalArgumentException
     */
    public float distance(Clusterable a, Clusterable b) {
        Integer i = index.get(a);
        Integer j = index.get(b);
        if (i == null || j == null) throw new IllegalArgumentException("pair not cached: " + a + ", " + b);
        return distances[i][j];
    }
}
