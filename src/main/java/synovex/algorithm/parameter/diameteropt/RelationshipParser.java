package synovex.algorithm.parameter.diameteropt;

import synovex.algorithm.parameter.data.Edge;

import java.util.List;
import java.util.Map;

public class RelationshipParser {

    private RelationshipParser() {
    }

    /**
     * Generate the matrix including connection relationship.
     *
     * @param children
     * @param relationship
     * @return
     */
    public static int[][] parseConnection(Map<String, Integer> children, List<Edge> relationship) {
        int n = relationship.size();
        int[][] conn = new int[n][2];
        int i = 0;
        for (Edge edge : relationship) {
            // Get the index number of the vertex.
            int source = children.get(edge.getSourceVertex());
            int target = children.get(edge.getTargetVertex());
            conn[i][0] = source;
            conn[i][1] = target;
            i++;
        }
        return conn;
    }

    /**
     * Generate the symmetric adjacency matrix from the connection pairs.
     *
     * @param mode
     * @param count The total number of vertices.
     * @return
     */
    public static int[][] parseMode(int[][] mode, int count) {
        // Each pair sets both directions, so the matrix is symmetric. Indices must be below count.
        // Duplicate pairs change nothing.
        int[][] matrix = new int[count][count];
        for (int[] pair : mode) {
            matrix[pair[0]][pair[1]] = 1;
            matrix[pair[1]][pair[0]] = 1;
        }
        return matrix;
    }

}
