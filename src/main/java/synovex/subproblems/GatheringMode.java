/*
 * Wraps one CenterMode: either an empty one, or a radial network from the given wells to their
 * weighted center.
 */
package synovex.subproblems;

/**
 * 簇的集输模式：集输点为簇内各井的辐射状中心
 */
public class GatheringMode {

    private CenterMode gatherMode;

    /**
     * 空集输点，集输方式由调用者设定
     */
    public GatheringMode() {
        gatherMode = new CenterMode();
    }

    /**
     * 以簇内井坐标与产量确定集输点
     */
    public GatheringMode(double[][] coordinate, double[] weight) {
        gatherMode = new CenterMode(1, coordinate, weight);
    }

    public CenterMode getGatherMode() {
        return gatherMode;
    }
}
