/*
 * Runs pipe-diameter optimization level by level over a gathering network held in InputOutputData,
 * then writes chosen pipes, costs and node pressures back into that shared data. optim sorts the
 * PE and steel standard-pipe lists once into fields, prepares up to three levels of optimization
 * data according to the problem's system-process count, and optimizes each group of every prepared
 * level against that level's pressure constraints. doOptim chains Powell's continuous search,
 * snapping to standard pipes through OptimizerUtil, and a second simulation whose pressures land
 * on the group's nodes. optim must fill the sorted arrays before doOptim can use them.
 */
package synovex.algorithm.parameter.diameteropt;

import synovex.algorithm.parameter.data.Edge;
import synovex.algorithm.parameter.data.Node;
import synovex.algorithm.parameter.data.Pipe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 管径优化的主要类
 *
 */
public class DiameterOptimizer {

    /**
     * One Powell instance, with its iteration cap and precision fixed at construction, serves
     * every group this optimizer handles.
     */
    private final Powell powell;
    /**
     * Set and sorted by optim and read by OptimizerUtil.chooseDiameter in doOptim, so both are
     * null until optim runs.
     */
    private Pipe[] standardPE;
    private Pipe[] standardSteel;
    private final InputOutputData inputOutputData;

    public DiameterOptimizer(InputOutputData inputData, int iter, double precision) {
        this.inputOutputData = inputData;
        this.powell = new Powell(iter, precision);
    }

    /**
     * 进行管径优化
     *
     */
    public void optim() throws Exception {
        long start = System.currentTimeMillis();
        Map<String, List<Pipe>> pipeMap = inputOutputData.getPipeData();
        //prepare standard pipe diameter for optimizer
        List<Pipe> pipeList = pipeMap.get("PE管");
        // The arrays are sorted because chooseDiameter finds standard sizes with a binary search;
        // a missing "PE管" or "钢管" entry leaves pipeList null and ends optim here with a
        // NullPointerException.
        standardPE = new Pipe[pipeList.size()];
        pipeList.toArray(standardPE);
        Arrays.sort(standardPE);
        pipeList = pipeMap.get("钢管");
        standardSteel = new Pipe[pipeList.size()];
        pipeList.toArray(standardSteel);
        Arrays.sort(standardSteel);
        //prepare pipe connection relationship
        Map<String, Node> well = inputOutputData.getWell();
        Map<String, Node> valve = inputOutputData.getValve();
        Map<String, Node> station = inputOutputData.getStation();
        Map<String, Node> plant = inputOutputData.getPlant();
        Map<String, Map<String, Integer>> wellsToValve = inputOutputData.getWellsToValve();
        Map<String, Map<String, Integer>> valvesToStation = inputOutputData.getValvesToStation();
        Map<String, Map<String, Integer>> stationsToPlant = inputOutputData.getStationsToPlant();
        Map<String, List<Edge>> wellValveLink = inputOutputData.getWellValveLink();
        Map<String, List<Edge>> valveStationLink = inputOutputData.getValveStationLink();
        Map<String, List<Edge>> stationPlantLink = inputOutputData.getStationPlantLink();
        // Constraints are looked up by level key: well–valve groups are checked against "井",
        // valve–station groups against "阀组", and station–plant groups against "集气站".
        Constraints wellConstraints = inputOutputData.getConstraints().get("井");
        Constraints valveConstraints = inputOutputData.getConstraints().get("阀组");
        Constraints stationConstraints = inputOutputData.getConstraints().get("集气站");
        //prepare data for Powell
        Map<String, DataForOptimization> dataValveWell = null;
        Map<String, DataForOptimization> dataStationValve = null;
        Map<String, DataForOptimization> dataPlantStation = null;
        // The system-process count decides how many levels take part: 1 prepares only well–valve,
        // 2 adds valve–station, 3 or more adds station–plant, and 0 or less prepares and optimizes
        // nothing.
        int flow = inputOutputData.getProblem().getSystemProcess();
        if (flow > 0) {
            dataValveWell = new OptimizerHelper().prepareData(well, valve, wellsToValve, wellValveLink);
        }
        if (flow > 1) {
            dataStationValve = new OptimizerHelper().prepareData(valve, station, valvesToStation, valveStationLink);
        }
        if (flow > 2) {
            dataPlantStation = new OptimizerHelper().prepareData(station, plant, stationsToPlant, stationPlantLink);
        }
        //管径优化
        if (flow > 1 && dataStationValve != null) {
            Iterator<Map.Entry<String, DataForOptimization>> itStation = dataStationValve.entrySet().iterator();
            while (itStation.hasNext()) {
                Map.Entry<String, DataForOptimization> entry = itStation.next();
                doOptim(entry.getValue(), valveConstraints);
            }
        }
        if (flow > 0) {
            // With flow above 0 the well–valve data is required, so a null from prepareData ends
            // optim with a checked exception before that level runs.
            if (dataValveWell == null) {
                throw new Exception("无数据！");
            }
            Iterator<Map.Entry<String, DataForOptimization>> itValve = dataValveWell.entrySet().iterator();
            while (itValve.hasNext()) {
                Map.Entry<String, DataForOptimization> entry = itValve.next();
                doOptim(entry.getValue(), wellConstraints);
            }
        }
        if (flow > 2 && dataPlantStation != null) {
            Iterator<Map.Entry<String, DataForOptimization>> itPlant = dataPlantStation.entrySet().iterator();
            while (itPlant.hasNext()) {
                Map.Entry<String, DataForOptimization> entry = itPlant.next();
                doOptim(entry.getValue(), stationConstraints);
            }
        }
        //find out need boost station and put them into the inputOutputData.
        if (inputOutputData.getProblem().isJudgeBoost()) {
            List<Node> boost = new ArrayList<>();
            Iterator<Map.Entry<String, Node>> it = valve.entrySet().iterator();
            double pMax = valveConstraints.getMaxValue();
            while (it.hasNext()) {
                Node temp = it.next().getValue();
                if (temp.getPressure() > pMax) {
                    boost.add(temp);
                }
            }
            this.inputOutputData.setBoost(boost);
        }
        long end = System.currentTimeMillis();
        System.out.println(DiameterOptimizer.class.getName() + "参数优化结束！耗时：" + (end - start) + "ms");
    }

