/*
 * Immutable pair of settings fixed at construction: the number of network levels taking part, and
 * whether active boosting is judged.
 */
package synovex.algorithm.parameter.diameteropt;

/**
 * 问题描述：系统流程级数（1 井-阀组，2 加集气站，3 加中央处理厂）与是否判断主动增压
 */
public class Problem {

    private final int systemProcess;
    private final boolean judgeBoost;

    public Problem(int systemProcess, boolean judgeBoost) {
        this.systemProcess = systemProcess;
        this.judgeBoost = judgeBoost;
    }

    public int getSystemProcess() {
        return systemProcess;
    }

    public boolean isJudgeBoost() {
        return judgeBoost;
    }
}
