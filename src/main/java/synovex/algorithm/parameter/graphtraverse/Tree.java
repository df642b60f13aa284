/*
 * Builds a spanning tree from an adjacency matrix by depth-first traversal from a root. It records
 * each reached vertex's parent in vertex and each vertex's outgoing tree edges in edges. Candidate
 * edges go to a WeightedEdgesManager that groups them by depth. build takes an edge at the current
 * depth, descends through it, and backs up a level when that depth runs out. findTargets treats
 * any vertex already in the parent map as visited.
 */
package synovex.algorithm.parameter.graphtraverse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description 树，记录新的树结构和边
 */
public class Tree {
	/**
	 * 权重信息管理器
	 */
	private final WeightedEdgesManager manager = new WeightedEdgesManager();
	/**
	 * 顶点 key:顶点 value:父节点顶点
	 */
	private final HashMap<Integer, Integer> vertex = new HashMap<>();
	/**
	 * 边 key:顶点 value:到子节点的边
	 */
	private final HashMap<Integer, ArrayList<WeightedEdge>> edges = new HashMap<>();

	/**
	 * 构建树
	 *
	 * @param root 根节点
	 * @param weight 节点权重
	 * @param adjacencyMatrix 邻接矩阵
	 */
	public void build(int root, double[] weight, int[][] adjacencyMatrix) {
		/*
		 * 初始化源节点顶点信息
		 */
		addVertex(root, -1);
		// A root without unvisited neighbours ends the build with a one-vertex tree, parent -1,
		// and no edges.
		int[] targets = findTargets(root, adjacencyMatrix[root]);
		if (targets == null) {
			return;
		}
		addEdges(root, targets, weight);
		/*
		 * 建立树结构
		 */
		WeightedEdge edge;
		while (true) {
			/*
			 * 弹出当前深度上的边
			 */
			edge = manager.getSameDeepEdge();
			/*
			 * 回溯
			 */
			while (edge == null) {
				// When the current depth has no edge left, one depth level is dropped; a false
				// return means no level remains and the traversal is complete.
				boolean canRemove = manager.removeDeepEdge();
				if (!canRemove) {
					return;
				} else {
					manager.updateWidthManager();
				}
				edge = manager.getSameDeepEdge();
			}
			/*
			 * 向下深度递增
			 */
			manager.addNewDeepEdge(edge);
			int child = edge.getTargetVertex();
			int parent = edge.getSourceVertex();
			addVertex(child, parent);
			// The parent and every vertex already reached are excluded from the child's row, so
			// neither the edge leading back up nor a loop is followed again.
			targets = findTargets(parent, adjacencyMatrix[child]);
			if (targets == null) {
				// A child with no unvisited neighbour is a leaf, so the depth just entered is
				// dropped before the next edge is taken.
				boolean canRemove = manager.removeDeepEdge();
				if (!canRemove) {
					return;
				} else {
					manager.updateWidthManager();
				}
				continue;
			}
			addEdges(child, targets, weight);
			updateWeight(targets, weight);
		}
	}

	private void updateWeight(int[] targets, double[] weights) {
		for (int i : targets) {
			manager.updateWeight(weights[i]);
		}
	}

	private void addVertex(int child, int parent) {
		getVertex().put(child, parent);
	}

	private void addEdges(int root, int[] targets, double[] weight) {
		ArrayList<WeightedEdge> childs = new ArrayList<>();
		for (int i : targets) {
			WeightedEdge edge = new WeightedEdge();
			edge.setEdge(root, i, weight[i]);
			manager.addSameDeepEdge(edge);
			childs.add(edge);
		}
		getEdges().put(root, childs);
	}

	HashMap<Integer, Integer> getVertex() {
		return vertex;
	}

	HashMap<Integer, ArrayList<WeightedEdge>> getEdges() {
		return edges;
	}

	/**
	 * 找相邻的目标顶点，排除源顶点与已访问的顶点
	 */
	protected int[] findTargets(int source, int[] oldTargets) {
		// Only cells equal to 1 count as links. For example, row {0,1,1,1} with source 0 and
		// vertex 3 already recorded gives {1,2}. Null, not an empty array, means no targets, and
		// build tests for that.
		ArrayList<Integer> temp = new ArrayList<>();
		for (int i = 0; i < oldTargets.length; i++) {
			if (oldTargets[i] == 1 && i != source && !vertex.containsKey(i))
				temp.add(i);
		}
		if (temp.isEmpty()) {
			return null;
		}
		int[] newTargets = new int[temp.size()];
		for (int i = 0; i < temp.size(); i++) {
			newTargets[i] = temp.get(i);
		}
		return newTargets;
	}
}
