/*
 * Callback by which a specification element's text reaches its owning object.
 */
package se.elnolia.cello.mimparser.state;

public interface SpecificationSettable {
    void setSpecification(String specification);
}
