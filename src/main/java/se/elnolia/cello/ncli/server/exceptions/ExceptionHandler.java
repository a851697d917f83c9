package se.elnolia.cello.ncli.server.exceptions;

import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.ncli.server.parser.javacc.ParseException;
import se.elnolia.cello.neal.NodeException;
import se.elnolia.cello.neal.cm.CmException;
import se.elnolia.cello.neal.cm.IllegalTypeException;

/**
 * Maps the exceptions and errors raised while a command is executed (by the
 * parser, the node platform (NEAL) or the JVM) to an {@link NcliException}
 * whose message can be shown to the user.
 */
public class ExceptionHandler {

    private static final String SEPARATOR = " ";

    private ExceptionHandler() {
    }

    /**
     * Maps an exception or error to an {@link NcliException}.
     * <p>
     * The message of the result is the context, followed by a user readable
     * description of the throwable. An {@link NcliException} given without a
     * context is returned as it is. The result is never <code>null</code>, so
     * callers can write <code>throw ExceptionHandler.map(e, "")</code>.
     * 
     * @param throwable the exception or error to map
     * @param context text put in front of the description, for example
     *            "Parse Error."; may be empty or <code>null</code>
     * @return the mapped exception, never <code>null</code>
     */
    public static NcliException map(Throwable throwable, String context) {
        Log.trace(ExceptionHandler.class, "map(" + context + ")", throwable);

        if (throwable instanceof NcliException && isEmpty(context)) {
            return (NcliException) throwable;
        }

        String description = describe(throwable);
        String message;

        if (isEmpty(context)) {
            message = description;
        }
        else if (isEmpty(description) || description.equals(context.trim())) {
            message = context.trim();
        }
        else {
            message = context.trim() + SEPARATOR + description;
        }

        if (throwable == null) {
            return new NcliException(message);
        }
        return new NcliException(message, throwable);
    }

    /**
     * Gives a user readable description of an exception or error.
     * <p>
     * A plain wrapper (an exception whose message is only the text of its
     * cause) is described by its cause. Exceptions without a message are
     * described by their kind.
     * 
     * @param throwable the exception or error to describe
     * @return the description, never <code>null</code>
     */
    static String describe(Throwable throwable) {
        if (throwable == null) {
            return "Unknown error.";
        }

        String message = throwable.getMessage();
        Throwable cause = throwable.getCause();

        if (cause != null && cause != throwable && !(throwable instanceof NcliException)
                && (isEmpty(message) || message.equals(cause.toString()))) {
            return describe(cause);
        }

        if (throwable instanceof NcliException) {
            return isEmpty(message) ? "Command failed." : message;
        }
        if (throwable instanceof ParseException) {
            // Only the first line ("Encountered ... at line 1, column n.")
            // the list of expected tokens is not useful for the user.
            return isEmpty(message) ? "" : firstLine(message);
        }
        if (throwable instanceof IllegalTypeException) {
            return isEmpty(message) ? "Illegal value type." : "Illegal value type: " + message;
        }
        if (throwable instanceof CmException) {
            return isEmpty(message) ? "The configuration service failed." : message;
        }
        if (throwable instanceof NodeException) {
            return isEmpty(message) ? "The node services are not available." : message;
        }
        if (throwable instanceof VirtualMachineError) {
            return "Internal error: " + throwable.getClass().getName();
        }
        if (isEmpty(message)) {
            return "Internal error: " + throwable.getClass().getName();
        }
        return message;
    }

    private static String firstLine(String text) {
        int end = text.indexOf('\n');
        if (end < 0) {
            return text.trim();
        }
        return text.substring(0, end).trim();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
