/*
 * Turns one command line into a parse tree with an NcliCC parser, then runs it by having the root
 * node accept an ExecuteCommandVisitor built from the given executor and node services. A single
 * parser instance is kept in a field and reused from line to line. Any failure from parsing or
 * from running the command comes back as one NcliException.
 */
package se.elnolia.cello.ncli.server.parser;

import java.io.ByteArrayInputStream;

import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.exceptions.ExceptionHandler;
import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.ncli.server.parser.javacc.NcliCC;
import se.elnolia.cello.ncli.server.parser.javacc.Node;

/**
 * Implementation of the CommandParser.
 */
public class CommandParserImpl implements CommandParser
{
    /**
     * Stays null until the first parse call and then holds the one parser for the lifetime of this
     * object.
     */
    protected NcliCC ncliCC = null;

    public void executeParsableString(String line, CommandExecutor executor, NodeServices nodeCache) throws NcliException
    {
        try {
            // Both parsing and the visitor run inside the same try block. Failures raised while a
            // command executes are therefore also reported with the "Parse Error." message.
            Node actualRoot = parse(line);

            actualRoot.jjtAccept(new ExecuteCommandVisitor(executor, nodeCache), null);
        } catch (Exception e) {
            // Errors are caught separately below, so a failure raised as an Error rather than an
            // Exception also ends as an NcliException.
            throw ExceptionHandler.map(e, "Parse Error.");
        } catch (Error e) {
            throw ExceptionHandler.map(e, "Parse Error.");
        }
    }

    protected Node parse(String line) throws Exception, Error
    {
        // The parser is created once and reinitialised for each new line
        if (ncliCC == null) {
            // getBytes() uses the platform default charset, so characters outside it may reach the
            // parser altered.
            ncliCC = new NcliCC(new ByteArrayInputStream(line.getBytes()));
        } else {
            ncliCC.ReInit(new ByteArrayInputStream(line.getBytes()));
        }

        return ncliCC.Start();
    }
}
