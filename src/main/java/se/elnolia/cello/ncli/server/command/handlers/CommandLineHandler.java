package se.elnolia.cello.ncli.server.command.handlers;

import se.elnolia.cello.ncli.server.command.result.Printout;
import se.elnolia.cello.ncli.server.command.result.PrintoutFactory;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.exceptions.MemoryNotSufficientException;
import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.ncli.server.services.NCLIServices;
import se.elnolia.cello.ncli.server.session.SessionData;
import se.elnolia.cello.neal.Node;
import se.elnolia.cello.neal.cm.Mo;

/**
 * Handler of command processing
 *
 *
 */
public class CommandLineHandler extends CommandHandler implements CommandLineHandling {

	private boolean saveOnExit = true;
	private String user = "";
	private boolean connected = false;
	private static final String NO_SESSION_DATA =  "No session data to restore";

	/**
	 * @param the
	 *            listener to get command result information
	 */
	public CommandLineHandler(final CommandHandlingListener listener, NodeServices nodeServices) {
		super(listener, nodeServices);
	}

	/**
	 * Called from the orbitator in command handling to ask for confirmation
	 * (e.g. start of multiple actions command execution)
	 *
	 * @param the
	 *            Printout holding question to ask the user
	 * @return true if command should be executed
	 */
	@Override
	public boolean confirmCommand(final Printout printout) {
		Log.trace(CommandLineHandler.class, "confirmCommand(): Length of printout is " + printout
				.getPrintoutBuf().length());
		String response = handlingListener.getConfirmation(printout
				.getPrintoutBuf().toString());
		return (response != null) && (response.trim().equalsIgnoreCase("y") || response.trim().equalsIgnoreCase("yes"));
	}

	/**
	 * Called from the orbitator in command handling when a command response has
	 * been made and the response sent to client
	 *
	 * @param the
	 *            Printout holding response data
	 */
	@Override
	public void sendResponse(final Printout printout) {
		Log.trace(CommandLineHandler.class, "sendResponse(): Length of printout is " + printout
				.getPrintoutBuf().length());
		handlingListener.sendCommandResponse(printout.getPrintoutBuf()
				.toString());
	}

	/**
	 * Called from the orbitator in command handling to check whether the
	 * client has cancelled the command
	 *
	 * @return true if the command is cancelled
	 */
	@Override
	public boolean checkCancellation() {
		return handlingListener.checkCancellation();
	}

	/**
	 * Execute a command by indexing from history
	 *
	 * @param the
	 *            history index of command
	 */
	@Override
	public void executeCommandFromHistory(final int index) {
		Log.trace(CommandLineHandler.class, "executeCommandFromHistory(" + index + ")");
		Printout printout = PrintoutFactory.createPrintout();
		try {
			String command = nodeServices.getCommandHistory().getCommand(index);
			Log.trace(CommandLineHandler.class, "Execute command: " + command);
			printout.addResult(command);
			sendResponse(printout);
			nodeServices.getCommandHistory().addCommand(command);
			commandParser.executeParsableString(command, commandExecutor, nodeServices);
		} catch (NcliException e) {
			printout.addErrorText(e);
			sendResponse(printout);
		}
	}

	/**
	 * Called from the orbitator when a command is done and logout is made.
	 *
	 * @param boolean flagg to save session data
	 */
	@Override
	public void closeSession(final boolean bSaveOnExit) {
		saveOnExit = bSaveOnExit;
		Log.trace(CommandLineHandler.class, "closeSession()");
		handlingListener.closeSession();
	}

	@Override
	public void disconnect() {
		Log.trace(CommandLineHandler.class, "Disconnecting");
		if (connected) {
			rollBackAnyActiveTransaction();
			saveSessionData();
			connected = false;
			try {
				Node node = nodeServices.getRootMo().getNode();
				if (node != null) {
					node.free();
					node = null;
				}
			} catch (Exception e) {
				Log.trace(CommandLineHandler.class, "Unable to free the CelloNode Object" + e);
			}
		} else {
			Log.trace(CommandLineHandler.class, "Not connected. Ignoring");
		}
	}

