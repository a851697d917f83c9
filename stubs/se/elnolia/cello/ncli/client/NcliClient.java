/*
 * Stands in for the node's ncli front end (the C client on the node), not the product: a plain
 * command-line client of the NCLI server's framed protocol (see
 * se.elnolia.cello.ncli.server.session.Protocol and MessageHandler). It logs in, sends each typed
 * line as a command, prints the answers and the prompt, and answers confirmation questions.
 * For a terminal that hands over whole lines: a line ending in a Tab (type, Tab, Enter) asks the
 * server to complete it (COMPL_REQ); a line ending in the Up or Down arrow (ESC [ A, ESC [ B, as
 * the terminal sends them) or Ctrl-P / Ctrl-N, then Enter, fetches the previous or next command
 * (HISTORY_UP/DOWN). The options are printed, and the completed or fetched line is shown after
 * the prompt: what is typed next is added to it, so Enter alone runs it. Ctrl-C while an answer
 * is printed cancels the printout (CANCEL_REQ); at the prompt it ends the client.
 */
package se.elnolia.cello.ncli.client;

import static se.elnolia.cello.ncli.server.session.Protocol.*;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Command-line client of the NCLI server.
 * <p>
 * Usage: <code>NcliClient [-u user] [-a auditid] [-r] [host [port]]</code>. The defaults come from
 * the system properties <code>ncli.host</code> (localhost), <code>ncli.port</code> (5050),
 * <code>ncli.user</code> (the OS user name) and <code>ncli.auditid</code> (empty); <code>-r</code>
 * asks the server to restore the saved session (<code>restore=1</code>).
 */
public class NcliClient {

    private static final String[] ERROR_TEXTS = { "success", "unknown error", "wrong protocol version",
            "max number of sessions exceeded", "unknown signal", "illegal user", "unexpected signal",
            "cancel failed", "length exceeded", "data missing", "service unavailable" };

    private final DataInputStream input;
    private final DataOutputStream output;
    private final BufferedReader console;
    private int signal;
    private int error;
    private String data;
    /** The completed or fetched line that the next typed line is added to. */
    private String pending = "";
    /** True from a command sent until its prompt. */
    private volatile boolean running;

    public NcliClient(Socket socket, BufferedReader console) throws IOException {
        this.console = console;
        input = new DataInputStream(socket.getInputStream());
        output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
    }

