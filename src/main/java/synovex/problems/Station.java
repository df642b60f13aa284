package synovex.problems;

import synovex.IO.JXL;
import synovex.subproblems.CenterMode;
import synovex.util.Statistic;

/**
 * 集气站：井分为阀组，站场中心由阀组中心按阀组流量加权确定（可取预设站点）
 */
public class Station {
    private Values values;
    private CenterMode stationCenterMode;

    public Station(int centerTypeStation, int centerTypeValue, double[][] wellCoor, double[] wellQ, JXL jxl,
                   int regionNum) {
        values = new Values(centerTypeValue, wellCoor, wellQ, jxl, regionNum);
        CenterMode[] valves = values.getValueCenterStage().getCenterMode();
        double[][] c = new double[valves.length][];
        double[] w = new double[valves.length];
        for (int i = 0; i < valves.length; i++) {
            c[i] = valves[i].getCoordinateCenter()[0];
            w[i] = Statistic.sum(valves[i].getWeight());
        }
        stationCenterMode = new CenterMode(centerTypeStation, c, w, jxl.getPreNodeCoordinateStation());
    }

    public Values getValues() {
        return values;
    }

    public CenterMode getStationCenterMode() {
        return stationCenterMode;
    }
}
