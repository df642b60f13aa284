/*
 * Header rows for the result workbook's sheets, kept as constant string arrays in an interface.
 * The suffix shows which output uses each array, as the comment below explains. Link headers give
 * length in km for layout results and in m for parameter results, matching the conversion in
 * JXLParameter.
 */
package synovex.IO;

/**
 * 结果文件各页的表头。
 * 后缀：_L 仅布局，_I 仅整体，_P/_PI 参数设计，_LI 布局与整体共用
 */
public interface Name {

    String[] wellDataSheetHead_I = {"序号", "井名", "横坐标(m)", "纵坐标(m)", "海拔(m)", "产量(m³/d)", "压力(MPa)"};

    String[] locationSheetHead_LI = {"序号", "名称", "横坐标(m)", "纵坐标(m)", "海拔(m)"};

    /**
     * Two coordinate blocks in one row: first the liquefaction point, then the well paired with
     * it.
     */
    String[] LNGLocationSheetHead_LI = {"序号", "撬装液化点", "横坐标(m)", "纵坐标(m)", "海拔(m)",
            "井名", "横坐标(m)", "纵坐标(m)", "海拔(m)"};

    String[] wellValveSubjectionSheetHead_LI = {"序号", "阀组", "井数", "井名", "横坐标(m)", "纵坐标(m)", "海拔(m)"};

    String[] valveStationSubjectionSheetHead_LI = {"序号", "集气站", "阀组数", "阀组", "横坐标(m)", "纵坐标(m)", "海拔(m)"};

    String[] stationPlantSubjectionSheetHead_LI = {"序号", "中央处理厂", "集气站数", "集气站", "横坐标(m)", "纵坐标(m)", "海拔(m)"};

    String[] wellValveLinkSheetHead_L = {"序号", "阀组", "管段数", "起点", "终点", "长度(km)"};

    String[] valveStationLinkSheetHead_L = {"序号", "集气站", "管段数", "起点", "终点", "长度(km)"};

    String[] stationPlantLinkSheetHead_L = {"序号", "中央处理厂", "管段数", "起点", "终点", "长度(km)"};

    String[] routesSheetHead_LI = {"序号", "路径", "起点", "终点", "长度(km)", "点数", "横坐标(m)", "纵坐标(m)", "海拔(m)"};

    String[] totalCostSheetHead_LI = {"序号", "项目", "数值"};

    String[] totalCostVerticalSheetHead_L = {"管道总长(km)", "阀组数", "集气站数", "中央处理厂数", "撬装液化点数",
            "阀组费用", "集气站费用", "中央处理厂费用", "撬装液化点费用", "设施总费用"};

    /**
     * Eighteen labels, covering pipe lengths and costs, facility counts and costs, and the grand
     * total.
     */
    String[] totalCostVerticalSheetHead_I = {"PE管长度(m)", "钢管长度(m)", "管道总长(m)", "PE管费用", "钢管费用", "管道费用",
            "阀组数", "集气站数", "中央处理厂数", "主动增压点数", "撬装液化点数",
            "阀组费用", "集气站费用", "中央处理厂费用", "主动增压点费用", "撬装液化点费用", "设施总费用", "总费用"};

    String[] paraSheetHead_PI = {"序号", "名称", "压力(MPa)", "流量(m³/d)"};

    /**
     * Extends the layout link header with pipe specification, size, flow and the pressures at both
     * ends of each segment.
     */
    String[] wellValveLinkSheetHead_PI = {"序号", "阀组", "管段数", "起点", "终点", "长度(m)", "规格", "管径(mm)",
            "壁厚(mm)", "流量(m³/d)", "上游压力(MPa)", "下游压力(MPa)"};

    String[] valveStationLinkSheetHead_PI = {"序号", "集气站", "管段数", "起点", "终点", "长度(m)", "规格", "管径(mm)",
            "壁厚(mm)", "流量(m³/d)", "上游压力(MPa)", "下游压力(MPa)"};

    String[] stationPlantLinkSheetHead_PI = {"序号", "中央处理厂", "管段数", "起点", "终点", "长度(m)", "规格", "管径(mm)",
            "壁厚(mm)", "流量(m³/d)", "上游压力(MPa)", "下游压力(MPa)"};

    /**
     * Two side-by-side blocks of five columns: PE pipe on the left, steel pipe on the right.
     */
    String[] pipeCostSheetHead_PI = {"序号", "PE管规格", "单价(元/m)", "长度(m)", "费用(元)",
            "序号", "钢管规格", "单价(元/m)", "长度(m)", "费用(元)"};

    /**
     * Three header arrays: row labels "1" to "9" under 序号, the nine item names under 项目, and a
     * lone 数值 column title.
     */
    String[][] totalCostVerticalSheetHead_PI = {
            {"序号", "1", "2", "3", "4", "5", "6", "7", "8", "9"},
            {"项目", "PE管长度(m)", "钢管长度(m)", "管道总长(m)", "PE管费用", "钢管费用", "管道费用",
                    "主动增压点数", "主动增压点费用", "总费用"},
            {"数值"}};

    String[] activePressurePointSheetHead_PI = {"序号", "名称", "横坐标(m)", "纵坐标(m)", "海拔(m)"};
}
