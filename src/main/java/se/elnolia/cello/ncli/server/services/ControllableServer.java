package se.elnolia.cello.ncli.server.services;

/**
 * Is designed as the main controller for the NCLI server.
 */
public interface ControllableServer {

	/**
	 * Designed to make the server ready for listening.
	 */
	public void init();

	/**
	 * Make the server go into listen state, meaning that clients may send commands and/or create new session objects.
	 */
	public void start();

	/**
	 * Makes the server go out of listen state and terminates all running sessions. For existing sessions, some kind of delay may be specified.
	 * 
	 * @param timer
	 *            time to wait until sessions are terminated.
	 */
	public void stop(int timer);

	/**
	 * Reports the status of the server.
	 * 
	 * @return the current status of the server.
	 */
	public int getStatus();

}
