package se.elnolia.cello.ncli.server.session;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import se.elnolia.cello.ncli.server.logging.Log;

/**
 * This SessionDataManagerImpl class will store session data for later usage.
 * Sessions are identified with some given id.
 * Session data that has been stored longer than the storage time is deleted by a supervisor thread.
 */
public class SessionDataManagerImpl implements SessionDataManager {

	private long sessionStorageTime;
	private Map sessionStorage;
	private SessionDataSupervisor sessionDataSupervisor = null;

	/**
	 * Constructor
	 * @param sessionStorageTime	time in seconds that session data is kept; 0 or less disables the supervisor
	 */
	public SessionDataManagerImpl(long sessionStorageTime){
		this.sessionStorageTime = sessionStorageTime;
		sessionStorage = Collections.synchronizedMap(new HashMap());
	}

	public SessionData get(String identity){
		return (SessionData) sessionStorage.remove(identity);
	}
	
	public void delete(String identity){
		sessionStorage.remove(identity);
	}
		
	public void clean(){
		sessionStorage.clear();
	}
	
	public void save(String identity, SessionData sessionData){
		sessionStorage.put(identity, sessionData);
	}
	
	Map getSessionStorage(){
		return sessionStorage;		
	}
	
	
	public void startManager(long pollInterval) {
		if (serviceEnabled()){
			if (null == sessionDataSupervisor){
				sessionDataSupervisor = new SessionDataSupervisor();
				sessionDataSupervisor.setPollInterval(pollInterval);
				sessionDataSupervisor.setName("NcliSessionDataSupervisor");
				sessionDataSupervisor.start();
				
			}
			Log.trace(SessionDataManagerImpl.class, "Starting supervisor with poll intervall " + pollInterval + " ms");			
		}
	}
	
	public void stopManager(){
		if (serviceEnabled() && sessionDataSupervisor != null){
			sessionDataSupervisor.setKeepAlive(false);
			sessionDataSupervisor.interrupt();
			sessionDataSupervisor = null;			
		}				
	}
	public boolean isManagerStarted(){
		if( null == sessionDataSupervisor ){
			return false;
		} else {
			return true;
		}
	}
	
	private boolean serviceEnabled(){
		return (sessionStorageTime > 0);
	}
	
	/**
	 * This class will control the session data for the current session decide when it is not needed for storage 
	 * anymore and delete it.
	 */
	class SessionDataSupervisor extends Thread {
		private long pollInterval;
		private boolean keepAlive = true;
		
		public void run(){
			while(keepAlive){
				Log.debug(SessionDataSupervisor.class,"Start supervising");
				synchronized(sessionStorage) {
					Iterator keys = sessionStorage.keySet().iterator();
					ArrayList markedUsersForDeletion = new ArrayList();
					if (keys != null){
						Log.debug(SessionDataSupervisor.class,"keys != null");
						while(keys.hasNext()){
							Object key = keys.next();						
							SessionData sessionData = (SessionData) sessionStorage.get(key);
							if (!isDataStillValid(sessionData.getTimestamp())){
								markedUsersForDeletion.add(key);
								Log.debug(SessionDataSupervisor.class,"Session data for user " + key + " has expired");										
							}
						}
						for(int i=0;i<markedUsersForDeletion.size();i++){
							sessionStorage.remove(markedUsersForDeletion.get(i));
							Log.debug(SessionDataSupervisor.class,"Removing data: " + markedUsersForDeletion.get(i));
						}
					}	
				}

				try{
					Thread.sleep(pollInterval);
					Log.debug(SessionDataSupervisor.class, "Thread has woken up");
				} catch (InterruptedException e){
					
				}
			}
		}
		
		private boolean isDataStillValid(long timestamp){
			return (timestamp + (sessionStorageTime * 1000)) > Calendar.getInstance().getTimeInMillis();
		}
		
		/**
		 * Set flag when to keep running or waiting to be stopped
		 * @param keepAlive
		 */
		public void setKeepAlive(boolean keepAlive){
			this.keepAlive = keepAlive;
		}
		
		/**
		 * set time interval for when to keep wait interval in ms before making checks. 
		 * @param interval
		 */
		public void setPollInterval(long interval){
			pollInterval = interval;
		}
	}	
}
