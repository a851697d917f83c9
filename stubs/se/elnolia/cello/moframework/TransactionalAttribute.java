/*
 * Stand-in for the node platform (not the product): the value part of the attributes
 * that take part in transactions (IntegerAttribute, StringAttribute). The product never
 * names this type; the name is this stand-in's.
 */
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

/**
 * An attribute whose value follows the transactions of the MoData it is registered in.
 * While a transaction writes that MoData, a value set is seen only in that transaction
 * and becomes the value at its commit (dropped at its rollback). Outside such a
 * transaction, and for an attribute registered in no MoData, a value set holds at once.
 */
abstract class TransactionalAttribute implements Attribute
{
   private final String name;
   private Object value;
   private Object newValue;
   private boolean changed;
   private volatile MoData owner;

   TransactionalAttribute(String name, Object value)
   {
      this.name = name;
      this.value = value;
   }

   @Override
   public String getName()
   {
      return name;
   }

   /** The value as the transaction of the coordinator (may be null) sees it. */
   final synchronized Object read(Coordinator coordinator)
   {
      MoData data = owner;
      return changed && data != null && data.isWrittenIn(coordinator) ? newValue : value;
   }

   final synchronized void write(Object newValue)
   {
      MoData data = owner;
      if (data != null && data.isWritten())
      {
         this.newValue = newValue;
         changed = true;
      }
      else
      {
         value = newValue;
      }
   }

   /** The value outside any transaction: the committed one. */
   final synchronized Object committedValue()
   {
      return value;
   }

   final synchronized void commitChange()
   {
      if (changed)
      {
         value = newValue;
      }
      dropChange();
   }

   final synchronized void dropChange()
   {
      changed = false;
      newValue = null;
   }

   final void setOwner(MoData data)
   {
      owner = data;
   }

   @Override
   public synchronized String toString()
   {
      return name + "=" + value;
   }
}
