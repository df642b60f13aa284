/*
 * Groups wells into valve clusters under the radius, maximum-flow and wells-per-valve limits, with
 * a minimum flow of 0, then places one center per cluster from the wells' coordinates and flows.
 */
package synovex.problems;

import synovex.IO.JXL;
import synovex.subproblems.CenterStage;
import synovex.subproblems.Cluster;

/**
 * 阀组：井按阀组约束（井数、半径、最大流量）聚类，每簇确定阀组中心
 */
public class Valves {
    private CenterStage valveCenterStage;

    public Valves(int centerTypeValve, double[][] wellCoor, double[] wellQ, JXL jxl, int regionNum) {
        Cluster cluster = new Cluster(wellCoor, wellQ, jxl.getConstraintValveRadius(), jxl.getConstraintValveQmax(),
                0, jxl.getConstraintWellNumberInValve(), regionNum);
        valveCenterStage = new CenterStage(centerTypeValve, wellCoor, wellQ, cluster.clusters);
    }

    public CenterStage getValveCenterStage() {
        return valveCenterStage;
    }
}
