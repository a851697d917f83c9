package se.elnolia.cello.swmanagement;

import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoCanNotBeCreatedException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Factory for singleton ActiveOtherLMs Mo
 */
public class ActiveOtherLMsMoFactory implements SingletonMoFactory {

	private static ActiveOtherLMsMoFactory instance = null;

	/**
	 * Creates an instance of this class if it is not created. Used to get the Mo factory instance.
	 */
	public static synchronized ActiveOtherLMsMoFactory instance() {
		UpgradeTrace.debug(
				ActiveOtherLMsMoFactory.class, 70, "instance()");

		// The synchronized method makes concurrent first calls share one factory.
		if (instance == null) {
			instance = new ActiveOtherLMsMoFactory();
		}
		return instance;
	}

	/**
	 * Creating an instance of the Mo class is not allowed.
	 */
	public ManagedObject createMo(ManagedObject parentMo, AttrList creationAttributes, String moTypeName, ManagedObject target, Coordinator coordinator)
			throws MoAccessException {
		// Always rejected, whatever the arguments: the only instance comes from
		// ActiveOtherLMsMoImpl.instance(), so a create request can never make a second one.
		throw new MoCanNotBeCreatedException(ActiveOtherLMsMo.TYPE_NAME);
	}

	/**
	 * Returns the Managed Object.
	 */
	public ManagedObject getMo() {
		UpgradeTrace.debug(ActiveOtherLMsMoFactory.class, 70, "getMo()");
		return ActiveOtherLMsMoImpl.instance();
	}

	/**
	 * Called to recover a Mo.
	 */
	public ManagedObject recoverMo(MoData moData) throws MoNameAlreadyTakenException {
		UpgradeTrace.debug(getClass(), 70, "recoverMo( MoData moData )", "moData: " + moData);
		// Recovery is applied to the shared singleton and that same object is returned, so
		// repeated recovery never yields a new instance.
		ActiveOtherLMsMoImpl.instance().recover(moData);
		return ActiveOtherLMsMoImpl.instance();
	}

	public String getMoTypeName() {
		return ActiveOtherLMsMo.TYPE_NAME;
	}

	/**
	 * Registers this factory in the MO Factory Manager.
	 */
	public void registerFactory() {
		UpgradeTrace.debug(getClass(), 70, "registerFactory()");
		// Registered under the same type name that getMoTypeName() reports.
		MoFactoryMgr.instance().register(this, getMoTypeName());
	}

	private ActiveOtherLMsMoFactory() {
	}

}
