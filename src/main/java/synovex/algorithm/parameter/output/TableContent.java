/*
 * Writes rows of node, edge, pipe-cost and boost-point data into jxl sheets, plus horizontal and
 * vertical headers. Each row writer takes a starting row and returns the next free row, so callers
 * chain calls by feeding the return value back in. Column 0 of each data row holds the row index
 * itself as a serial number.
 */
package synovex.algorithm.parameter.output;

import synovex.algorithm.parameter.cost.PipeCost;
import synovex.algorithm.parameter.data.Edge;
import synovex.algorithm.parameter.data.Node;
import synovex.algorithm.parameter.data.Pipe;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableCell;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

/**
 * @Description 生成Sheet内容
 */
public class TableContent {

	/**
	 * 写入节点
	 */
	public int writeNode(int start, Map<String, Node> nodes, WritableSheet sheet) throws WriteException {

		// Rows follow the map's iteration order; with start 1 and three nodes, rows 1 to 3 are
		// written and 4 is returned.
		int i = start;
		for (Entry<String, Node> entry : nodes.entrySet()) {
			Node n = entry.getValue();

			Number serial = new Number(0, i, i);
			Label name = new Label(1, i, n.getName());
			Number press = new Number(2, i, n.getPressure());
			Number flow = new Number(3, i, n.getFlow());

			writeCell(sheet, serial, name, press, flow);
			i++;
		}
		return i;
	}

	/**
	 * 写入边
	 */
	public int writeEdge(int start, String name, Map<String, Node> nodes, List<Edge> edges, WritableSheet sheet) throws WriteException {

		int i = start;
		// The group name and edge count share the first row with the first edge. An empty list
		// still takes that row, so the next group starts below it.
		Label na = new Label(1, i, name);
		Number count = new Number(2, i, edges.size());

		writeCell(sheet, na, count);

		for (Edge e : edges) {
			Number serial = new Number(0, i, i);
			Label node1 = new Label(3, i, e.getSourceVertex());
			Label node2 = new Label(4, i, e.getTargetVertex());
			Pipe p = e.getPipe();
			Number l = new Number(5, i, e.getLength());
			Label spe = new Label(6, i, p.getSpecification());
			Number d = new Number(7, i, p.getDiameter());
			Number th = new Number(8, i, p.getThickness());
			Number flow = new Number(9, i, e.getFlow());
			// Both endpoint names must be keys in nodes. The higher of the two pressures always
			// goes in column 10 and the lower in column 11, whatever the edge's direction.
			double up = nodes.get(e.getSourceVertex()).getPressure();
			double down = nodes.get(e.getTargetVertex()).getPressure();
			if (down > up) {
				double t = up;
				up = down;
				down = t;
			}
			Number upstr = new Number(10, i, up);
			Number downstr = new Number(11, i, down);

			writeCell(sheet, serial, node1, node2, spe, l, d, th, flow, upstr, downstr);
			i++;
		}
		// With start 1 and three edges, rows 1 to 3 are filled and 4 is returned; with no edges, 2
		// is returned so the name and count row written above is kept.
		return Math.max(i, start + 1);
	}

	/**
	 * 写入管道费用
	 */
	public int writePipeCost(int start, String matrial, PipeCost pipeCal, WritableSheet sheet) throws WriteException {

		int i = start;

		// 区分PE和钢管写入的列
		int j;
		// Any material other than 钢管 lands in columns 0 to 4, so PE and steel rows with the same
		// row number sit side by side.
		if (matrial.equals("钢管")) {
			j = 5;
		} else {
			j = 0;
		}
		Number serial = new Number(j, i, i);
		Label spe = new Label(j+1, i, pipeCal.getSpecification());
		Number price = new Number(j+2, i, pipeCal.getPrice());
		Number l = new Number(j+3, i, pipeCal.getLength());
		Number c = new Number(j+4, i, pipeCal.getCost());
		writeCell(sheet, serial, spe, price, l, c);
		i++;

		// Exactly one row is written per call, so the result is always start + 1.
		return i;
	}

	/**
	 * 写入主动增压点信息
	 */
	public int writeActivePressure(int start, List<Node> boost, WritableSheet sheet) throws WriteException {

		int i = start;
		for (Node n : boost) {

			Number serial = new Number(0, i, i);
			Label name = new Label(1, i, n.getName());
			Number x = new Number(2, i, n.getXcoord());
			Number y = new Number(3, i, n.getYcoord());
			Number z = new Number(4, i, n.getZcoord());

			writeCell(sheet, serial, name, x, y, z);
			i++;
		}

		return i;
	}

	/**
	 * 写入表头
	 */
	public void writeHead(String[] head, WritableSheet sheet) throws WriteException {

		int i = 0;
		for (String h : head) {
			sheet.addCell(new Label(i++, 0, h));
		}
	}

	/**
	 * 写入垂直表头
	 */
	public void writeVerticalHead(int column, String[] head, WritableSheet sheet) throws WriteException {

		int i = 0;
		for (String h : head) {
			sheet.addCell(new Label(column, i++, h));
		}
	}

	/**
	 * Each cell carries its own column and row, so the order of the arguments does not change
	 * where the cells land.
	 */
	public void writeCell(WritableSheet sheet, WritableCell... cell) throws WriteException {

		for (WritableCell c : cell) {
			sheet.addCell(c);
		}
	}

}
