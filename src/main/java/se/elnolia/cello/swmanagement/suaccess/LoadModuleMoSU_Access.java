package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.managedelement.suaccess.SU_Access;
import se.elnolia.cello.moframework.ManagedObject;

/**
 * SU interface for Load Module Mo
 * 
 * 
 */
public interface LoadModuleMoSU_Access
        extends
        ManagedObject, SU_Access, LoadModuleMoSU_Access2, LoadModuleMoSU_Access3,
        LoadModuleMoSU_Access4, LoadModuleMoSU_Access5, LoadModuleMoSU_Access6,
        LoadModuleMoSU_Access7, LoadModuleMoSU_Access8 {
}
