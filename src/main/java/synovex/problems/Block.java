/*
 * Clusters the wells from the JXL input, picks one cluster as the center station's, and sorts
 * every well into pipe-gathered or LNG-gathered arrays. run asks Region for clusters, and transfer
 * regroups each cluster's wells into {x, y, flow} rows. The center is the cluster with the most
 * wells, with ties going to the larger total flow. Every other cluster takes its type from a
 * GatheringMode built on its own wells, while the center is forced to type 1. Types 0 and 1 fill
 * the pipe arrays and type 2 fills the LNG arrays; judge then checks the pipe totals against the
 * JXL limits.
 */
package synovex.problems;

import synovex.IO.JXL;
import synovex.algorithm.matrix.Matrix;
import synovex.subproblems.CenterMode;
import synovex.subproblems.GatheringMode;
import synovex.subproblems.Region;
import synovex.util.Statistic;

import java.util.ArrayList;

public class Block {

	private double[][] coordinate; //无垠压力生产井坐标
	private double[] weight; //无垠压力生产井流量
	/**
	 * One list per cluster, in cluster order, with a {x, y, flow} array for each of its wells;
	 * filled by transfer.
	 */
	private ArrayList<double[]> coorAndWeight[];
	private int[][] clusters; //聚类结果所得簇
	private Region region; //聚类结果对象
	private int[] mode; //聚类后各簇集输方式判断结果
	private GatheringMode gatheringMode[]; //各簇集输模式
	private double[][] pipeGatheringCoordinate; //管道集输井坐标
	private double[] pipeGatheringWeight; //管道集输井流量

	private double[][] LNGGatheringCoordinate; //LNG集输井坐标
	private double[] LNGGatheringWeight; //LNG集输井流量

	public Block() {

	}

	/**
	 * coordinate and weight must be set before run, because transfer and the pipe and LNG lookups
	 * index them by well number minus one.
	 */
	public Block(JXL jxl) throws InterruptedException {
		coordinate = jxl.getNodeCoordinateWell();
		weight = jxl.getNodeQWell();
		run(jxl);
	}

