/*
 * A singleton factory that the MO framework calls to create, upgrade-create or recover Repertoire
 * objects, each time by delegating to RepertoireMoImpl. registerFactory has to be called before
 * MoFactoryMgr can route the "Repertoire" type here. It also finds or deletes every existing
 * Repertoire through MoRepository's type lookup.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoFactorySU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.util.library.Lib;

public class RepertoireMoFactory implements MoFactory, RepertoireMoFactorySU_Access {

    /**
     * Created lazily by instance(). The synchronized accessor ensures concurrent first calls still
     * produce one object.
     */
    private static RepertoireMoFactory instance = null;

    /** singleton pattern */
    public static synchronized RepertoireMoFactory instance() {
        if (instance == null) {
            instance = new RepertoireMoFactory();
        }
        return instance;

    }

    /**
     * Callback from MOF. Called for creation of a (new) RepertoireMo
     */

    public ManagedObject createMo(ManagedObject aParent, AttrList aList, String someInfo, ManagedObject modifier,
            Coordinator aCoordinator) throws MoAccessException {

        // Argument checking and construction are left entirely to RepertoireMoImpl.create.
        return RepertoireMoImpl.create(aParent, aList, someInfo, modifier, aCoordinator);
    }

    public ManagedObject createMoAtUpgrade(ManagedObject aParent, String anInfo, String aName, String anIdentity,
            Coordinator aCoordinator) throws MoAccessException {

        // Traces every argument before the upgrade creation is delegated.
        UpgradeTrace.debug(getClass(), 70,
                "createMoAtUpgrade(ManagedObject aParent, String anInfo, String aName, String anIdentity, Coordinator aCoordinator)",
                "aParent: " + aParent + "\n\tanInfo: " + anInfo + "\n\taName: " + aName + "\n\tanIdentity: "
                        + anIdentity + "\n\taCoordinator: " + Lib.toString(aCoordinator));

        return RepertoireMoImpl.createMoAtUpgrade(aParent, anInfo, aName, anIdentity, aCoordinator);
    }

    /**
     * Callback from MOF. Called for recover of an (old) RepertoireMo
     */
    public ManagedObject recoverMo(MoData aData) throws MoNameAlreadyTakenException {
        // Recovery wraps the stored MoData in a new implementation object.
        return new RepertoireMoImpl(aData);
    }

    public String getMoTypeName() {
        return "Repertoire";
    }

    /** register this factory by the MoFactoryMgr */
    public void registerFactory() {
        // Registered under the name from getMoTypeName, so that name and the lookups below must
        // stay the same.
        MoFactoryMgr.instance().register(this, getMoTypeName());
    }

    public RepertoireMo[] lookupAllRepertoire(Coordinator coordinator) {

        MoIterator moIter = MoRepository.instance().lookupType("Repertoire");
        // Remains null when the repository returns no iterator. Otherwise the array is sized by
        // moIter.size().
        RepertoireMo[] dested = null;
        int index = 0;

        if (moIter != null) {
            dested = new RepertoireMo[moIter.size()];
            while (moIter.hasMoreElements()) {
                // Filled in iteration order. Each element is cast to RepertoireMo.
                dested[index++] = (RepertoireMo) moIter.nextMo();
            }
        }
        return dested;
    }

    public void deleteAll(Coordinator coordinator) throws MoAccessException {

        MoIterator iterator = MoRepository.instance().lookupType("Repertoire");

        // A missing iterator means there is nothing to delete.
        if (iterator == null)
            return;

        while (iterator.hasMoreElements()) {
            // Each object is deleted through its own delete, under the caller's coordinator.
            iterator.nextMo().delete(coordinator);
        }
    }

    @Override
    public String[] getSupportedVersions() {
        return RepertoireMoImpl.SUPPORTED_VERSIONS;
    }

    /**
     * Constructor is private because singleton pattern
     */
    private RepertoireMoFactory() {
    }

}
