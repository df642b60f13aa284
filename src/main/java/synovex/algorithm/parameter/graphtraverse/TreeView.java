/*
 * Reads edge weights from a built tree without changing it: getWeight tries u→v among u's outgoing
 * edges, then v→u, so callers need not know the edge direction, and it throws when neither edge
 * exists.
 */
package synovex.algorithm.parameter.graphtraverse;

import java.util.ArrayList;

/**
 * @Description 查看已建好的树中边的权重
 */
public class TreeView {

	private final Tree tree;

	public TreeView(Tree tree) {
		this.tree = tree;
	}

	/**
	 * 边u-v（任一方向）的权重，即其下游子树的总流量
	 *
	 * @throws Exception u-v不是树中的边
	 */
	public double getWeight(int u, int v) throws Exception {
		WeightedEdge edge = find(u, v);
		if (edge == null) {
			edge = find(v, u);
		}
		if (edge == null) {
			throw new Exception("树中没有边：" + u + "-" + v);
		}
		return edge.getWeight();
	}

	private WeightedEdge find(int source, int target) {
		ArrayList<WeightedEdge> childs = tree.getEdges().get(source);
		// A missing child list means the source has no outgoing edge.
		if (childs == null) {
			return null;
		}
		for (WeightedEdge edge : childs) {
			if (edge.getTargetVertex() == target) {
				return edge;
			}
		}
		return null;
	}
}
