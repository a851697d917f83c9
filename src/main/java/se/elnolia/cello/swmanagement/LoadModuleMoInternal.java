package se.elnolia.cello.swmanagement;

import se.elnolia.cello.equipment.ProdDataConst;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoInternalConstants;

/**
 * Internal interface for LoadModule MO:s, combining the MO interface with
 * its internal constants.
 */
public interface LoadModuleMoInternal
    extends LoadModuleMo, LoadModuleMoInternalConstants, ProdDataConst
{
}
