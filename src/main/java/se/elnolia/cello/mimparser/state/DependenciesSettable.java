/*
 * Receives the text of a dependencies element from DependenciesState.
 */
package se.elnolia.cello.mimparser.state;

public interface DependenciesSettable {
    public void setDependencies(String value);
}
