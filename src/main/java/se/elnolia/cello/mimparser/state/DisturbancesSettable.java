/*
 * Receives the text of a disturbances element from DisturbancesState.
 */
package se.elnolia.cello.mimparser.state;

public interface DisturbancesSettable {
    public void setDisturbances(String value);
}
