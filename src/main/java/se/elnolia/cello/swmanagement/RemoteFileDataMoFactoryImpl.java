/*
 * Builds and recovers RemoteFileData managed objects, giving each one the InitialMaoContext that
 * the framework supplies through setMaoContext. setMaoContext has to run first; otherwise objects
 * receive the field's default of null.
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

public class RemoteFileDataMoFactoryImpl implements ContextAwareMoFactory {
	private InitialMaoContext initialMaoContext;

	@Override
	public ManagedObject createMo(ManagedObject parent, AttrList attr,
			String identity, ManagedObject source, Coordinator context)
			throws MoAccessException {

		// The transaction, parent type, sibling count and identity are all checked before the
		// object is constructed.
		MoGenUtil.checkTransaction(context);
		MoGenUtil.checkParent(parent, "SwManagement");
		// The sibling count is checked only when the parent is an SwManagementMo; for any other
		// parent this check is skipped.
		if (parent instanceof SwManagementMo) {
			MoGenUtil.checkNoOfSiblings(parent, "RemoteFileData", -1);
		}
		MoGenUtil.checkIdentity("RemoteFileData", identity);

		return new RemoteFileDataMoImpl(context, parent, identity,
				initialMaoContext, attr);
	}

	@Override
	public ManagedObject recoverMo(MoData md)
			throws MoNameAlreadyTakenException {
		// Recovery skips the checks that createMo runs and rebuilds the object directly from
		// stored data.
		return new RemoteFileDataMoImpl(md, initialMaoContext);
	}

	@Override
	public String getMoTypeName() {
		return "RemoteFileData";
	}

	@Override
	public void registerFactory() {
		MoFactoryMgr.instance().register(this, getMoTypeName());
	}

	@Override
	public void setMaoContext(InitialMaoContext context) {
		this.initialMaoContext = context;
	}
}
