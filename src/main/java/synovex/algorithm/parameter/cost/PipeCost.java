/*
 * Accumulates one pipe specification's cost: addLength adds each length to a running total, and
 * getCost multiplies that total by the unit price, so the price can be set before or after lengths
 * are added.
 */
package synovex.algorithm.parameter.cost;

/**
 * 一种规格管道的费用：单价（元/m）乘以累计长度（m）。
 */
public class PipeCost {

    private String specification;
    private double price;
    private double length;

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getLength() {
        return length;
    }

    public void addLength(double length) {
        this.length += length;
    }

    public double getCost() {
        return price * length;
    }
}
