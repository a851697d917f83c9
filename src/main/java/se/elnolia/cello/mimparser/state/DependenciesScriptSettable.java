/*
 * Receives the text of a dependenciesScript element from DependenciesScriptState.
 */
package se.elnolia.cello.mimparser.state;

public interface DependenciesScriptSettable {
    public void setDependenciesScript(String value);
}
