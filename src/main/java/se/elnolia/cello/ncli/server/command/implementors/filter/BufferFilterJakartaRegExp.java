package se.elnolia.cello.ncli.server.command.implementors.filter;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

import se.elnolia.cello.ncli.server.logging.Log;

/**
 * Filter implementation over the Jakarta regular expression package.
 * <p>
 * Works like grep: the buffer is split into lines and only the lines that
 * contain a match of the regular expression are kept, in their original
 * order and with their line separators.
 */
public class BufferFilterJakartaRegExp implements BufferFilter {

    private static final char LINE_SEPARATOR = '\n';

    /**
     * Filters the buffer line by line.
     * 
     * @param outputBuffer the printout to filter
     * @param expression the regular expression (Jakarta regexp syntax)
     * @return the lines of the buffer that match the expression, or an error
     *         text if the expression is not a valid regular expression
     */
    public String filterBufferLineByLine(String outputBuffer, String expression) {
        Log.trace(BufferFilterJakartaRegExp.class, "filterBufferLineByLine(" + expression + ")");

        if (outputBuffer == null || expression == null) {
            return outputBuffer;
        }

        RE regExp;
        try {
            regExp = new RE(expression);
        } catch (RESyntaxException e) {
            Log.trace(BufferFilterJakartaRegExp.class, "Illegal filter expression: " + expression, e);
            return "Illegal filter expression: " + expression + LINE_SEPARATOR;
        }

        StringBuffer result = new StringBuffer();
        int lineStart = 0;
        int length = outputBuffer.length();

        while (lineStart < length) {
            int lineEnd = outputBuffer.indexOf(LINE_SEPARATOR, lineStart);
            int nextLineStart = (lineEnd < 0) ? length : lineEnd + 1;
            int textEnd = (lineEnd < 0) ? length : lineEnd;

            if (textEnd > lineStart && outputBuffer.charAt(textEnd - 1) == '\r') {
                textEnd--;
            }
            if (regExp.match(outputBuffer.substring(lineStart, textEnd))) {
                result.append(outputBuffer.substring(lineStart, nextLineStart));
            }
            lineStart = nextLineStart;
        }
        return result.toString();
    }
}
