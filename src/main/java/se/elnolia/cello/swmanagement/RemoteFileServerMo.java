/*
 * Combines the framework's managed-object interface with the RemoteFileServer model interface into
 * one type.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.swmanagement.mom.RemoteFileServer;

public interface RemoteFileServerMo extends ManagedObject,RemoteFileServer{

}
