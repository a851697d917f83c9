package se.elnolia.cello.ncli.server.parser;

import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.exceptions.NcliException;

/**
 * Parses a command line and executes it through a CommandExecutor.
 */
public interface CommandParser
{

    public void executeParsableString(String line, CommandExecutor executor, NodeServices nodeCache) throws NcliException;

}
