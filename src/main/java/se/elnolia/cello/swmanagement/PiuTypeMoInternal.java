package se.elnolia.cello.swmanagement;

import se.elnolia.cello.equipment.ProdDataConst;
import se.elnolia.cello.mao.Reservable;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoInternalConstants;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Internal interface of the PIU type MO, giving access to its product number
 * and product revision.
 */
public interface PiuTypeMoInternal extends PiuTypeMo, PiuTypeMoInternalConstants,
ProdDataConst, Reservable
{

    public abstract String getProductNumber(Coordinator coord) throws MoAccessException;
    public abstract String getProductRevision(Coordinator coord) throws MoAccessException;
}
