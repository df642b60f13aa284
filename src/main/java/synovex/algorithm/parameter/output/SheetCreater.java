/*
 * Creates or reuses named sheets in a jxl workbook and writes their header rows through the shared
 * TableContent. Each public method pairs one fixed sheet name with one header array from Name.
 * Overloads without an index append sheets in creation order using an internal counter, while
 * overloads taking an index place the sheet at that position. When a sheet of that name already
 * exists, it is returned and its header is written again over row 0.
 */
package synovex.algorithm.parameter.output;

import synovex.IO.Name;

import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * @Description 创建工作表
 */
public class SheetCreater {

	private final WritableWorkbook book;
	private final TableContent tableContent;
	/**
	 * Position given to the next sheet created by the no-index overloads; it advances only when a
	 * sheet is actually created, so reusing an existing sheet leaves it unchanged.
	 */
	private int index = 0;

	public SheetCreater(WritableWorkbook book, TableContent tableContent) {
		this.book = book;
		this.tableContent = tableContent;
	}

	public WritableSheet createWellParaSheet() throws WriteException {

		WritableSheet sheet = createSheet("井流动参数");
		// The flow-parameter sheets for wells, valves, stations and plants all share this same
		// header array.
		tableContent.writeHead(Name.paraSheetHead_PI, sheet);

		return sheet;
	}

	public WritableSheet createWellParaSheet(int index) throws WriteException {

		WritableSheet sheet = createSheet("井流动参数", index);
		tableContent.writeHead(Name.paraSheetHead_PI, sheet);

		return sheet;
	}

	public WritableSheet createValveParaSheet() throws WriteException {

		WritableSheet sheet = createSheet("阀组流动参数");
		tableContent.writeHead(Name.paraSheetHead_PI, sheet);

		return sheet;
	}

	public WritableSheet createValveParaSheet(int index) throws WriteException {

		WritableSheet sheet = createSheet("阀组流动参数", index);
		tableContent.writeHead(Name.paraSheetHead_PI, sheet);

		return sheet;
	}

	public WritableSheet createStationParaSheet() throws WriteException {

		WritableSheet sheet = createSheet("集气站流动参数");
		tableContent.writeHead(Name.paraSheetHead_PI, sheet);

		return sheet;
	}

	public WritableSheet createStationParaSheet(int index) throws WriteException {

		WritableSheet sheet = createSheet("集气站流动参数", index);
		tableContent.writeHead(Name.paraSheetHead_PI, sheet);

		return sheet;
	}

	public WritableSheet createPlantParaSheet() throws WriteException {

		WritableSheet sheet = createSheet("中央处理厂流动参数");
		tableContent.writeHead(Name.paraSheetHead_PI, sheet);

		return sheet;
	}

	public WritableSheet createPlantParaSheet(int index) throws WriteException {

		WritableSheet sheet = createSheet("中央处理厂流动参数", index);
		tableContent.writeHead(Name.paraSheetHead_PI, sheet);

		return sheet;
	}

	public WritableSheet createWellsToValveSheet() throws WriteException {

		WritableSheet sheet = createSheet("井阀组连接");
		tableContent.writeHead(Name.wellValveLinkSheetHead_PI, sheet);

		return sheet;
	}

	public WritableSheet createValvesToStationSheet() throws WriteException {

		WritableSheet sheet = createSheet("阀组集气站连接");
		tableContent.writeHead(Name.valveStationLinkSheetHead_PI, sheet);

		return sheet;
	}

	public WritableSheet createStationsToPlantSheet() throws WriteException {

		WritableSheet sheet = createSheet("集气站中央处理厂连接");
		tableContent.writeHead(Name.stationPlantLinkSheetHead_PI, sheet);

		return sheet;
	}

	public WritableSheet createPipeCostSheet() throws WriteException {

		WritableSheet sheet = createSheet("管道费用");
		tableContent.writeHead(Name.pipeCostSheetHead_PI, sheet);

		return sheet;
	}

	public WritableSheet createPipeCostSheet(int index) throws WriteException {

		WritableSheet sheet = createSheet("管道费用", index);
		tableContent.writeHead(Name.pipeCostSheetHead_PI, sheet);

		return sheet;
	}

	public WritableSheet createTotalCostSheet() throws WriteException {

		WritableSheet sheet = createSheet("总费用");
		// The total-cost sheet has its labels laid down columns 0, 1 and 2 instead of across row
		// 0, one header array per column.
		tableContent.writeVerticalHead(0, Name.totalCostVerticalSheetHead_PI[0], sheet);
		tableContent.writeVerticalHead(1, Name.totalCostVerticalSheetHead_PI[1], sheet);
		tableContent.writeVerticalHead(2, Name.totalCostVerticalSheetHead_PI[2], sheet);

		return sheet;
	}

	public WritableSheet createActivePressureSheet() throws WriteException {

		WritableSheet sheet = createSheet("主动增压点位置");
		tableContent.writeHead(Name.activePressurePointSheetHead_PI, sheet);

		return sheet;
	}

	private WritableSheet createSheet(String sheetName) {

		// Looking the name up first keeps a second call from adding a duplicate sheet. For
		// example, creating A, reusing A, then creating B gives A position 0 and B position 1.
		WritableSheet sheet = book.getSheet(sheetName);
		if (sheet == null) {
			sheet = book.createSheet(sheetName, index++);
		}

		return sheet;
	}

	private WritableSheet createSheet(String sheetName, int index) {

		WritableSheet sheet = book.getSheet(sheetName);
		if (sheet == null) {
			// The caller's position is used here and the shared counter is left untouched, so a
			// later no-index call still takes the counter's own next value.
			sheet = book.createSheet(sheetName, index);
		}

		return sheet;
	}

}
