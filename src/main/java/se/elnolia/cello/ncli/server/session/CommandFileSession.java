package se.elnolia.cello.ncli.server.session;

import se.elnolia.cello.ncli.server.command.handlers.CommandHandlingListener;

/**
 * Combines all the interface for a commandfile session
 * 
 * 
 */
public interface CommandFileSession extends CommandHandlingListener, CommandFileExecutor{

}