    public static void main(String[] args) {
        String host = System.getProperty("ncli.host", "localhost");
        int port = Integer.getInteger("ncli.port", 5050).intValue();
        String user = System.getProperty("ncli.user", System.getProperty("user.name"));
        String auditId = System.getProperty("ncli.auditid", "");
        boolean restore = false;
        int positional = 0;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-u") && i + 1 < args.length) {
                user = args[++i];
            } else if (args[i].equals("-a") && i + 1 < args.length) {
                auditId = args[++i];
            } else if (args[i].equals("-r")) {
                restore = true;
            } else if (positional++ == 0) {
                host = args[i];
            } else {
                port = Integer.parseInt(args[i]);
            }
        }
        String payload = USER_FIELD_NAME + "=" + user + PAYLOAD_DELIMITER + AUDITID_FIELD_NAME + "=" + auditId
                + (restore ? PAYLOAD_DELIMITER + RESTORE_FIELD_NAME + "=1" : "");

        int exitCode;
        try (Socket socket = new Socket(host, port)) {
            NcliClient client = new NcliClient(socket, new BufferedReader(new InputStreamReader(System.in)));
            sun.misc.Signal.handle(new sun.misc.Signal("INT"), signal -> client.interrupt());
            exitCode = client.run(payload);
        } catch (IOException e) {
            System.err.println("ncli: cannot talk to the NCLI server at " + host + ":" + port + ": " + e);
            exitCode = 1;
        }
        System.exit(exitCode);
    }

    /**
     * Logs in with the given CONN_REQ payload and runs the session until it ends.
     *
     * @return the exit code: 0 when the session ended normally, 1 when the login failed
     */
    public int run(String connectPayload) throws IOException {
        sendMessage(NCLI_SGN_CONN_REQ, connectPayload);
        readMessage();
        if (signal != NCLI_SGN_CONN_ACK || error != NCLI_ERROR_SUCCESS) {
            System.err.println("ncli: connection refused: " + describe(signal == NCLI_SGN_CONN_ACK ? error : NCLI_ERROR_UNEXPECTED_SIGNAL)
                    + (data != null ? ": " + data : ""));
            return 1;
        }
        if (data != null) {
            System.out.println(data);
        }
        while (true) {
            try {
                readMessage();
            } catch (EOFException e) {
                System.out.println();
                System.out.println("ncli: connection closed by the server");
                return 1;
            }
            switch (signal) {
            case NCLI_SGN_PROMPT:
                running = false;
                String line = readCommandLine(data);
                if (line == null) {
                    return disconnect();
                }
                send(line);
                break;

            case NCLI_SGN_COMPL_OPT_LIST_ACK:
                System.out.print(data == null ? "" : data);
                readMessage(); // the prompt; the completed line and its prompt follow
                break;

            case NCLI_SGN_COMPL_CMDLINE_ACK:
            case NCLI_SGN_HISTORY_ACK:
                pending = data == null ? "" : data;
                break;

            case NCLI_SGN_CANCEL_ACK:
                System.out.println();
                System.out.println(data);
                break;

            case NCLI_SGN_CONF_REQ:
                String answer = ask(data);
                if (answer == null) {
                    return disconnect();
                }
                sendMessage(NCLI_SGN_CONF_ACK, answer);
                break;

            case NCLI_SGN_DISC_REQ:
            case NCLI_SGN_DISC_ACK:
                if (data != null) {
                    System.out.println(data);
                }
                return 0;

            default:
                if (data != null) {
                    System.out.print(data);
                } else if (error != NCLI_ERROR_SUCCESS) {
                    System.out.println("ncli: " + describe(error));
                }
                System.out.flush();
            }
        }
    }

    /** Sends the line as a completion request, a history request or a command. */
    private void send(String line) throws IOException {
        if (line.endsWith("\t")) {
            sendMessage(NCLI_SGN_COMPL_REQ, line.substring(0, line.length() - 1));
        } else if (line.endsWith("\033[A") || line.endsWith("\033OA") || line.endsWith("\020")) {
            sendMessage(NCLI_SGN_HISTORY_UP, "");
        } else if (line.endsWith("\033[B") || line.endsWith("\033OB") || line.endsWith("\016")) {
            sendMessage(NCLI_SGN_HISTORY_DOWN, "");
        } else {
            running = true;
            sendMessage(NCLI_SGN_CMD_REQ, line);
        }
    }

    /** Ctrl-C: cancels the printout of a running command, else ends the client. */
    private void interrupt() {
        if (!running) {
            System.exit(130);
        }
        try {
            sendMessage(NCLI_SGN_CANCEL_REQ, "");
        } catch (IOException e) {
            System.exit(1);
        }
    }

    /**
     * Reads the next command line, added to the pending line. An empty line only gives the
     * prompt again and a line longer than the server takes is refused: the server's session
     * would end on either.
     */
    private String readCommandLine(String prompt) throws IOException {
        String line;
        while ((line = ask(prompt)) != null) {
            line = pending + line;
            pending = "";
            if (line.length() >= MAXDATASIZE) {
                System.out.println("ncli: command line too long (max " + (MAXDATASIZE - 1) + " characters)");
            } else if (line.length() > 0) {
                break;
            }
        }
        return line;
    }

    /** Prints a prompt or question (without the \003 marker) and reads the user's answer. */
    private String ask(String prompt) throws IOException {
        System.out.print((prompt == null ? ">" : prompt.replace("\003", "")) + pending);
        System.out.flush();
        return console.readLine();
    }

    /** Sends DISC_REQ at the end of input and waits for the server's answer. */
    private int disconnect() throws IOException {
        System.out.println();
        sendMessage(NCLI_SGN_DISC_REQ, "");
        try {
            do {
                readMessage();
            } while (signal != NCLI_SGN_DISC_ACK && signal != NCLI_SGN_DISC_REQ);
        } catch (EOFException e) {
            // the server has closed the session already
        }
        return 0;
    }

    private static String describe(int errorCode) {
        return "error " + errorCode
                + (errorCode >= 0 && errorCode < ERROR_TEXTS.length ? " (" + ERROR_TEXTS[errorCode] + ")" : "");
    }

    /** Writes one message; the payload is sent NUL-terminated, as the server drops the last character. */
    private synchronized void sendMessage(int sendSignal, String payload) throws IOException {
        byte[] bytes = (payload + "\0").getBytes(StandardCharsets.ISO_8859_1);
        output.writeInt(sendSignal);
        output.writeInt(NCLI_SGN_VERSION);
        output.writeInt(NCLI_ERROR_SUCCESS);
        output.writeInt(bytes.length);
        output.write(bytes);
        output.flush();
    }

    /** Reads one message into signal, error and data (data is null when the payload is empty). */
    private void readMessage() throws IOException {
        signal = input.readInt();
        input.readInt(); // version
        error = input.readInt();
        int length = input.readInt();
        byte[] bytes = new byte[length];
        input.readFully(bytes);
        data = length > 0 ? new String(bytes, StandardCharsets.ISO_8859_1) : null;
    }
}