	//首先通过聚类获得最大块和最远距离的块，以辅助中心转找合适的集输模式
	private void run(JXL jxl) throws InterruptedException {
		int clusterNumber = 0; //输入无工业区的站场聚类个数
		region = new Region(coordinate, clusterNumber);
		clusters = region.getClusters();
		transfer();

		int[] clustersNum = new int[clusters.length]; //定义簇内无垠油井数量
		double[] clustersQ = new double[clusters.length]; //定义簇内无垠油井流量之和
		for (int i = 0; i < clusters.length; i++) {
			int count = coorAndWeight[i].size();
			clustersNum[i] = count;
			double[] weights = new double[count];
			for (int j = 0; j < count; j++) {
				weights[j] = coorAndWeight[i].get(j)[2];
				clustersQ[i] += weights[j];
			}
		}

		// Example: counts {3, 5, 5} with flows {10, 20, 30} pick index 0, then 1 on the larger
		// count, then 2 because the tie at 5 goes to flow 30. With no clusters, index stays -1 and
		// the center lookup below throws ArrayIndexOutOfBoundsException.
		int index = -1; //定义所辖井数量最多的聚类落井所在的簇（作为中心站场的簇）
		int maxNum = -1;

		for (int i = 0; i < clustersNum.length; i++) {
			if (maxNum < clustersNum[i]) {
				maxNum = clustersNum[i];
				index = i;
			}
			// This check also runs right after the first branch, but then index equals i and the
			// strict comparison fails, so only a tie with an earlier cluster can move index.
			if (maxNum == clustersNum[i]) {
				if (clustersQ[i] > clustersQ[index]) {
					maxNum = clustersNum[i];
					index = i;
				}
			}
		}

		mode = new int[clusters.length];
		gatheringMode = new GatheringMode[clusters.length];

		// The center region is filled before the loop, because every other cluster is measured
		// against it.
		int centerCount = coorAndWeight[index].size();
		double[][] coordianteCenterRegion = new double[centerCount][2];
		double[] weightCenterRegion = new double[centerCount];
		for (int j = 0; j < centerCount; j++) {
			coordianteCenterRegion[j][0] = coorAndWeight[index].get(j)[0];
			coordianteCenterRegion[j][1] = coorAndWeight[index].get(j)[1];
			weightCenterRegion[j] = coorAndWeight[index].get(j)[2];
		}
		for (int i = 0; i < clusters.length; i++) {

			int count = coorAndWeight[i].size();
			double[][] coords = new double[count][2];
			double[] weights = new double[count];

			for (int j = 0; j < count; j++) {
				coords[j][0] = coorAndWeight[i].get(j)[0];
				coords[j][1] = coorAndWeight[i].get(j)[1];
				weights[j] = coorAndWeight[i].get(j)[2];
			}
			if(i != index) {
				CenterMode valveCenter = new CenterMode(10, coords, weights);
				double mindistance = Statistic.min(Matrix.distanceMatrix(valveCenter.getCoordinateCenter(), coordianteCenterRegion));
				gatheringMode[i] = new GatheringMode(coords, weights);
				mode[i] = gatheringMode[i].getGatherMode().getGatheringType();
			}

		}

		// Assigned after the loop, which skips the center cluster; type 1 puts the center's wells
		// into the pipe list below.
		mode[index] = 1; //中心站场所在簇
		gatheringMode[index] = new GatheringMode();
		gatheringMode[index].getGatherMode().setGatheringType(1);

		//集输模式是管道集输的井
		ArrayList<Integer> pipeGatheringModeIndex = new ArrayList<Integer>();
		for (int i = 0; i < clusters.length; i++) {

			if (gatheringMode[i].getGatherMode().getGatheringType() == 0
					|| gatheringMode[i].getGatherMode().getGatheringType() == 1) {
				for (int j = 0; j < clusters[i].length; j++) {

					// Zero slots are padding; real entries are well numbers counted from 1, hence
					// the minus one when copying.
					if (clusters[i][j] != 0) {
						pipeGatheringModeIndex.add(clusters[i][j]);
					}

				}
			}
		}

		pipeGatheringCoordinate = new double[pipeGatheringModeIndex.size()][2];
		pipeGatheringWeight = new double[pipeGatheringModeIndex.size()];
		for (int i = 0; i < pipeGatheringCoordinate.length; i++) {
			pipeGatheringCoordinate[i][0] = this.coordinate[pipeGatheringModeIndex.get(i) - 1][0];
			pipeGatheringCoordinate[i][1] = this.coordinate[pipeGatheringModeIndex.get(i) - 1][1];
			pipeGatheringWeight[i] = this.weight[pipeGatheringModeIndex.get(i) - 1];
		}

		ArrayList<Integer> LNGGatheringModeIndex = new ArrayList<Integer>();
		for (int i = 0; i < clusters.length; i++) {

			// A cluster whose type is none of 0, 1 or 2 lands in neither list.
			if (gatheringMode[i].getGatherMode().getGatheringType() == 2) {
				for (int j = 0; j < clusters[i].length; j++) {

					if (clusters[i][j] != 0) {
						LNGGatheringModeIndex.add(clusters[i][j]);
					}

				}
			}
		}

		LNGGatheringCoordinate = new double[LNGGatheringModeIndex.size()][2];
		LNGGatheringWeight = new double[LNGGatheringModeIndex.size()];
		for (int i = 0; i < LNGGatheringCoordinate.length; i++) {
			LNGGatheringCoordinate[i][0] = this.coordinate[LNGGatheringModeIndex.get(i) - 1][0];
			LNGGatheringCoordinate[i][1] = this.coordinate[LNGGatheringModeIndex.get(i) - 1][1];
			LNGGatheringWeight[i] = this.weight[LNGGatheringModeIndex.get(i) - 1];
		}

		judge(jxl);
	}

	/**
	 * Needs clusters, coordinate and weight already set; run calls it straight after clustering so
	 * the later loops have rows to read.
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

	/*
	 * 初步判断集输模式
	 */
	private void judge(JXL jxl) {

		// Well count and summed flow of all pipe-gathered wells, the center cluster included,
		// tested against the valve and station limits.
		double Num = pipeGatheringCoordinate.length; //集输模式为管道集输的油井数量
		double Qsum = Statistic.sum(pipeGatheringWeight);
		/* 集输模式为管道集输 */
		if (Num <= jxl.getConstraintWellNumberInValve() && Qsum <= jxl.getConstraintValveQmax()) {

			CenterMode pipeCenterMode = new CenterMode(1, jxl.getNodeCoordinateWell(), jxl.getNodeQWell());
		}else if(Num > jxl.getConstraintWellNumberInValve() && Num <= jxl.getConstraintWellNumberInStation() && Qsum <= jxl.getConstraintStationQmax()){

		}else if(Qsum > jxl.getConstraintValveQmax() && Qsum <= jxl.getConstraintStationQmax() && Num >jxl.getConstraintWellNumberInStation() ){
			}
	}
}
