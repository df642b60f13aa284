/*
 * Writes an optimisation result into a jxl workbook: connection sheets, flow-parameter sheets,
 * boost-point and pipe-cost sheets, and a total-cost sheet built from formulas that refer to the
 * pipe-cost sheet. One SheetCreater and one TableContent are shared, with the creator deciding
 * sheet order and the content writer filling rows. The full write method calls the steps in a
 * fixed order, then writes and closes the workbook as its last steps. Null node or link inputs
 * skip their sheet; the pipe-cost data has no such check and must be present.
 */
package synovex.algorithm.parameter.output;

import synovex.algorithm.parameter.cost.PipeCost;
import synovex.algorithm.parameter.cost.PipeCostData;
import synovex.algorithm.parameter.data.Edge;
import synovex.algorithm.parameter.data.Node;
import synovex.algorithm.parameter.diameteropt.InputOutputData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import jxl.write.Formula;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * @Description 输出到文件
 */
public class WriterFactory {

	private final WritableWorkbook book;
	private final SheetCreater sheetCreater;
	private final TableContent tableContent;

	public WriterFactory(WritableWorkbook book) {
		this.book = book;
		this.tableContent = new TableContent();
		this.sheetCreater = new SheetCreater(book, tableContent);
	}

	/**
	 * @param inputOutputData 输入输出数据
	 * @param type 是否新建总费用sheet，true为新建
	 */
	public void write(InputOutputData inputOutputData, boolean type) throws WriteException, IOException {

		// Link sheets are created first, so with the counter in SheetCreater they take the leading
		// positions, followed by the flow-parameter sheets and then the boost and cost sheets; a
		// skipped null input moves the later sheets up.
		writeWellValve(inputOutputData.getWell(), inputOutputData.getValve(), inputOutputData.getWellValveLink());
		writeValveStation(inputOutputData.getValve(), inputOutputData.getStation(), inputOutputData.getValveStationLink());
		writeStationPlant(inputOutputData.getStation(), inputOutputData.getPlant(), inputOutputData.getStationPlantLink());

		// 写入各流动参数数据
		writeWell(inputOutputData.getWell());
		writeValve(inputOutputData.getValve());
		writeStation(inputOutputData.getStation());
		writePlant(inputOutputData.getPlant());

		// 写入主动增压位置信息
		writeActivePressure(inputOutputData.getBoost());
		// 写入管道费用
		writePipeCost(inputOutputData.getPipeCost());
		// 写入总费用
		int size = inputOutputData.getBoost() == null ? 0 : inputOutputData.getBoost().size();
		// The PE and steel entry counts tell the total-cost formulas how many pipe-cost rows to
		// sum.
		writeTotalCost(inputOutputData.getPipeCost().getPECost().size(), inputOutputData.getPipeCost().getSteelCost().size(), size, inputOutputData.getCost(),
			type);

		// The cells are written out to the workbook before close releases it.
		write();
		close();
	}

	/**
	 * Sheet：井流动参数 输出
	 *
	 * @param well 井信息
	 */
	public void writeWell(Map<String, Node> well) throws WriteException {

		if (well == null) {
			return;
		}
		WritableSheet sheet = sheetCreater.createWellParaSheet();
		// Data rows start at 1 because row 0 holds the header.
		tableContent.writeNode(1, well, sheet);
	}

	public void writeWell(Map<String, Node> well, int index) throws WriteException {

		if (well == null) {
			return;
		}
		WritableSheet sheet = sheetCreater.createWellParaSheet(index);
		tableContent.writeNode(1, well, sheet);
	}

	/**
	 * Sheet：阀组流动参数 输出
	 *
	 * @param valve 阀组信息
	 */
	public void writeValve(Map<String, Node> valve) throws WriteException {

		if (valve == null) {
			return;
		}
		WritableSheet sheet = sheetCreater.createValveParaSheet();
		tableContent.writeNode(1, valve, sheet);
	}

	public void writeValve(Map<String, Node> valve, int index) throws WriteException {

		if (valve == null) {
			return;
		}
		WritableSheet sheet = sheetCreater.createValveParaSheet(index);
		tableContent.writeNode(1, valve, sheet);
	}

