/*
 * Singleton factory for UniSaalTp. After registerFactory records it with MoFactoryMgr under the
 * type name, createMo sends new objects to UniSaalTpMoImpl.create and recoverMo rebuilds them from
 * stored MoData.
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

public class UniSaalTpMoFactory implements MoFactory {

    private static UniSaalTpMoFactory instance = null;

    /**
     * Synchronized lazy creation gives every caller one shared instance.
     */
    public static synchronized UniSaalTpMoFactory instance() {

        if (instance == null) {
            instance = new UniSaalTpMoFactory();
        }
        return instance;
    }

    /**
     * The parent, attributes and transaction are checked by UniSaalTpMoImpl.create.
     */
    public ManagedObject createMo(ManagedObject parent, AttrList attrList, String identity,
            ManagedObject domainNameContext, Coordinator coordinator) throws MoAccessException {
        return UniSaalTpMoImpl.create(parent, attrList, identity, domainNameContext, coordinator);
    }

    public ManagedObject recoverMo(MoData data) throws MoNameAlreadyTakenException {
        return new UniSaalTpMoImpl(data);
    }

    public String getMoTypeName() {
        return "UniSaalTp";

    }

    /**
     * The registration key is the string returned by getMoTypeName.
     */
    public void registerFactory() {

        MoFactoryMgr.instance().register(this, getMoTypeName());
    }

    private UniSaalTpMoFactory() {

    }

}
