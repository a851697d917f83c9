/*
 * Declares the Repertoire managed object as attribute keys, userLabel bounds and default, and
 * accessors scoped by a Coordinator that throw MoAccessException. Only userLabel can be set; name,
 * info, piuTypeList and reservedBy can only be read.
 */
package se.elnolia.cello.swmanagement.mom;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface Repertoire {

/** userLabel 是人为给该管理对象标签
*/
	   public static final java.lang.String USER_LABEL = "userLabel";

	   public static final  java.lang.String REPERTOIRE_ID = "RepertoireId";

	   public static final  int USER_LABEL_MIN_LENGTH = 0;

	   public static final  int USER_LABEL_MAX_LENGTH = 128;

 	   public static final java.lang.String USER_LABEL_DEFAULT = "";

	   public static final java.lang.String NAME = "name";

	   public static final java.lang.String INFO = "info";

	   public static final java.lang.String PIU_TYPE_LIST = "piuTypeList";

	   public static final java.lang.String RESERVED_BY = "reservedBy";

	   public static final java.lang.String TYPE_NAME = "Repertoire";

	   String getUserLabel(Coordinator coordinator) throws MoAccessException;

	   void setUserLabel(java.lang.String coretransaction, Coordinator coordinator) throws MoAccessException;

	   String getName(Coordinator coordinator) throws MoAccessException;

	   String getInfo(Coordinator coordinator) throws MoAccessException;

	   /**
	    * Gives the PIU types as ManagedObject references rather than names, and with no setter the
	    * list can only be read through this interface.
	    */
	   ManagedObject[] getPiuTypeList(Coordinator coordinator) throws MoAccessException;

	   ManagedObject[] getReservedBy(Coordinator coordinator) throws MoAccessException;

}
