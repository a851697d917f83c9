/*
 * Declares the SwAllocation managed object, which ties a role to a list of repertoires and a list
 * of slots. It uses attribute keys and accessors scoped by a Coordinator that throw
 * MoAccessException. userLabel and role have setters. repertoireList and slotList are read as
 * reference arrays and are changed only through the action methods, which add or delete one entry,
 * add an array of entries, or clear a whole list.
 */
package se.elnolia.cello.swmanagement.mom;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface SwAllocation{

/** userLabel 是人为给该管理对象标签
*/
	   public static final java.lang.String USER_LABEL = "userLabel";

	   public static final  java.lang.String SW_ALLOCATION_ID = "SwAllocationId";

	   public static final  int USER_LABEL_MIN_LENGTH = 0;

	   public static final  int USER_LABEL_MAX_LENGTH = 128;

 	   public static final java.lang.String USER_LABEL_DEFAULT = "";

	   /**
	    * Unlike userLabel, role has no declared length bounds or default.
	    */
	   public static final java.lang.String ROLE = "role";

	   public static final java.lang.String REPERTOIRE_LIST = "repertoireList";

	   public static final java.lang.String SLOT_LIST = "slotList";

	   public static final java.lang.String TYPE_NAME = "SwAllocation";

	   java.lang.String getUserLabel(Coordinator coordinator) throws MoAccessException;

	   void setUserLabel(java.lang.String coretransaction, Coordinator coordinator) throws MoAccessException;

	   java.lang.String getRole(Coordinator coordinator) throws MoAccessException;

	   void setRole(java.lang.String value,Coordinator coordinator) throws MoAccessException;

	   /**
	    * With no setter, this list changes only through the repertoire actions below.
	    */
	   ManagedObject[] getRepertoireList(Coordinator coordinator) throws MoAccessException;

	   ManagedObject[] getSlotList(Coordinator coordinator) throws MoAccessException;

	   /**
	    * Single-entry add and delete work on one repertoire reference at a time, while
	    * actionAddRepertoires takes an array.
	    */
	   void  actionAddRepertoire(ManagedObject repertoire, Coordinator coordinator) throws MoAccessException;

	   void  actionDeleteRepertoire(ManagedObject repertoire, Coordinator coordinator) throws MoAccessException;

	   void  actionAddSlot( ManagedObject slot, Coordinator coordinator) throws MoAccessException;

	   void  actionDeleteSlot(ManagedObject slot, Coordinator coordinator) throws MoAccessException;

	   /**
	    * Takes only the coordinator, since it clears the whole repertoire list rather than naming
	    * entries.
	    */
	   void  actionDeleteAllRepertoires(Coordinator coordinator)throws MoAccessException;

	   void  actionDeleteAllSlots(Coordinator coordinator) throws MoAccessException;

	   /**
	    * The array form adds several slots in one call, while actionAddSlot adds a single slot
	    * reference.
	    */
	   void  actionAddSlots(ManagedObject[] slot, Coordinator coordinator)throws MoAccessException;

	   void  actionAddRepertoires(ManagedObject[] repertoire, Coordinator coordinator)throws MoAccessException;

}
