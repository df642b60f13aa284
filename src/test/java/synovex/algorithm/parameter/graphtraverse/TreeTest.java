/*
 * Checks Tree.build over an adjacency matrix from a root, and TreeView's edge weights. Each edge
 * weight must equal the weight sum of the subtree below it, in whichever order the two ends are
 * given.
 */
package synovex.algorithm.parameter.graphtraverse;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TreeTest {

    /**
     * 0─1─3      节点权重 w = {0, 1, 2, 4, 8, 16}
     * │ └─4─5    每条边的权重应为其下游子树的权重之和
     * └─2
     */
    @Test
    public void edgesCarryTheirSubtreeWeight() throws Exception {
        int[][] matrix = new int[6][6];
        int[][] pairs = {{0, 1}, {0, 2}, {1, 3}, {1, 4}, {4, 5}};
        for (int[] p : pairs) {
            matrix[p[0]][p[1]] = 1;
            matrix[p[1]][p[0]] = 1;
        }
        Tree tree = new Tree();
        // Root 0; the matrix is filled symmetrically because the links are undirected.
        tree.build(0, new double[]{0, 1, 2, 4, 8, 16}, matrix);
        TreeView view = new TreeView(tree);

        // The subtree under edge 0–1 is {1,3,4,5}: 1 + 4 + 8 + 16 = 29, and the reversed call
        // below must give the same.
        assertEquals(29, view.getWeight(0, 1), 0);
        assertEquals(29, view.getWeight(1, 0), 0);
        assertEquals(2, view.getWeight(0, 2), 0);
        assertEquals(4, view.getWeight(3, 1), 0);
        // The subtree {4,5} gives 8 + 16.
        assertEquals(24, view.getWeight(1, 4), 0);
        assertEquals(16, view.getWeight(4, 5), 0);
    }

    /** 环状管网 0-1-2-0：遍历结束，三个顶点都到达 */
    @Test(timeout = 5000)
    public void loopEnds() {
        // The test timeout turns an endless walk around this cycle into a failure.
        int[][] matrix = {{0, 1, 1}, {1, 0, 1}, {1, 1, 0}};
        Tree tree = new Tree();
        tree.build(0, new double[]{0, 1, 2}, matrix);
        assertEquals(3, tree.getVertex().size());
    }

    @Test(expected = Exception.class)
    public void noEdgeThrows() throws Exception {
        int[][] matrix = {{0, 1, 1}, {1, 0, 0}, {1, 0, 0}};
        Tree tree = new Tree();
        tree.build(0, new double[]{0, 1, 1}, matrix);
        // Vertices 1 and 2 are both joined to 0 but not to each other, so there is no edge 1–2 to
        // weigh.
        new TreeView(tree).getWeight(1, 2);
    }
}
