/*
 * Keeps a bounded, newest-first history of entered commands and lets a caller step through it with
 * a cursor. addCommand puts each new entry at the front with a rising record number and resets the
 * cursor, so the next getNextCommand call returns the newest entry. getNextCommand then walks
 * toward older entries and getPreviousCommand back toward newer ones. getCommand looks an entry up
 * by its record number instead of by position.
 */
package se.elnolia.cello.ncli.server.command.history;

import java.util.LinkedList;

import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.ncli.server.logging.Log;

/**
 * This class maintains command history of executed commands
 */
public class CommandHistoryImpl implements CommandHistory {
	/**
	 * Holds CommandHistoryItem elements with the newest at index 0 and the oldest at the tail.
	 */
	LinkedList commandList;
	int maxNoOfElements;
	int currIdx = 0;
	/**
	 * When set, the next getNextCommand returns the entry at currIdx without advancing, for
	 * example the newest entry right after an add.
	 */
	boolean firstItemFlag = false;
	
	int recordCounter = 1;

	public CommandHistoryImpl(final int maxNoOfElements) {
		commandList = new LinkedList();
		this.maxNoOfElements = maxNoOfElements;
	}

	@Override
	public void addCommand(final String command) {
		// Commands starting with '!' are not stored. When the list is full, the oldest entry at
		// the tail is dropped, so its record number no longer resolves in getCommand.
		if (command != null && command.charAt(0) != '!') {
			if (commandList.size() == maxNoOfElements) {
				commandList.removeLast();
			}
			commandList.addFirst(new CommandHistoryItem(command, recordCounter++));
			currIdx = 0;
			firstItemFlag = true;
		}
	}

	@Override
	public String getNextCommand() {
		Log.trace(CommandHistoryImpl.class, "getNextCommand() currIdx = " + currIdx);
		if (commandList.size() == 0) {
			Log.trace(CommandHistoryImpl.class, "next cmd: null");
			return null;
		}
			

		if (firstItemFlag) {
			firstItemFlag = false;
		} else if (currIdx + 1 != commandList.size())
   			currIdx++;	
		Log.trace(CommandHistoryImpl.class, "next cmd: " + ((CommandHistoryItem)commandList.get(currIdx)).getCommand());
	    return (((CommandHistoryItem)commandList.get(currIdx)).getCommand());
	}


	@Override
	public String getPreviousCommand() {
		Log.trace(CommandHistoryImpl.class, "getPreviousCommand() currIdx = " + currIdx);
		// At the newest entry this returns null and re-arms firstItemFlag, so a following
		// getNextCommand returns the newest entry instead of skipping it.
		if (currIdx == 0) { // Bottom of the list.
			Log.trace(CommandHistoryImpl.class, "prev cmd: null (bottom of list)");
			firstItemFlag = true;
			return null;
		}
		currIdx--;
		Log.trace(CommandHistoryImpl.class, "prev cmd: " + ((CommandHistoryItem)commandList.get(currIdx)).getCommand());
		return (((CommandHistoryItem)commandList.get(currIdx)).getCommand());
	}

	@Override
	public LinkedList getHistoryList() {
		// Returns the internal list itself, so changes made by the caller alter the history.
		return commandList;
	}

	/* (non-Javadoc)
	 * @see se.elnolia.cello.ncli.server.command.history.CommandHistory#getCommand(int)
	 */
	@Override
	public String getCommand(int recordNo) throws NcliException {
		int i;
		// Linear scan over all entries; an evicted or never-issued record number ends in "Event
		// not found".
		for (i=0; i<commandList.size(); i++)
			if (((CommandHistoryItem)commandList.get(i)).getRecordNo() == recordNo)
				return (((CommandHistoryItem)commandList.get(i)).getCommand());
		throw new NcliException("Event not found");
		 
	}
	
}
