/*
 * Singleton Mopplet that sets up this package. init() registers the UniSaalProfile and UniSaalTp
 * managed object factories. start() records the revision, traces, and subscribes the ActUsaalCep
 * proxy to its service.
 */
package se.elnolia.cello.usaal;

import se.elnolia.cello.mao.MaRevisionWriter;
import se.elnolia.cello.moframework.Mopplet;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.usaal.fropxy.ActUsaalCepProxy;

public class UsaalMgr implements Mopplet {

    private static UsaalMgr instance = null;

    /**
     * Lazily creates the single manager; synchronized so that concurrent first calls share one
     * object.
     */
    public static synchronized UsaalMgr instance() {
        if (instance == null) {
            instance = new UsaalMgr();
        }

        return instance;
    }

    /**
     * @see se.elnolia.cello.moframework.Mopplet#init()
     */
    public void init() {

        MessageLog.trace(5, this.getClass(), "init()");

        // Initialize singletons
        UniSaalProfileMoFactory.instance().registerFactory();
        UniSaalTpMoFactory.instance().registerFactory();
    }

    /**
     * @see se.elnolia.cello.moframework.Mopplet#start()
     */
    public void start() {
        // Update the revision string
        MaRevisionWriter.writeRevision(this);

        MessageLog.trace(5, this.getClass(), "start()");

        ActUsaalCepProxy.instance().subscribeService();
    }

}
