/*
 * Singleton factory that connects the UniSaalProfile type to the managed-object framework.
 * registerFactory records it with MoFactoryMgr under the type name. createMo hands new-object
 * requests to UniSaalProfileMoImpl.create, and recoverMo rebuilds an object from stored MoData.
 */
package se.elnolia.cello.usaal;

import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.transaction.Coordinator;

public class UniSaalProfileMoFactory implements MoFactory {

    private static UniSaalProfileMoFactory instance = null;

    /**
     * Synchronized lazy creation, so concurrent first callers all get the same instance; the
     * private constructor blocks any other instantiation.
     */
    public static synchronized UniSaalProfileMoFactory instance() {

        if (instance == null) {
            instance = new UniSaalProfileMoFactory();
        }
        return instance;
    }

    /**
     * All validation, including the transaction and parent checks, is done inside
     * UniSaalProfileMoImpl.create.
     */
    public ManagedObject createMo(ManagedObject parent, AttrList attrList, String identity,
            ManagedObject domainNameContext, Coordinator coordinator) throws MoAccessException {
        return UniSaalProfileMoImpl.create(parent, attrList, identity, domainNameContext,
                coordinator);
    }

    /**
     * Wraps stored data without the create-time range checks; the recovery constructor only
     * asserts the revision and that each attribute is present.
     */
    public ManagedObject recoverMo(MoData data) throws MoNameAlreadyTakenException {
        return new UniSaalProfileMoImpl(data);
    }

    public String getMoTypeName() {
        return "UniSaalProfile";

    }

    /**
     * The string registered here must equal the type name UniSaalProfileMoImpl passes to its base
     * class.
     */
    public void registerFactory() {

        MoFactoryMgr.instance().register(this, getMoTypeName());
    }

    private UniSaalProfileMoFactory() {

    }

}
