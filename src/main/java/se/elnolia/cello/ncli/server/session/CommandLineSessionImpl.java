/*
 * Drives one client's command-line session. run() initializes the MessageHandler and then
 * repeatedly reads and processes one message through waitForInput until stopFlag is set. The on*
 * callbacks hand connect, command, completion and history work to the command and completion
 * handlers, which the constructor builds over one shared NodeServices. Those handlers reply
 * through the send* and acknowledge methods, each of which builds a buffer and then calls
 * writeMessage. Most failure paths end in stopSession; stop and closeSession first write a
 * disconnect request. getConfirmation and checkCancellation read one further message themselves,
 * outside the run loop.
 */
package se.elnolia.cello.ncli.server.session;

import java.io.EOFException;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

import se.elnolia.cello.ncli.server.command.handlers.CommandHandlerFactory;
import se.elnolia.cello.ncli.server.command.handlers.CommandLineHandling;
import se.elnolia.cello.ncli.server.completion.CompletionHandlerFactory;
import se.elnolia.cello.ncli.server.completion.CompletionHandling;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.cs.NodeServicesFactory;
import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.ncli.server.logging.Log;

public class CommandLineSessionImpl implements CommandLineSession {

    /**
     * Ends the loop in run() and makes sendPrompt a no-op once it is set. Only stopSession sets
     * it, and nothing clears it again.
     */
    private boolean stopFlag;
    private NodeServices nodeService;
    private CommandLineHandling cmdHandler;
    private CompletionHandling completionHandler;
    private MessageHandler messageHandler;
    private SessionEventListener eventListener;

    public CommandLineSessionImpl(final SessionEventListener eventListener, final MessageHandler messageHandler) {
        this.eventListener = eventListener;
        stopFlag = false;
        // The node service is created first because both handler factories below take it, and both
        // also get this session so they can call back the send* methods.
        nodeService = NodeServicesFactory.createNodeService();
        cmdHandler = CommandHandlerFactory.createCommandLineHandler(this, nodeService);
        completionHandler = CompletionHandlerFactory.createCompletionHandler(this, nodeService);
        this.messageHandler = messageHandler;
    }

    @Override
    public void stop() {
        stop(null);
    }

    @Override
    public void stop(final String message) {
        Log.trace(CommandLineSessionImpl.class, "stop(String message)");
        // The MessageHandler is re-initialized before the disconnect request is written. If init
        // fails it is only logged, and closeSession still tries the write and always reaches
        // stopSession.
        try {
            messageHandler.init(this);
        } catch (final IOException e) {
            Log.trace(CommandLineSessionImpl.class, "Could not init MessageHandler");
        }
        closeSession(message);
    }

    private void stopSession() {
        Log.trace(CommandLineSessionImpl.class, "stopSession()");
        // The guard makes stopSession idempotent, so the disconnect and the listener notification
        // happen at most once even when several error paths call it. The flag is set last, so if
        // disconnect or onSessionStop throws, it stays false.
        if (!stopFlag) {
            cmdHandler.disconnect();
            eventListener.onSessionStop(this);
            stopFlag = true;
        }
    }

    @Override
    public void run() {
        try {
            try {
                messageHandler.init(this);
            } catch (final IOException e) {
                Log.info(CommandLineSessionImpl.class, "Could not init MessageHandler");
                // An init failure sets stopFlag here, so the loop below never runs, but terminate
                // is still called.
                stopSession();
            }

            while (!stopFlag) {
                waitForInput();
            }
            // Reached only when the loop ends normally. An exception from the loop goes to the
            // catches below and skips terminate.
            messageHandler.terminate();
            Log.trace(CommandLineSessionImpl.class, "Leaving CommandLineSession::run()");
        } catch (final Exception e) {
            Log.error(CommandLineSessionImpl.class, "Unexpected error: " + e.getMessage(), e);
        } catch (final Throwable e) {
            Log.error(CommandLineSessionImpl.class, "Unexpected error: " + e.getMessage());
        }
    }

    /**
     * Wait for input till there is something to read from the socket, then process the input
     *
     */
    public void waitForInput() {
        // Each call handles one message: readMessage fills the handler and actOnInput processes
        // it. Any of the three failures stops the session with no disconnect request sent to the
        // client.
        try {
            messageHandler.readMessage();
            messageHandler.actOnInput();
        } catch (final EOFException e) {
            Log.trace(CommandLineSessionImpl.class, "Client closed socket");
            stopSession();
        } catch (final IOException e) {
            Log.info(CommandLineSessionImpl.class, "Communication error.", e);
            stopSession();
        } catch (final NcliException e) {
            Log.info(CommandLineSessionImpl.class, "Message error. ", e);
            stopSession();
        }

    }

