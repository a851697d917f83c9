package se.elnolia.cello.ncli.server.session;

/**
 * One message of the ncli protocol: the four header fields (signal,
 * version, error code and payload length) and the payload.
 * <p>
 * The header is sent as four big-endian 32 bit integers followed by
 * <code>length</code> bytes of payload; the encoding and decoding is done
 * by the {@link MessageHandler}. The signal and error values are defined in
 * {@link Protocol}.
 */
public class Message {

    private int signal;
    private int version = Protocol.NCLI_SGN_VERSION;
    private int error = Protocol.NCLI_ERROR_SUCCESS;
    private int length;
    private String data;

    public Message() {
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    /**
     * @return the payload length as given in (or written to) the header
     */
    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * @return the payload, <code>null</code> if the message has none
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