	/**
	 * Sheet：集气站流动参数 输出
	 *
	 * @param staion 集气站信息
	 */
	public void writeStation(Map<String, Node> staion) throws WriteException {

		if (staion == null) {
			return;
		}
		WritableSheet sheet = sheetCreater.createStationParaSheet();
		tableContent.writeNode(1, staion, sheet);
	}

	public void writeStation(Map<String, Node> staion, int index) throws WriteException {

		if (staion == null) {
			return;
		}
		WritableSheet sheet = sheetCreater.createStationParaSheet(index);
		tableContent.writeNode(1, staion, sheet);
	}

	/**
	 * Sheet：中央处理厂流动参数 输出
	 *
	 * @param plant 中央处理厂信息
	 */
	public void writePlant(Map<String, Node> plant) throws WriteException {

		if (plant == null) {
			return;
		}
		WritableSheet sheet = sheetCreater.createPlantParaSheet();
		tableContent.writeNode(1, plant, sheet);
	}

	public void writePlant(Map<String, Node> plant, int index) throws WriteException {

		if (plant == null) {
			return;
		}
		WritableSheet sheet = sheetCreater.createPlantParaSheet(index);
		tableContent.writeNode(1, plant, sheet);
	}

	/**
	 * 井阀组间计算结果输出，即井到阀组的连接关系
	 *
	 * @param well      井
	 * @param valve     阀组
	 * @param wellValve 井阀组连接信息
	 */
	public void writeWellValve(Map<String, Node> well, Map<String, Node> valve, Map<String, List<Edge>> wellValve) throws WriteException {

		if (wellValve == null) {
			return;
		}
		WritableSheet sheet = sheetCreater.createWellsToValveSheet();
		writeConnection(well, valve, wellValve, sheet);
	}

	/**
	 * 阀组集气站间计算结果输出，即阀组到集气站的连接关系
	 *
	 * @param valve        阀组
	 * @param staion       集气站
	 * @param valveStation 阀组集气站连接信息
	 */
	public void writeValveStation(Map<String, Node> valve, Map<String, Node> staion, Map<String, List<Edge>> valveStation) throws WriteException {

		if (valveStation == null) {
			return;
		}
		WritableSheet sheet = sheetCreater.createValvesToStationSheet();
		writeConnection(valve, staion, valveStation, sheet);
	}

	/**
	 * 集气站中央处理间计算结果输出，即集气站到中央处理的连接关系
	 *
	 * @param staion       集气站
	 * @param plant        中央处理站
	 * @param stationPlant 集气站中央处理站连接信息
	 */
	public void writeStationPlant(Map<String, Node> staion, Map<String, Node> plant, Map<String, List<Edge>> stationPlant) throws WriteException {

		if (stationPlant == null) {
			return;
		}
		WritableSheet sheet = sheetCreater.createStationsToPlantSheet();
		writeConnection(staion, plant, stationPlant, sheet);
	}

	/**
	 * 管道费用输出
	 *
	 * @param pipeCost 管道费用
	 */
	public void writePipeCost(PipeCostData pipeCost) throws WriteException {

		WritableSheet sheet = sheetCreater.createPipeCostSheet();

		Iterator<PipeCost> it = pipeCost.getPECost().values().iterator();
		// PE rows start at row 1 in columns 0 to 4 and steel rows restart at row 1 in columns 5 to
		// 9, so the two lists sit side by side. The total-cost formulas depend on this layout.
		int start = 1;
		while (it.hasNext()) {
			start = tableContent.writePipeCost(start, "PE管", it.next(), sheet);
		}

		it = pipeCost.getSteelCost().values().iterator();
		start = 1;
		while (it.hasNext()) {
			start = tableContent.writePipeCost(start, "钢管", it.next(), sheet);
		}
	}

	public void writePipeCost(PipeCostData pipeCost, int index) throws WriteException {

		WritableSheet sheet = sheetCreater.createPipeCostSheet(index);

		Iterator<PipeCost> it = pipeCost.getPECost().values().iterator();
		int start = 1;
		while (it.hasNext()) {
			start = tableContent.writePipeCost(start, "PE管", it.next(), sheet);
		}

		it = pipeCost.getSteelCost().values().iterator();
		start = 1;
		while (it.hasNext()) {
			start = tableContent.writePipeCost(start, "钢管", it.next(), sheet);
		}
	}

