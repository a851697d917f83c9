package se.elnolia.cello.ncli.server.session;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.moframework.csnotifications.CSNotificationSubscriberMgrFactory;
import se.elnolia.cello.moframework.csnotifications.OrbRestartSubscriber;
import se.elnolia.cello.ncli.server.logging.Log;

public class SessionManager implements SessionEventListener,
		OrbRestartSubscriber {

	private int maxNumOfSessions;
	private ServerSocket serverSocket;
	private boolean shutDownFlag = false;
	final static int DEFAULT_PORT_NUMBER = 5050;
	private Vector sessions;
	private static String hostname = "localhost";
	private boolean noNewSessions = false;
	private final static String SESSION_NAME_PREFIX = "NcliSession-";
	private final static int MAX_FAILED_CONNECTION_ATTEMPTS = 5;
	private boolean inhibitSessionRemoval = false;
	private final static String HOST_DIR = System.getProperty("sim.host.dir","/host");
	private final static String NCLISERVER_PORT_NUMBER  = HOST_DIR + "/ncliserver_port";

	/**
	 * Constructor
	 */
	public SessionManager(
			Integer maxSessions) {
		maxNumOfSessions = maxSessions.intValue();
		this.noNewSessions = false;
		sessions = new Vector(maxNumOfSessions + 1);
		CSNotificationSubscriberMgrFactory.createCSNotificationSubscriberMgr()
				.register(this);
	}

	/**
	 * Listens to the incoming connections and creates sessions.
	 */
	public void listen() {
		int nextSessionThreadCounter = 1;
		int failedNumOfConnections = 0;
		try {
			int nciServerPortNo = DEFAULT_PORT_NUMBER;
			boolean inSIM = System.getProperty("SIM","false").equalsIgnoreCase("true") ? true : false;
			boolean inSimcello = System.getProperty("javasim")!=null;
			
			if (inSIM || inSimcello) {
				//If we are running in Sim/Simcello, pick a free port and write it to a file.
				ServerSocket inSocket = new ServerSocket(0);
				nciServerPortNo = inSocket.getLocalPort();
				inSocket.close();
				
				Log.info(SessionManager.class,
						"We are running on SimCello/JavaSim "
								+ "NCLI Server is running on port "
								+ nciServerPortNo);
				
				FileWriter fstream = new FileWriter(NCLISERVER_PORT_NUMBER);
				BufferedWriter out = new BufferedWriter(fstream);
				
				out.write(""+nciServerPortNo);//Write the port number
				out.close();
			}
			
			if( System.getProperty("REMOTE","false").equalsIgnoreCase("true")){
			    Log.trace(SessionManager.class, "Server socket is unbinded");
			    serverSocket = new ServerSocket(0,maxNumOfSessions+1);
			} else if (System.getProperty("is.using.nat","false").equalsIgnoreCase("true")) {
                serverSocket = new ServerSocket(nciServerPortNo,maxNumOfSessions+1);
                Log.trace(SessionManager.class, 
                        "Binding server socket to all available IP addresses");
			} else {
			    serverSocket = new ServerSocket(nciServerPortNo,maxNumOfSessions+1,InetAddress.getByName(hostname));
	            Log.trace(SessionManager.class,
	            		"Binding server socket to " + InetAddress.getByName(hostname));
			}
		} catch (IOException e) {
			Log.info(SessionManager.class, "Unable to create socket");
			Log.trace(SessionManager.class, e.getMessage());
			return;
		}
		Log.trace(SessionManager.class, "Starting Server loop!");
		while (!shutDownFlag) {
			try {
				Socket socket = serverSocket.accept();
				failedNumOfConnections = 0;
				
				Log.trace(SessionManager.class,
						"Starting new CommandLineSession thread.");
				CommandLineSession newSession = SessionFactory.createCommandLineSession(this, socket);
				addSession(newSession);
				
				//Create a name for the session thread.
				String threadName = SESSION_NAME_PREFIX + Integer.toString(nextSessionThreadCounter++);
				
				//Reset counter if it went too high
				if (nextSessionThreadCounter == 100) {
					nextSessionThreadCounter = 1; 
				}
				Thread sessionThread = new Thread(newSession, threadName);

				sessionThread.start();
				Log.trace(SessionManager.class, "Started new Ncli session thread: " + threadName);
				
				
			} catch (InterruptedIOException iioe) {
				Log.trace(SessionManager.class, iioe.getMessage());
			} catch (IOException ioe) {
				if (shutDownFlag) {
					Log.trace(SessionManager.class,
							"ServerSocket closed due to stop request");
					continue;
				} else if (++failedNumOfConnections == MAX_FAILED_CONNECTION_ATTEMPTS) {
					Log.info(SessionManager.class,
							"Maximum number of failed connections attempts has been exceeded",
							ioe);
					// stop all sessions etc.
					stopAllSessions();
					continue;
				} else {
					Log.info(SessionManager.class,
							"Could not accept connection. Failed attempt #"
									+ failedNumOfConnections);
				}
			}
		}
	}

	public void orbRestartInitiated() {
		Log.trace(SessionManager.class, "ORB restart is initiated.");
		stopAllSessions("Session is closed due to restart of the ORB.");
	}

	/***
	 * Stops all running sessions
	 */
	public synchronized void stopAllSessions() {
		shutDownFlag = true;
		stopAllSessions(null);
		try {
			serverSocket.close();
		} catch (IOException ie) {
			Log.info(SessionManager.class, "Closing of ServerSocket failed.");
		}
	}

	/**
	 * Stops all sessions.
	 * 
	 * @param customMessage
	 *            if not null, a custom shutdown message is sent to user.
	 */

	private synchronized void stopAllSessions(String customMessage) {
		inhibitSessionRemoval = true;
		Log.trace(SessionManager.class,
				"Stopping all sessions (" + sessions.size() + ")");
		if (sessions.size() > 0) {
			Iterator sessionIterator = sessions.iterator();
			while (sessionIterator.hasNext()) {
				CommandLineSession commandLineSession = (CommandLineSession) sessionIterator
						.next();
				commandLineSession.stop(customMessage);
			}
		}
		sessions.clear();
		inhibitSessionRemoval = false;
	}

	/***
	 * Denies new sessions to be created
	 */
	public void denyNewSessions() {
		noNewSessions = true;
	}

	/***
	 * Allows new sessions to be created
	 */
	public void allowNewSessions() {
		noNewSessions = false;
	}

	/**
	 * Called when the session is stopped.
	 */
	public void onSessionStop(CommandLineSession stoppedSession) {
		if (!inhibitSessionRemoval) {
			removeSession(stoppedSession);
		}
	}

	/**
	 * Indicates whether the service is available or not.
	 * 
	 * @return True if the service is available, false otherwize.
	 */
	public boolean isServiceAvailable() {
		if (noNewSessions) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Checks to see if the number of sessions does not exceed the maximum
	 * allowed number.
	 * 
	 * @return True if the number of sessions is within the limit, false otherwize.
	 */
	public boolean validateNumberOfSessions() {
		Log.trace(SessionManager.class, "Active Sessions = " + getActiveSessions()
				+ ", Max Sessions = " + maxNumOfSessions);
		if (getActiveSessions() > maxNumOfSessions) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns the current number of sessions.
	 * 
	 */
	private synchronized int getActiveSessions() {
		return sessions.size();
	}

	/**
	 * Adds a new session to the Vector.
	 * 
	 * @param session
	 *            to add to the sessions Vector.
	 */
	private synchronized void addSession(CommandLineSession session) {
		sessions.add(session);
	}

	/**
	 * Removes a session from the Vector.
	 * 
	 * @param session
	 *            to remove from the sessions Vector.
	 */
	private synchronized void removeSession(CommandLineSession session) {
		sessions.remove(session);
	}

}
