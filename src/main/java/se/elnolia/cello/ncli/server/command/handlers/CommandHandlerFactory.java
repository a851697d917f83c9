package se.elnolia.cello.ncli.server.command.handlers;

import se.elnolia.cello.ncli.server.cs.NodeServices;

/**
 * CommandHandlerFactory is used to get CommandLineHandling or
 * CommandFileHandling implementation instances pattern: factoryMethod
 *
 */
public class CommandHandlerFactory {

    private static CommandLineHandling commandLineHandler = null;

    /**
     * Factory method used to create and init instance of CommandLineHandling
     * interface If default CommandLineHandling implementation is not set,
     * CommandLineHandler is returned.
     *
     * @param handlingListener
     *            CommandHandlingListener implementing class instance
     * @param nodeServices
     *            NodeServices implementing class instance
     * @return CommandLineHandling valid CommandLineHandling instance
     */
    public static CommandLineHandling createCommandLineHandler(
            CommandHandlingListener handlingListener, NodeServices nodeServices) {
        if (commandLineHandler == null) {
            return new CommandLineHandler(handlingListener, nodeServices);
        } else {
            return commandLineHandler;
        }

    }

    /**
     * Factory method used to create instance of CommandFileHandling interface
     * It returns always CommandFileHandler
     *
     * @param handlingListener
     *            CommandHandlingListener implementing class instance
     * @param nodeServices
     *            NodeServices implementing class instance
     * @return CommandFileHandling valid CommandFileHandling instance
     */
    public static CommandFileHandling createCommandFileHandler(
            CommandHandlingListener handlingListener, NodeServices nodeServices) {
        return new CommandFileHandler(handlingListener, nodeServices);
    }

    /**
     * Sets default CommandLineHandling implementation which is used instead of
     * CommandLineHandler
     *
     * @param commandLineHandling
     *            implementation of CommandLineHandling
     */
    public static void setDefaultCommandLineHandling(
            CommandLineHandling commandLineHandling) {
        commandLineHandler = commandLineHandling;
    }
}
