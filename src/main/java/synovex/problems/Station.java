/*
 * Builds a two-level gathering layout: wells are grouped into valve clusters, each with its own
 * center, and then each valve center, weighted by the summed flow of its wells, becomes one member
 * point for a single station center.
 */
package synovex.problems;

import synovex.IO.JXL;
import synovex.subproblems.CenterMode;
import synovex.util.Statistic;

/**
 * 集气站：井分为阀组，站场中心由阀组中心按阀组流量加权确定（可取预设站点）
 */
public class Station {
    private Valves valves;
    private CenterMode stationCenterMode;

    public Station(int centerTypeStation, int centerTypeValve, double[][] wellCoor, double[] wellQ, JXL jxl,
                   int regionNum) {
        valves = new Valves(centerTypeValve, wellCoor, wellQ, jxl, regionNum);
        CenterMode[] valveCenters = valves.getValveCenterStage().getCenterMode();
        double[][] c = new double[valveCenters.length][];
        double[] w = new double[valveCenters.length];
        for (int i = 0; i < valveCenters.length; i++) {
            // Only the first row of each valve center is used, because CenterMode stores its
            // center as a one-row array.
            c[i] = valveCenters[i].getCoordinateCenter()[0];
            w[i] = Statistic.sum(valveCenters[i].getWeight());
        }
        stationCenterMode = new CenterMode(centerTypeStation, c, w, jxl.getPreNodeCoordinateStation());
    }

    public Valves getValves() {
        return valves;
    }

    public CenterMode getStationCenterMode() {
        return stationCenterMode;
    }
}