	@Override
	public void executeCommand(String command) {
		Log.trace(CommandLineHandler.class, "executeCommand(" + command + ")");
		try {

			nodeServices.getCommandHistory().addCommand(command);

			commandParser
					.executeParsableString(command, commandExecutor, nodeServices);

		} catch (NcliException e) {
			Printout printout = PrintoutFactory.createPrintout();
			printout.addErrorText(e);
			handlingListener.sendCommandResponse(printout.getPrintoutBuf()
					.toString());
		}
		sendPrompt();
	}

	private void sendPrompt() {

		handlingListener.sendPrompt();
	}

	@Override
	public void executeArrowUp() {
		handlingListener.sendHistoryResponse(nodeServices.getCommandHistory()
				.getNextCommand());
		sendPrompt();
	}

	@Override
	public void executeArrowDown() {
		handlingListener.sendHistoryResponse(nodeServices.getCommandHistory()
				.getPreviousCommand());
		sendPrompt();
	}

	/**
	 * Called from the orbitator in command handling when a command is cancelled
	 *
	 * @param the
	 *            Printout holding response data sent to client after cancel
	 */
	@Override
	public void commandCancelled(final Printout printout) {
		handlingListener.sendCancelAcknowledge(printout.getPrintoutBuf()
				.toString());
	}

	/**
	 * Called from the orbitator when a connection is established. Command
	 * handling may need to support this.
	 *
	 * @param data
	 *            The user associated with this server thread
	 */
	@Override
	public void connect(final String data) {
		connect(data, null, false);
	}

	@Override
	public void connect(final String data, final String password,
			final boolean restoreSession) {
		Log.trace(CommandLineHandler.class, "connect(" + data + ", " + (password == null ? null : "******") + ", " + restoreSession + ")");
		//set the user name for the connection
		user = data;
		String noSessionData = null;
		try {
			nodeServices.init(data, password);

			if(restoreSession == true) {
				SessionData sessionData = NCLIServices.getSessionDataManager().get(data);
				if(sessionData == null) {
					Log.trace(CommandLineHandler.class, "No session data to restore.");
					noSessionData = NO_SESSION_DATA;
				} else {
					Log.trace(CommandLineHandler.class, "Restoring session data");
					nodeServices.setCommandHistory(sessionData.getHistory());
					nodeServices.getMoGroupHandler().setDefaultGroup(sessionData.getGroup());
					Mo workingMo = nodeServices.getCm().getMo(sessionData.getWorkingMo());
					nodeServices.setWorkingMo(workingMo);
				}
			}
			Log.trace(CommandLineHandler.class, "NodeServices initalized. Set save on exit to default true");
			connected = true;
			handlingListener.acknowledgeConnection(false, noSessionData);
			sendPrompt();
		} catch (NcliException e) {
			Log.info(CommandLineHandler.class, "Could not init CS. " + e.getMessage());
			handlingListener.acknowledgeConnection(true, e.getMessage());
		}

	}

	private void saveSessionData() {
		if(saveOnExit &&
				NCLIServices.getConfigurationReader().getSessionDataStorageTime() > 0) {
			Log.trace(CommandLineHandler.class, "Saving session data");
			try {
				long size = nodeServices.getMoGroupHandler().getDefaultGroup().getMemorySize();
				NCLIServices.getMemoryChecker().memoryIsEnough(size);
				SessionData sessionData = new SessionData(nodeServices.getWorkingMo().getLdn(),
						nodeServices.getMoGroupHandler().getDefaultGroup(),
						nodeServices.getCommandHistory());
				NCLIServices.getSessionDataManager().save(user, sessionData);
			} catch (MemoryNotSufficientException e) {
				Log.info(CommandLineHandler.class, "Could not save session data for user "+user, e);
			}
		} else {
				Log.trace(CommandLineHandler.class, "Saving of session data inhibited");
		}
	}

	private void rollBackAnyActiveTransaction() {
		Log.trace(CommandLineHandler.class, "Rolling back any active transaction");

		if (nodeServices.getHardTransactionHandler() != null
				&& nodeServices.getHardTransactionHandler().isTransactionStarted()) {
			Log.info(CommandLineHandler.class, "Session is closed with active transaction. Transaction is rolled back");
			try {
				nodeServices.getHardTransactionHandler().hardRollbackTransaction();
			} catch (Exception e) {
				Log.trace(CommandLineHandler.class, "Rollback failed due to " + e.getMessage());
			}
		}
	}

}
