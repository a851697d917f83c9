/*
 * Combines SU_Access with the software management MOM accessor set, which declares no members.
 */
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.managedelement.suaccess.SU_Access;

public interface SwManagementMOM_SU_Access extends SU_Access, SwManagementMOM_SU_Access1 {

}
