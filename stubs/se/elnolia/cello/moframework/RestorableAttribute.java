/*
 * Stand-in for the node platform (not the product): the attributes whose value is a
 * plain holder outside the transactions (ReferenceAttribute, SequenceAttribute,
 * StructAttribute). The MoData they are registered in saves their state when a
 * transaction starts writing it and puts it back if that transaction rolls back. The
 * product never names this type; the name is this stand-in's.
 */
package se.elnolia.cello.moframework;

/** An attribute whose state MoData saves for a rollback. */
interface RestorableAttribute extends Attribute
{
   /** A copy of the current state. */
   Object saveState();

   /** Puts back a state that saveState returned. */
   void restoreState(Object state);
}
