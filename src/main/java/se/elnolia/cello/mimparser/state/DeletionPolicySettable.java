/*
 * Receives the text of a deletionPolicy element from DeletionPolicyState.
 */
package se.elnolia.cello.mimparser.state;

public interface DeletionPolicySettable {
    public void setDeletionPolicy(String value);
}
