/*
 * Extends the Repertoire MO with reservation and an installed flag that is read and written under
 * a transaction Coordinator. Constants come from RepertoireMoInternalConstants.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.mao.Reservable;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoInternalConstants;
import se.elnolia.cello.transaction.Coordinator;

public interface RepertoireMoInternal extends RepertoireMo, Reservable, RepertoireMoInternalConstants { 

    public boolean getIsInstalled(Coordinator coordinator) throws MoAccessException;
    
    public void setIsInstalled(boolean isInstalled, Coordinator coordinator) throws MoAccessException;
}
