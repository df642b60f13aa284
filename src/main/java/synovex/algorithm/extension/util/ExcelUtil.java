/*
 * Reads the rows of a named sheet into arrays and writes arrays back to a single-sheet .xls file.
 * parseContent skips the header row and makes a record from each row whose first cell is not
 * blank. For the sheet "老井区井组", it also merges the last column of the continuation rows that
 * follow into one ";"-joined StringBuilder. writeContent does the reverse: it adds an optional
 * header row and splits each record's last column on ";" into extra rows.
 */
package synovex.algorithm.extension.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * excel文件工具类
 */
public class ExcelUtil {

	/**
	 * excel文件解析
	 * 
	 * @param fileName
	 * @throws InvalidFormatException
	 * @throws IOException
	 */
	public static List<Object[]> parseContent(String fileName, String sheetName)
			throws InvalidFormatException, IOException {
		// 构造Workbook（工作薄）对象
		Workbook workBook = null;
		File file = new File(fileName);
		try (InputStream is = new FileInputStream(file)) {
			workBook = WorkbookFactory.create(is);
		}

		// 指定sheet
		Sheet sheet = workBook.getSheet(sheetName);
		// getLastRowNum is zero-based and inclusive, and the loop starts at 1 to skip the header.
		// A missing row in this range makes getRow return null, so the next line throws.
		int rows = sheet.getLastRowNum();

		List<Object[]> contentList = new ArrayList<>();
		StringBuilder strB = null;
		for (int rowIndex = 1; rowIndex <= rows; rowIndex++) {
			Row row = sheet.getRow(rowIndex);
			int cells = row.getLastCellNum();
			// 第一个单元格不等于空时，整行数据拼接
			if (row.getCell(0)!=null && row.getCell(0).getCellType() != Cell.CELL_TYPE_BLANK) {
				Object[] array = new Object[cells];
				for (int i = 0; i < cells; i++) {
					Cell cell = row.getCell(i);
					try {
						// A cell that fails, including a missing one that reaches parseCell as
						// null, is reported and leaves null in its slot; the read continues.
						array[i] = parseCell(cell);
					} catch (Exception ex) {
						System.out.printf("fileName=%s, rowIndex=%d, cols=%d", fileName, rowIndex, i);
						ex.printStackTrace();
					}
				}
				contentList.add(array);

				// 老井区井组中最后一列数据需要特殊处理（列内连接）
				if (sheetName.equals("老井区井组")) {
					strB = new StringBuilder();
					strB.append(parseCell(row.getCell(cells - 1)));
					strB.append(";");
					array[cells - 1] = strB;

					// 上一行最后一个单元格删除结尾的";"
					if (contentList.size() > 1) {
						int s = contentList.size();
						// Uses the current row's width to index the previous record, so the
						// records of this sheet are expected to share one column count.
						StringBuilder tem = (StringBuilder) contentList.get(s - 2)[cells - 1];
						int l = tem.length();
						tem.deleteCharAt(l - 1);
					}

				}

			} else if (strB != null) {

				// 老井区井组中最后一列数据（多行）；其他表或首条记录之前的空行跳过
				strB.append(parseCell(row.getCell(cells - 1))).append(";");
			}

		}
		// 最后一行删除结尾的";"
		if (sheetName.equals("老井区井组")) {
			// Trims the final record, since no later record trims it. It uses row 1's width and
			// throws if no records were read.
			int s = contentList.size();
			
			Row row = sheet.getRow(1);
			int cells = row.getLastCellNum();
			StringBuilder tem = (StringBuilder) contentList.get(s - 1)[cells - 1];
			int l = tem.length();
			tem.deleteCharAt(l - 1);
		}

		workBook.close();
		return contentList;
	}

	/**
	 * 对每行单元格进行解析
	 * 
	 * @param cell
	 * @return
	 */
	protected static Object parseCell(Cell cell) {
		// 类型:数字（0），字符（1），公式（2），空值（3），布尔（4），错误（5）
		int type = cell.getCellType();
		Object o = null;

		// Formula and error cells fall to the default case and return null.
		switch (type) {
		case Cell.CELL_TYPE_NUMERIC:
			o = cell.getNumericCellValue();
			break;
		case Cell.CELL_TYPE_STRING:
			o = cell.getStringCellValue();
			break;
		case Cell.CELL_TYPE_BLANK:
			o = "";
			break;
		case Cell.CELL_TYPE_BOOLEAN:
			o = cell.getBooleanCellValue();
			break;
		default:
			break;
		}
		return o;
	}

	/**
	 * 
	 * @param fileName
	 * @param headArray
	 * @param contentList
	 * @return
	 * @throws IOException
	 */
	public static boolean writeContent(String fileName, String[] headArray, List<Object[]> contentList)
			throws IOException {

		// 构造Workbook（工作薄）对象
		HSSFWorkbook workBook = new HSSFWorkbook();
		HSSFSheet sheet = workBook.createSheet();
		workBook.setSheetName(0, "隶属关系");
		// 表头
		int rowIndex = 0;
		if (headArray != null && headArray.length > 0) {
			parseHeader(sheet, headArray);
			rowIndex = 1;
		}

		// 表体
		parseBody(rowIndex, sheet, contentList);
		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileName))) {
			workBook.write(bos);
		}
		return true;
	}

	/**
	 * 解析表头
	 * 
	 * @param sheet
	 * @param headArray
	 */
	protected static void parseHeader(HSSFSheet sheet, String[] headArray) {
		// row index start 0
		int rowIndex = 0;
		// 第一行插入表头信息
		HSSFRow row = sheet.createRow(rowIndex);

		for (int i = 0; i < headArray.length; i++) {
			row.createCell(i).setCellValue(new HSSFRichTextString(headArray[i]));
		}
	}

	/**
	 * 解析表体
	 * 
	 * @param rowIndex
	 * @param sheet
	 * @param contentList
	 */
	protected static void parseBody(int rowIndex, HSSFSheet sheet, List<Object[]> contentList) {
		// 从表头以下开始，每行插入数据
		int rows = contentList.size();

		for (int i = 0; i < rows; i++) {
			HSSFRow row = sheet.createRow(rowIndex + i);
			Object[] item = contentList.get(i);
			for (int j = 0; j < item.length-1; j++) {
				row.createCell(j).setCellValue(new HSSFRichTextString(item[j] + ""));
			}
			// 最后一列按";"拆分，多余部分写入后续行
			String[] tem = ((String) item[item.length-1]).split(";");
			row.createCell(item.length-1).setCellValue(new HSSFRichTextString(tem[0]));
			for(int j = 1; j<tem.length; j++) {
				// Each extra part pushes all later records down one row. With rowIndex 1, a first
				// record ending in "A;B;C" fills rows 1 to 3, and the next record starts at row 4.
				rowIndex++;
				HSSFRow r = sheet.createRow(rowIndex + i);
				r.createCell(item.length-1).setCellValue(new HSSFRichTextString(tem[j]));
			}
		}
	}

}
