package cn.edu.cup.algjarexcel;

/**
 * Stand-in for the base class of the algjarexcel plug-in platform, which no package registry
 * serves. It is not the host: it only does the host's part of a run, so that a plug-in can be
 * started from the command line.
 * Usage: java cn.edu.cup.algjarexcel.AlgorithmPlugTools PLUGIN_CLASS ALG_ID INPUT.xls OUTPUT.xls
 */
public abstract class AlgorithmPlugTools {

    private String excelInputPath;
    private String excelOutputPath;
    private boolean error;
    private String endMessage;

    /**
     * 插件的计算入口，algID为算法编号
     */
    public abstract String startCalc(int algID);

    public String getExcelInputPath() {
        return excelInputPath;
    }

    public String getExcelOutputPath() {
        return excelOutputPath;
    }

    public void log(String message) {
        System.out.println("[log] " + message);
    }

    public void endsWithError(String message) {
        error = true;
        endMessage = message;
        System.out.println("[error] " + message);
    }

    public void endsWithSuccess(String message) {
        endMessage = message;
        System.out.println("[success] " + message);
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 4) {
            System.err.println("usage: AlgorithmPlugTools PLUGIN_CLASS ALG_ID INPUT.xls OUTPUT.xls");
            System.exit(2);
        }
        AlgorithmPlugTools plugin = (AlgorithmPlugTools) Class.forName(args[0]).newInstance();
        plugin.excelInputPath = args[2];
        plugin.excelOutputPath = args[3];
        plugin.startCalc(Integer.parseInt(args[1]));
        System.out.println((plugin.error ? "ended with error: " : "ended with success: ") + plugin.endMessage);
        System.exit(plugin.error ? 1 : 0);
    }
}