    // --------------------------------------------------------------
    // Callback methods for messaging signals
    // --------------------------------------------------------------

    @Override
    public void onCmdReq(final String command) {
        Log.trace(CommandLineSessionImpl.class, "onCmdReq(" + command + ")");
        // A null command is answered directly with a cmd ack carrying code 9, followed by a fresh
        // prompt, so the client can keep typing.
        if (command != null) {
            cmdHandler.executeCommand(command);
        } else {
            Log.info(CommandLineSessionImpl.class, "Empty command request");
            try {
                messageHandler.createCmdAckBuffer(9, null);
                messageHandler.writeMessage();
                sendPrompt();
            } catch (final IOException e) {
                Log.info(CommandLineSessionImpl.class, "Could not send cmd ack message");
                stopSession();
            } catch (final NcliException e) {
                Log.info(CommandLineSessionImpl.class, "Could not create cmd ack message");
                stopSession();
            }
        }
    }

    @Override
    public void onConnReq(final String payload) {
        Log.trace(CommandLineSessionImpl.class, "onConnReq(" + payload + ")");
        // The decision has three branches. If the service is unavailable, it sends a conn ack with
        // code 10 and stops. If validateNumberOfSessions passes, it connects. Otherwise it sends a
        // conn ack with code 3 and stops.
        if (!eventListener.isServiceAvailable()) {
            Log.info(CommandLineSessionImpl.class, "No more sessions are allowed. The service is unavailable.");
            messageHandler.createConnAckBuffer(10, null);
            // A write failure is ignored because the session is stopped on the next line either
            // way.
            try {
                messageHandler.writeMessage();
            } catch (final IOException e) {
                // Ignore
            }
            stopSession();
        } else if (eventListener.validateNumberOfSessions()) {
            // Payload "alice" has no '=', so it yields no properties and connects("alice", "",
            // false). "user=bob;auditid=42;restore=1" connects("bob", "42", true). "auditid=7"
            // alone falls back to the whole payload "auditid=7" as the user name.
            final Properties properties = parsePayload(payload);
            if (properties.isEmpty()) {
                cmdHandler.connect(payload, "", false);
            } else {
                final String user = properties.getProperty("user", payload);
                final String auditId = properties.getProperty("auditid", "");
                // restore is true only for the value "1"; any other value or a missing key gives
                // false.
                final boolean restore = properties.getProperty("restore", "0").equalsIgnoreCase("1");
                cmdHandler.connect(user, auditId, restore);
            }
        } else {
            Log.info(CommandLineSessionImpl.class, "Max number of sessions exceeded.");
            messageHandler.createConnAckBuffer(3, null);
            try {
                messageHandler.writeMessage();
            } catch (final IOException e) {
                // Ignore
            }
            stopSession();
        }
    }

    @Override
    public void onComplReq(final String line) {
        Log.trace(CommandLineSessionImpl.class, "onComplReq(" + line + ")");
        // The session itself and the shared node service are passed so the completion handler can
        // reply through sendCompletionResponse.
        completionHandler.executeCompletion(line, this, nodeService);
    }

    @Override
    public void onDiscReq() {
        Log.trace(CommandLineSessionImpl.class, "onDiscReq()");
        // The command handler is disconnected before the disc ack is written. A failed write is
        // only traced, and the session still stops.
        cmdHandler.disconnect();
        messageHandler.createDiscAckBuffer();
        try {
            messageHandler.writeMessage();
        } catch (final IOException e) {
            Log.trace(CommandLineSessionImpl.class, "Could not send disc ack.");
        }
        stopSession();
    }

    @Override
    public void onHistoryDown() {
        Log.trace(CommandLineSessionImpl.class, "onHistoryDown()");
        cmdHandler.executeArrowDown();
    }

    @Override
    public void onHistoryUp() {
        Log.trace(CommandLineSessionImpl.class, "onHistoryUp()");
        cmdHandler.executeArrowUp();
    }

    // --------------------------------------------------------------
    // Callback methods that can be called from the command handler
    // --------------------------------------------------------------

