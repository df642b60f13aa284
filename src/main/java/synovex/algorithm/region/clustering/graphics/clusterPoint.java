/*
 * Models a point in the unit square that a clusterer can measure distances to and that can be
 * drawn scaled into a pixel area. Constructor inputs are clamped into [0, 1], and the random
 * constructors draw each coordinate inside that range near a center, retrying until the whole
 * point lies within the given distance. Distance to a Cluster is delegated to the cluster, and
 * distance to another point consults the optional DistanceCache before falling back on the
 * positional distance.
 */
package synovex.algorithm.region.clustering.graphics;

import synovex.algorithm.region.clustering.clusterer.DistanceCache;
import synovex.algorithm.region.clustering.data.AbstractPosition;
import synovex.algorithm.region.clustering.data.Cluster;
import synovex.algorithm.region.clustering.data.Clusterable;
import synovex.algorithm.region.clustering.data.Position;

import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;

public class clusterPoint extends AbstractPosition implements PaintableItem,Serializable {

	private DistanceCache cache = null;
	
	static final long serialVersionUID = -4504884822273527590L;
	private Color color;
	/**
	 * Static, so setSize changes the drawn square size for all points at once.
	 */
	private static int pointSize = 5;

    public clusterPoint() {
        super(new float[] {(float)Math.random(),(float)Math.random()});
        color = Color.black;
    }

	public clusterPoint(float x, float y) {
		super(new float[] {x,y});
        for (int i=0;i<coordinates.length;i++) coordinates[i]=correctValue(coordinates[i]);
        color = Color.black;
	}
	
	public clusterPoint(float x, float y, Color col) {
		super(new float[] {x,y});
        for (int i=0;i<coordinates.length;i++) coordinates[i]=correctValue(coordinates[i]);
		color = col;
	}
	
	public clusterPoint(Position center, float dist) {
		super(center);

        // Replaces the array copied from center with a fresh one of center's dimension; only the
        // first two entries are then randomized.
        coordinates = new float[center.getDimensions()];
        for (int i=0;i<getDimensions();i++) coordinates[i]=correctValue(coordinates[i]);

        // Redraws both coordinates until the point lies within dist of center, measured by
        // center's own distance method.
        do {
            coordinates[0]=getDimensionValue(center.getCoordinate(0),dist);
            coordinates[1]=getDimensionValue(center.getCoordinate(1),dist);
        }
        while (center.distance(this)>dist);

		color = Color.black;
	}   

    public clusterPoint(float xCoord, float yCoord, float dist) {
        super(new float[] {correctValue(xCoord),correctValue(yCoord)});


        float x = getCoordinate(0);
        float y = getCoordinate(1);

        do {
            coordinates[0]=getDimensionValue(x, dist);
            coordinates[1]=getDimensionValue(y, dist);
        }
        while (distance(x,y)>dist);

        color = Color.black;
    }

    protected clusterPoint(Position pos, Color col) {
		super(pos);
		color = col;
	}

    /**
     * Draws uniformly from [p - dist, p + dist) and rejects values outside [0, 1]; with p = 0.9
     * and dist = 0.2, draws above 1 are retried. The window has to overlap [0, 1] for the loop to
     * end.
     */
    private static final float getDimensionValue(float p, float dist) {
        float rc;
        do {
            rc = p + (float)Math.random()*dist*2 - dist;
        }
        while (rc < 0 || rc > 1);
        return rc;
    }

    private static final float correctValue(float v) {
        if (v<0) return 0f;
        if (v>1) return 1f;
        return v;
    }

	public final float distance(float ox, float oy) {
		return distance(new float[] {ox,oy});
	}
	
	/**
	 * A cache lookup that throws IllegalArgumentException falls through to the direct Position
	 * distance below.
	 */
	public final float distance(Clusterable c) {
		if (c instanceof Cluster)
			return(c.distance(this));
		else if (c instanceof clusterPoint && cache != null)
			try {
				return cache.distance(this, c);
			} catch (IllegalArgumentException e) {
				// not cached, compute directly
			}
		return(distance((Position)c));		
	}
	
	public final float compactness() {
		return 0;	
	}
	
	public void paint(Graphics g, int width, int height) {
		paint(g, width, height, color);
	}
	
	public void paint(Graphics g, int width, int height, Color col) {
        g.setColor(col);
		// Scales the unit coordinates to pixels and centers the square on them: x = 0.5, width =
		// 200 and size 5 give a left edge of 100 - 2 = 98.
		g.fillRect((int)(getX()*width)-pointSize/2, (int)(getY()*height)-pointSize/2, pointSize, pointSize);
	}
	
	public final void connect(clusterPoint o, Graphics g, int width, int height, Color col) {
		// The line is drawn in whatever color g already holds; col only colors the square at o.
		g.drawLine((int)(getX()*width), (int)(getY()*height), (int)(o.getX()*width), (int)(o.getY()*height));
		o.paint(g, width, height, col);
	}

	public static final void setSize(int s) {
		pointSize = s;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
        return "Point("+getX()+","+getY()+")";
	}

    public final float getX() {
        return coordinates[0];
    }

    public final float getY() {
        return coordinates[1];
    }

    public final Color getColor() {
        return color;
    }

    public static int getPointSize() {
		return pointSize;
	}

}
