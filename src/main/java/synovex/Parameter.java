/*
 * Runs diameter optimization on a pipe network, taken either from a parameter workbook or from a
 * layout result. Both constructors build InputOutputData through JXLParameter and call
 * DiameterOptimizer.optim on it. Only the workbook constructor writes the output file; the other
 * leaves the data for getInputOutputData.
 */
package synovex;

import synovex.IO.JXLParameter;
import synovex.algorithm.parameter.diameteropt.DiameterOptimizer;
import synovex.algorithm.parameter.diameteropt.InputOutputData;

/**
 * 参数设计：管径优化与主动增压判断
 */
public class Parameter {

    /**
     * Powell法最大迭代次数与相对收敛精度
     */
    private static final int ITERATION = 1000;
    private static final double PRECISION = 1.0e-8;

    private final InputOutputData inputOutputData;

    /**
     * 参数设计模块：读入参数设计输入表，优化管径，写出结果
     *
     * @param type 是否新建总费用页
     */
    public Parameter(String fileInput, String fileOutput, boolean type) throws Exception {
        JXLParameter jxl = new JXLParameter();
        inputOutputData = jxl.readInputOutputData(fileInput);
        // optim runs after reading and before writing, so the written workbook holds the optimized
        // values.
        new DiameterOptimizer(inputOutputData, ITERATION, PRECISION).optim();
        jxl.writeExcel(fileOutput, inputOutputData, type);
        System.out.println(Parameter.class.getName() + "参数设计结束！");
    }

    /**
     * 整体设计中的参数设计：管网取自布局结果，管材、价格与约束取自布局的整体输入。
     * 结果由调用者写入输出文件。
     */
    public Parameter(Layout layout, String fileInput, String fileOutput) throws Exception {
        // The network comes from readLayout and not from a file, and nothing is written here.
        inputOutputData = new JXLParameter().readLayout(layout);
        new DiameterOptimizer(inputOutputData, ITERATION, PRECISION).optim();
    }

    public InputOutputData getInputOutputData() {
        return inputOutputData;
    }
}
