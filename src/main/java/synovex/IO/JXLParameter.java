/*
 * Builds the InputOutputData model that diameter optimization works on, and writes its results.
 * The model can come from two sources: readInputOutputData parses a parameter workbook, and
 * readLayout converts an in-memory Layout. Both call commonData for pipe catalogs, pressure limits
 * and the problem setup, then pass nodes and links to setNetwork, which stores them and derives
 * per-parent index maps through relationships. Node and link maps are LinkedHashMaps, so the input
 * order sets the index numbering. Optional network parts come through as null and not as empty
 * maps.
 */
package synovex.IO;

import synovex.Layout;
import synovex.algorithm.parameter.data.Edge;
import synovex.algorithm.parameter.data.Node;
import synovex.algorithm.parameter.data.Pipe;
import synovex.algorithm.parameter.diameteropt.Constraints;
import synovex.algorithm.parameter.diameteropt.InputOutputData;
import synovex.algorithm.parameter.diameteropt.Problem;
import synovex.algorithm.parameter.output.WriterFactory;
import synovex.subproblems.CenterMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * 参数设计的输入输出。
 * <p>
 * 读取参数设计输入表：井数据、管道数据同布局输入；经济数据、问题描述、管径优化约束同整体输入；
 * 阀组位置、集气站位置、中央处理厂位置与井阀组连接、阀组集气站连接、集气站中央处理厂连接同布局结果
 * （连接表长度为km，程序内为m）。也可由布局结果（整体设计）生成同样的数据。
 */
public class JXLParameter extends JXLIntegrated {

    /**
     * 读取参数设计输入表
     *
     * @param fileName 输入文件
     * @return 管径优化的输入数据
     * @throws Exception 缺少必需的工作表，或连接表中的节点不在任何位置表中
     */
    public InputOutputData readInputOutputData(String fileName) throws Exception {
        System.out.println("读入输入数据：");
        // The workbook is closed in finally, so a missing sheet or a bad number still releases the
        // file.
        Workbook book = Workbook.getWorkbook(new File(fileName));
        try {
            // These five sheets are required and sheet() throws if one is missing; the six network
            // sheets below are optional, and a missing one becomes null.
            readWellDataSheet(sheet(book, "井数据"));
            readPipeDataSheet(sheet(book, "管道数据"));
            readEconomyDataSheet(sheet(book, "经济数据"));
            readProblemDescribeSheet(sheet(book, "问题描述"));
            readDiameterConstaintSheet(sheet(book, "管径优化约束"));

            InputOutputData data = commonData(this);
            Map<String, Node> well = new LinkedHashMap<>();
            for (int i = 0; i < nodeNameWell.length; i++) {
                well.put(nodeNameWell[i], new Node(nodeNameWell[i], nodeCoordinateWell[i][0], nodeCoordinateWell[i][1],
                        nodeCoordinateWell[i][2], nodeQWell[i], nodePressureWell[i]));
            }
            // Reading of the location and link sheets finishes before setNetwork runs, so a
            // parsing error there stops everything before anything is stored.
            setNetwork(data, well, readLocationSheet(book.getSheet("阀组位置")), readLocationSheet(book.getSheet("集气站位置")),
                    readLocationSheet(book.getSheet("中央处理厂位置")), readLinkSheet(book.getSheet("井阀组连接")),
                    readLinkSheet(book.getSheet("阀组集气站连接")), readLinkSheet(book.getSheet("集气站中央处理厂连接")));
            return data;
        } finally {
            book.close();
        }
    }

    /**
     * 由布局结果生成管径优化的输入数据：管网集输的井（流量、压力），阀组、集气站、中央处理厂，
     * 以及各分区的管段（沿路径长度，m），节点名称按坐标匹配；管材、价格与约束取自整体输入。
     *
     * @param layout 布局结果
     * @return 管径优化的输入数据
     * @throws Exception 管段端点未能匹配到节点
     */
    public InputOutputData readLayout(Layout layout) throws Exception {
        this.layout = layout;
        JXLIntegrated jxl = layout.getJxlIntegrated();
        // 名称匹配用输入的井
        nodeNameWell = jxl.getNodeNameWell();
        nodeCoordinateWell = jxl.getNodeCoordinateWell();

        InputOutputData data = commonData(jxl);
        double[][] coordinate = layout.getPipeGatheringCoordinate();
        Map<String, Node> well = new LinkedHashMap<>();
        for (int i = 0; i < coordinate.length; i++) {
            String name = wellName(coordinate, i);
            // Coordinate rows with only x and y get elevation 0.
            double z = coordinate[i].length > 2 ? coordinate[i][2] : 0;
            well.put(name, new Node(name, coordinate[i][0], coordinate[i][1], z,
                    layout.getPipeGatheringWeight()[i], layout.getPipeGatheringPressure()[i]));
        }
        // Each links call pairs the centre modes of one tier with that tier's parent names by
        // position, and uses the name resolver for the matching child–parent pair.
        setNetwork(data, well, nodes(layout.getNodeNameValve(), layout.getNodeCoordinateValve()),
                nodes(layout.getNodeNameStation(), layout.getNodeCoordinateStation()),
                nodes(layout.getNodeNamePlant(), layout.getNodeCoordinatePlant()),
                links(layout.getValve_CenterMode(), layout.getNodeNameValve(), this::wellValveName),
                links(layout.getStation_CenterMode(), layout.getNodeNameStation(), this::valveStationName),
                links(layout.getPlant_CenterMode(), layout.getNodeNamePlant(), this::stationPlantName));
        return data;
    }

