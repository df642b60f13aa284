package synovex.algorithm.region.clustering.graphics;

import synovex.algorithm.region.clustering.data.Clusterable;
import synovex.algorithm.region.clustering.data.Measureable;

import java.awt.Color;
import java.awt.Graphics;

/**
 * 可绘制、可聚类、可度量紧密度的对象
 */
public interface PaintableItem extends Clusterable, Measureable {

    /** 以自身颜色绘制到 width x height 的画布上 */
    void paint(Graphics g, int width, int height);

    /** 以颜色 col 绘制到 width x height 的画布上 */
    void paint(Graphics g, int width, int height, Color col);
}
