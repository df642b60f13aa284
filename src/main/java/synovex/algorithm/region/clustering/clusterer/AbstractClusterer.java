/*
 * Subclasses supply step, which must shrink clusters by exactly one. go runs steps until maxSteps
 * is reached or isDone holds, and each snapshot copies the list, so later merges leave earlier
 * snapshots unchanged. result and clusters refer to the same list, so changes made through one are
 * seen through the other.
 */
package synovex.algorithm.region.clustering.clusterer;

import synovex.algorithm.region.clustering.data.Clusterable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * 逐步合并的聚类器。go 每合并一步保存一份当时簇集合的快照；consumeData 先按先后取出快照，
 * 取完后返回当前的簇集合。
 */
public abstract class AbstractClusterer {

    /** 当前的簇（与 clusters 为同一集合） */
    public Collection<Clusterable> result;
    /** 当前的簇：单点簇为点本身，其余为合并后的簇 */
    public List<Clusterable> clusters;

    private int numClusters;
    private int steps;
    private final LinkedList<Collection<Clusterable>> snapshots = new LinkedList<Collection<Clusterable>>();

    protected AbstractClusterer(Collection items) {
        clusters = new ArrayList<Clusterable>(items);
        result = clusters;
    }

    /** 目标簇数：合并到剩下 n 个簇为止 */
    public void setNumClusters(int n) {
        numClusters = n;
    }

    /** 最多合并 maxSteps 步，每步之后保存快照 */
    public void go(int maxSteps) {
        // isDone is checked before every step, so go(5) with 3 clusters and a target of 2 performs
        // one step.
        for (int i = 0; i < maxSteps && !isDone(); i++) {
            step();
            steps++;
            // The copy is taken after the step, so the first snapshot already holds one fewer
            // cluster than the input.
            snapshots.add(new ArrayList<Clusterable>(clusters));
        }
    }

    /** 最早一份未取走的快照；没有快照时为当前的簇 */
    public Collection consumeData() {
        return snapshots.isEmpty() ? clusters : snapshots.removeFirst();
    }

    /** 是否已合并到目标簇数 */
    public boolean isDone() {
        return clusters.size() <= numClusters;
    }

    /** 结束：丢弃未取走的快照，此后 consumeData 返回当前的簇 */
    public void end() {
        snapshots.clear();
    }

    /** 已合并的步数 */
    public int getSteps() {
        return steps;
    }

    /** 合并一步：clusters 减少一个 */
    protected abstract void step();
}
