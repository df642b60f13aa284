package synovex.problems;

import synovex.IO.JXL;
import synovex.subproblems.CenterStage;
import synovex.subproblems.Cluster;

/**
 * 阀组：井按阀组约束（井数、半径、最大流量）聚类，每簇确定阀组中心
 */
public class Values {
    private CenterStage valueCenterStage;

    public Values(int centerTypeValue, double[][] wellCoor, double[] wellQ, JXL jxl, int regionNum) {
        Cluster cluster = new Cluster(wellCoor, wellQ, jxl.getConstraintValveRadius(), jxl.getConstraintValveQmax(),
                0, jxl.getConstraintWellNumberInValve(), regionNum);
        valueCenterStage = new CenterStage(centerTypeValue, wellCoor, wellQ, cluster.clusters);
    }

    public CenterStage getValueCenterStage() {
        return valueCenterStage;
    }
}
