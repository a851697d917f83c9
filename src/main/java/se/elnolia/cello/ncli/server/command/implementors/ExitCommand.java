package se.elnolia.cello.ncli.server.command.implementors;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.logging.Log;

/**
 * Ends the session through the result listener, which saves on close unless the command was built
 * with noSave set.
 */
public class ExitCommand extends Command {
    boolean nsFlag = false;

    public ExitCommand(CommandResultListener resultListener, boolean noSave) {
        super(resultListener);
        this.nsFlag = noSave;
    }

    public void execute() {
        Log.trace(ExitCommand.class, "ExitCommand::execute() noSave = " + nsFlag);
        // noSave true gives closeSession(false); noSave false gives closeSession(true).
        resultListener.closeSession(!nsFlag); // Inverted logic...
    }

}
