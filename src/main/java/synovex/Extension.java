/*
 * Plans how new wells join well groups during a system extension and writes the resulting
 * membership table. The constructor runs everything in a fixed order: it reads parameters,
 * old-well yields, new wells and old groups, and it tops up each old group from the shared pool of
 * unassigned new wells. It then builds new groups around the remaining wells and merges new groups
 * whose flow is too small. fill, best and place all read and change the same unassigned list:
 * wells leave it when a group takes them and go back when place drops them. Old groups are filled
 * before any new group exists, so they get first pick of nearby new wells.
 */
package synovex;

import synovex.algorithm.extension.model.InputArgs;
import synovex.algorithm.extension.model.WellCombination;
import synovex.algorithm.extension.model.WellRank;
import synovex.algorithm.extension.util.ExcelUtil;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统扩建设计：新井先并入尚有余量的老井组，其余新井组成新井组
 */
public class Extension {

    /** 新井：井号、坐标、产量 */
    private static class Well {
        String code;
        /**
         * x and y are plane coordinates used by distance(); q is the yield, which is added into
         * group flow and used as the weight in center().
         */
        double x, y, q;

        Well(String code, double x, double y, double q) {
            this.code = code;
            this.x = x;
            this.y = y;
            this.q = q;
        }
    }

    /** 井组：老井组位置固定，新井组位于产量加权中心 */
    private static class Group {
        String code;
        double x, y;
        boolean old;
        /**
         * oldWells holds only the codes of wells already in an old group, and their total yield is
         * kept in oldQ; wells holds the new wells that joined, so count() and flow() add both
         * parts.
         */
        List<String> oldWells = new ArrayList<>();
        double oldQ;
        List<Well> wells = new ArrayList<>();

        Group(String code, double x, double y, boolean old) {
            this.code = code;
            this.x = x;
            this.y = y;
            this.old = old;
        }

        int count() {
            return oldWells.size() + wells.size();
        }

        double flow() {
            double q = oldQ;
            for (Well w : wells) {
                q += w.q;
            }
            return q;
        }
    }

    private final InputArgs args;
    /**
     * Turns the codes carried by WellRank back into Well objects; if a code repeats in the input,
     * only the last row stays in this map, while both rows stay in unassigned.
     */
    private final Map<String, Well> newWells = new HashMap<>();
    /**
     * Pool of wells that are not in any group; the seeding loop in the constructor runs until it
     * is empty.
     */
    private final List<Well> unassigned = new ArrayList<>();
    /**
     * Old groups come first in file order, then new groups in creation order; write() keeps this
     * order.
     */
    private final List<Group> groups = new ArrayList<>();

    /**
     * 读入系统扩建设计输入表，分配新井，写出隶属关系
     */
    public Extension(String fileInput, String fileOutput) throws IOException, InvalidFormatException {
        // 扩建参数按InputArgs顺序：wellLimite, groupQmax, groupQmin, stationX, stationY, maxRadius,
        // limiteError, bei, method
        List<Object[]> p = ExcelUtil.parseContent(fileInput, "扩建参数");
        // The same input workbook is passed in all three file positions; (int) truncates
        // wellLimite and method, so 8.9 becomes 8.
        args = new InputArgs(fileInput, fileInput, fileInput, (int) num(p.get(0)[1]), num(p.get(1)[1]),
                num(p.get(2)[1]), num(p.get(3)[1]), num(p.get(4)[1]), num(p.get(5)[1]), num(p.get(6)[1]),
                num(p.get(7)[1]), (int) num(p.get(8)[1]), true, fileOutput);

        // Yield of each old well, read from column 3 and keyed by the code in column 0.
        Map<String, Double> oldQ = new HashMap<>();
        for (Object[] r : ExcelUtil.parseContent(args.getOldWellFile(), "老井区井")) {
            oldQ.put(String.valueOf(r[0]), num(r[3]));
        }
        for (Object[] r : ExcelUtil.parseContent(args.getNewWellFile(), "新井区井")) {
            Well w = new Well(String.valueOf(r[0]), num(r[1]), num(r[2]), num(r[3]));
            newWells.put(w.code, w);
            unassigned.add(w);
        }
        // 老井组保留原有井，在余量内接收新井
        for (Object[] r : ExcelUtil.parseContent(args.getOldGroupFile(), "老井区井组")) {
            Group g = new Group(String.valueOf(r[0]), num(r[1]), num(r[2]), true);
            // The last column lists member codes separated by ';', so "A1;A2" adds two codes and
            // sums their yields into oldQ.
            for (String code : r[r.length - 1].toString().split(";")) {
                g.oldWells.add(code);
                g.oldQ += oldQ.get(code);
            }
            fill(g);
            groups.add(g);
        }
        // 剩余新井组成新井组，以距集气站最近的井为起点
        while (!unassigned.isEmpty()) {
            // The seed is the unassigned well nearest the gathering station; the strict < keeps
            // the earlier well on a tie.
            Well seed = unassigned.get(0);
            for (Well w : unassigned) {
                if (distance(w.x, w.y, args.getStationX(), args.getStationY())
                        < distance(seed.x, seed.y, args.getStationX(), args.getStationY())) {
                    seed = w;
                }
            }
            unassigned.remove(seed);
            Group g = new Group("", seed.x, seed.y, false);
            g.wells.add(seed);
            // fill measures distances from the seed's own position; place then moves the group to
            // its weighted center and may send wells back to the pool, where they can seed later
            // groups.
            fill(g);
            place(g);
            groups.add(g);
        }
        mergeSmall();
        write();
        System.out.println(Extension.class.getName() + "系统扩建设计结束！");
    }