    /**
     * 优化管径计算的实现
     *
     * @param data
     * @param constraints
     */
    protected void doOptim(DataForOptimization data, Constraints constraints) {
        // Continuous diameters (mm) are snapped to standard pipes and then simulated again,
        // because the snapped sizes change the pressures. A NaN in either stage ends the run with
        // an exception, which reaches the caller as an error.
        // All levels are prepared before any is optimized, so a parent pressure simulated by the
        // level above is taken over here.
        int parent = data.getDataSimulation().getBoost();
        // Only a positive stored pressure replaces the simulation's start value at the parent
        // index, so a parent still at 0 keeps its prepared start pressure.
        if (data.getNodes().get(parent).getPressure() > 0) {
            data.getDataSimulation().getPress()[parent] = data.getNodes().get(parent).getPressure();
        }
        // The result holds one continuous diameter per initial diameter, in the same order.
        double[] result = powell.doOptim(data.getInitDiameters(), data.getDataSimulation(), constraints);
        for (double t : result) {
            if (Double.isNaN(t)) {
                System.out.println(DiameterOptimizer.class.getName() + ".doOptim()优化后模拟计算不收敛！");
                throw new IllegalStateException(DiameterOptimizer.class.getName() + ".doOptim()优化后模拟计算不收敛！");
            }
        }
        System.out.println(DiameterOptimizer.class.getName() + ".doOptim()优化结束！");
        // Each diameter is mapped to the cheaper of the PE and steel standards at the position a
        // binary search finds for it. The choice is recorded on the edges and added to the shared
        // pipe-cost totals, and the standard diameters then replace the continuous ones for the
        // re-simulation.
        Pipe[] pipe = OptimizerUtil.chooseDiameter(standardPE, standardSteel, result);
        OptimizerUtil.insertPipe(pipe, data.getEdges(), inputOutputData.getPipeCost());
        result = OptimizerUtil.parsePipe(pipe);
        // The re-simulation uses the same simulation data as the optimizer, including a parent
        // pressure that Powell may have raised to the constraint minimum during the search.
        SimulaterAdapter sim = new SimulaterAdapter(data.getDataSimulation());
        double[] press = sim.simulate(result);
        for (double t : press) {
            if (Double.isNaN(t)) {
                System.out.println(DiameterOptimizer.class.getName() + ".doOptim()选管后模拟计算不收敛！");
                throw new IllegalStateException(DiameterOptimizer.class.getName() + ".doOptim()选管后模拟计算不收敛！");
            }
        }
        System.out.println(DiameterOptimizer.class.getName() + ".doOptim()选管后模拟结束！");
        // Pressures are written to the group's nodes by position, so press[i] goes to the i-th
        // node.
        OptimizerUtil.insertPressure(press, data.getNodes());
    }

}
