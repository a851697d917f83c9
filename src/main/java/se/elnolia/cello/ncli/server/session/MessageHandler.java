/*
 * Carries the ncli protocol over one client socket: every message is four ints (signal, version,
 * error, length) followed by `length` payload bytes. A single `Message` object is shared for both
 * directions, so reading fills it and each `createXxxBuffer` call overwrites it before
 * `writeMessage` sends it. `init` must run first to open the streams and set the listener. After
 * `readMessage`, `actOnInput` routes the received signal to that listener. Outgoing payloads
 * longer than `MAXDATASIZE` are sent as several messages, and between them the input is checked
 * for a cancel request that can cut the transfer short.
 */
package se.elnolia.cello.ncli.server.session;

import static se.elnolia.cello.ncli.server.session.Protocol.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;

import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.ncli.server.logging.Log;

/**
 * Handles the ncli protocol i/o. Message header and message body handling.
 * 
 * 
 */
public class MessageHandler {

    protected DataInputStream input;
    protected DataOutputStream output;
    /**
     * Holds the last message read or the next one to write; any `createXxxBuffer` call replaces
     * what `readMessage` stored here.
     */
    protected Message message;
    protected SignalProtocolListener protocolListener;
    protected Socket socket;
    /**
     * Stays `NCLI_PROMPT` until `createPromptBuffer` prefixes it.
     */
    protected String prompt = Protocol.NCLI_PROMPT;
    /**
     * Index of the next chunk `getNextPartOfPayload` will return; it is reset to 0 once the
     * payload is used up or a cancel ends the transfer.
     */
    private int payLoadCounter = 0;
    private boolean initialized = false;

    public MessageHandler(Socket clientSocket) {
        socket = clientSocket;
        message = new Message();
    }

    /**
     * Acts on the message from the last `readMessage`, so it must follow a read. Cancel requests
     * reaching this point are deliberately ignored.
     */
    public void actOnInput() throws NcliException {

        Log.trace(MessageHandler.class, "actOnInput()");
        switch (message.getSignal()) {

        case NCLI_SGN_DISC_REQ:
            protocolListener.onDiscReq();
            break;

        case NCLI_SGN_CONN_REQ:
            protocolListener.onConnReq(message.getData());
            break;

        case NCLI_SGN_CMD_REQ:
            protocolListener.onCmdReq(message.getData());
            break;

        case NCLI_SGN_COMPL_REQ:
            protocolListener.onComplReq(message.getData());
            break;

        case NCLI_SGN_HISTORY_UP:
            protocolListener.onHistoryUp();
            break;

        case NCLI_SGN_HISTORY_DOWN:
            protocolListener.onHistoryDown();
            break;

        case NCLI_SGN_CANCEL_REQ:
            // Do nothing
            break;

        default:
            throw new NcliException("Unknown signal: " + message.getSignal());
        }
    }

    public void createConnAckBuffer(int errorCode, String errorMessage) {

        setMessageData(NCLI_SGN_CONN_ACK, NCLI_SGN_VERSION, errorCode, errorMessage);
    }

    public void createDiscAckBuffer() {

        setMessageData(NCLI_SGN_DISC_ACK, NCLI_SGN_VERSION, NCLI_ERROR_SUCCESS, null);
    }

    public void createCmdAckBuffer(int errorCode, String payload) throws NcliException {

        // A null payload is accepted only alongside a nonzero error code, so a successful
        // acknowledgement always carries text.
        if (payload == null && errorCode == 0) {
            // can't have a null payload message if no error is reported
            throw new NcliException("Empty answer buffer");
        }
        setMessageData(NCLI_SGN_CMD_ACK, NCLI_SGN_VERSION, errorCode, payload);
    }

    public void createCancelAckBuffer(int errorCode) {

        setMessageData(NCLI_SGN_CANCEL_ACK, NCLI_SGN_VERSION, errorCode, NCLI_CANCEL_MESSAGE);
    }

    public void createPromptBuffer(String promptPrefix) throws NcliException {

        if (promptPrefix == null) {
            throw new NcliException("Prompt prefix is null");
        }

        // Stores the full prompt in the field as well as in the message, so `prompt` reflects the
        // last prompt sent.
        prompt = promptPrefix + NCLI_PROMPT;
        setMessageData(NCLI_SGN_PROMPT, NCLI_SGN_VERSION, NCLI_ERROR_SUCCESS, prompt);
    }

    public void createConfirmReqBuffer(String message) throws NcliException {

        if (message == null) {
            throw new NcliException("Invalid command string");
        }
        setMessageData(NCLI_SGN_CONF_REQ, NCLI_SGN_VERSION, NCLI_ERROR_SUCCESS, message);
    }

