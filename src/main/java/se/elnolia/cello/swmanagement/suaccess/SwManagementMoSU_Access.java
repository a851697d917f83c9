/*
 * Software management managed-object type that joins ManagedObject, SU_Access and
 * SwManagementMoSU_Access1.
 */
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.managedelement.suaccess.SU_Access;
import se.elnolia.cello.moframework.ManagedObject;

public interface SwManagementMoSU_Access extends ManagedObject, SU_Access, SwManagementMoSU_Access1 {

}
