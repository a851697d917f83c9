/*
 * Supplies a command executor, returning a stored override when one is set and otherwise building
 * a new CommandDispatcher on every call.
 */
package se.elnolia.cello.ncli.server.command.implementors;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.parser.CommandExecutor;

public class CommandExecutorFactory {
    private static CommandExecutor executor = null;

    public static CommandExecutor createCommandExecutor(CommandResultListener listener, NodeServices nodeServices) {
        // An override ignores both arguments and is shared by all callers.
        if (executor != null)
            return executor;

        return new CommandDispatcher(listener, nodeServices);
    }

    /**
     * Passing null brings back per-call CommandDispatcher creation.
     */
    public static void setDefaultCommandExecutor(CommandExecutor defaultExecutor) {
        executor = defaultExecutor;
    }

}
