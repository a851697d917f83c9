/*
 * Constants shared by the NCLI signalling code: size limits, protocol version, the prompt string,
 * numeric signal and error codes, and the payload delimiter and field names.
 */
package se.elnolia.cello.ncli.server.session;

public class Protocol {

    public static final int HEADERSIZE = 16;
    public static final int MAXDATASIZE = 16384;

    public static final int NCLI_SGN_VERSION = 1;

    /**
     * The prompt is the character with code 3 followed by ">".
     */
    public final static String NCLI_PROMPT = (char) 3 + ">";
    public final static String NCLI_CANCEL_MESSAGE = "EOT DURING PRINTOUT";
    // signal values
    public static final int NCLI_SGN_PROMPT = 0;
    /**
     * Most signals pair a request with an acknowledge one higher: 1/2, 3/4, 5/6, 7/8, 15/16. The
     * completion request 9 has two acknowledge kinds, 10 and 11. History up 12 and down 13 share
     * acknowledge 14.
     */
    public static final int NCLI_SGN_CONN_REQ = 1;
    public static final int NCLI_SGN_CONN_ACK = 2;
    public static final int NCLI_SGN_CMD_REQ = 3;
    public static final int NCLI_SGN_CMD_ACK = 4;
    public static final int NCLI_SGN_DISC_REQ = 5;
    public static final int NCLI_SGN_DISC_ACK = 6;
    public static final int NCLI_SGN_CONF_REQ = 7;
    public static final int NCLI_SGN_CONF_ACK = 8;

    public static final int NCLI_SGN_COMPL_REQ = 9;
    public static final int NCLI_SGN_COMPL_CMDLINE_ACK = 10;
    public static final int NCLI_SGN_COMPL_OPT_LIST_ACK = 11;

    public static final int NCLI_SGN_HISTORY_UP = 12;
    public static final int NCLI_SGN_HISTORY_DOWN = 13;
    public static final int NCLI_SGN_HISTORY_ACK = 14;

    public static final int NCLI_SGN_CANCEL_REQ = 15;
    public static final int NCLI_SGN_CANCEL_ACK = 16;
    // error values
    public static final int NCLI_ERROR_SUCCESS = 0;
    public static final int NCLI_ERROR_UNKNOWN = 1;
    public static final int NCLI_ERROR_VERSION = 2;
    public static final int NCLI_ERROR_MAX_SESSIONS = 3;
    public static final int NCLI_ERROR_UNKNOWN_SIGNAL = 4;   
    public static final int NCLI_ERROR_ILLEGAL_USER = 5;
    public static final int NCLI_ERROR_UNEXPECTED_SIGNAL = 6;
    public static final int NCLI_ERROR_CANCEL_FAILED = 7;
    public static final int NCLI_ERROR_LENGTH_EXCEEDED = 8;
    public static final int NCLI_ERROR_DATA_MISSING = 9;
    public static final int NCLI_ERROR_SERVICE_UNAVAILABLE = 10;

    /**
     * Separator and field names for payload content.
     */
    public static final String PAYLOAD_DELIMITER = ";";
    public static final String USER_FIELD_NAME = "user";
    public static final String AUDITID_FIELD_NAME = "auditid";
    public static final String RESTORE_FIELD_NAME = "restore";
}