    @Override
    public void sendCommandResponse(final String response) {
        try {
            // Code 0 is sent with the response. If building the buffer fails, stop() still tries
            // to send a disconnect request. If writing fails, only stopSession runs, without
            // another write.
            messageHandler.createCmdAckBuffer(0, response);
            messageHandler.writeMessage();
        } catch (final NcliException e) {
            Log.info(CommandLineSessionImpl.class, "Could not create cmd_ack message. Closing session", e);
            stop();
        } catch (final IOException e) {
            Log.info(CommandLineSessionImpl.class, "Could not send cmd_ack message. Closing session", e);
            stopSession();
        }
    }

    @Override
    public String getConfirmation(final String prompt) {

        try {
            if (prompt == null) {
                // The suffix "\003>" is always appended, so a null prompt sends just that suffix.
                // For example, "Delete?" becomes "Delete?\003>".
                messageHandler.createConfirmReqBuffer("\003>");
            } else {
                messageHandler.createConfirmReqBuffer(prompt + "\003>");
            }
            messageHandler.writeMessage();

        } catch (final NcliException e) {
            Log.info(CommandLineSessionImpl.class, "getConfirmation(). Could not createConfirmReqBuffer. Closing session", e);
            stop();
            return null;
        } catch (final IOException e) {
            Log.info(CommandLineSessionImpl.class, "getConfirmation(). Could not send ConfirmReqBuffer message. Closing session", e);
            stopSession();
            return null;
        }

        try {
            // Blocks until the handler reads a message selected by 8. Any signal other than 5
            // returns that message's data as the answer.
            messageHandler.readSpecificMessage(8);
            if (messageHandler.getMessage().getSignal() != 5) {
                return messageHandler.getMessage().getData();
            } else {
                // Signal 5 stops the session here. Execution then falls through to stop() below,
                // and null is returned.
                stopSession();
            }
        } catch (final EOFException e) {
            Log.trace(CommandLineSessionImpl.class, "getConfirmation(). Client closed socket");
        } catch (final IOException e) {
            Log.info(CommandLineSessionImpl.class, "getConfirmation(). Communication error", e);
        } catch (final NcliException e) {
            // On a message error, a disconnect request carrying the exception text is written, and
            // then stop() writes its own request with a null message.
            messageHandler.createDiscReqBuffer(e.getMessage());
            try {
                messageHandler.writeMessage();
            } catch (final IOException ex) {
                // Ignore
            }
        }
        stop();
        // Callers get null on every failure path, so a null result means the session is ending.
        return null;
    }

    @Override
    public void sendPrompt() {
        Log.trace(CommandLineSessionImpl.class, "sendPrompt()");
        // No prompt is written after the session has stopped, for example after a failed write in
        // sendCompletionResponse.
        if (stopFlag) {
            return;
        }
        // The prompt is built from the working MO's type and name. A type "Foo" with name "1"
        // gives "[Foo=1]".
        final String prompt = "[" + nodeService.getWorkingMo().getType() + "=" + nodeService.getWorkingMo().getName() + "]";
        try {
            messageHandler.createPromptBuffer(prompt);
            messageHandler.writeMessage();
        } catch (final IOException e) {
            Log.info(CommandLineSessionImpl.class, "Could not send prompt message. Closing session", e);
            stopSession();
        } catch (final NcliException e) {
            Log.info(CommandLineSessionImpl.class, "Could not create prompt message. Closing session", e);
            stop();
        }
    }

    @Override
    public void sendCancelAcknowledge(final String message) {
    }

    @Override
    public boolean checkCancellation() {

        Log.trace(CommandLineSessionImpl.class, "checkCancellation()");
        try {
            // Polls without blocking. If nothing is waiting, there is no cancellation.
            if (messageHandler.anyMessageAvailable()) {
                // Any available message is consumed and reported as a cancellation, even when
                // signal 5 has just stopped the session.
                messageHandler.readSpecificMessage(15);
                if (messageHandler.getMessage().getSignal() == 5) {
                    stopSession();
                }
                Log.trace(CommandLineSessionImpl.class, "true");
                return true;
            } else {
                Log.trace(CommandLineSessionImpl.class, "false");
                return false;
            }
        } catch (final EOFException e) {
            Log.info(CommandLineSessionImpl.class, "checkCancellation(). Client closed socket");
        } catch (final IOException e) {
            Log.info(CommandLineSessionImpl.class, "checkCancellation(). Communication error");
        } catch (final NcliException e) {
            Log.info(CommandLineSessionImpl.class, e.getMessage());
            messageHandler.createDiscReqBuffer(e.getMessage());
            try {
                messageHandler.writeMessage();
            } catch (final IOException ex) {
                // Ignore
            }
        }
        // Every exception path stops the session through stop() and reports no cancellation.
        stop();
        Log.trace(CommandLineSessionImpl.class, "false");
        return false;
    }