    /**
     * 参数设计结果写入新的工作簿
     *
     * @param type 是否新建总费用页
     */
    public void writeExcel(String fileName, InputOutputData data, boolean type) throws IOException, WriteException {
        // WriterFactory handles all sheet content; this method only creates the target workbook.
        WritableWorkbook book = Workbook.createWorkbook(new File(fileName));
        new WriterFactory(book).write(data, type);
    }

    /**
     * 管材、约束、问题描述与增压价格
     */
    private static InputOutputData commonData(JXLIntegrated jxl) {
        InputOutputData data = new InputOutputData();
        Map<String, List<Pipe>> pipeData = new HashMap<>();
        List<Pipe> pe = new ArrayList<>();
        // Parallel arrays are zipped by index, and the loop runs to the specification array's
        // length.
        for (int i = 0; i < jxl.getPESpecification().length; i++) {
            pe.add(new Pipe(jxl.getPESpecification()[i], "PE管", jxl.getPEDiameter()[i], jxl.getPEThickness()[i], jxl.getPEPrice()[i]));
        }
        List<Pipe> steel = new ArrayList<>();
        for (int i = 0; i < jxl.getSteelSpecification().length; i++) {
            steel.add(new Pipe(jxl.getSteelSpecification()[i], "钢管", jxl.getSteelDiameter()[i], jxl.getSteelThickness()[i],
                    jxl.getSteelPrice()[i]));
        }
        // Later code finds each catalog under the same material label that was written into its
        // Pipe objects.
        pipeData.put("PE管", pe);
        pipeData.put("钢管", steel);
        data.setPipeData(pipeData);
        Map<String, Constraints> constraints = new HashMap<>();
        // Pressure limits are stored for three node types, keyed by well, valve group and
        // gathering station; plants get none.
        constraints.put("井", new Constraints(jxl.getWellPressureMin(), jxl.getWellPressureMax()));
        constraints.put("阀组", new Constraints(jxl.getValvePressureMin(), jxl.getValvePressureMax()));
        constraints.put("集气站", new Constraints(jxl.getStationPressureMin(), jxl.getStationPressureMax()));
        data.setConstraints(constraints);
        // The active-pressure flag counts as on only when its stored integer is exactly 1.
        data.setProblem(new Problem(jxl.getProcess(), jxl.getIsActivePressureJudge() == 1));
        data.setCost(jxl.getPriceActivePressurePoint());
        return data;
    }

    /**
     * 节点与连接存入数据，并为每个上级节点编号其子管网的节点
     */
    private static void setNetwork(InputOutputData data, Map<String, Node> well, Map<String, Node> valve,
            Map<String, Node> station, Map<String, Node> plant, Map<String, List<Edge>> wellValve,
            Map<String, List<Edge>> valveStation, Map<String, List<Edge>> stationPlant) throws Exception {
        data.setWell(well);
        data.setValve(valve);
        data.setStation(station);
        data.setPlant(plant);
        data.setWellValveLink(wellValve);
        data.setValveStationLink(valveStation);
        data.setStationPlantLink(stationPlant);
        // The index maps are derived after the raw maps are stored; a link naming an unknown node
        // throws here, and a null link map gives a null index map.
        data.setWellsToValve(relationships(wellValve, well, valve));
        data.setValvesToStation(relationships(valveStation, valve, station));
        data.setStationsToPlant(relationships(stationPlant, station, plant));
    }

    private static Sheet sheet(Workbook book, String name) throws Exception {
        Sheet sheet = book.getSheet(name);
        if (sheet == null) {
            throw new Exception("输入文件缺少工作表：" + name);
        }
        return sheet;
    }

    /**
     * 位置表（序号，名称，横坐标，纵坐标，海拔），无此表或无数据时为null
     */
    private static Map<String, Node> readLocationSheet(Sheet sheet) {
        // jxl getSheet yields null for an absent sheet, so an optional location table becomes
        // null.
        if (sheet == null) {
            return null;
        }
        Map<String, Node> nodes = new LinkedHashMap<>();
        // Row 0 is the header; rows with an empty name are skipped, and Double.parseDouble throws
        // on a non-numeric coordinate. A repeated name replaces the node but keeps its first
        // position.
        for (int i = 1; i < sheet.getRows(); i++) {
            String name = sheet.getCell(1, i).getContents();
            if (!name.isEmpty()) {
                nodes.put(name, new Node(name, Double.parseDouble(sheet.getCell(2, i).getContents()),
                        Double.parseDouble(sheet.getCell(3, i).getContents()),
                        Double.parseDouble(sheet.getCell(4, i).getContents()), 0, 0));
            }
        }
        return nodes.isEmpty() ? null : nodes;
    }

