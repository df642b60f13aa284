/*
 * Holds one candidate new well during group filling: its code, its yield, and its distance to the
 * group position, which method 2 sorts on.
 */
package synovex.algorithm.extension.model;

/**
 * 候选井：井号、产量及到井组的距离
 */
public class WellRank {

	private String code = "";

	private double yield = 0;

	private double distance = 0;

	public WellRank(String code, double yield, double distance) {
		super();
		this.code = code;
		this.yield = yield;
		this.distance = distance;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @return the yield
	 */
	public double getYield() {
		return yield;
	}

	/**
	 * @return the distance
	 */
	public double getDistance() {
		return distance;
	}

}
