/*
 * Starts, commits or rolls back the session's hard transaction through the handler obtained from
 * nodeServices. execute runs at most one action, preferring commit, then rollback, then start, and
 * then sends the reply. With no flag set, the reply carries only an empty printout.
 */
package se.elnolia.cello.ncli.server.command.implementors;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.command.result.PrintoutFactory;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.cs.transaction.HardTransactionHandling;
import se.elnolia.cello.ncli.server.logging.Log;

/**
 * TxCommand, represents a transaction manager's command
 * 
 */

public class TxCommand extends CSCommand {

	private boolean startFlag = false;
	private boolean commitFlag = false;
	private boolean rollbackFlag = false;
	private Integer timeout = null;
	/**
	 * Instance initialisers run after the superclass constructor returns, so this reads
	 * nodeServices as that constructor left it.
	 */
	protected HardTransactionHandling hardTxHandler = nodeServices
			.getHardTransactionHandler();
	private static final String TX_NOT_STARTED = "No transaction started";
	private static final String TX_ALREADY_STARTED = "Transaction already started";

	public TxCommand(CommandResultListener resultListener,
			NodeServices nodeServices) {
		super(resultListener, nodeServices);
	}

	public void setStartFlag(boolean startFlag) {
		this.startFlag = startFlag;
	}

	public void setCommitFlag(boolean commitFlag)
      {
          this.commitFlag = commitFlag;
      }

	public void setRollbackFlag(boolean rollbackFlag)
      {
          this.rollbackFlag = rollbackFlag;
      }

	/**
	 * Multiplied by 1000 when a transaction starts; null selects the no-argument start.
	 */
	public void setTimeout(Integer timeout) {
		this.timeout = timeout;
	}

	public void execute() {
    	Log.trace(TxCommand.class, "execute()");

		try {

			printout = PrintoutFactory.createPrintout();

			if (commitFlag)
				executeCommit();
			else
                if (rollbackFlag)
                    executeRollback();
                else
                    if (startFlag)
                        executeStart();

		} catch (Exception e) {
			// Exceptions from the handler become an error line holding the exception message; the
			// response is still sent below.
			printout.addErrorText(e.getMessage());
		}

		sendResponse();
	}

	/**
	 * Refuses a second start while a transaction is active. For example, a timeout of 30 passes
	 * 30000 to startTransaction.
	 */
	void executeStart() {
		if (hardTxHandler.isTransactionStarted())
			printout.addErrorText("Transaction already started");
		else {
			if (timeout == null)
				hardTxHandler.startTransaction();
			else
				hardTxHandler.startTransaction(timeout.intValue() * 1000);
			printout.addExecutedString();
		}

	}

	/**
	 * Rollback, like commit below, reports an error instead of calling the handler when no
	 * transaction is started.
	 */
	void executeRollback() {
      if (hardTxHandler.isTransactionStarted()) {
          hardTxHandler.hardRollbackTransaction();
      	printout.addExecutedString();
      } else
      	printout.addErrorText("No transaction started");
	}

	void executeCommit() {
		if (hardTxHandler.isTransactionStarted())
		{
			hardTxHandler.hardCommitTransaction();
			printout.addExecutedString();
		}
		else
			printout.addErrorText("No transaction started");

	}
}