    @Override
    public void closeSession() {
        closeSession(null);
    }

    private void closeSession(final String message) {
        // Writes a disconnect request carrying the message, which may be null. A failed write is
        // ignored because stopSession must run regardless.
        messageHandler.createDiscReqBuffer(message);
        try {
            messageHandler.writeMessage();
        } catch (final IOException e) {
            // Ignore
        }
        stopSession();
    }

    @Override
    public void acknowledgeConnection(final boolean accepted, final String auditId) {
        if (accepted) {
            // An accepted connection is acknowledged with code 10 and a rejected one with code 0,
            // and both carry the audit id.
            messageHandler.createConnAckBuffer(10, auditId);
        } else {
            messageHandler.createConnAckBuffer(0, auditId);
        }
        try {
            messageHandler.writeMessage();
        } catch (final IOException e) {
            Log.info(CommandLineSessionImpl.class, "Could not acknowledge connect request");
            stopSession();
        }
        Log.info(CommandLineSessionImpl.class, "Connection request acknowledged");
    }

    @Override
    public void sendHistoryResponse(final String history) {
        Log.trace(CommandLineSessionImpl.class, "sendHistoryResponse(" + history + ")");
        try {
            // Only IOException is caught here, so other exceptions from building the buffer reach
            // the caller.
            messageHandler.createHistoryBrowseAckBuffer(history);
            messageHandler.writeMessage();
        } catch (final IOException e) {
            Log.info(CommandLineSessionImpl.class, "Could not send history_ack message. Closing session", e);
            stopSession();
        }
    }

    @Override
    public void sendErrorResponse(final boolean fatal, final String message) {
    }

    @Override
    public void sendCompletionResponse(final String completedCmdLine, final String completionOptions) {
        Log.trace(CommandLineSessionImpl.class, "sendCompletionResponse()");
        // With non-empty options, the option list and a prompt are sent first. The completed line
        // and a second prompt follow in every case, so the client gets two prompts here but only
        // one when the options are null or empty.
        if (completionOptions != null && completionOptions.length() > 0) {
            Log.trace(CommandLineSessionImpl.class, "sendCompletionResponse, send completionOptionBuf");
            try {
                messageHandler.createComplOptionListAckBuffer(completionOptions);
                messageHandler.writeMessage();
                sendPrompt();
            } catch (final IOException e) {
                Log.info(CommandLineSessionImpl.class, "Could not send NCLI_SGN_COMPL_OPT_LIST_ACK message. Closing session", e);
                stopSession();
            }
        }
        Log.trace(CommandLineSessionImpl.class, "sendCompletionResponse, send completedCmdLine");
        try {
            // If the earlier block stopped the session, this write is still attempted, but
            // sendPrompt then returns at once.
            messageHandler.createComplCmdLineAckBuffer(completedCmdLine);
            messageHandler.writeMessage();
            sendPrompt();
        } catch (final IOException e) {
            Log.info(CommandLineSessionImpl.class, "Could not send NCLI_SGN_COMPL_CMDLINE_ACK message. Closing session", e);
            stopSession();
        }
    }

    /**
     * Parse the payload sent from the client when it establishes the session. The parameters are
     * separated by ; and key/value pairs are separated by =. Tokens without = are ignored.
     * 
     * @param payload the connect payload
     * @return the key/value pairs found in the payload
     */
    Properties parsePayload(final String payload) {
        final Properties properties = new Properties();
        // StringTokenizer skips empty tokens. For example, "a=1;;b" yields only a=1, because "b"
        // has no '=' and is ignored.
        final StringTokenizer tokenizer = new StringTokenizer(payload, ";");
        while (tokenizer.hasMoreTokens()) {
    final String token = tokenizer.nextToken();
            // The split is at the first '=', so "k=v=w" gives key "k" with value "v=w", and "=x"
            // gives an empty key.
            final int separatorIndex = token.indexOf("=");
            if (separatorIndex == -1) {
                Log.trace(CommandLineSessionImpl.class, "No equal sign found. Ignoring");
            } else {
                String key = token.substring(0, separatorIndex);
                String value = token.substring(separatorIndex + 1);
                Log.trace(CommandLineSessionImpl.class, "Creating property " + key + "=" + value);
                // A repeated key keeps the last value, because setProperty overwrites.
                properties.setProperty(key, value);
            }
        }

        return properties;
    }
}
