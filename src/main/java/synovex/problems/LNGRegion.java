/*
 * Clusters the wells from the JXL input into one more region than the preset remote-region count,
 * and decides for each cluster whether its wells are gathered by pipeline (mode 0) or LNG (mode
 * 1). After transfer regroups the wells into per-cluster {x, y, flow} rows, run elects the center
 * cluster by well count, then by flow, and keeps it on pipeline. Each other cluster is judged by
 * its closest distance to the center cluster's wells and by its total flow. The final passes
 * collect coordinates, flows and pressures of pipeline wells, and coordinates and flows of LNG
 * wells, while counting the LNG clusters.
 */
package synovex.problems;

import synovex.IO.JXL;
import synovex.algorithm.matrix.Matrix;
import synovex.subproblems.GatheringMode;
import synovex.subproblems.Region;
import synovex.util.Print;
import synovex.util.Statistic;

import java.util.ArrayList;

public class LNGRegion {
	private double[][] coordinate; // 无垠压力生产井坐标
	private double[] weight; // 无垠压力生产井流量
	private double[] pressure; // 无垠压力生产井压力
	private ArrayList<double[]> coorAndWeight[];
	private int[][] clusters; // 聚类结果所得簇
	private Region region; // 聚类结果对象
	private int[] mode; // 聚类后集输方式判断结果，0：管道集输; 1：LNG集输
	/**
	 * Number of clusters typed LNG; it is counted up during run, which the JXL constructor calls
	 * once, so it starts from zero.
	 */
	private int LNGRegionNum;
	private GatheringMode gatheringMode[]; // 各簇集输模式
	private double[][] pipeGatheringCoordinate; // 管道集输井坐标
	private double[] pipeGatheringNodeWeight; // 管道集输井流量
	private double[] pipeGatheringPressure; // 管道集输井压力

	private double[][] LNGGatheringCoordinate; // LNG集输井坐标
	private double[] LNGGatheringNodeWeight; // LNG集输井流量
	// 定义聚类簇数预定值
	private int clusterNumber;

	public LNGRegion() {
	}

	public LNGRegion(JXL jxl) throws InterruptedException {
		coordinate = jxl.getNodeCoordinateWell();
		weight = jxl.getNodeQWell();
		pressure = jxl.getNodePressureWell();
		// Requests one cluster more than the preset remote-region count; the largest cluster
		// becomes the center and the rest are classified against it.
		clusterNumber = jxl.getPreRemoteRegionNum() + 1;
		run(jxl);
	}