    /**
     * 井组在余量内接收最大半径内的未分配新井：方法1取最优井组合，方法2由近及远加井
     */
    private void fill(Group g) {
        List<WellRank> candidates = new ArrayList<>();
        for (Well w : unassigned) {
            double d = distance(w.x, w.y, g.x, g.y);
            // Candidates must lie within maxRadius (inclusive) of the group's current position.
            if (d <= args.getMaxRadius()) {
                candidates.add(new WellRank(w.code, w.q, d));
            }
        }
        // Remaining capacity, e.g. wellLimite 8 and 5 wells already gives roomNum 3; groupQmax
        // 10000 minus a flow of 7000 gives roomQ 3000.
        int roomNum = args.getWellLimite() - g.count();
        double roomQ = args.getGroupQmax() - g.flow();
        List<WellRank> chosen = new ArrayList<>();
        if (args.getMethod() == 1) {
            WellCombination best = best(candidates, 0, new ArrayList<WellRank>(), 0, roomNum, roomQ, null);
            if (best != null) {
                chosen = best.getList();
            }
        } else {
            // Greedy nearest-first: with roomQ 3000 and limiteError 100, yields 1500, 2000 and
            // 1200 in distance order take 1500, skip 2000 (3500 > 3100) and still take 1200
            // (2700).
            candidates.sort((a, b) -> Double.compare(a.getDistance(), b.getDistance()));
            double q = 0;
            for (WellRank r : candidates) {
                if (chosen.size() < roomNum && q + r.getYield() <= roomQ + args.getLimiteError()) {
                    chosen.add(r);
                    q += r.getYield();
                }
            }
        }
        for (WellRank r : chosen) {
            Well w = newWells.get(r.getCode());
            // Chosen wells leave the shared pool, so no later group can take them.
            unassigned.remove(w);
            g.wells.add(w);
        }
    }

    /**
     * 枚举不超过井数余量、产量不超过余量加允许误差的井组合，按WellCombination排序取最优
     */
    private WellCombination best(List<WellRank> candidates, int start, List<WellRank> current, double q,
            int roomNum, double roomQ, WellCombination best) {
        // A combination is never extended past roomNum wells; when roomNum is 0 or less, best
        // stays null and fill adds nothing.
        if (current.size() >= roomNum) {
            return best;
        }
        for (int i = start; i < candidates.size(); i++) {
            WellRank r = candidates.get(i);
            // A well that would push the yield over roomQ plus limiteError is skipped, but the
            // loop continues because later candidates may be smaller.
            if (q + r.getYield() > roomQ + args.getLimiteError()) {
                continue;
            }
            current.add(r);
            // current is changed in place while the search backtracks, so each candidate is copied
            // into a new WellCombination; this keeps the stored best from changing afterwards.
            WellCombination c = new WellCombination();
            for (WellRank e : current) {
                c.add(e);
            }
            c.process(roomQ);
            if (best == null || c.compareTo(best) < 0) {
                best = c;
            }
            // Recursing from i + 1 visits each index-ordered subset once; the remove that follows
            // undoes this step before the next i is tried.
            best = best(candidates, i + 1, current, q + r.getYield(), roomNum, roomQ, best);
            current.remove(current.size() - 1);
        }
        return best;
    }

