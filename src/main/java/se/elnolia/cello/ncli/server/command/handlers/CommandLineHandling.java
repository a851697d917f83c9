package se.elnolia.cello.ncli.server.command.handlers;

public interface CommandLineHandling extends CommandHandling {

	/**
	 * Execute an arrow up operation (e.g. fetch command history)
	 */
	void executeArrowUp();

	/**
	 * Execute an arrow down operation (e.g. fetch command history)
	 */
	void executeArrowDown();
	
	/**
	 * Called from the orbitator when a connection is established. Command
	 * handling may need to support this.
	 *
	 * @param data The userId with which a connection is established
	 * @param password The password associated with this userId
	 * @param restoreLastSession Flag for restoring last session if true
	 */
	void connect(String data, String password, boolean restoreLastSession);

}
