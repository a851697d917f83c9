/*
 * Receives the text of a deprecated element from DeprecatedState.
 */
package se.elnolia.cello.mimparser.state;

public interface DeprecatedSettable {
    public void setDeprecated(String value);
}
