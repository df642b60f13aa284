/*
 * Describes one catalogue pipe and orders pipes by diameter alone, so a pipe list can be sorted,
 * or searched with a diameter-only key made by the no-arg constructor plus setDiameter, purely by
 * diameter.
 */
package synovex.algorithm.parameter.data;

/**
 * 标准管材：规格，材质（"PE管"或"钢管"），管径（mm），壁厚（mm），单价（元/m）。
 * 按管径排序。
 */
public class Pipe implements Comparable<Pipe> {

    private String specification;
    private String matrial;
    private double diameter;
    private double thickness;
    private double price;

    /** 仅有管径的查找键 */
    public Pipe() {
    }

    public Pipe(String specification, String matrial, double diameter, double thickness, double price) {
        this.specification = specification;
        this.matrial = matrial;
        this.diameter = diameter;
        this.thickness = thickness;
        this.price = price;
    }

    public String getSpecification() {
        return specification;
    }

    public String getMatrial() {
        return matrial;
    }

    public double getDiameter() {
        return diameter;
    }

    public void setDiameter(double diameter) {
        this.diameter = diameter;
    }

    public double getThickness() {
        return thickness;
    }

    public double getPrice() {
        return price;
    }

    @Override
    public int compareTo(Pipe o) {
        // Two pipes of equal diameter compare as 0 even when specification or material differ, so
        // this ordering is not consistent with equals, which stays identity-based.
        return Double.compare(diameter, o.diameter);
    }
}
