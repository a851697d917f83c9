/*
 * Type joining ManagedObject with the RemoteFileData model interface, adding no members of its
 * own.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.swmanagement.mom.RemoteFileData;

public interface RemoteFileDataMo extends ManagedObject, RemoteFileData {

}
