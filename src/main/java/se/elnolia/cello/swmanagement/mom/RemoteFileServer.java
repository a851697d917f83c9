/*
 * Declares the RemoteFileServer managed object as attribute keys, userLabel bounds and default,
 * and accessors scoped by a Coordinator that throw MoAccessException. serverAddress, username and
 * password each have both a getter and a setter taking a plain String. reservedBy can only be
 * read.
 */
package se.elnolia.cello.swmanagement.mom;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface RemoteFileServer {

/** userLabel 是人为给该管理对象标签
*/
	   public static final java.lang.String USER_LABEL = "userLabel";

	   public static final  java.lang.String REMOTE_FILE_SERVER_ID = "RemoteFileServerId";

	   public static final  int USER_LABEL_MIN_LENGTH = 0;

	   public static final  int USER_LABEL_MAX_LENGTH = 128;

 	   public static final java.lang.String USER_LABEL_DEFAULT = "";

	   /**
	    * Unlike userLabel, no length bounds or defaults are declared for password, serverAddress
	    * or username.
	    */
	   public static final java.lang.String PASSWORD = "password";

	   public static final java.lang.String SERVER_ADDRESS = "serverAddress";

	   public static final java.lang.String USERNAME = "username";

	   public static final java.lang.String RESERVED_BY = "reservedBy";

	   public static final java.lang.String TYPE_NAME = "RemoteFileServer";

	   String getUserLabel(Coordinator coordinator) throws MoAccessException;

	   void  setUserLabel(java.lang.String coretransaction, Coordinator coordinator) throws MoAccessException;

	   String getPassword(Coordinator coordinator) throws MoAccessException;

	   void setPassword(java.lang.String coretransaction, Coordinator coordinator) throws MoAccessException;

	   String getServerAddress(Coordinator coordinator) throws MoAccessException;

	    void setServerAddress(java.lang.String coretransaction, Coordinator coordinator) throws MoAccessException;

	   String getUsername(Coordinator coordinator) throws MoAccessException;

	   void setUsername(java.lang.String coretransaction, Coordinator coordinator) throws MoAccessException;

	   /**
	    * Returns the reserving objects as an array of references, and no setter is declared, so
	    * the list can only be read here.
	    */
	   ManagedObject[] getReservedBy(Coordinator coordinator) throws MoAccessException;

}
