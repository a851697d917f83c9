/*
 * Contract for filtering a text buffer line by line against an expression.
 */
package se.elnolia.cello.ncli.server.command.implementors.filter;

public interface BufferFilter {

    public String filterBufferLineByLine(String outputBuffer, String expression);
}
