package se.elnolia.cello.ncli.server.command.handlers;

import se.elnolia.cello.ncli.server.exceptions.NcliException;

/**
 * Contains additional methods used to handle command line connections
 * association: CommandFileHandling -> CommandHandling
 *
 */
public interface CommandFileHandling extends CommandHandling {

    /**
     * Command name used to inform system that transaction mode has to be used No
     * parameters are accepted with this command
     */
    public static final String TRANSACTION_MODE = "TRANSACTION_MODE";

    /**
     * Main method of CommandFileHandling method used bu CommandFileHandler to
     * execute command in batch mode
     *
     * @param command
     *            command String to be executed
     * @throws NcliException
     */
    public void executeCommandFromFile(String command)
            throws NcliException;

    /**
     * Notifies that end of file is reached
     *
     * @param rollback
     *            if true roll back all executed transactions
     */
    public void endOfFile(boolean rollback);

}
