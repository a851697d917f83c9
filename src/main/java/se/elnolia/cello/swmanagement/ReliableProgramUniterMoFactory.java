/*
 * Singleton factory through which the MO framework builds ReliableProgramUniter managed objects.
 * createMo writes its arguments to a debug trace, then hands the work to
 * ReliableProgramUniterMoImpl.create, while recoverMo rebuilds an object from stored MoData.
 * registerFactory must be called before the framework can route the type name to this factory.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.managedelement.suaccess.SU_Access;
import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.util.library.Lib;

public class ReliableProgramUniterMoFactory implements MoFactory, SU_Access {

	private static ReliableProgramUniterMoFactory instance = null;

	/**
	 * Synchronized so that two concurrent first calls cannot create two factories; the object is
	 * made on the first call and reused after that.
	 */
	synchronized public static ReliableProgramUniterMoFactory instance() {
		if (instance == null)
			instance = new ReliableProgramUniterMoFactory();

		return instance;
	}

	public ManagedObject createMo(ManagedObject parent, AttrList attributes,
			String identity, ManagedObject source, Coordinator context)
			throws MoAccessException {
		// The trace shows every argument, and attributes and context are passed through
		// Lib.toString rather than plain string concatenation.
		UpgradeTrace.debug(
				getClass(),
				70,
				"createMo( ManagedObject parent, AttrList attributes, String identity, ManagedObject source, Coordinator context )",
				"parent: " + parent + "\n\tattributes: "
						+ Lib.toString(attributes) + "\n\tidentity: "
						+ identity + "\n\tsource: " + source + "\n\tcontext: "
						+ Lib.toString(context));
		return ReliableProgramUniterMoImpl.create(parent, attributes, identity,
				source, context);
	}

	public ManagedObject recoverMo(MoData moe) throws MoNameAlreadyTakenException {
		return new ReliableProgramUniterMoImpl(moe);
	}

	public String getMoTypeName() {
		return "ReliableProgramUniter";
	}

	public void registerFactory() {
		// Registers under the same name that getMoTypeName returns, so a rename there also changes
		// the registration key.
		MoFactoryMgr.instance().register(this, getMoTypeName());
	}

	private ReliableProgramUniterMoFactory() {
		// Make it private!
	}
	
	@Override
	public String[] getSupportedVersions() {
		// The version list comes from the implementation class, so the factory and the
		// implementation always report the same list.
		return ReliableProgramUniterMoImpl.SUPPORTED_VERSIONS;
	}
}
