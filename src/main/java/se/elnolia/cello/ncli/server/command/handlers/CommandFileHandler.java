package se.elnolia.cello.ncli.server.command.handlers;

import se.elnolia.cello.ncli.server.command.result.Printout;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.ncli.server.logging.Log;

/**
 * CommandFileHandler groups all functionality required for correct execution of
 * commands in command file association: CommandHandler <- CommandFileHandling
 *
 */
public class CommandFileHandler extends CommandHandler implements
        CommandFileHandling {

    private boolean firstCommandExecuted = false;
    /**
     * Set by a leading TRANSACTION_MODE line; while true, no hard transaction is started.
     */
    private boolean txMode = false;

    /**
     * Creates CommandFileHandler object reference
     *
     * @param listener
     *            reference to CommandHandlingListener implementing class
     * @param services
     *            refernce to NodeServices implementing class
     */
    public CommandFileHandler(CommandHandlingListener listener,
            NodeServices services) {
        super(listener, services);
    }

    /**
     * Asks if given printout object needs confirmation Does not support any
     * confirmation dialogs by default
     */
    public boolean confirmCommand(Printout printout) {
        // Command files run without any confirmation dialog.
        return true;
    }

    /**
     * Sends response
     *
     * @param printout
     *            printout which is send as response
     */
    public void sendResponse(Printout printout) {
        // Every printout goes through sendErrorResponse, and the flag lets the listener pick the
        // error or output stream.
        handlingListener.sendErrorResponse(printout.isErrorPrintout(), printout
                .getPrintoutBuf().toString());
    }

    /**
     * Asks if current command need to be cancelled returns false
     */
    public boolean checkCancellation() {
        return false;
    }

    /**
     * Must be called by CommandExecutor when command Needs to be executed from
     * history does nothing by default
     *
     * @param index
     *            Index of last command
     */
    public void executeCommandFromHistory(int index) {
    }

    /**
     * Closes current session On next command connect method MUST be used Does
     * nothing by default
     *
     * @param force
     *            close session even if there is some incompleted data
     */
    public void closeSession(boolean force) {
    }

    /**
     * Connects CS to another node Method does nothing in CommandFileHandler
     * Just CS init
     *
     * @param nodeName
     *            node name to connect
     */
    public void connect(String nodeName) {
        Log
                .trace(
                        CommandFileHandler.class,
                        "connect(<null>)");
        try {
            // Only the CS is initialised and nodeName is ignored; a failed init is logged, not
            // rethrown.
            nodeServices.init();
        } catch (NcliException ex) {
            Log
                    .info(
                            CommandFileHandler.class,
                            (new StringBuffer()).append("Could not init CS. ")
                                    .append(ex.getMessage()).toString());
        }
    }

    /**
     * Disconnects node Need to be implemented correctly if supported Does
     * nothing by default
     */
    public void disconnect() {
    }

    /**
     * Main method of CommandHandling method used by CommandLineHandler to
     * execute command
     *
     * @param command
     *            command String to be executed
     */
    public void executeCommand(String command) {
        Log
                .trace(
                        CommandFileHandler.class,
                        (new StringBuffer()).append("executeCommand(").append(
                                command).append(")").toString());
        try {
            command = command.trim();
            command = removeComment(command);
            if (command != "")
                commandParser.executeParsableString(command, commandExecutor,
                        nodeServices);
        } catch (NcliException ex) {
            // Failures here are logged and swallowed, while executeCommandFromFile passes
            // NcliException to its caller.
            Log
                    .info(
                            CommandFileHandler.class,
                            (new StringBuffer())
                                    .append("Could not execute command: ")
                                    .append(command).toString());
        }
    }

    /**
     * Main method of CommandFileHandling method used by CommandLineHandler to
     * execute command
     *
     * @param command
     *            command String to be executed
     * @throws NcliException
     */
    public void executeCommandFromFile(String command)
            throws NcliException {
        Log
                .trace(
                        CommandFileHandler.class,
                        (new StringBuffer()).append("executeCommand(").append(
                                command).append(")").toString());
        // Trimming first puts a leading comment marker at index 0, so a comment-only line is cut
        // to "".
        String cmd = removeComment(command.trim());
        if (cmd != "")
            if ("TRANSACTION_MODE".equals(cmd) && !txMode
                    && !firstCommandExecuted) {
                // Reached only when TRANSACTION_MODE comes before any executed command and has not
                // been seen yet; later, the same text goes to the parser like any other line.
                txMode = true;
                Log
                        .trace(
                                CommandFileHandler.class,
                                "Enabling commit after each command");
            } else if (!firstCommandExecuted) {
                // The hard transaction is opened once, just before the first real command, so
                // later commands run inside it until endOfFile commits or rolls it back; txMode
                // skips it.
                if (!txMode)
                    nodeServices.getHardTransactionHandler()
                            .startTransaction();
                commandParser.executeParsableString(cmd, commandExecutor,
                        nodeServices);
                // Set only after the parser returns; if the first command throws, the next line is
                // again treated as the first.
                firstCommandExecuted = true;
            } else {
                commandParser.executeParsableString(cmd, commandExecutor,
                        nodeServices);
            }
    }

    /**
     * Notifies command edit sub-system, that command has been cancelled Does
     * noting by default
     */
    public void commandCancelled(Printout printout) {
    }

    /**
     * Cuts off a comment starting with "#" or "//".
     *
     * @param cmd
     *            trimmed command line
     * @return command without comment, "" if nothing is left
     */
    private String removeComment(String cmd) {
        String newCmd = null;
        // "#" is searched first, and "//" only when the line has no "#"; "get x // note" becomes
        // "get x " with the trailing space kept.
        int commentIdx = cmd.indexOf("#");
        if (commentIdx == -1)
            commentIdx = cmd.indexOf("//");
        if (commentIdx != -1) {
            // A marker at index 0 means the whole line is a comment.
            if (commentIdx != 0)
                newCmd = cmd.substring(0, commentIdx);
            else
                newCmd = "";
        } else if (cmd.length() == 0) {
            newCmd = "";
        } else {
            newCmd = cmd;
        }
        return newCmd;
    }

    /**
     * Notifies that end of file is reached
     *
     * @param rollback
     *            if true roll back all executed transactions
     */
    public void endOfFile(boolean rollback) {
        // Nothing is committed or rolled back when no transaction is open, as for a file of only
        // blank or comment lines or one run in txMode.
        if (nodeServices.getHardTransactionHandler().isTransactionStarted())
            if (rollback)
                nodeServices.getHardTransactionHandler()
                        .hardRollbackTransaction();
            else
                nodeServices.getHardTransactionHandler()
                        .hardCommitTransaction();
    }
}
