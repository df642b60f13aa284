/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package synovex.graph;

public class DisplayMap {
}
