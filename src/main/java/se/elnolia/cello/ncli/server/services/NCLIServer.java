package se.elnolia.cello.ncli.server.services;

import java.util.Timer;
import java.util.TimerTask;

import se.elnolia.cello.ncli.mao.NcliMoImpl;
import se.elnolia.cello.ncli.server.configuration.ConfigurationReader;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.ncli.server.session.SessionDataManager;
import se.elnolia.cello.ncli.server.session.SessionDataManagerFactory;
import se.elnolia.cello.ncli.server.session.SessionManager;

/**
 * The NCLIServer is the central service provider. It provides and implementation of
 * ControllableServer, which makes it possible to stop and start the service.
 */
public class NCLIServer implements ControllableServer, Runnable {

    private static NCLIServer instance;

    private int myStatus  = 0;

    private SessionStopper sessionStopper;

    private SessionManager mySessionManager = null;

    private Thread myNcliServerThread = null;

    private SessionDataManager mySessionDataManager;

    private static final int SESSION_DATA_POLL_INTERVAL = 60000;

    private static int DISABLED = 0;
    private static int ENABLED = 1;

    /**
     * @see ControllableServer
     */
    private NCLIServer() {
        /* Empty */
    }

    /**
     * @return a singleton instance of NCLIServer.
     */
    public static synchronized NCLIServer getInstance() {
        if (instance == null) {
            instance = new NCLIServer();
        }
        return instance;
    }

    /**
     * Initializes the NCLIService.
     *
     */
    @Override
    public void init() {
        /* Empty */
    }

    /**
     * @see ControllableServer#start()
     */
    @Override
    public void start() {
        if (sessionStopper != null) {
            sessionStopper.cancelTask();
            sessionStopper = null;

            mySessionManager.allowNewSessions();
            myStatus = ENABLED;
        } else {
            if (myNcliServerThread == null || myNcliServerThread.isAlive() == false) {
                myNcliServerThread = new Thread(this, "NcliServer");
                myNcliServerThread.start();
            }
        }
    }

    /**
     * @see ControllableServer#stop(int)
     */
    @Override
    public synchronized void stop(final int confNumberOfSeconds) {
        if (DISABLED == myStatus) { // are we already in Stop mode?
            // only if zero we want to stop even when we are already in Stop mode
            if ( confNumberOfSeconds == 0 && sessionStopper != null ) {
                sessionStopper.cancelTask();
                sessionStopper = null;
                stopServer();
            }
        } else { // we are not in Stop mode, so we switch mode!
            // this flag affects creation of new connections for mySessionManager
            mySessionManager.denyNewSessions();
            // and we also want to affect settings of NCLIServer itself
            myStatus = DISABLED;
            // a positive delay stops the sessions later, otherwise they are stopped immediately
            if ( confNumberOfSeconds > 0 ) { // sessionStopper is null here!
                sessionStopper = new SessionStopper( confNumberOfSeconds );
            } else {
                stopServer();
            }
        }
    }

    public void stopServer() {
        mySessionDataManager.clean();
        mySessionDataManager.stopManager();
        SessionDataManagerFactory.getSessionDataManager();
        mySessionManager.stopAllSessions();
        mySessionManager = null;
        myNcliServerThread = null;
        sessionStopper = null;
    }

    /**
     * @see ControllableServer#getStatus()
     */
    @Override
    public int getStatus() {
        return myStatus;
    }

    /**
     * Implements the run method of the class Runnable. The run method launches
     * the session manager with the configured maximum number of sessions.
     */
    @Override
    public void run() {
        Log.trace(NCLIServer.class, "NCLIServer::run()");
        try {

            if (myNcliServerThread != null && myNcliServerThread.isAlive() == true) {
                ConfigurationReader config = NCLIServices.getConfigurationReader();
                Integer maxNrOfSessions = new Integer(config.getMaxNrOfSessions());
                startSessionDataManager();

                startSessionManager(maxNrOfSessions);
            }
        } catch (Exception e) {
            Log.error(NCLIServer.class, "Unexpected error:", e);
        }
    }

    public Thread getNcliServerThread() {
        return myNcliServerThread;
    }

    /**
     * For test purposes only.
     *
     */
    public static void main(String[] args) {
        NCLIServer myMonitor = new NCLIServer();
        myMonitor.startSessionDataManager();
        myMonitor.startSessionManager(new Integer(2));
    }

    /**
     * Get the Session Data Manager factory and start the manager.
     */
    private void startSessionDataManager() {
        mySessionDataManager = SessionDataManagerFactory.getSessionDataManager();

        mySessionDataManager.startManager(SESSION_DATA_POLL_INTERVAL);
    }

    /**
     * Create and start the Session Manager.
     *
     * @param maxNrOfSessions
     *            specifies the maximum number of allowed simultaneously sessions.
     */
    private void startSessionManager(final Integer maxNrOfSessions) {
        mySessionManager = new SessionManager(maxNrOfSessions);
        /* In listen state */
        myStatus = ENABLED;
        mySessionManager.listen();
        /* Terminated */
        myStatus = DISABLED;
    }

    public class SessionStopper {
        Timer timer;
        boolean cancel = false;
        DelayTask task;

        public SessionStopper(int seconds) {
            int stopTimer = seconds * 1000;

            timer = new Timer();

            task = new DelayTask(stopTimer);
            timer.schedule(task, 0);
        }

        public void stopSession() {
            // when we call this method it means that when we are in stop mode it was already for long enough time
            // so we stop now or even if we called cancel method - we allow stop for now anyway
            if ( !cancel ) { NcliMoImpl.instance().setAdministrativeStateToLocked(); }
            timer.cancel();
            timer = null;
        }

        public void cancelTask() {
            cancel = true;
            synchronized(task) {
                task.notify();
            }
        }

        class DelayTask extends TimerTask {
            int delay;

            public DelayTask(int delay) {
                this.delay = delay;
            }

            @Override
            public synchronized void run() {
               try {
                    wait( delay );
                } catch (InterruptedException e) {
                    // interrupted - treat as cancelled
                    cancel = true;
                }
                stopSession();
            }
        }
    }
}
