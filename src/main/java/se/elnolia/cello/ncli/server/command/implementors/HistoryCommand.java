/*
 * Prints the command history, one line per item, as record number, time and command text,
 * separated by tabs. The time is shown as hours and minutes from the item's executed time. The
 * lines go into a fresh printout that ends with end text and is sent through the result listener.
 */
package se.elnolia.cello.ncli.server.command.implementors;

import java.util.Calendar;
import java.util.LinkedList;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.command.history.CommandHistoryItem;
import se.elnolia.cello.ncli.server.command.result.PrintoutFactory;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

public class HistoryCommand extends CSCommand {




	public HistoryCommand(CommandResultListener resultListener,
			NodeServices nodeServices) {
		super(resultListener, nodeServices);
	}

	public void execute() {
        Log.trace(HistoryCommand.class, "HistoryCommand::execute()");
		printout = PrintoutFactory.createPrintout();

		LinkedList historyList = nodeServices.getCommandHistory().getHistoryList();
		// Walks the history list from its last element back to its first, so output order is the
		// reverse of list order.
		for(int i = historyList.size()-1; i >= 0; i--){


			StringBuffer line = new StringBuffer();
			CommandHistoryItem nextItem = (CommandHistoryItem)historyList.get(i);
			line.append(nextItem.getRecordNo()+"\t");

			// Hours and minutes under 10 get a leading zero, so 9 h 5 min prints as 09:05.
			if(nextItem.getTimeExecuted().get(Calendar.HOUR_OF_DAY) < 10){
				line.append("0");
			}
			line.append(nextItem.getTimeExecuted().get(Calendar.HOUR_OF_DAY)+":");

			if(nextItem.getTimeExecuted().get(Calendar.MINUTE) < 10){
				line.append("0");
			}
			line.append(nextItem.getTimeExecuted().get(Calendar.MINUTE)+"\t");

			line.append(nextItem.getCommand());
			printout.addResult(line.toString());

		}
		printout.addEndText();
		resultListener.sendResponse(printout);
		Log.trace(HistoryCommand.class, "HistoryCommand::execute() done");
	}

}
