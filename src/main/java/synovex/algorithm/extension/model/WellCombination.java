/*
 * Scores one candidate set of wells against a target total yield so that sets can be ranked by
 * sorting. Wells are added one at a time. process then sums their yields and distances, joins
 * their codes and stores the gap to the target. compareTo reads only these cached values, so
 * process must run after the last add and before any sort.
 */
package synovex.algorithm.extension.model;

import java.util.ArrayList;
import java.util.List;

public class WellCombination implements Comparable<Object> {

	private List<WellRank> uncheckedList = new ArrayList<WellRank>();

	private List<WellRank> list = new ArrayList<WellRank>();

	private double distance = 0;

	private double num = 0;

	private double deviation = 0;

	private String code = "";

	private String wells = "";

	private int wellNum = 0;

	public WellCombination() {
		super();
	}

	/**
	 * @return the list
	 */
	public List<WellRank> getList() {
		return list;
	}

	/**
	 * @return the distance
	 */
	public double getDistance() {
		return distance;
	}

	/**
	 * @return the num
	 */
	public double getNum() {
		return num;
	}

	/**
	 * @return the deviation
	 */
	public double getDeviation() {
		return deviation;
	}

	/**
	 * @param e
	 * @return
	 * @see java.util.ArrayList#add(java.lang.Object)
	 */
	public boolean add(WellRank e) {
		return list.add(e);
	}

	public boolean addUncheckedList(WellRank e) {
		return uncheckedList.add(e);
	}

	/**
	 * Rebuilds every cached value from zero, so it can be called again after more wells are added.
	 * For wells A and B with yields 4 and 3 and maxNum 10, num is 7, deviation is 3 and wells is
	 * "A;B;".
	 */
	public void process(double maxNum) {
		num = 0; // 缓存变量，记录产量累加和
		distance = 0; // 缓存变量，记录距离累加和
		wellNum = list.size();
		StringBuffer sb = new StringBuffer();
		for (WellRank entity : list) {
			num += entity.getYield();
			distance += entity.getDistance();
			sb.append(entity.getCode()).append(";");
		}
		wells = sb.toString();
		deviation = maxNum - num;
	}

	@Override
	public int compareTo(Object o) {
		WellCombination compareEntity = (WellCombination) o;
		// 优先比较产量偏差（小为优）
		double r = this.deviation - compareEntity.deviation;
		// 其次比较井数（多为优）
		if (r == 0) {
			r = compareEntity.wellNum - this.wellNum;
			// 最后比较距离累加和（小为优）
		}
		if (r == 0) {
			r = this.distance - compareEntity.distance;
		}
		// Reduces the double difference to -1, 0 or 1; an r of 2.5 returns 1, so this set sorts
		// after the other one.
		return r > 0 ? 1 : r == 0 ? 0 : -1;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/*
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "WellCombination [distance=" + distance + ", num=" + num + ", deviation=" + deviation + ", code=" + code
				+ ", wells=" + wells + ", wellNum=" + wellNum + "]";
	}

	/**
	 * @return the uncheckedList
	 */
	public List<WellRank> getUncheckedList() {
		return uncheckedList;
	}

	/**
	 * @return the wells
	 */
	public String getWells() {
		return wells;
	}

	/**
	 * @return the wellNum
	 */
	public int getWellNum() {
		return wellNum;
	}

}
