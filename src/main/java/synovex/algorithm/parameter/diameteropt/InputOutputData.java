/*
 * Carries a whole diameter-optimization job in one mutable object: callers fill the node tables,
 * parent-to-index maps, segment lists, pipe catalogue, pressure constraints, problem settings and
 * booster price through setters, and results come back through boost and the pipe cost tables. For
 * each level, the index map and the segment list are keyed by the same parent names, so
 * wellsToValve and wellValveLink entries for one valve describe the same sub-network, and likewise
 * for stations and the plant; OptimizerHelper.prepareData relies on this pairing when it reads
 * both maps for each parent.
 */
package synovex.algorithm.parameter.diameteropt;

import synovex.algorithm.parameter.cost.PipeCostData;
import synovex.algorithm.parameter.data.Edge;
import synovex.algorithm.parameter.data.Node;
import synovex.algorithm.parameter.data.Pipe;

import java.util.List;
import java.util.Map;

/**
 * 管径优化的输入与输出数据。
 * 节点表以名称为键；连接表以上级节点名为键。未参与的层级（如无集气站）为null。
 */
public class InputOutputData {

    /** 井、阀组、集气站、中央处理厂 */
    private Map<String, Node> well;
    /**
     * Valve names are keys here and also the parent keys of wellsToValve and wellValveLink.
     */
    private Map<String, Node> valve;
    /**
     * Station names are keys here and also the parent keys of valvesToStation and
     * valveStationLink.
     */
    private Map<String, Node> station;
    /**
     * Plant names are keys here and also the parent keys of stationsToPlant and stationPlantLink.
     */
    private Map<String, Node> plant;
    /** 上级节点名 → {节点名 → 下标}：下级节点0..k-1，上级节点k */
    private Map<String, Map<String, Integer>> wellsToValve;
    /**
     * Same layout one level up, e.g. {S1 → {V1→0, V2→1, S1→2}} for a station S1 fed by valves V1
     * and V2.
     */
    private Map<String, Map<String, Integer>> valvesToStation;
    /**
     * Same layout for stations under a plant, with the plant taking the last index.
     */
    private Map<String, Map<String, Integer>> stationsToPlant;
    /** 上级节点名 → 其子管网的管段 */
    private Map<String, List<Edge>> wellValveLink;
    /**
     * Keyed by station name, pairing with valvesToStation entry for entry.
     */
    private Map<String, List<Edge>> valveStationLink;
    /**
     * Keyed by plant name, pairing with stationsToPlant entry for entry.
     */
    private Map<String, List<Edge>> stationPlantLink;
    /** 标准管材："PE管"、"钢管" → 管材表 */
    private Map<String, List<Pipe>> pipeData;
    /** 压力约束："井"、"阀组"、"集气站" */
    private Map<String, Constraints> constraints;
    private Problem problem;
    /** 主动增压点单价 */
    private double cost;
    /** 输出：需要增压的阀组，分规格管道费用 */
    private List<Node> boost;
    /**
     * Built with the object and, having no setter, never replaced, so results written into its
     * maps stay for the object's lifetime.
     */
    private final PipeCostData pipeCost = new PipeCostData();

    public Map<String, Node> getWell() {
        return well;
    }

    public void setWell(Map<String, Node> well) {
        this.well = well;
    }

    public Map<String, Node> getValve() {
        return valve;
    }

    public void setValve(Map<String, Node> valve) {
        this.valve = valve;
    }

    public Map<String, Node> getStation() {
        return station;
    }

    public void setStation(Map<String, Node> station) {
        this.station = station;
    }

    public Map<String, Node> getPlant() {
        return plant;
    }

    public void setPlant(Map<String, Node> plant) {
        this.plant = plant;
    }

    public Map<String, Map<String, Integer>> getWellsToValve() {
        return wellsToValve;
    }

    public void setWellsToValve(Map<String, Map<String, Integer>> wellsToValve) {
        this.wellsToValve = wellsToValve;
    }

    public Map<String, Map<String, Integer>> getValvesToStation() {
        return valvesToStation;
    }

    public void setValvesToStation(Map<String, Map<String, Integer>> valvesToStation) {
        this.valvesToStation = valvesToStation;
    }

    public Map<String, Map<String, Integer>> getStationsToPlant() {
        return stationsToPlant;
    }

    public void setStationsToPlant(Map<String, Map<String, Integer>> stationsToPlant) {
        this.stationsToPlant = stationsToPlant;
    }

    public Map<String, List<Edge>> getWellValveLink() {
        return wellValveLink;
    }

    public void setWellValveLink(Map<String, List<Edge>> wellValveLink) {
        this.wellValveLink = wellValveLink;
    }

    public Map<String, List<Edge>> getValveStationLink() {
        return valveStationLink;
    }

    public void setValveStationLink(Map<String, List<Edge>> valveStationLink) {
        this.valveStationLink = valveStationLink;
    }

    public Map<String, List<Edge>> getStationPlantLink() {
        return stationPlantLink;
    }

    public void setStationPlantLink(Map<String, List<Edge>> stationPlantLink) {
        this.stationPlantLink = stationPlantLink;
    }

    public Map<String, List<Pipe>> getPipeData() {
        return pipeData;
    }

    public void setPipeData(Map<String, List<Pipe>> pipeData) {
        this.pipeData = pipeData;
    }

    public Map<String, Constraints> getConstraints() {
        return constraints;
    }

    public void setConstraints(Map<String, Constraints> constraints) {
        this.constraints = constraints;
    }

    public Problem getProblem() {
        return problem;
    }

    public void setProblem(Problem problem) {
        this.problem = problem;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public List<Node> getBoost() {
        return boost;
    }

    public void setBoost(List<Node> boost) {
        this.boost = boost;
    }

    public PipeCostData getPipeCost() {
        return pipeCost;
    }
}
