/*
 * Keeps depth-first traversal state: deepManager holds the path from the root, and its size is the
 * current depth, which indexes the per-depth queues of pending edges in widthManager. Callers push
 * the edge they descend along, back up with removeDeepEdge, then trim deeper queues with
 * updateWidthManager; updateWeight adds a new node's flow to every edge on the path.
 */
package synovex.algorithm.parameter.graphtraverse;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * @Description 深度优先遍历时的边管理器：每一深度一张待走的同层边表，以及自根而下的当前路径
 */
public class WeightedEdgesManager {

	/**
	 * 各深度上尚未走过的边，下标为深度（根的出边深度为0）
	 */
	private final ArrayList<LinkedList<WeightedEdge>> widthManager = new ArrayList<>();
	/**
	 * 自根节点到当前节点的路径上的边
	 */
	private final LinkedList<WeightedEdge> deepManager = new LinkedList<>();

	/**
	 * 当前深度加入一条待走的边
	 */
	public void addSameDeepEdge(WeightedEdge edge) {
		int deep = deepManager.size();
		// Creates empty queues for any missing depths; e.g. at depth 2 with only one queue, two
		// queues are added.
		while (widthManager.size() <= deep) {
			widthManager.add(new LinkedList<WeightedEdge>());
		}
		widthManager.get(deep).add(edge);
	}

	/**
	 * 取出当前深度上的下一条边，没有时为null
	 */
	public WeightedEdge getSameDeepEdge() {
		int deep = deepManager.size();
		if (deep >= widthManager.size()) {
			return null;
		}
		return widthManager.get(deep).poll();
	}

	/**
	 * 路径向下延伸一条边
	 */
	public void addNewDeepEdge(WeightedEdge edge) {
		deepManager.addLast(edge);
	}

	/**
	 * 回退路径上最深的一条边，路径已空时返回false
	 */
	public boolean removeDeepEdge() {
		if (deepManager.isEmpty()) {
			return false;
		}
		deepManager.removeLast();
		return true;
	}

	/**
	 * 回退后丢弃比当前深度更深的（已走完的）边表
	 */
	public void updateWidthManager() {
		int deep = deepManager.size();
		// Keeps queues 0..deep, so the remaining sibling edges of the current level survive.
		while (widthManager.size() > deep + 1) {
			widthManager.remove(widthManager.size() - 1);
		}
	}

	/**
	 * 路径上每条边的权重加上w，即把新节点的流量计入其所有上游边
	 */
	public void updateWeight(double w) {
		for (WeightedEdge edge : deepManager) {
			edge.addWeight(w);
		}
	}
}
