/*
 * Declares the RemoteFileData managed object as attribute keys, userLabel bounds and default, and
 * accessors scoped by a Coordinator that throw MoAccessException. directoryPath and fileName can
 * only be read, while userLabel and remoteFileServerRef can be set.
 */
package se.elnolia.cello.swmanagement.mom;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface RemoteFileData {

/** userLabel 是人为给该管理对象标签
*/
	   public static final java.lang.String USER_LABEL = "userLabel";

	   public static final  int USER_LABEL_MIN_LENGTH = 0;

	   public static final  int USER_LABEL_MAX_LENGTH = 128;

	   public static final java.lang.String USER_LABEL_DEFAULT = "";

	   public static final java.lang.String REMOTE_FILE_DATA_ID = "RemoteFileDataId";

	   public static final java.lang.String DIRECTORY_PATH = "directoryPath";

	   public static final java.lang.String FILE_NAME = "fileName";

	   public static final java.lang.String REMOTE_FILE_SERVER_REF = "remoteFileServerRef";

	   public static final java.lang.String RESERVED_BY = "reservedBy";

	   public static final java.lang.String TYPE_NAME = "RemoteFileData";

	   String getUserLabel(Coordinator coordinator) throws MoAccessException;

	   void setUserLabel(java.lang.String coretransaction, Coordinator coordinator) throws MoAccessException;

	  String getDirectoryPath(Coordinator coordinator) throws MoAccessException;

	   String getFileName(Coordinator coordinator) throws MoAccessException;

    /**
     * The server reference is typed as a plain ManagedObject, so this interface itself does not
     * restrict which object type it points to.
     */
    ManagedObject getRemoteFileServerRef(Coordinator coordinator) throws MoAccessException;

	   void setRemoteFileServerRef(ManagedObject remoteFileServerRef, Coordinator coordinator) throws MoAccessException;

	   /**
	    * Gives the referencing objects as an array with no setter, so this list can only be read
	    * through this interface.
	    */
	   ManagedObject[] getReservedBy(Coordinator coordinator) throws MoAccessException;

}
