package se.elnolia.cello.ncli.server.session;

/**
 * Inteface defining methods that will be called by CommandLineSession.
 *
 */
public interface SessionEventListener {
	
	public void onSessionStop(CommandLineSession caller);
	
	public boolean validateNumberOfSessions();
	
	public boolean isServiceAvailable();
}
