/*
 * Builds one CenterMode per cluster row. It collects that row's nonzero one-based point numbers
 * into coordinate and weight arrays and uses the same pipe-network type with no preset sites.
 */
package synovex.subproblems;

/**
 * 中心阶段：每个聚类簇一个 CenterMode
 */
public class CenterStage {
    private CenterMode[] centerMode;

    /**
     * @param type       管网形状
     * @param coordinate 全部点坐标
     * @param weight     全部点权重
     * @param clusters   聚类结果，每行为一簇的点号（自1起），0 为空位
     */
    public CenterStage(int type, double[][] coordinate, double[] weight, int[][] clusters) {
        centerMode = new CenterMode[clusters.length];
        for (int i = 0; i < clusters.length; i++) {
            // The first pass counts nonzero entries to size the arrays; padding zeros may appear
            // anywhere in the row and are skipped.
            int count = 0;
            for (int id : clusters[i]) {
                if (id != 0) {
                    count++;
                }
            }
            double[][] c = new double[count][];
            double[] w = new double[count];
            count = 0;
            for (int id : clusters[i]) {
                if (id != 0) {
                    c[count] = coordinate[id - 1];
                    w[count++] = weight[id - 1];
                }
            }
            centerMode[i] = new CenterMode(type, c, w);
        }
    }

    public CenterMode[] getCenterMode() {
        return centerMode;
    }
}
