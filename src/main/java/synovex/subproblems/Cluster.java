/*
 * Splits weighted points into constrained groups and stores them in clusters. The constructor
 * starts at a lower bound on the group count and, for each count, runs partition from many seeds,
 * keeping the one with the lowest total spread. The first count that yields a finite-spread
 * partition wins; otherwise every point becomes its own group. raiseToQMin then dissolves low-flow
 * groups where possible, and the groups are written out sorted, with one-based numbers.
 */
package synovex.subproblems;

import synovex.util.Statistic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * 带约束聚类：每簇点数不超过 numberMax、流量不超过 qMax（单点簇除外）、尽可能不低于 qMin，
 * 簇内各点距簇中心（CenterMode 中心）不超过 radius；点数足够时至少 regionNum 簇；簇数尽可能少。
 * <p>
 * 簇数自下限起逐个尝试：最远点播种，按点—中心距离由近到远在容量内分配，更新加权平均中心，
 * 直到分配不变；满足全部约束即取用。
 */
public class Cluster {
    /**
     * 聚类结果：每行为一簇的点号（自1起），0 为空位
     */
    public int[][] clusters;

    private double[][] coordinate;
    private double[] weight;
    private double radius;
    private double qMax;
    private double qMin;
    private int numberMax;
    private int regionNum;

    private static final int MAX_ITERATION = 100;
    /** 每个簇数下最远点播种与随机播种（固定随机种子）的次数 */
    private static final int TRIES = 20;

