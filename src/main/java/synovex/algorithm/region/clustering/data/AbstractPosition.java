/*
 * Stores coordinates in an array and computes Euclidean distance; distance(Position) copies the
 * other position's first coordinates.length values into an array, so only as many dimensions as
 * this position has are read.
 */
package synovex.algorithm.region.clustering.data;

/**
 * 以坐标数组保存的位置
 */
public abstract class AbstractPosition implements Position {

    /** 各维坐标 */
    protected float[] coordinates;

    /**
     * Keeps the given array itself rather than a copy, so later changes to that array move this
     * position.
     */
    public AbstractPosition(float[] coordinates) {
        this.coordinates = coordinates;
    }

    /** 复制另一位置的坐标 */
    public AbstractPosition(Position p) {
        coordinates = new float[p.getDimensions()];
        for (int i = 0; i < coordinates.length; i++) coordinates[i] = p.getCoordinate(i);
    }

    public int getDimensions() {
        return coordinates.length;
    }

    public float getCoordinate(int i) {
        return coordinates[i];
    }

    public float distance(Position p) {
        float[] c = new float[coordinates.length];
        for (int i = 0; i < c.length; i++) c[i] = p.getCoordinate(i);
        return distance(c);
    }

    /** 到坐标数组 c 的欧氏距离 */
    public float distance(float[] c) {
        float sum = 0;
        for (int i = 0; i < coordinates.length; i++) {
            float d = coordinates[i] - c[i];
            sum += d * d;
        }
        return (float) Math.sqrt(sum);
    }
}
