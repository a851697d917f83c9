/*
 * Lets ConditionState write parsed condition text into any model object.
 */
package se.elnolia.cello.mimparser.state;

public interface ConditionSettable {
    void setCondition(String condition);
}
