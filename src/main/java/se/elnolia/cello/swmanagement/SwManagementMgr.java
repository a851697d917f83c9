/*
 * Sets up the software management mopplet in three stages. Construction publishes the
 * plug-and-play, fan, signal port and database handler services in the service locator repository.
 * init registers the MO factories for this package, obtains the SwManagement MO singleton and
 * publishes it under SwManagementMoSU_Access. start writes the revision, subscribes the proxy
 * service and registers data for two MO singletons. finish does nothing.
 */
package se.elnolia.cello.swmanagement;

import se.elnolia.cello.equipment.AutoCreateFanMoAccess;
import se.elnolia.cello.equipment.intma.AutoCreateMosAccess;
import se.elnolia.cello.mao.MaRevisionWriter;
import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.MoppletExtended;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.fropxy.OsaRpuMgmntProxy;
import se.elnolia.cello.swmanagement.plugandplay.AutoCreateFanMo;
import se.elnolia.cello.swmanagement.plugandplay.AutoCreateMos;
import se.elnolia.cello.swmanagement.plugandplay.PnpSignalPortSuFacade;
import se.elnolia.cello.swmanagement.suaccess.PnpSignalPortSuFacadeAccess;
import se.elnolia.cello.swmanagement.suaccess.SwManagementMoSU_Access;
import se.elnolia.cello.transaction.DatabaseHandler;
import se.elnolia.cello.transaction.TransactionServiceImpl;

public class SwManagementMgr implements MoppletExtended {

	public SwManagementMgr() {
		UpgradeTrace.debug(SwManagementMgr.class, 70, "SwManagementMgr ()");
		
		// Doing this in the constructor puts these services in the repository before init or start
		// runs on this object.
		addSwmServicesToServiceProviderFunction();
	}
	
	/**
	 * Init MOPLET
	 * 
	 */
	public void init() {
		UpgradeTrace.debug(getClass(), 70, "init()");
		// Each singleton factory registers itself with MoFactoryMgr under its type name;
		// SwManagementMoFactory, for example, registers under "SwManagement".
		SwManagementMoFactory.instance().registerFactory();
		LoadModuleMoFactory.instance().registerFactory();
		PiuTypeMoFactory.instance().registerFactory();
		SwAllocationMoFactory.instance().registerFactory();
		RepertoireMoFactory.instance().registerFactory();
		ReliableProgramUniterMoFactory.instance().registerFactory();
		ActiveOtherLMsMoFactory.instance().registerFactory();
		
		// These two factories are created as new objects rather than fetched through a shared
		// instance() accessor.
		new RemoteFileDataMoFactoryImpl().registerFactory();
		new RemoteFileServerMoFactoryImpl().registerFactory();
		
		//To create the SwManagement MO instance
    	SwManagementMoImpl.instance();
    	// The third argument is null, as in every other addService call in this class.
    	ServiceLocatorFacade.getRepository().addService(SwManagementMoImpl.instance(), SwManagementMoSU_Access.class, null);


	}

	private void addSwmServicesToServiceProviderFunction() {
		UpgradeTrace.debug(getClass(), 70, "addSwmServicesToServiceProviderFunction()");
		
		ServiceLocatorFacade.getRepository().addService(AutoCreateMos.instance(), AutoCreateMosAccess.class, null);
		ServiceLocatorFacade.getRepository().addService(AutoCreateFanMo.instance(), AutoCreateFanMoAccess.class, null);
		ServiceLocatorFacade.getRepository().addService(PnpSignalPortSuFacade.getInstance(), PnpSignalPortSuFacadeAccess.class, null);
		// The handler comes from the transaction service singleton and is exposed only through the
		// DatabaseHandler interface.
		ServiceLocatorFacade.getRepository().addService(TransactionServiceImpl.instance().getDatabaseHandler(), DatabaseHandler.class, null);
		
	}

	/**
	 * Start MOPLET
	 */
	public void start() {
		UpgradeTrace.debug(getClass(), 70, "start()");
		// The revision is written first, before the proxy subscription and data registration.
		MaRevisionWriter.writeRevision(this);
		OsaRpuMgmntProxy.instance().subscribeService();
		
		// Data is registered at start, after init has registered the factories for these MO types.
		SwManagementMoImpl.instance().registerData();
		ActiveOtherLMsMoImpl.instance().registerData();
	}

	/**
	 * Finish MOPLET (nothing to do)
	 */
	public void finish() {
	}
}
