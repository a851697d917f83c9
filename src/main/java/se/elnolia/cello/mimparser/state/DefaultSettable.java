/*
 * Receives the text of a defaultValue element from DefaultValueState.
 */
package se.elnolia.cello.mimparser.state;

public interface DefaultSettable {
    void setDefault(String value);
}
