/*
 * Interface shared by Repertoire implementations for fetching, within a transaction, the load
 * modules and load-module data tied to a PiuTypeMo.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Common interface for the Repertoire implementation classes
 * 
 */
public interface RepertoireMaoi {

    public LoadModuleMo[] getLoadModules(PiuTypeMo piuTypeMo, int lmLevel, Coordinator coordinator)
            throws MoAccessException;

    public Struct[] getLMData(PiuTypeMo piuTypeMo, Coordinator coordinator) throws MoAccessException;

}
