/*
 * Lets a model object receive a unit string from the parser.
 */
package se.elnolia.cello.mimparser.state;

public interface UnitSettable {

    void setUnit(String unit);
}
