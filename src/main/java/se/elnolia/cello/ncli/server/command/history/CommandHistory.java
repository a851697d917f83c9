package se.elnolia.cello.ncli.server.command.history;

import java.util.LinkedList;

import se.elnolia.cello.ncli.server.exceptions.NcliException;

public interface CommandHistory {

    /**
     * Add a command to the history
     *
     * @param command
     */
    void addCommand(String command);

    /**
     * Get next command in history. Returns null if the history is empty; once
     * the oldest command has been reached, that command is returned again.
     *
     * @return
     */
    String getNextCommand();

    /**
     * Get the previous command.
     *
     * @return
     */
    String getPreviousCommand();

    /**
     * Get command from specified record number.
     *
     * @param recordNo
     * @return
     */
    String getCommand(int recordNo) throws NcliException;

    /**
     * Get the list of command history items.
     *
     * @return
     */
    LinkedList getHistoryList();

}
