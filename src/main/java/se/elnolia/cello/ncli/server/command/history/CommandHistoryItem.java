/*
 * Holds one history entry: the command text, its record number and the moment the entry was
 * created, taken from Calendar.getInstance() in the constructor.
 */
package se.elnolia.cello.ncli.server.command.history;

import java.util.Calendar;

public class CommandHistoryItem {

	String command;
	Calendar timeExecuted;
	int recordNo;

	public CommandHistoryItem(String command, int recordNo) {
		this.command = command;
		this.recordNo = recordNo;
		timeExecuted = Calendar.getInstance();
	}

	public String getCommand() {
		return command;
	}

	public int getRecordNo() {
		return recordNo;
	}

	public Calendar getTimeExecuted() {
		return timeExecuted;
	}
}