    public void createDiscReqBuffer(String message) {

        setMessageData(NCLI_SGN_DISC_REQ, NCLI_SGN_VERSION, NCLI_ERROR_SUCCESS, message);
    }

    public void createComplCmdLineAckBuffer(String message) {

        setMessageData(NCLI_SGN_COMPL_CMDLINE_ACK, NCLI_SGN_VERSION, NCLI_ERROR_SUCCESS, message);
    }

    public void createComplOptionListAckBuffer(String message) {

        setMessageData(NCLI_SGN_COMPL_OPT_LIST_ACK, NCLI_SGN_VERSION, NCLI_ERROR_SUCCESS, message);

    }

    public void createHistoryBrowseAckBuffer(String message) {

        setMessageData(NCLI_SGN_HISTORY_ACK, NCLI_SGN_VERSION, NCLI_ERROR_SUCCESS, message);
    }

    /**
     * Reads the next message from the socket into the current message.
     * 
     * @throws IOException if reading from the socket fails
     */
    public void readMessage() throws IOException {

        readMessage(message);
    }

    /**
     * The header ints are read in the same order `writeMessageToStream` writes them. With a zero
     * or negative length the data is set to null and no payload bytes are read.
     */
    protected void readMessage(Message incomingMessage) throws IOException {

        int payloadSize = MAXDATASIZE;
        int totalBytesRead = 0;
        int bytesRead = 0;
        int bytesToRead = 0;
        int msgLength = 0;

        Log.trace(MessageHandler.class, "Waiting for message");

        incomingMessage.setSignal(input.readInt());
        incomingMessage.setVersion(input.readInt());
        incomingMessage.setError(input.readInt());
        incomingMessage.setLength(input.readInt());

        msgLength = incomingMessage.getLength();

        Log.trace(MessageHandler.class, "readMessage(): msglength = " + msgLength);

        // An oversized length leaves the message with null data, and the method returns without
        // reading any payload bytes.
        if (msgLength > payloadSize) {
            Log.error(MessageHandler.class, "Payload exceeds max size, ignoring");
            incomingMessage.setData(null);
            return;
        }
        if (msgLength > 0) {
            byte[] rawBuf = new byte[msgLength];
            while (totalBytesRead < msgLength) {
                bytesToRead = msgLength - totalBytesRead;

                // `read` may return fewer bytes than requested, so the loop keeps filling `rawBuf`
                // from the offset already reached. A negative return means the stream ended
                // partway through the payload.
                bytesRead = input.read(rawBuf, totalBytesRead, bytesToRead);
                if (bytesRead < 0) {
                    throw new EOFException("End of stream reached after " + totalBytesRead + " of " + msgLength + " characters");
                }
                totalBytesRead = totalBytesRead + bytesRead;

                Log.trace(MessageHandler.class, "### bytesRead = " + bytesRead + " ####");
                Log.trace(MessageHandler.class, "### totalBytesRead = " + totalBytesRead + " ####");
            }
            // The last received byte is left out of the string: a length of 6 gives 5 characters.
            // Bytes are decoded as ISO-8859-1.
            incomingMessage.setData(new String(rawBuf, 0, msgLength - 1, "ISO-8859-1"));

        }
        else {
            incomingMessage.setData(null);
        }
    }

    public void readSpecificMessage(int signal) throws IOException, NcliException {

        readMessage();
        // A disconnect request is accepted in place of the expected signal, so callers still need
        // `isDisconnectRequestMessage` to tell the two apart.
        if (message.getSignal() != signal && message.getSignal() != NCLI_SGN_DISC_REQ) {
            throw new NcliException("Ncli Server received an unexpected signal " + message.getSignal() + " when expecting " + signal);
        }
    }

    public void writeMessage() throws IOException {

        Log.trace(MessageHandler.class, "Entering writeMessage(): sending header");

        // if the payload is larger than a defined constant, it
        // shall be divided into multiple messages.
        if (message.getLength() > MAXDATASIZE) {
            String moreMsgs = null;
            while ((moreMsgs = getNextPartOfPayload()) != null) {
                // The check runs before each chunk, so a cancel that arrives while chunks are
                // being sent stops the rest of them.
                if (checkCancellation()) {

                    Log.trace(MessageHandler.class, "User has sent cancel request");
                    // This replaces the shared message with a cancel acknowledgement, which drops
                    // the rest of the payload. The counter is reset so the next large write starts
                    // at chunk 0.
                    createCancelAckBuffer(NCLI_ERROR_SUCCESS);
                    writeMessageToStream(message.getSignal(), message.getVersion(), message.getError(), message.getData());
                    payLoadCounter = 0;
                    break;
                }
                writeMessageToStream(message.getSignal(), message.getVersion(), message.getError(), moreMsgs);
            }

        }
        else {
            writeMessageToStream(message.getSignal(), message.getVersion(), message.getError(), message.getData());
        }

        Log.trace(MessageHandler.class, "Leaving writeMessage()");
    }

