/*
 * Declares no members, so implementing it places no extra obligations on a class.
 */
package se.elnolia.cello.swmanagement.suaccess;

public interface SwManagementMOM_SU_Access1 {
}
