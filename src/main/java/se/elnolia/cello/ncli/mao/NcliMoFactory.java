package se.elnolia.cello.ncli.mao;

import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoCanNotBeCreatedException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.transaction.Coordinator;

public class NcliMoFactory implements MoFactory {

    private static NcliMoFactory instance = null;

    /*
     * The NcliMo is a signleton, i.e. there is only one instance, which is created by the
     * generating it self. Howevver we need a Factory to get recover to work. And we need recover
     * to work to be able to be recoverable.
     */

    /**
     * 
     * @return The instance of the NcliMoFactory
     */
    public static synchronized NcliMoFactory instance() {
        if (NcliMoFactory.instance == null) {
            NcliMoFactory.instance = new NcliMoFactory();
        }
        return NcliMoFactory.instance;
    }

    /**
     * Creation of the MO is not supported; always throws.
     */
    public ManagedObject createMo(ManagedObject parent, AttrList attributes, String name,
            ManagedObject referenceMo, Coordinator coordinator) throws MoAccessException {
        throw new MoCanNotBeCreatedException(getMoTypeName());
    }

    /**
     * Recover a MO.
     */
    public ManagedObject recoverMo(MoData recoveredData) throws MoNameAlreadyTakenException {
        NcliMoImpl.instance().recover(recoveredData);
        return NcliMoImpl.instance();
    }

    /**
     * Get name of the MO type.
     * 
     * @return MO type name
     */
    public String getMoTypeName() {
        return "Ncli";
    }

    /**
     * Register the factory to the root instance of the MoFactoryMgr.
     */
    public void registerFactory() {
        MoFactoryMgr.instance().register(this, getMoTypeName());
    }

    /**
     * Private cunstructor due to singleton
     */
    private NcliMoFactory() {
    }
}
