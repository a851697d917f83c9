/*
 * Declares the managed-object type whose TYPE_NAME is "ActiveOtherLMs": string keys for its
 * attributes and three getters, with no setters, each taking a Coordinator and returning an array
 * of ManagedObject.
 */
package se.elnolia.cello.swmanagement.mom;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface ActiveOtherLMs {
    public final String ACTIVE_OTHER_LMS_ID = "ActiveOtherLMsId";
    public final String RESERVED_BY = "reservedBy";
    public final String OTHER_LOADER_NAME_CONTENTS = "otherLoaderNameContents";
    public final String ACTIVE_LMS = "activeLMs";
    public final String TYPE_NAME = "ActiveOtherLMs";

    /**
     * Each getter's name pairs with a key above, e.g. getReservedBy with RESERVED_BY.
     */
    public ManagedObject [] getReservedBy(Coordinator coord) throws MoAccessException;
    
    public ManagedObject [] getOtherLoaderNameContents(Coordinator coord) throws MoAccessException;
    
    public ManagedObject [] getActiveLMs(Coordinator coord) throws MoAccessException;
}
