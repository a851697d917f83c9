/*
 * Creates and recovers RemoteFileServer managed objects for the framework. setMaoContext has to be
 * called before createMo or recoverMo, since both pass the stored context into the
 * RemoteFileServerMoImpl constructors. registerFactory adds this factory to the MoFactoryMgr
 * singleton under its type name.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.mao.MoGenUtil;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ContextAwareMoFactory;
import se.elnolia.cello.moframework.InitialMaoContext;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.transaction.Coordinator;

public class RemoteFileServerMoFactoryImpl implements ContextAwareMoFactory {
	private InitialMaoContext initialMaoContext;

	public ManagedObject createMo(ManagedObject parent, AttrList attrs,
			String token, ManagedObject verifiedMo, Coordinator coordinator)
			throws MoAccessException {
		// Checks the transaction, the parent type and the name token before any object is built.
		MoGenUtil.checkTransaction(coordinator);
		MoGenUtil.checkParent(parent, "SwManagement");

		// The sibling count is checked only when the parent is an SwManagementMo.
		if((parent instanceof SwManagementMo)) {
			MoGenUtil.checkNoOfSiblings(parent, "RemoteFileServer", -1);
		}

		// The checked token becomes the new object's name.
		MoGenUtil.checkIdentity("RemoteFileServer", token);
		return new RemoteFileServerMoImpl(coordinator, parent, token,
				this.initialMaoContext, attrs);
	}

	/**
	 * Recovery performs none of the creation checks and builds the object straight from the stored
	 * data.
	 */
	public ManagedObject recoverMo(MoData moData)
			throws MoNameAlreadyTakenException {
		return new RemoteFileServerMoImpl(moData, this.initialMaoContext);
	}

	public String getMoTypeName() {
		return "RemoteFileServer";
	}

	public void registerFactory() {
		MoFactoryMgr.instance().register(this, getMoTypeName());
	}

	public void setMaoContext(InitialMaoContext maoContext) {
		this.initialMaoContext = maoContext;
	}
}
