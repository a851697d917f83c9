package se.elnolia.cello.ncli.server.command.handlers;

import se.elnolia.cello.ncli.server.command.implementors.CommandExecutorFactory;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.parser.CommandExecutor;
import se.elnolia.cello.ncli.server.parser.CommandParser;
import se.elnolia.cello.ncli.server.parser.CommandParserFactory;

/**
 * This class contain some implementation for CommandHandling
 *
 */
public abstract class CommandHandler implements CommandResultListener,
        CommandHandling {

    protected CommandHandlingListener handlingListener;

    protected CommandExecutor commandExecutor;

    protected CommandParser commandParser;

    protected NodeServices nodeServices;

    /**
     * Creates handler with command executor and parser from the factories
     *
     * @param handlingListener
     *            listener notified about command results
     * @param nodeServices
     *            node services used for execution
     */
    public CommandHandler(CommandHandlingListener handlingListener,
            NodeServices nodeServices) {
        this.handlingListener = handlingListener;
        commandExecutor = CommandExecutorFactory.createCommandExecutor(this,
                nodeServices);
        commandParser = CommandParserFactory.createCommandParser();
        this.nodeServices = nodeServices;
    }
}
