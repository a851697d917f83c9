package se.elnolia.cello.swmanagement.suaccess;

import java.util.Collection;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * SU interface for the mo with name 'ActiveOtherLMs'
 * 
 * 
 */

public interface ActiveOtherLMsMoSU_Access1 {

    /**
     * SU name
     */
    public static final String SU_TYPE_NAME = "ActiveOtherLMs";

    /**
     * Getter for attribute otherLoaderNameContents
     * 
     * @param aMoTransaction
     *            The current mo transaction
     * 
     * @return The value of otherLoaderNameContents
     */
    public ManagedObject[] getOtherLoaderNameContents(Coordinator aMoTransaction) throws MoAccessException;

    /**
     * Getter for attribute activeLMs
     * 
     * @param aMoTransaction
     *            The current mo transaction
     * 
     * @return The value of activeLMs
     */
    public ManagedObject[] getActiveLMs(Coordinator aMoTransaction) throws MoAccessException;

    /**
     * Getter for attribute reservedBy
     * 
     * @param aMoTransaction
     *            The current mo transaction
     * 
     * @return The value of reservedBy
     */
    public ManagedObject[] getReservedBy(Coordinator aMoTransaction) throws MoAccessException;

    /**
     * Set the LoadModules for the OtherLoader Names
     * 
     * @param aLoadModuleMos
     *            the LoadModule Mos to set
     * @param isSetBySwAllocation
     *            True if set by SW allocation
     * @param aLoaderNames
     *            the loader names for which the LoadModules must be set
     * 
     */
    public void setActiveOtherLoaderNameLoadModules(ManagedObject[] aLoadModuleMos, Collection aLoaderNames, boolean isSetBySwAllocation)
            throws MoAccessException;

    /**
     * Set the Active LoadModules
     * 
     * @param aLoadModuleMos
     *            the LoadModule Mos to set
     * 
     */
    public void setActiveLoadModules(ManagedObject[] aLoadModuleMos) throws MoAccessException;

}
