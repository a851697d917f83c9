/*
 * Runs a search through searchMos and sends the matches, or the error searchMos recorded, as a
 * plain or XML printout tagged "SEARCH".
 */
package se.elnolia.cello.ncli.server.command.implementors;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.command.result.PrintoutFactory;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.exceptions.ExceptionHandler;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.cm.Mo;

public class SearchCommand extends MoSearchableCommand {
	/**
	 * Selects XML output; it must be set before execute, because the printout format is fixed when
	 * the printout is created.
	 */
	boolean xmlFlag = false;

	public SearchCommand(CommandResultListener resultListener,
			NodeServices nodeServices) {
		super(resultListener, nodeServices);
	}

	public void execute() {
    	Log.trace(SearchCommand.class, "execute()");

		// Created before searchMos, because searchMos writes its errors into this printout.
		printout = PrintoutFactory.createPrintout(xmlFlag, "SEARCH");
		try {

			Mo[] matches = searchMos();
			if (matches == null) {
				// an error occurred, search returned error earlier
				if (xmlFlag) {
					printout.addEndText();
				}
				sendResponse();
				return;
			}
			// Cancellation is checked only after the whole search finishes; a cancelled search
			// reports through commandCancelled and returns before sendResponse.
			if (checkCancellation()) {
				printout.addInhibitedString();
				commandCancelled();
				return;
			}
			printout.addResultString();
			printout.addResult(matches);
			printout.addEndText();
		} catch (Exception e) {
			printout.addErrorText(ExceptionHandler.map(e, ""));
			if (xmlFlag) {
				printout.addEndText();
			}
		}
		sendResponse();
	}

	public void setXmlFlag(boolean xmlFlag) {
		this.xmlFlag = xmlFlag;
	}
}