	// 首先通过聚类获得最大块和最远距离的块，以辅助中心转找合适的集输模式
	private void run(JXL jxl) throws InterruptedException {
		region = new Region(coordinate, clusterNumber);
		clusters = region.getClusters();
		transfer();

		int[] clustersNum = new int[clusters.length]; // 定义簇内无垠油井数量
		double[] clustersQ = new double[clusters.length]; // 定义簇内无垠油井流量之和
		for (int i = 0; i < clusters.length; i++) {
			int count = coorAndWeight[i].size();
			clustersNum[i] = count;
			double[] weights = new double[count];
			for (int j = 0; j < count; j++) {
				weights[j] = coorAndWeight[i].get(j)[2];
				clustersQ[i] += weights[j];
			}
		}

		int index = -1; // 定义所辖井数量最多的聚类落井所在的簇（若井数量一样多选流量多的簇）作为中心站场的簇
		int maxNum = -1;
		// Example: counts {4, 4, 2} with flows {100, 50, 300} keep index 0, because the tie at 4
		// goes to the larger flow 100 and a count of 2 never wins, despite its flow of 300.
		for (int i = 0; i < clustersNum.length; i++) {
			if (maxNum < clustersNum[i]) {
				maxNum = clustersNum[i];
				index = i;
			}
			if (maxNum == clustersNum[i]) {
				if (clustersQ[i] > clustersQ[index]) {
					maxNum = clustersNum[i];
					index = i;
				}
			}
		}

		double[][] coordianteCenterRegion = null;
		double[] weightCenterRegion = null;
		// Copies the center cluster's wells before the classification loop, because every other
		// cluster's distance is measured against them.
		for (int i = 0; i < clusters.length; i++) {
			if (i == index) {
				int count = coorAndWeight[i].size();
				coordianteCenterRegion = new double[count][2];
				weightCenterRegion = new double[count];
				for (int j = 0; j < count; j++) {
					coordianteCenterRegion[j][0] = coorAndWeight[i].get(j)[0];
					coordianteCenterRegion[j][1] = coorAndWeight[i].get(j)[1];
					weightCenterRegion[j] = coorAndWeight[i].get(j)[2];
				}
				break;
			}

		}

		mode = new int[clusters.length];
		gatheringMode = new GatheringMode[clusters.length];
		for (int i = 0; i < clusters.length; i++) {
			if (i == index) {
				// The center cluster is always pipeline; its GatheringMode is built with the
				// no-argument constructor instead of from its wells.
				mode[index] = 0;
				gatheringMode[i] = new GatheringMode();
				gatheringMode[i].getGatherMode().setGatheringType(0);
			} else {
				int count = coorAndWeight[i].size();
				double[][] coords = new double[count][2];
				double[] weights = new double[count];

				for (int j = 0; j < count; j++) {
					coords[j][0] = coorAndWeight[i].get(j)[0];
					coords[j][1] = coorAndWeight[i].get(j)[1];
					weights[j] = coorAndWeight[i].get(j)[2];
				}
				// The smallest entry of the distance matrix between this cluster's wells and the
				// center cluster's wells gives the closest approach of the two clusters.
				double[][] distances = Matrix.distanceMatrix(coords, coordianteCenterRegion);
				double minDistance = Statistic.min(distances);
				System.out.println(minDistance + " " + clustersQ[i]);
				// 距中心站场所在簇较远，采用LNG集输
				if (minDistance >= 8000) {
					mode[i] = 1;
					gatheringMode[i] = new GatheringMode(coords, weights);
					gatheringMode[i].getGatherMode().setGatheringType(1);

				} else {
					if (clustersQ[i] >= 20000) {
						mode[i] = 0;
						gatheringMode[i] = new GatheringMode(coords, weights);
						gatheringMode[i].getGatherMode().setGatheringType(0);
					} else {
						mode[i] = 1;
						gatheringMode[i] = new GatheringMode(coords, weights);
						gatheringMode[i].getGatherMode().setGatheringType(1);
					}
				}
			}
		}

		// 集输模式是管道集输的井点
		ArrayList<Integer> pipeGatheringModeIndex = new ArrayList<Integer>();
		for (int i = 0; i < clusters.length; i++) {
			if (mode[i] == 0) {
				for (int j = 0; j < clusters[i].length; j++) {
					// Zero slots pad the cluster rows; entries are well numbers counted from 1, so
					// each is read at the number minus one.
					if (clusters[i][j] != 0) {
						pipeGatheringModeIndex.add(clusters[i][j]);
					}
				}
			}
		}

		pipeGatheringCoordinate = new double[pipeGatheringModeIndex.size()][2];
		pipeGatheringNodeWeight = new double[pipeGatheringModeIndex.size()];
		pipeGatheringPressure = new double[pipeGatheringModeIndex.size()];
		for (int i = 0; i < pipeGatheringCoordinate.length; i++) {
			pipeGatheringCoordinate[i][0] = this.coordinate[pipeGatheringModeIndex.get(i) - 1][0];
			pipeGatheringCoordinate[i][1] = this.coordinate[pipeGatheringModeIndex.get(i) - 1][1];
			pipeGatheringNodeWeight[i] = this.weight[pipeGatheringModeIndex.get(i) - 1];
			// Pressure is collected for pipeline wells only; the LNG arrays carry no pressure.
			pipeGatheringPressure[i] = pressure[pipeGatheringModeIndex.get(i) - 1];
		}

		Print.print("区域集输方式：", mode);
		// 集输模式为LNG集输的井点
		ArrayList<Integer> LNGGatheringModeIndex = new ArrayList<Integer>();
		for (int i = 0; i < clusters.length; i++) {
			// GatheringMode type 1 is set with mode 1, so LNG wells and LNGRegionNum follow mode.
			if (gatheringMode[i].getGatherMode().getGatheringType() == 1) {
				// Counts clusters, not wells.
				LNGRegionNum++;
				for (int j = 0; j < clusters[i].length; j++) {
					if (clusters[i][j] != 0) {
						LNGGatheringModeIndex.add(clusters[i][j]);
					}
				}
			}
		}

		LNGGatheringCoordinate = new double[LNGGatheringModeIndex.size()][2];
		LNGGatheringNodeWeight = new double[LNGGatheringModeIndex.size()];
		for (int i = 0; i < LNGGatheringCoordinate.length; i++) {
			LNGGatheringCoordinate[i][0] = this.coordinate[LNGGatheringModeIndex.get(i) - 1][0];
			LNGGatheringCoordinate[i][1] = this.coordinate[LNGGatheringModeIndex.get(i) - 1][1];
			LNGGatheringNodeWeight[i] = this.weight[LNGGatheringModeIndex.get(i) - 1];
		}
	}

	/**
	 * Groups wells by cluster as {x, y, flow} rows; needs clusters, coordinate and weight already
	 * set, and reads nothing from pressure.
	 */
	@SuppressWarnings("unchecked")
	private void transfer() {
		coorAndWeight = new ArrayList[clusters.length];

		for (int i = 0; i < clusters.length; i++) {
			coorAndWeight[i] = new ArrayList<>();
			for (int j = 0; j < clusters[i].length; j++) {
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

	/**
	 * The getters hand out the stored arrays themselves, so changes a caller makes show up in this
	 * object.
	 */
	public double[][] getLNGGatheringCoordinate() {
		return LNGGatheringCoordinate;
	}

	public double[] getLNGGatheringNodeWeight() {
		return LNGGatheringNodeWeight;
	}

	public int getClusterNumber() {
		return clusterNumber;
	}

	public int[][] getClusters() {
		return clusters;
	}

	public ArrayList<double[]>[] getCoorAndWeight() {
		return coorAndWeight;
	}

	public double[][] getCoordinate() {
		return coordinate;
	}

	public GatheringMode[] getGatheringMode() {
		return gatheringMode;
	}

	public int[] getMode() {
		return mode;
	}

	public double[][] getPipeGatheringCoordinate() {
		return pipeGatheringCoordinate;
	}

	public double[] getPipeGatheringNodeWeight() {
		return pipeGatheringNodeWeight;
	}

	public Region getRegion() {
		return region;
	}

	public double[] getWeight() {
		return weight;
	}

	public int getLNGRegionNum() {
		return LNGRegionNum;
	}

	public double[] getPipeGatheringPressure() {
		return pipeGatheringPressure;
	}

}
