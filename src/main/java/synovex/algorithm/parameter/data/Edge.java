/*
 * Describes one pipe segment between two named nodes: endpoints and length are fixed at
 * construction, while flow and pipe start as 0 and null and are filled in later through setters.
 */
package synovex.algorithm.parameter.data;

/**
 * 管段：起点、终点名称，长度（m），流量（m³/d）与所选管材。
 */
public class Edge {

    private final String sourceVertex;
    private final String targetVertex;
    private final double length;
    private double flow;
    /**
     * Stays null until setPipe is called, so getPipe returns null before a pipe is assigned.
     */
    private Pipe pipe;

    public Edge(String sourceVertex, String targetVertex, double length) {
        this.sourceVertex = sourceVertex;
        this.targetVertex = targetVertex;
        this.length = length;
    }

    public String getSourceVertex() {
        return sourceVertex;
    }

    public String getTargetVertex() {
        return targetVertex;
    }

    public double getLength() {
        return length;
    }

    public double getFlow() {
        return flow;
    }

    public void setFlow(double flow) {
        this.flow = flow;
    }

    public Pipe getPipe() {
        return pipe;
    }

    public void setPipe(Pipe pipe) {
        this.pipe = pipe;
    }
}
