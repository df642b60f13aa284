/*
 * Holds two per-specification cost tables, PE and steel; the getters return the live maps, so
 * callers fill them directly, and LinkedHashMap keeps first-insertion order.
 */
package synovex.algorithm.parameter.cost;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * PE管与钢管的分规格费用，键为规格，按首次选用的顺序排列。
 */
public class PipeCostData {

    private final Map<String, PipeCost> PECost = new LinkedHashMap<>();
    private final Map<String, PipeCost> steelCost = new LinkedHashMap<>();

    public Map<String, PipeCost> getPECost() {
        return PECost;
    }

    public Map<String, PipeCost> getSteelCost() {
        return steelCost;
    }
}