    /**
     * Reads one whole message only if some input is already buffered. A message that is not a
     * cancel request is consumed and discarded here.
     */
    protected boolean checkCancellation() throws IOException {

        if (anyMessageAvailable()) {
            Log.trace(MessageHandler.class, "Message available");
            Message incomingMessage = new Message();

            readMessage(incomingMessage); // read the message to flush it

            if (incomingMessage.getSignal() == NCLI_SGN_CANCEL_REQ) {
                return true;
            }
            else {
                Log.trace(MessageHandler.class, "false");
                return false;
            }
        }
        else {
            return false;
        }
    }

    protected void writeMessageToStream(int signal, int version, int error, String data) throws IOException {

        // `size()` is the stream's running count of bytes written; the difference taken after the
        // payload is written is only used for logging.
        int bytesWrittenPrevious = output.size();
        int msgLength = 0;

        // handles the case when length is 0, i.e, null data value
        if (data == null) {
            msgLength = 0;
        }
        else {
            // The length is counted in characters. `writeBytes` writes just the low byte of each
            // char, so the bytes sent match this count.
            msgLength = data.length();
        }

        output.writeInt(signal);
        output.writeInt(version);
        output.writeInt(error);
        output.writeInt(msgLength);

        if (msgLength > 0) {
            bytesWrittenPrevious = output.size();
            output.writeBytes(data);
            Log.trace(MessageHandler.class, "bytes written = " + (output.size() - bytesWrittenPrevious));
        }
    }

    /**
     * Keeps length and data consistent, because `writeMessage` decides on chunking from the length
     * alone.
     */
    protected void setMessageData(int signal, int version, int error, String data) {
        
        message.setSignal(signal);
        message.setVersion(version);
        message.setError(error);

        if (data != null) {
            message.setLength(data.length());
            message.setData(data);
        }
        else {
            message.setLength(0);
            message.setData(null);
        }
    }

    public Message getMessage() {
        return message;
    }

    public boolean isConfirmationAckMessage() {

        Log.trace(MessageHandler.class, "isConfirmationAckMessage()");

        if (message != null && message.getSignal() == NCLI_SGN_CONF_ACK) {
            return true;
        }
        return false;
    }

    public boolean isDisconnectRequestMessage() {
        
        Log.trace(MessageHandler.class, "isDisconnectRequestMessage()");

        if (message != null && message.getSignal() == NCLI_SGN_DISC_REQ) {
            return true;
        }
        return false;
    }

    /**
     * Returns true as soon as any byte is buffered, without blocking, even if a full message has
     * not yet arrived; a read that follows may still block.
     */
    public boolean anyMessageAvailable() throws IOException {

        return (input.available() > 0);
    }

    public boolean isCancelRequestMessage() {

        Log.trace(MessageHandler.class, "isCancelRequestMessage()");

        if (message != null && message.getSignal() == NCLI_SGN_CANCEL_REQ) {
            return true;
        }
        return false;
    }

    /**
     * Only the first call takes effect; later calls keep the original listener and streams. Any
     * read or write before this call fails, because the streams are still null.
     */
    public synchronized void init(SignalProtocolListener protocolListener) throws IOException {

        if (!initialized) {
            this.protocolListener = protocolListener;
            input = new DataInputStream(socket.getInputStream());
            output = new DataOutputStream(socket.getOutputStream());
            initialized = true;
        }
    }

    public synchronized void terminate() {

        // `initialized` is cleared only if both streams close without an IOException.
        if (initialized) {
            try {
                input.close();
                output.close();
                initialized = false;
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Splits the current data into `MAXDATASIZE`-sized slices. If `MAXDATASIZE` were 100 and the
     * length 250, successive calls return characters 0–99, 100–199 and 200–249, and then null,
     * which also resets the counter. Null data returns null at once and leaves the counter
     * unchanged.
     */
    public String getNextPartOfPayload() {

        int start = payLoadCounter * MAXDATASIZE, end = (payLoadCounter + 1) * MAXDATASIZE;

        if (message.getData() == null) {
            return null;
        }
        if (start >= message.getLength()) {
            payLoadCounter = 0;
            return null;
        }
        else if (end >= message.getLength()) {
            payLoadCounter++;
            return message.getData().substring(start);
        }
        else {
            payLoadCounter++;
            return message.getData().substring(start, end);
        }
    }
}