    /**
     * 新井组置于产量加权中心；超出最大半径的最远井退回未分配
     */
    private void place(Group g) {
        while (true) {
            double[] c = center(g.wells);
            g.x = c[0];
            g.y = c[1];
            Well far = null;
            // subList(1, …) skips index 0, which is the seed, so the seed is never removed; each
            // pass removes one other well, which ends the loop.
            for (Well w : g.wells.subList(1, g.wells.size())) {
                if (distance(w.x, w.y, g.x, g.y) > args.getMaxRadius()
                        && (far == null || distance(w.x, w.y, g.x, g.y) > distance(far.x, far.y, g.x, g.y))) {
                    far = w;
                }
            }
            if (far == null) {
                return;
            }
            g.wells.remove(far);
            unassigned.add(far);
        }
    }

    /**
     * 产量低于groupQmin的新井组，将其井并入bei倍最大半径内最近的尚有余量的井组
     */
    private void mergeSmall() {
        // Iterates over a copy because groups.remove(g) below changes the list.
        for (Group g : new ArrayList<>(groups)) {
            if (g.old || g.flow() >= args.getGroupQmin()) {
                continue;
            }
            Group target = null;
            for (Group h : groups) {
                double d = distance(g.x, g.y, h.x, h.y);
                // Searches within bei × maxRadius, keeps the nearest group seen so far and accepts
                // it only if takes() allows all of g's wells.
                if (h != g && d <= args.getBei() * args.getMaxRadius()
                        && (target == null || d < distance(g.x, g.y, target.x, target.y)) && takes(h, g.wells)) {
                    target = h;
                }
            }
            if (target != null) {
                target.wells.addAll(g.wells);
                // An old group keeps its fixed position; a new group moves to the weighted center
                // of its enlarged well set. When no target is found, g stays in the output as it
                // is.
                if (!target.old) {
                    double[] c = center(target.wells);
                    target.x = c[0];
                    target.y = c[1];
                }
                groups.remove(g);
            }
        }
    }

    /**
     * 井组能否接收这些井：井数、产量不超限，所有新井距（新）井组位置不超过最大半径
     */
    private boolean takes(Group h, List<Well> wells) {
        List<Well> all = new ArrayList<>(h.wells);
        all.addAll(wells);
        double q = h.flow();
        for (Well w : wells) {
            q += w.q;
        }
        // The well count must stay at or below wellLimite; the flow may exceed groupQmax by up to
        // limiteError, e.g. 10000 + 100 allows 10080 but not 10150.
        if (h.count() + wells.size() > args.getWellLimite() || q > args.getGroupQmax() + args.getLimiteError()) {
            return false;
        }
        // Only new wells are tested against the radius: an old group uses its fixed position, and
        // a new group uses the weighted center it would have after the merge.
        double[] c = h.old ? new double[] { h.x, h.y } : center(all);
        for (Well w : all) {
            if (distance(w.x, w.y, c[0], c[1]) > args.getMaxRadius()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 写出隶属关系：井组号, X, Y, 井数, 产量, 井号（每井一行）
     */
    private void write() throws IOException {
        List<Object[]> content = new ArrayList<>();
        // New groups are numbered 新井组1, 新井组2, … in list order; old groups keep their input code.
        int k = 0;
        for (Group g : groups) {
            StringBuilder sb = new StringBuilder();
            for (String code : g.oldWells) {
                sb.append(code).append(";");
            }
            for (Well w : g.wells) {
                sb.append(w.code).append(";");
            }
            // Each group gets one row: its old wells come first in the code string, then its new
            // wells, each followed by ';'.
            content.add(new Object[] { g.old ? g.code : "新井组" + (++k), round(g.x), round(g.y), g.count(),
                    round(g.flow()), sb.toString() });
        }
        ExcelUtil.writeContent(args.getOutportFile(), new String[] { "井组号", "X", "Y", "井数", "产量", "井号" },
                content);
    }

    private static double[] center(List<Well> wells) {
        double x = 0, y = 0, q = 0;
        for (Well w : wells) {
            x += w.x * w.q;
            y += w.y * w.q;
            q += w.q;
        }
        // Yield-weighted mean, e.g. wells at x=0 (q=1) and x=10 (q=3) give x = 30 / 4 = 7.5.
        return new double[] { x / q, y / q };
    }

    private static double distance(double x1, double y1, double x2, double y2) {
        return Math.hypot(x1 - x2, y1 - y2);
    }

    private static double num(Object o) {
        // A cell that does not hold a Number throws ClassCastException.
        return ((Number) o).doubleValue();
    }

    private static double round(double v) {
        // Rounds to two decimals: 3.14159 → 314.159 → 314 → 3.14.
        return Math.round(v * 100) / 100.0;
    }
}
