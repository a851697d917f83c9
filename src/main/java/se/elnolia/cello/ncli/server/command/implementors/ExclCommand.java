/*
 * Replays a command from the session history by passing the stored event number to the result
 * listener.
 */
package se.elnolia.cello.ncli.server.command.implementors;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.logging.Log;

public class ExclCommand extends Command {

    /**
     * Stays -1 unless setEventNumber is called before execute.
     */
    private int myEventNumber = -1;

    public ExclCommand(CommandResultListener resultListener) {
        super(resultListener);
    }

    public void setEventNumber(int eventNumber) {
        this.myEventNumber = eventNumber;
    }

    public void execute() {
        Log.trace(ExclCommand.class, "ExclCommand:execute()");
        resultListener.executeCommandFromHistory(myEventNumber);
    }

}
