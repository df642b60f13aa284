/*
 * Holds the settings for one run as a mutable bean: three input file paths, numeric limits, a
 * station coordinate pair, a radius, a method code, a debug flag and an output location. The
 * constructors fill every field. Unless an explicit output path is passed, the output location is
 * taken from the directory part of the old group file path. Callers read values through the
 * getters, and the setters can replace any value after construction.
 */
package synovex.algorithm.extension.model;

public class InputArgs {

	/**
	 * These initial values are never seen after construction, because both constructors assign
	 * every field; the longer constructor does it by delegating to the shorter one.
	 */
	private String oldWellFile = "";
	private String newWellFile = "";
	private String oldGroupFile = "";
	private int wellLimite = 0;
	private double groupQmax = 0;
	private double groupQmin = 0;
	private double stationX = 0;
	private double stationY = 0;
	private double maxRadius = 0;
	private double limiteError = 0;
	private double bei = 0;
	private int method = 1;
	private String outportFile = "";
	private boolean debug = true;

	/**
	 * 
	 * @param oldWellFile
	 * @param newWellFile
	 * @param oldGroupFile
	 * @param wellLimite
	 * @param groupQmax
	 * @param groupQmin
	 * @param stationX
	 * @param stationY
	 * @param maxRadius
	 * @param limiteError
	 * @param bei
	 * @param method
	 * @param debug
	 */
	public InputArgs(String oldWellFile, String newWellFile, String oldGroupFile, int wellLimite, double groupQmax,
			double groupQmin, double stationX, double stationY, double maxRadius, double limiteError, double bei,
			int method, boolean debug) {
		super();
		this.oldWellFile = oldWellFile;
		this.newWellFile = newWellFile;
		this.oldGroupFile = oldGroupFile;
		this.wellLimite = wellLimite;
		this.groupQmax = groupQmax;
		this.groupQmin = groupQmin;
		this.stationX = stationX;
		this.stationY = stationY;
		this.maxRadius = maxRadius;
		this.limiteError = limiteError;
		this.bei = bei;
		this.method = method;
		// Keeps everything up to and including the last "/", so "data/in/groups.xls" gives
		// "data/in/". A path with no "/" makes lastIndexOf return -1, which gives an empty string.
		// Backslashes are not treated as separators, and a null oldGroupFile throws
		// NullPointerException.
		this.outportFile = oldGroupFile.substring(0, oldGroupFile.lastIndexOf("/") + 1);
		this.debug = debug;
	}

	public InputArgs(String oldWellFile, String newWellFile, String oldGroupFile, int wellLimite, double groupQmax,
			double groupQmin, double stationX, double stationY, double maxRadius, double limiteError, double bei,
			int method, boolean debug, String outportFile) {
		// The full initialisation runs first, including the derived output directory, which the
		// next line then replaces.
		this(oldWellFile, newWellFile, oldGroupFile, wellLimite, groupQmax, groupQmin, stationX, stationY, maxRadius,
				limiteError, bei, method, debug);
		// Stored as given without any check, so a null or empty value here replaces the directory
		// derived from oldGroupFile.
		this.outportFile = outportFile;

	}

	public String getOldWellFile() {
		return oldWellFile;
	}

	public void setOldWellFile(String oldWellFile) {
		this.oldWellFile = oldWellFile;
	}

	public String getNewWellFile() {
		return newWellFile;
	}

	public void setNewWellFile(String newWellFile) {
		this.newWellFile = newWellFile;
	}

	public String getOldGroupFile() {
		return oldGroupFile;
	}

	public void setOldGroupFile(String oldGroupFile) {
		this.oldGroupFile = oldGroupFile;
	}

	public int getWellLimite() {
		return wellLimite;
	}

	public void setWellLimite(int wellLimite) {
		this.wellLimite = wellLimite;
	}

	public double getGroupQmax() {
		return groupQmax;
	}

	public void setGroupQmax(double groupQmax) {
		this.groupQmax = groupQmax;
	}

	public double getGroupQmin() {
		return groupQmin;
	}

	public void setGroupQmin(double groupQmin) {
		this.groupQmin = groupQmin;
	}

	public double getStationX() {
		return stationX;
	}

	public void setStationX(double stationX) {
		this.stationX = stationX;
	}

	public double getStationY() {
		return stationY;
	}

	public void setStationY(double stationY) {
		this.stationY = stationY;
	}

	public double getMaxRadius() {
		return maxRadius;
	}

	public void setMaxRadius(double maxRadius) {
		this.maxRadius = maxRadius;
	}

	public double getLimiteError() {
		return limiteError;
	}

	public void setLimiteError(double limiteError) {
		this.limiteError = limiteError;
	}

	public double getBei() {
		return bei;
	}

	public void setBei(double bei) {
		this.bei = bei;
	}

	public int getMethod() {
		return method;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	/**
	 * Returns either the derived directory ending in "/" or a value set explicitly, so callers
	 * cannot rely on a trailing slash.
	 */
	public String getOutportFile() {
		return outportFile;
	}

	public void setOutportFile(String outportFile) {
		this.outportFile = outportFile;
	}

	@Override
	public String toString() {
		return "InputArgs [oldWellFile=" + oldWellFile + ", newWellFile=" + newWellFile + ", oldGroupFile="
				+ oldGroupFile + ", wellLimite=" + wellLimite + ", groupQmax=" + groupQmax + ", groupQmin=" + groupQmin
				+ ", maxRadius=" + maxRadius + ", limiteError=" + limiteError + ", bei=" + bei + ", method=" + method
				+ ", outportFile=" + outportFile + "]";
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

}