    /**
     * 连接表（序号，上级节点（仅在本组首行），管段数，起点，终点，长度km），
     * 按上级节点分组，长度换算为m；无此表或无管段时为null
     */
    private static Map<String, List<Edge>> readLinkSheet(Sheet sheet) {
        if (sheet == null) {
            return null;
        }
        Map<String, List<Edge>> links = new LinkedHashMap<>();
        // The parent name appears only on the first row of its group, so it is carried forward to
        // the following rows. Rows read before any parent name are filed under a null key, which
        // relationships then rejects.
        String parent = null;
        for (int i = 1; i < sheet.getRows(); i++) {
            String name = sheet.getCell(1, i).getContents();
            if (!name.isEmpty()) {
                parent = name;
            }
            String start = sheet.getCell(3, i).getContents();
            // Rows without a start point carry no pipe, for example a header-only group row.
            if (start.isEmpty()) {
                continue;
            }
            if (!links.containsKey(parent)) {
                links.put(parent, new ArrayList<Edge>());
            }
            links.get(parent).add(new Edge(start, sheet.getCell(4, i).getContents(),
                    Double.parseDouble(sheet.getCell(5, i).getContents()) * 1000));
        }
        return links.isEmpty() ? null : links;
    }

    /**
     * 布局中一类分区的管段：上级节点名 → 管段，端点名按坐标匹配，起终点同名时终点取上级节点
     */
    private static Map<String, List<Edge>> links(List<CenterMode> centerModes, String[] parentNames,
            BiFunction<double[][], Integer, String> name) {
        Map<String, List<Edge>> links = new LinkedHashMap<>();
        // centerModes.get(i) belongs to parentNames[i]; endpoint indices are resolved to names
        // through mode.getAllCoordinate().
        for (int i = 0; i < centerModes.size(); i++) {
            CenterMode mode = centerModes.get(i);
            List<Edge> edges = new ArrayList<>();
            for (int j = 0; j < mode.getPipeStartEnd().length; j++) {
                String start = name.apply(mode.getAllCoordinate(), mode.getPipeStartEnd()[j][0]);
                String end = name.apply(mode.getAllCoordinate(), mode.getPipeStartEnd()[j][1]);
                // When both ends resolve to the same name, the end is replaced by the parent, so
                // the pipe still links child to parent.
                if (start.equals(end)) {
                    end = parentNames[i];
                }
                edges.add(new Edge(start, end, mode.getPipeRouteLength()[j]));
            }
            // Parents whose mode has no pipes are left out; when all are empty the result is null,
            // as in readLinkSheet.
            if (!edges.isEmpty()) {
                links.put(parentNames[i], edges);
            }
        }
        return links.isEmpty() ? null : links;
    }

    private static Map<String, Node> nodes(String[] names, double[][] coordinate) {
        Map<String, Node> nodes = new LinkedHashMap<>();
        for (int i = 0; i < names.length; i++) {
            // Elevation, flow and pressure are all set to 0.
            nodes.put(names[i], new Node(names[i], coordinate[i][0], coordinate[i][1], 0, 0, 0));
        }
        return nodes.isEmpty() ? null : nodes;
    }

    /**
     * 每个上级节点的 {节点名 → 下标}：下级节点按在管段中首次出现的顺序编号0..k-1，上级节点为k
     *
     * @throws Exception 管段端点既非本级下级节点，也非本上级节点
     */
    private static Map<String, Map<String, Integer>> relationships(Map<String, List<Edge>> links,
            Map<String, Node> children, Map<String, Node> parents) throws Exception {
        if (links == null) {
            return null;
        }
        Map<String, Map<String, Integer>> result = new LinkedHashMap<>();
        // Example: parent V1 with edges W2→W1 and W1→V1 gives W2=0, W1=1, then V1=2 is added last.
        for (Map.Entry<String, List<Edge>> entry : links.entrySet()) {
            String parent = entry.getKey();
            if (parents == null || !parents.containsKey(parent)) {
                throw new Exception("连接表中的节点不存在：" + parent);
            }
            Map<String, Integer> names = new LinkedHashMap<>();
            for (Edge e : entry.getValue()) {
                for (String name : new String[]{e.getSourceVertex(), e.getTargetVertex()}) {
                    // The parent and names already numbered are skipped, so each child gets
                    // exactly one index, in the order it first appears.
                    if (name.equals(parent) || names.containsKey(name)) {
                        continue;
                    }
                    if (children == null || !children.containsKey(name)) {
                        throw new Exception("连接表中的节点不存在：" + name);
                    }
                    names.put(name, names.size());
                }
            }
            // The parent always gets the last index, which equals the number of distinct children.
            names.put(parent, names.size());
            result.put(parent, names);
        }
        return result;
    }
}
