/*
 * Mutable edge record set in one call by setEdge; the package-private addWeight lets
 * WeightedEdgesManager add downstream flow to the weight step by step.
 */
package synovex.algorithm.parameter.graphtraverse;

/**
 * @Description 带权重的边，权重为其下游子树的总流量
 */
public class WeightedEdge {

	private int sourceVertex;
	private int targetVertex;
	private double weight;

	public void setEdge(int sourceVertex, int targetVertex, double weight) {
		this.sourceVertex = sourceVertex;
		this.targetVertex = targetVertex;
		this.weight = weight;
	}

	public int getSourceVertex() {
		return sourceVertex;
	}

	public int getTargetVertex() {
		return targetVertex;
	}

	public double getWeight() {
		return weight;
	}

	void addWeight(double weight) {
		this.weight += weight;
	}
}
