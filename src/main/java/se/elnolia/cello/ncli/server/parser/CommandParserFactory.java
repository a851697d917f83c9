package se.elnolia.cello.ncli.server.parser;

/**
 * Factory to create an instance of the CommandParser.
 */
public class CommandParserFactory
{
    public static CommandParser createCommandParser()
    {
        return new CommandParserImpl();
    }
}
