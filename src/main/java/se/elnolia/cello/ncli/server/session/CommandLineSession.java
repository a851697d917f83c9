package se.elnolia.cello.ncli.server.session;

import se.elnolia.cello.ncli.server.command.handlers.CommandHandlingListener;
import se.elnolia.cello.ncli.server.completion.CompletionHandlingListener;

/**
 * This interface holds the needed methods for a command line session.
 * 
 * Interface combining the SignalProtocolListener, the CommandHandlingListener and the Completionhandlinglistener. Used for session that can send completion data
 * or command responses to the user.
 * 
 */
public interface CommandLineSession extends CommandHandlingListener, SignalProtocolListener, CompletionHandlingListener, Runnable {

    public void waitForInput();
    
    /**
     * Causes the session thread to stop execution.
     */
    void stop();
    
    void stop(String prompt);
}
