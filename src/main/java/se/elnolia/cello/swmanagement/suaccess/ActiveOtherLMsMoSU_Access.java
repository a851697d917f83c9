package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.managedelement.suaccess.ReservedBySwAllocationAccess;
import se.elnolia.cello.managedelement.suaccess.SU_Access;

/**
 * SU interface for the mo with name 'ActiveOtherLMs'
 * 
 * 
 */

public interface ActiveOtherLMsMoSU_Access
        extends
        SU_Access, ReservedBySwAllocationAccess,
        ActiveOtherLMsMoSU_Access1 {
}
