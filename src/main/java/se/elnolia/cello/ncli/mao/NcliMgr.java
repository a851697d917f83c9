package se.elnolia.cello.ncli.mao;

import se.elnolia.cello.moframework.Mopplet;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.ncli.server.services.NCLIServices;

public class NcliMgr implements Mopplet {

    /*
     * Registers the moFactories handled by this Mopplet and creates the MO instances.
     */
    public void init() {
        Log.trace(NcliMgr.class, "init(), set NCLI configuration");
        NcliMoFactory.instance().registerFactory();
        MibManagerMoFactory.instance().registerFactory();
        NcliMoImpl.instance();
        MibManagerMoImpl.instance();
    }

    /*
     * Registers the data of the MOs handled by this Mopplet and starts the NCLI server.
     */
    public void start() {
        NcliMoImpl.instance().registerData();
        MibManagerMoImpl.instance().registerData();
        Log.trace(NcliMgr.class, "start(), start NCLIServer");

        // Start the NCLI server
        NCLIServices.getControllableServer().start();
    }

}
