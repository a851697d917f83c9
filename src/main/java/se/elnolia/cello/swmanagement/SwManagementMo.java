/*
 * Joins the generic managed-object contract with the SwManagement model interface, adding no
 * members.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.swmanagement.mom.SwManagement;

public interface SwManagementMo extends ManagedObject, SwManagement {
}
