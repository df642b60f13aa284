/*
 * Builds one RouteMode for each pipe of each CenterMode, routing between the pipe's two end
 * coordinates around the obstacles read through the JXL input, writes each mode's route lengths
 * back into it, and keeps all routes in one array.
 */
package synovex.subproblems;

import synovex.IO.JXL;

import java.util.ArrayList;

/**
 * 路由阶段：按列表顺序为每个 CenterMode 的每条管段求路由，并回填其管段路由长度
 */
public class RouteStage {
    private RouteMode[] routeMode;

    public RouteStage(JXL jxl, ArrayList<CenterMode> all) {
        ArrayList<RouteMode> routes = new ArrayList<>();
        for (CenterMode mode : all) {
            int[][] pipe = mode.getPipeStartEnd();
            double[] length = new double[pipe.length];
            for (int j = 0; j < pipe.length; j++) {
                RouteMode route = new RouteMode(mode.getAllCoordinate()[pipe[j][0]],
                        mode.getAllCoordinate()[pipe[j][1]], jxl.getObstacle());
                length[j] = route.getPathLength();
                routes.add(route);
            }
            // The lengths are indexed like the pipe rows, so length[j] belongs to pipe j of this
            // mode.
            mode.setPipeRouteLength(length);
        }
        routeMode = routes.toArray(new RouteMode[0]);
    }

    public RouteMode[] getRouteMode() {
        return routeMode;
    }
}
