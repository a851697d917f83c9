/*
 * Callback through which transactionConstraint element text is passed to its owner.
 */
package se.elnolia.cello.mimparser.state;

public interface TransactionConstraintSettable {
    void setTransactionConstraint(String transactionConstraint);
}
