package se.elnolia.cello.ncli.server.command.implementors;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.command.implementors.filter.BufferFilterFactory;
import se.elnolia.cello.ncli.server.command.result.Printout;

/**
 *
 * Command is the abstract super class for all commands. The command object
 * handles the execution of the command and sending of the result. How
 * the result is sent is specified by the client. The result can be filtered by
 * the unix like tty filters, result filtering.
 *
 */
public abstract class Command {

	protected CommandResultListener resultListener;

	protected Printout printout;
	protected String filterCriteria = null;


	/**
	 * Default constructor.
	 * @param resultListener The resultlistener object that shall be passed from the client.
	 */
	public Command(CommandResultListener resultListener) {
		this.resultListener = resultListener;

	}

	protected CommandResultListener getResultListener() {
		return resultListener;
	}

	protected void setResultListener(CommandResultListener resultListener) {
		this.resultListener = resultListener;
	}

	/**
	 * Execute() will do number of steps depending on the complexity of the command.
	 * In minimum the command will in some way create a printout representing the
	 * command result and send to client.
	 * This method is called by the dispatcher for the client.
	 */
	abstract public void execute();

	/**
	 * Helper function used by commands to confirm commands with operator. A command is abandoned if operator says No.
	 *
	 * @param printout the printout shown to the operator for confirmation.
	 * @return  boolean True: Confirm done. False: No execute command.
	 */
	public boolean confirmCommand(Printout printout) {


		return resultListener.confirmCommand(printout);
	}

	/**
	 * Check with the result listener if the command has been cancelled by operator.
	 *
	 * @return true if command cancelled.
	 */
	public boolean checkCancellation() {
		return this.resultListener.checkCancellation();
	}

	/**
	 * Send the result to the result listener, filtered line by line if a filter criteria is set.
	 */
	public void sendResponse() {
		if(filterCriteria == null) {
			resultListener.sendResponse(printout);
		}
		else {
			String criteria = filterCriteria;
			String filteredString = BufferFilterFactory.createBufferFilter().filterBufferLineByLine(this.printout.getPrintoutBuf().toString(), criteria);

			printout.clearPrintoutBuf();
			printout.addFilteredBuffer(filteredString);

			resultListener.sendResponse(printout);
		}
	}

	/**
	 * Send a command cancel message.
	 */
	public void commandCancelled() {
		this.resultListener.commandCancelled(printout);
	}


	/**
	 * Set the result filter criteria.
	 * @param filterCriteria filter criteria.
	 */
	public void setFilterCriteria(String filterCriteria)
	{
		this.filterCriteria = filterCriteria;
	}
}
