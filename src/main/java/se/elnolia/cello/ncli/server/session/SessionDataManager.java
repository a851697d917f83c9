package se.elnolia.cello.ncli.server.session;

/**
 * Interface for the data manager which is responsible for keeping a set of data associated with a session instance.
 * 
 * 
 */
public interface SessionDataManager {
	
	/**
	 * Retrieve some data associated with a session
	 * @param id the key associated with this data set
	 * @return the data set associated with the id
	 */
	public SessionData get(String id);
	
	/**
	 * Delete the data associated with an id.
	 * @param id the key associated with the data
	 */
	public void delete(String id);
	
	/**
	 * Clean up the data associated with old sessions
	 */
	public void clean();

	/**
	 * Store some data
	 * @param id the key associated with the data
	 * @param sessionData the data set to associate with the id
	 */
	public void save(String id, SessionData sessionData);
	
	/**
	 * Start the background process to do clean up 
	 * 
	 * @param timeout Data older than this in millisToLive will no longer be stored (but is not instantly clean up)
	 */
	public void startManager(long timeout);
	
	/**
	 * Stop the background process that does the clean up
	 */
	public void stopManager();
	
}
