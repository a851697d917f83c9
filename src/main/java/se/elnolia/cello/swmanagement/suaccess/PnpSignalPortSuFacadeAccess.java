package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.managedelement.suaccess.SU_Access;

/**
 * 
 * All methods, that is used by other MOs, will be put in this interface.
 * The method logs and set hint will be handled by the decorator and only the normal method in this interface will be implemented by the MO.
 */
public interface PnpSignalPortSuFacadeAccess extends SU_Access, PnpSignalPortSuFacadeAccess1 {
}