    public Cluster(double[][] coordinate, double[] weight, double radius, double qMax, double qMin,
                   int numberMax, int regionNum) {
        this.coordinate = coordinate;
        this.weight = weight;
        this.radius = radius;
        this.qMax = qMax;
        this.qMin = qMin;
        this.numberMax = numberMax;
        this.regionNum = regionNum;
        int n = coordinate.length;
        // k is the largest of: points over numberMax rounded up, total flow over qMax rounded up,
        // and regionNum capped at n but at least 1. For 25 points, numberMax 8, flow 3.0, qMax 1.0
        // and regionNum 2, this gives max(4, 3, 2) = 4.
        int k = Math.max(Math.max((int) Math.ceil((double) n / numberMax),
                (int) Math.ceil(Statistic.sum(weight) / qMax)), Math.max(Math.min(regionNum, n), 1));
        ArrayList<ArrayList<Integer>> groups = null;
        for (; k <= n && groups == null; k++) {
            double best = Double.POSITIVE_INFINITY;
            // first takes the value -1, then steps by max(1, n/TRIES) until it passes n-1, then
            // takes each value up to n+TRIES-1 as a random seed. For n=100 this gives -1, 4, 9,
            // ..., 99, then 100 to 119.
            for (int first = -1; first < n + TRIES; first += first < n - 1 ? Math.max(1, n / TRIES) : 1) {
                ArrayList<ArrayList<Integer>> trial = partition(k, first);
                // A failed assignment counts as infinite spread, and so does any group with a
                // point beyond radius, so such partitions are never kept.
                double spread = trial == null ? Double.POSITIVE_INFINITY : 0;
                for (int g = 0; trial != null && g < trial.size(); g++) {
                    spread += spread(trial.get(g));
                }
                if (spread < best) {
                    best = spread;
                    groups = trial;
                }
            }
        }
        if (groups == null) {
            groups = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                groups.add(new ArrayList<>(Arrays.asList(i)));
            }
        }
        raiseToQMin(groups);
        int width = 0;
        for (ArrayList<Integer> g : groups) {
            width = Math.max(width, g.size());
        }
        clusters = new int[groups.size()][width];
        for (int i = 0; i < groups.size(); i++) {
            ArrayList<Integer> g = groups.get(i);
            // Each group is sorted and converted to one-based numbers; shorter rows are padded
            // with 0 up to the width of the widest group.
            g.sort(null);
            for (int j = 0; j < g.size(); j++) {
                clusters[i][j] = g.get(j) + 1;
            }
        }
    }

    /** k 簇划分（首个种子为点 first，-1 时为距加权平均点最远的点，不小于 n 时随机播种），分配失败时返回 null */
    private ArrayList<ArrayList<Integer>> partition(int k, int first) {
        int n = coordinate.length;
        double[][] center = seeds(k, first);
        int[] label = new int[n];
        Arrays.fill(label, -1);
        for (int iteration = 0; iteration < MAX_ITERATION; iteration++) {
            int[] next = assign(center, k);
            if (next == null) {
                return null;
            }
            // Stops once an assignment repeats the previous one; after MAX_ITERATION rounds, the
            // last assignment is used as is.
            boolean same = Arrays.equals(next, label);
            label = next;
            if (same) {
                break;
            }
            for (int c = 0; c < k; c++) {
                double x = 0, y = 0, q = 0;
                for (int i = 0; i < n; i++) {
                    if (label[i] == c) {
                        x += weight[i] * coordinate[i][0];
                        y += weight[i] * coordinate[i][1];
                        q += weight[i];
                    }
                }
                // A cluster that received no points keeps its old center, and empty clusters are
                // dropped from the result, so fewer than k groups can be returned.
                if (q > 0) {
                    center[c] = new double[]{x / q, y / q};
                }
            }
        }
        ArrayList<ArrayList<Integer>> groups = new ArrayList<>();
        for (int c = 0; c < k; c++) {
            ArrayList<Integer> g = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                if (label[i] == c) {
                    g.add(i);
                }
            }
            if (!g.isEmpty()) {
                groups.add(g);
            }
        }
        return groups;
    }

    /** 最远点播种：首个为 first（-1 时为距加权平均点最远的点），其后为距已选种子最远的点 */
    private double[][] seeds(int k, int first) {
        int n = coordinate.length;
        double x = 0, y = 0, q = 0;
        for (int i = 0; i < n; i++) {
            x += weight[i] * coordinate[i][0];
            y += weight[i] * coordinate[i][1];
            q += weight[i];
        }
        double[] nearest = new double[n];
        for (int i = 0; i < n; i++) {
            nearest[i] = Math.hypot(coordinate[i][0] - x / q, coordinate[i][1] - y / q);
        }
        double[][] center = new double[k][];
        if (first >= n) {
            // The seed depends on first and k, so each random trial is repeatable.
            Random random = new Random(first * 31L + k);
            for (int c = 0; c < k; c++) {
                center[c] = coordinate[random.nextInt(n)].clone();
            }
            return center;
        }
        for (int c = 0; c < k; c++) {
            // The first center is first when it is given; otherwise, and for every later center,
            // the scan picks the point with the largest nearest-center distance, starting from 0
            // so that ties go to the lowest index.
            int far = c == 0 && first >= 0 ? first : 0;
            for (int i = 1; i < n && (c > 0 || first < 0); i++) {
                if (nearest[i] > nearest[far]) {
                    far = i;
                }
            }
            center[c] = new double[]{coordinate[far][0], coordinate[far][1]};
            for (int i = 0; i < n; i++) {
                // After the first seed, nearest is reset to the distance from that seed;
                // afterwards it keeps the minimum over all seeds chosen so far.
                nearest[i] = c == 0 ? distance(i, center[c]) : Math.min(nearest[i], distance(i, center[c]));
            }
        }
        return center;
    }

    /** 按点—中心距离由近到远分配，受点数、流量限制；有点无处可分时返回 null */
    private int[] assign(double[][] center, int k) {
        int n = coordinate.length;
        // Pair p encodes point p / k and cluster p % k; for k=3, p=7 is point 2 with cluster 1.
        Integer[] pairs = new Integer[n * k];
        double[] d = new double[n * k];
        for (int p = 0; p < n * k; p++) {
            pairs[p] = p;
            d[p] = distance(p / k, center[p % k]);
        }
        Arrays.sort(pairs, (a, b) -> Double.compare(d[a], d[b]));
        int[] label = new int[n];
        Arrays.fill(label, -1);
        int[] count = new int[k];
        double[] flow = new double[k];
        int left = n;
        for (int p : pairs) {
            int i = p / k, c = p % k;
            if (label[i] >= 0 || count[c] >= numberMax) {
                continue;
            }
            // The first point in a cluster is always accepted, so a single point above qMax still
            // forms its own cluster; later points must keep the flow within qMax.
            if (count[c] == 0 || flow[c] + weight[i] <= qMax) {
                label[i] = c;
                count[c]++;
                flow[c] += weight[i];
                left--;
            }
        }
        // Returns null when some point was left out because no cluster had room in count or flow.
        return left == 0 ? label : null;
    }

    /** 簇内 Σ 流量·到簇中心距离；有点超出半径时为无穷大 */
    private double spread(ArrayList<Integer> g) {
        double[][] c = new double[g.size()][];
        double[] w = new double[g.size()];
        for (int j = 0; j < g.size(); j++) {
            c[j] = coordinate[g.get(j)];
            w[j] = weight[g.get(j)];
        }
        double[] center = new CenterMode(1, c, w).getCoordinateCenter()[0];
        double spread = 0;
        for (int i : g) {
            if (distance(i, center) > radius) {
                return Double.POSITIVE_INFINITY;
            }
            spread += weight[i] * distance(i, center);
        }
        return spread;
    }

    /** 流量低于 qMin 的簇：其点能全部并入最近的其他簇（仍满足约束）时解散该簇 */
    private void raiseToQMin(ArrayList<ArrayList<Integer>> groups) {
        // Scans the groups from last to first, and stops once the group count falls to
        // max(regionNum, 1).
        for (int s = groups.size() - 1; s >= 0 && groups.size() > Math.max(regionNum, 1); s--) {
            ArrayList<Integer> small = groups.get(s);
            if (flow(small) >= qMin) {
                continue;
            }
            ArrayList<ArrayList<Integer>> trial = new ArrayList<>();
            for (ArrayList<Integer> g : groups) {
                if (g != small) {
                    trial.add(new ArrayList<>(g));
                }
            }
            boolean moved = true;
            for (int i : small) {
                ArrayList<Integer> target = null;
                double best = Double.POSITIVE_INFINITY;
                for (ArrayList<Integer> g : trial) {
                    double dist = Double.POSITIVE_INFINITY;
                    for (int j : g) {
                        dist = Math.min(dist, distance(i, coordinate[j]));
                    }
                    // The target is the group whose nearest member is closest to the point, among
                    // the groups that still have room in count and flow.
                    if (dist < best && g.size() < numberMax && flow(g) + weight[i] <= qMax) {
                        best = dist;
                        target = g;
                    }
                }
                // If any point cannot move, or a group then stretches beyond radius, the trial is
                // discarded and groups stay unchanged.
                if (target == null || !target.add(i) || spread(target) == Double.POSITIVE_INFINITY) {
                    moved = false;
                    break;
                }
            }
            if (moved) {
                groups.clear();
                groups.addAll(trial);
            }
        }
    }

    private double flow(ArrayList<Integer> g) {
        double q = 0;
        for (int i : g) {
            q += weight[i];
        }
        return q;
    }

    private double distance(int i, double[] point) {
        return Math.hypot(coordinate[i][0] - point[0], coordinate[i][1] - point[1]);
    }
}