	/**
	 * 主动增压位置信息输出
	 *
	 * @param boost 主动增压
	 */
	public void writeActivePressure(List<Node> boost) throws WriteException {

		if (boost == null || boost.isEmpty()) {
			return;
		}
		WritableSheet sheet = sheetCreater.createActivePressureSheet();
		tableContent.writeActivePressure(1, boost, sheet);
	}

	/**
	 * 总费用统计
	 *
	 * @param peCount     PE管数量
	 * @param steelCount  钢管数量
	 * @param boostCount  主动增压点数量
	 * @param cost        增压技术价格
	 * @param type        是否新建总费用sheet
	 */
	public void writeTotalCost(int peCount, int steelCount, int boostCount, double cost, boolean type) throws WriteException {

		// Data starts at row index 1, which is spreadsheet row 2, so n rows end at row n + 1. For
		// example, three PE entries give peCount 4 and the formula SUM('管道费用'!D2:D4).
		peCount++;
		steelCount++;
		String sumPrefix = "SUM('管道费用'!";
		if (type) {
			WritableSheet sheet = sheetCreater.createTotalCostSheet();
			// 输出
			sheet.addCell(new Formula(2, 1, sumPrefix + "D2:D" + peCount + ")"));
			sheet.addCell(new Formula(2, 2, sumPrefix + "I2:I" + steelCount + ")"));
			sheet.addCell(new Formula(2, 3, "C2+C3"));

			// Columns E and J hold the PE and steel costs; C5 and C6 take their sums and C7 holds
			// the total pipe cost.
			sheet.addCell(new Formula(2, 4, sumPrefix + "E2:E" + peCount + ")"));
			sheet.addCell(new Formula(2, 5, sumPrefix + "J2:J" + steelCount + ")"));
			sheet.addCell(new Formula(2, 6, "C5+C6"));

			// Row index 7 is cell C8, the boost count, and row index 8 is C9, the count times the
			// given unit price; C10 adds that to the pipe cost in C7.
			sheet.addCell(new Number(2, 7, boostCount));
			sheet.addCell(new Number(2, 8, boostCount * cost));
			sheet.addCell(new Formula(2, 9, "C7+C9"));
		} else {
			// This branch needs a 总费用 sheet already in the workbook. It writes the boost count to
			// C11 and its cost to C16; C18 sums C13 to C17, and C19 adds that to the pipe cost in
			// C7.
			WritableSheet sheet = book.getSheet("总费用");
			// 输出
			sheet.addCell(new Formula(2, 1, sumPrefix + "D2:D" + peCount + ")"));
			sheet.addCell(new Formula(2, 2, sumPrefix + "I2:I" + steelCount + ")"));
			sheet.addCell(new Formula(2, 3, "C2+C3"));

			sheet.addCell(new Formula(2, 4, sumPrefix + "E2:E" + peCount + ")"));
			sheet.addCell(new Formula(2, 5, sumPrefix + "J2:J" + steelCount + ")"));
			sheet.addCell(new Formula(2, 6, "C5+C6"));

			sheet.addCell(new Number(2, 10, boostCount));
			sheet.addCell(new Number(2, 15, boostCount * cost));
			sheet.addCell(new Formula(2, 17, "C13+C14+C15+C16+C17"));

			sheet.addCell(new Formula(2, 18, "C7+C18"));
		}
	}

	public void write() throws IOException {
		book.write();
	}

	public void close() throws IOException, WriteException {
		book.close();

		System.out.println(WriterFactory.class.getName() + "参数优化输出结束！");
	}

	private void writeConnection(Map<String, Node> children, Map<String, Node> parent, Map<String, List<Edge>> connection,
			WritableSheet sheet) throws WriteException {

		int start = 1;
		// Children and parent maps are merged so writeEdge can look up the pressure at both ends
		// of each edge; a name present in both maps takes the parent's node.
		Map<String, Node> temp = new HashMap<>(children);
		temp.putAll(parent);
		Iterator<Entry<String, List<Edge>>> it = connection.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, List<Edge>> entry = it.next();
			// Each group starts on the row the previous group returned, so groups follow one
			// another without gaps.
			start = tableContent.writeEdge(start, entry.getKey(), temp, entry.getValue(), sheet);
		}
	}

}
