/*
 * Runs a script file of NCLI command lines one line at a time through a command-file handler, and
 * serves as the session that handler was built with. The constructor gets node services and
 * creates the handler with this session. executeCommandFileAsAction connects, opens the file and
 * passes each line to the handler. After each line it checks the error flag that sendErrorResponse
 * sets, and on an error it rolls back and stops. The line count, last line and file name kept in
 * fields go into the error message. The other session callbacks do nothing.
 */
package se.elnolia.cello.ncli.server.session;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import se.elnolia.cello.ncli.server.command.handlers.CommandFileHandling;
import se.elnolia.cello.ncli.server.command.handlers.CommandHandlerFactory;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.cs.NodeServicesFactory;
import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.ncli.server.logging.Log;

/**
 * The implementation of a NCLI command file session.
 * 
 * 
 */
public class CommandFileSessionImpl implements CommandFileSession {

    /**
     * Reader set by openFileStream, used by the read loop, and set back to null by
     * closeFileStream.
     */
    private BufferedReader stream = null;

    private NodeServices nodeServices = null;
    private CommandFileHandling cmdHandler;
    /**
     * Set only through sendErrorResponse; the read loop checks it after each line.
     */
    private boolean cmdLineError = false;
    private String errorMessage = null;
    private int lineRead = 0;
    /**
     * Kept as a field, not a loop local, so getErrorMessage can quote the line being run when the
     * failure happened.
     */
    private String cmdLine = null;
    private String commandFileName = null;

    public CommandFileSessionImpl() {
        nodeServices = NodeServicesFactory.createNodeService();
        // The handler receives this session, so its error reports come back through
        // sendErrorResponse.
        cmdHandler = CommandHandlerFactory.createCommandFileHandler(this, nodeServices);
    }

    protected BufferedReader openFileStream(String commandFileName) throws NcliException, FileNotFoundException {
        // FileInputStream throws FileNotFoundException for a missing file; InputStreamReader
        // without a charset uses the platform default.
        stream = new BufferedReader(new InputStreamReader(new FileInputStream(commandFileName)));
        return stream;
    }

    /**
     * A failed close is only logged, and the reader is cleared either way.
     */
    protected void closeFileStream() {
        try {
            stream.close();
        } catch (IOException e) {
            Log.info(CommandFileSessionImpl.class, "Could not close file stream");
        }
        stream = null;
    }

    public void acknowledgeConnection(boolean connectionToAllNodesFailed, String message) {
        // Do nothing
    }

    public void sendHistoryResponse(String cmdLineRsp) {
        // Do nothing
    }

    public void sendCancelAcknowledge(String errorMessage) {
        // Do nothing
    }

    public void sendCommandResponse(String cmdLineRsp) {
        // Do nothing
    }

    /**
     * The only callback here that keeps state; the stored flag and text decide whether execution
     * stops.
     */
    public void sendErrorResponse(boolean cmdLineError, String errorMessage) {
        this.cmdLineError = cmdLineError;
        this.errorMessage = errorMessage;
    }

    /**
     * Gives null as the answer, since a script run has no user to confirm.
     */
    public String getConfirmation(String message) {
        // Do nothing
        return null;
    }

    public void sendPrompt() {
        // Do nothing
    }

    public boolean checkCancellation() {
        // Do nothing
        return false;
    }

    public void closeSession() {
        // Do nothing
    }

    /**
     * Commands in the file are sequentially sent to NCLI Common Services for 1-line execution
     */
    public void executeCommandFile(String commandFileName) throws NcliException, FileNotFoundException {
        // Same behaviour as running the file as an action.
        executeCommandFileAsAction(commandFileName);
    }

    public void executeCommandFileAsAction(String commandFileName) throws NcliException, FileNotFoundException {

        Log.trace(CommandFileSessionImpl.class, "CommandFileSessionImpl:executeCommandFileAsAction");
        this.commandFileName = commandFileName;
        // The connect comes before the file is opened, so a missing file throws
        // FileNotFoundException after connecting. It throws before the try block, so endOfFile is
        // not called in that case.
        cmdHandler.connect(null);

        openFileStream(this.commandFileName);

        try {
            // Stores each line in the field so error reporting can show it.
            while ((cmdLine = stream.readLine()) != null) {
                lineRead++;
                cmdHandler.executeCommandFromFile(cmdLine);

                // On the first failing line the hard transaction is rolled back and the remaining
                // lines are skipped.
                if (cmdLineError) {
                    nodeServices.getHardTransactionHandler().hardRollbackTransaction();
                    break;
                }
            }

            // Called with false both at the real end of the file and after breaking out on a
            // command error.
            cmdHandler.endOfFile(false);

        } catch (IOException ioe) {
            // A read failure ends with endOfFile(true), closes the file and wraps the IOException.
            cmdHandler.endOfFile(true);
            closeFileStream();
            throw new NcliException("Could not read from command file!", ioe);
        } catch (Exception e) {
            cmdHandler.endOfFile(true);
            // Any other exception gets a message with the current line number, line text and file
            // name, followed by that exception's message.
            String errMessage = getErrorMessage().append("\n").append(e.getMessage()).toString();
            closeFileStream();
            throw new NcliException(errMessage);
        }

        closeFileStream();

        // This check runs after the file is closed. The flag is cleared before throwing, so a
        // later run on this session does not fail at once. The message pairs the location with the
        // handler's error text.
        if (cmdLineError) {
            String errMessage = getErrorMessage().append("\n").append(errorMessage).toString();
            cmdLineError = false;
            throw new NcliException(errMessage);
        }
    }

    /**
     * Builds "Errors encountered at line N :", then the line text and "in script file:" with the
     * name. It returns the buffer so callers can append more.
     */
    private StringBuffer getErrorMessage() {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("Errors encountered at line ").append(lineRead).append(" :\n");
        strBuf.append(cmdLine).append("\n");
        strBuf.append("in script file: ").append(commandFileName);

        return strBuf;
    }

}
