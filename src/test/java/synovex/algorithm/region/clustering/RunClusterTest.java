/*
 * Tests clustering at two levels. RunCluster.runCluster is run on coordinates in metres and
 * checked as unordered groups. CachingAgglomerativeClusterer is stepped through on four points in
 * the unit square. Groups are compared as sets of rounded "x,y" keys, so neither the order of
 * clusters nor the order within one matters.
 */
package synovex.algorithm.region.clustering;

import org.junit.Test;
import synovex.algorithm.region.clustering.clusterer.AbstractClusterer;
import synovex.algorithm.region.clustering.clusterer.CachingAgglomerativeClusterer;
import synovex.algorithm.region.clustering.clusterer.DistanceCache;
import synovex.algorithm.region.clustering.clusterer.RunCluster;
import synovex.algorithm.region.clustering.data.AgglomerativeCluster;
import synovex.algorithm.region.clustering.graphics.clusterPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RunClusterTest {

    /** 坐标取整后的 "x,y" */
    private static String key(double[] p) {
        // Rounding to whole units absorbs floating loss; for example (140.4, 200.0) gives
        // "140,200".
        return Math.round(p[0]) + "," + Math.round(p[1]);
    }

    private static Set<String> group(double[][] points) {
        Set<String> s = new HashSet<String>();
        for (double[] p : points) s.add(key(p));
        return s;
    }

    /** 三组相距很远的井（米），其中一组只有一口井：返回的正是这三组，调用方数组复原 */
    @Test
    public void runClusterReturnsSeparatedGroupsInCallerUnits() throws InterruptedException {
        double[][] a = {{100, 120}, {180, 90}, {140, 200}, {60, 160}};
        double[][] b = {{5200, 300}, {5300, 380}, {5250, 250}};
        double[][] c = {{2600, 4800}};
        // The groups are interleaved, so a result that merely splits the input by position would
        // fail.
        double[][] coordinate = {a[0], b[0], a[1], c[0], b[1], a[2], b[2], a[3]};
        double[][] original = new double[coordinate.length][];
        // Copies are taken before the call, because the asserts after it compare the array
        // runCluster received with the values it held on entry, within 1e-3.
        for (int i = 0; i < coordinate.length; i++) original[i] = coordinate[i].clone();

        RunCluster run = new RunCluster();
        run.runCluster(coordinate, 3);

        Set<Set<String>> got = new HashSet<Set<String>>();
        int total = 0;
        for (List<double[]> g : run.clusterResult) {
            got.add(group(g.toArray(new double[0][])));
            total += g.size();
        }
        assertEquals(new HashSet<Set<String>>(Arrays.asList(group(a), group(b), group(c))), got);
        // Together with the set comparison, this count shows that no point is lost or counted
        // twice.
        assertEquals(coordinate.length, total);
        for (int i = 0; i < coordinate.length; i++) {
            assertEquals(original[i][0], coordinate[i][0], 1e-3);
            assertEquals(original[i][1], coordinate[i][1], 1e-3);
        }
    }

    /** 点数少于簇数：每点自成一簇，按调用方单位返回 */
    @Test
    public void fewerPointsThanClustersKeepsEachPointAlone() throws InterruptedException {
        RunCluster run = new RunCluster();
        run.runCluster(new double[][]{{100, 200}, {3000, 400}}, 3);
        // With two points and three clusters, each of the first two result lists holds one point,
        // in input order.
        assertEquals("100,200", key(run.clusterResult[0].get(0)));
        assertEquals("3000,400", key(run.clusterResult[1].get(0)));
    }

    /** 每步先合并最近的一对；未合并的点仍是单独的 clusterPoint；快照按先后取出，最后是当前的簇 */
    @Test
    public void mergesClosestPairFirstAndKeepsLonePointsBare() {
        clusterPoint p = new clusterPoint(0.1f, 0.1f);
        clusterPoint q = new clusterPoint(0.9f, 0.9f);
        clusterPoint r = new clusterPoint(0.15f, 0.12f);
        clusterPoint s = new clusterPoint(0.5f, 0.6f);
        // p and r form the closest pair, at √(0.05² + 0.02²) ≈ 0.054.
        Collection items = new ArrayList(Arrays.asList(p, q, r, s));
        AbstractClusterer clusterer = new CachingAgglomerativeClusterer(items, new DistanceCache(items));
        clusterer.setNumClusters(2);
        // Integer.MAX_VALUE lets go run until it reaches the two clusters set above, which takes
        // two merges from four items.
        clusterer.go(Integer.MAX_VALUE);

        // Copied so that removing q and s works on a list of the test's own.
        List first = new ArrayList(clusterer.consumeData());
        assertEquals(3, first.size());
        assertTrue(first.contains(q) && first.contains(s));
        first.remove(q);
        first.remove(s);
        AgglomerativeCluster pr = (AgglomerativeCluster) first.get(0);
        assertEquals(new HashSet<Object>(Arrays.asList(p, r)), new HashSet<Object>(pr.allItems));
        // For a two-point cluster, compactness equals the distance between its points, about
        // 0.054.
        assertEquals(p.distance(r.getX(), r.getY()), pr.compactness(), 1e-6);

        // 第二步：s 离 q (0.50) 比离 {p,r} 的平均距离 (0.62) 近
        Collection second = clusterer.consumeData();
        // The s–q merge leaves two clusters, with {p,r} unchanged among them.
        assertEquals(2, second.size());
        assertTrue(second.contains(pr));
        // Once the step snapshots are used up, consumeData returns the live clusters field itself.
        assertSame(clusterer.clusters, clusterer.consumeData());
        assertEquals(2, clusterer.getSteps());
    }
}
