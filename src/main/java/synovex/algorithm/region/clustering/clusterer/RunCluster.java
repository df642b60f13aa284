/*
 * Groups 2-D coordinates into a requested number of clusters with a caching agglomerative
 * clusterer and returns them as lists of {x, y} pairs. runCluster first divides every coordinate
 * by the array's maximum plus one so the points fit the unit square that clusterPoint clamps to.
 * It then wraps each row as a clusterPoint, flattens the collection and polls the clusterer until
 * its consumed data is small enough. Next it copies each final cluster's points into
 * clusterResult, and finally multiplies both those points and the input array back by the same
 * factor. main runs the pipeline without scaling on four fixed points and prints the clusters
 * instead of storing them.
 */
package synovex.algorithm.region.clustering.clusterer;

import synovex.algorithm.region.clustering.data.AgglomerativeCluster;
import synovex.algorithm.region.clustering.data.Cluster;
import synovex.algorithm.region.clustering.graphics.ClustererDescription;
import synovex.algorithm.region.clustering.graphics.clusterPoint;
import synovex.util.Statistic;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class RunCluster {

    /**
     * Static, so the value written by runCluster or main is shared by every instance and by later
     * runs; runCluster also uses it as the length of clusterResult.
     */
    public  static int ClustersNum =10;
    /**
     * Indexed by cluster number; each list holds the {x, y} arrays of that cluster's points, in
     * the input's units once runCluster has returned.
     */
    public ArrayList<double[]>[] clusterResult;
    private double [][] coordinate;
    /**
     * Divisor set by coordinateScaler and reused as the multiplier in coordinateRestorer.
     */
    private double maxCoordinate;

    public static void main(String [] args) throws InterruptedException {
        ClustersNum=4;
        ClustererDescription hierarchicalClusterer = new ClustererDescription("CachingAgglomerative", true,
                "Caching Agglomerative clusterer"
                , 6, 0.07f) {
            public AbstractClusterer createInstance(Collection items) {

                return new CachingAgglomerativeClusterer(items, new DistanceCache(items));
            }
        };
        double [][] coordinate={{0.1,0.2},{0.2,0.3},{0.1,0.4},{0.3,0.3}};
        Collection start = new ArrayList();
        for (int i = 0; i < coordinate.length; i++) {

            clusterPoint p = new clusterPoint((float) coordinate[i][0], (float) coordinate[i][1], Color.BLACK);

            start.add(p);
        }


        // Flattening leaves these plain points unchanged; it only matters for collections that
        // contain Cluster objects.
        AbstractClusterer clusterer=hierarchicalClusterer.createInstance(flattenClusters(start));
        clusterer.setNumClusters(ClustersNum);

        clusterer.go(Integer.MAX_VALUE);

        // data starts as the clusterer's result and is replaced whenever consumeData hands back a
        // non-null collection; the loop stops once data holds at most ClustersNum + 1 elements.
        Collection data = clusterer.result;
        Collection next;
        do {
            if ((next = clusterer.consumeData()) != null) {
                data = next;
                if (clusterer.isDone()) {
                    clusterer.end();
                }
            }
            System.out.println(clusterer.getSteps() + ": " + data.size());
        } while (data.size() > ClustersNum + 1);

        System.out.println(clusterer.consumeData().size());

        System.out.println(clusterer.clusters.size());


        // Each entry is either a lone clusterPoint that was never merged or an
        // AgglomerativeCluster whose allItems are the points merged into it.
        for (int i=0;i<clusterer.clusters.size();i++) {


            if(clusterer.clusters.get(i) instanceof clusterPoint) {
                clusterPoint q=(clusterPoint) clusterer.clusters.get(i);
                System.out.println(q.getX()+" "+q.getY());
            }
            else {
                System.out.println(clusterer.clusters.get(i));
                AgglomerativeCluster q = (AgglomerativeCluster) clusterer.clusters.get(i);
                System.out.println("cluster:" + i + " " + q.allItems.size());
                for (int j = 0; j < q.allItems.size(); j++) {
                    clusterPoint p = (clusterPoint) q.allItems.get(j);
                    System.out.println(p.getX() + " " + p.getY());

                }

            }
        }


    }

    public void runCluster(double [][] coordinate ,int ClustersNum) throws InterruptedException {

        // Scaling below rewrites the caller's array in place; coordinateRestorer multiplies
        // it back at the end, so the caller sees its original values again, up to rounding.
        this.coordinate=coordinate;
        // Writes the static field, so the count also changes for other RunCluster instances.
        this.ClustersNum=ClustersNum;

        coordinateScaler();

        this.clusterResult=new ArrayList[ClustersNum];

        ClustererDescription hierarchicalClusterer = new ClustererDescription("CachingAgglomerative", true,
                "Caching Agglomerative clusterer"
                , 6, 0.07f) {
            public AbstractClusterer createInstance(Collection items) {

                return new CachingAgglomerativeClusterer(items, new DistanceCache(items));
            }
        };


        Collection start = new ArrayList();
        for (int i = 0; i < coordinate.length; i++) {

            // The float cast rounds the scaled values, and the constructor also clamps each one
            // into [0, 1].
            clusterPoint p = new clusterPoint((float) coordinate[i][0], (float) coordinate[i][1], Color.BLACK);

            start.add(p);
        }


        AbstractClusterer clusterer=hierarchicalClusterer.createInstance(flattenClusters(start));
        clusterer.setNumClusters(ClustersNum);

        clusterer.go(Integer.MAX_VALUE);

        Collection data = clusterer.result;
        Collection next;
        do {
            if ((next = clusterer.consumeData()) != null) {
                data = next;
                if (clusterer.isDone()) {
                    clusterer.end();
                }
            }
            System.out.println(clusterer.getSteps() + ": " + data.size());
        } while (data.size() > ClustersNum + 1);


        for (int i=0;i<clusterer.clusters.size();i++) {
            // Slot i gets a new list even for a singleton, so a point left on its own still
            // appears as a one-element cluster.
            clusterResult[i]=new ArrayList();

            if(clusterer.clusters.get(i) instanceof clusterPoint) {
                clusterPoint q=(clusterPoint) clusterer.clusters.get(i);
                // Points are copied out here in scaled units and multiplied back in
                // coordinateRestorer.
                double c[]=new double[2];
                c[0]=q.getX();
                c[1]=q.getY();
                clusterResult[i].add(c);

            }
            else {
                AgglomerativeCluster q = (AgglomerativeCluster) clusterer.clusters.get(i);

                for (int j = 0; j < q.allItems.size(); j++) {
                    clusterPoint p = (clusterPoint) q.allItems.get(j);
                    double c[]=new double[2];
                    c[0]=p.getX();
                    c[1]=p.getY();
                    clusterResult[i].add(c);
                    System.out.println(p.getX() + " " + p.getY());

                }

            }
        }
        // Must run last: it rescales the arrays just added to clusterResult as well as the
        // caller's array.
        coordinateRestorer();
    }

    /**
     * Expands every Cluster, recursively, into the items it contains and passes other elements
     * through, keeping iteration order; for example [p1, cluster{p2, cluster{p3}}] becomes [p1,
     * p2, p3].
     */
    protected static Collection flattenClusters(Collection clusterColl) {
        Collection flatClusters = new ArrayList();

        //for all given collection elements
        for (Iterator iter = clusterColl.iterator(); iter.hasNext();) {
            Object element = iter.next();
            //if element is a cluster
            if (element instanceof Cluster) {
                //get all items from the cluster
                Cluster cluster = (Cluster) element;
                Collection items = cluster.getItems();
                //and resolve them recursively
                Collection newElements = flattenClusters(items);
                flatClusters.addAll(newElements);
            } else { //element is not a cluster
                flatClusters.add(element);
            }         }

        return flatClusters;
    }

    /**
     * Divides both coordinates of every row by the maximum plus one, in place. For example, if the
     * maximum is 3, maxCoordinate is 4 and (2, 3) becomes (0.5, 0.75), so non-negative input lands
     * in [0, 1), the range clusterPoint keeps.
     */
    void coordinateScaler()
    {
        // The added 1 keeps the divisor above the largest value, so even a maximum of 0 divides by
        // 1 rather than 0.
        maxCoordinate= Statistic.max(coordinate)+1;
        for (int i=0;i<coordinate.length;i++)
        {
            coordinate[i][0]=coordinate[i][0]/maxCoordinate;
            coordinate[i][1]=coordinate[i][1]/maxCoordinate;

        }

    }


    /**
     * Reverses coordinateScaler on both the result points and the input array. It must use the same
     * maxCoordinate, so it may only run after the scaler.
     */
    void coordinateRestorer()
    {
        for(int i=0;i<clusterResult.length;i++)
        {
            // Slots past the number of clusters found (fewer points than clusters) stay null.
            for(int j=0;clusterResult[i]!=null&&j<clusterResult[i].size();j++)
            {
                clusterResult[i].get(j)[0]=clusterResult[i].get(j)[0]*maxCoordinate;
                clusterResult[i].get(j)[1]=clusterResult[i].get(j)[1]*maxCoordinate;
            }

        }
        for (int i=0;i<coordinate.length;i++)
        {
            coordinate[i][0]=coordinate[i][0]*maxCoordinate;
            coordinate[i][1]=coordinate[i][1]*maxCoordinate;
        }

    }
}
