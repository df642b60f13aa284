/*
 * Builds a plant layout by clustering wells into stations and then placing the plant center from
 * those stations. The constructor stores the center types and station limits from JXL. run then
 * hands coordinates, flows and limits to Cluster, regroups each resulting cluster into {x, y,
 * flow} rows, and builds one Station from each. Each station contributes its first center
 * coordinate and its total well flow as one weighted point, and CenterMode combines these points
 * with the preset plant coordinate from JXL into the plant center.
 */
package synovex.problems;

import synovex.IO.JXL;
import synovex.subproblems.CenterMode;
import synovex.subproblems.Cluster;

import java.io.IOException;
import java.util.ArrayList;

public class Plant {

	private double[][] coordinate; // 生产井坐标
	private double[] weight; // 生产井流量
	private int centerTypePlant;
	private int centerTypeStation;
	private int centerTypeValve;
	
	private int constraintWellNumberInStation;
	private double constraintStationRadius;
	private double constraintStationQmin;
	private double constraintStationQmax;

	private int regionNum; // 区域数
	private ArrayList<double[]>[] coorAndWeight;
	private int[][] clusters; // 聚类结果所得簇
	private Station[] stations; // 集输站场
	private CenterMode plantCenterMode; // 厂区中心位置

	public Plant() {
	}

	/*
	 * 根据生产井坐标和流量聚类生成站场，并确定厂区中心位置
	 */
	public Plant(int centerTypePlant, int centerTypeStation, int centerTypeValve, double[][] wellCoor, double[] wellQ,
			JXL jxl, int regionNum) throws InterruptedException, IOException {
		this.centerTypePlant = centerTypePlant;
		this.centerTypeStation = centerTypeStation;
		this.centerTypeValve = centerTypeValve;
		coordinate = wellCoor;
		weight = wellQ;
		

		// The lower flow limit for a station is fixed at zero instead of being read from JXL; all
		// four limits must be set before run, which passes them to Cluster.
		constraintStationQmin = 0;
		constraintStationQmax = jxl.getConstraintStationQmax();
		constraintStationRadius = jxl.getConstraintStationRadius();
		constraintWellNumberInStation =  jxl.getConstraintWellNumberInStation();
		
		this.regionNum = regionNum;
		run(jxl);
	}

	private void run(JXL jxl) throws InterruptedException, IOException {
//		生成站场聚类结果
		System.out.println("!!!!");
		Cluster cluster = new Cluster(coordinate, weight, constraintStationRadius, constraintStationQmax,
				constraintStationQmin,  constraintWellNumberInStation, regionNum);
		clusters = cluster.clusters;
		System.out.println("clusters.length:" + clusters.length);
		transfer();

		// 为每个簇建立集输站场
		stations = new Station[clusters.length];
		// One Station per cluster, built from that cluster's wells alone with the station and
		// valve center types, so stations[i] matches clusters[i].
		for (int i = 0; i < clusters.length; i++) {
			int count = coorAndWeight[i].size();
			System.out.println(" " + count);
			double[][] coords = new double[count][2];
			double[] weights = new double[count];

			for (int j = 0; j < count; j++) {
				coords[j][0] = coorAndWeight[i].get(j)[0];
				coords[j][1] = coorAndWeight[i].get(j)[1];
				weights[j] = coorAndWeight[i].get(j)[2];

			}
			stations[i] = new Station(centerTypeStation, centerTypeValve, coords, weights, jxl,1);
		}

		double[][] c = new double[clusters.length][2];
		double[] w = new double[clusters.length];

		// 各站场流量之和
		for (int i = 0; i < clusters.length; i ++) {
			int count = coorAndWeight[i].size();
			double weightSum = 0;
			for (int j = 0; j < count; j ++) {
				weightSum += coorAndWeight[i].get(j)[2];
			}
			w[i] = weightSum;
		}
		
		// 各站场的中心坐标
		for (int i = 0; i < c.length; i++) {
			// Only the first row of each station's center coordinates is used, giving one point
			// per station.
			c[i][0] = stations[i].getStationCenterMode().getCoordinateCenter()[0][0];
			c[i][1] = stations[i].getStationCenterMode().getCoordinateCenter()[0][1];
		}

		// Must follow station construction, since the station centers, weighted by station flow,
		// together with the preset plant coordinate, determine the plant center.
		plantCenterMode = new CenterMode(centerTypePlant, c, w, jxl.getPreNodeCoordinatePlant());

	}

	@SuppressWarnings("unchecked")
	private void transfer() {
		coorAndWeight = new ArrayList[clusters.length];

		for (int i = 0; i < clusters.length; i++) {
			coorAndWeight[i] = new ArrayList<>();
			for (int j = 0; j < clusters[i].length; j++) {
				// Zero slots are padding; other entries are well numbers counted from 1, so index
				// is the number minus one.
				if (clusters[i][j] != 0) {
					int index = clusters[i][j] - 1;
					double[] entry = new double[3];
					entry[0] = this.coordinate[index][0];
					entry[1] = this.coordinate[index][1];
					entry[2] = this.weight[index];
					coorAndWeight[i].add(entry);

				}
			}
		}
	}

	public int getCenterTypePlant() {
		return centerTypePlant;
	}

	public int getCenterTypeStation() {
		return centerTypeStation;
	}
	
	public int getCenterTypeValve() {
		return centerTypeValve;
	}
	
	public int[][] getClusters() {
		return clusters;
	}

	public double getConstraintStationQmax() {
		return constraintStationQmax;
	}
	
	public double getConstraintStationQmin() {
		return constraintStationQmin;
	}

	public double getConstraintStationRadius() {
		return constraintStationRadius;
	}

	public int getConstraintWellNumberInStation() {
		return constraintWellNumberInStation;
	}

	public ArrayList<double[]>[] getCoorAndWeight() {
		return coorAndWeight;
	}

	public double[][] getCoordinate() {
		return coordinate;
	}

	/**
	 * Stays null for an instance made with the no-argument constructor, which never calls run.
	 */
	public CenterMode getPlantCenterMode() {
		return plantCenterMode;
	}

	public Station[] getStations() {
		return stations;
	}

	public double[] getWeight() {
		return weight;
	}

}
