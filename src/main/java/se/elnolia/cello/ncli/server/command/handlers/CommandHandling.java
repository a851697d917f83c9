package se.elnolia.cello.ncli.server.command.handlers;

/**
 * Contains basic methods used to handle command line connections
 *
 */
public interface CommandHandling {

    /**
     * Connects CS to another node.
     *
     * @param nodeName
     *            node name to connect
     */
    public void connect(String nodeName);

    /**
     * Disconnects node
     */
    public void disconnect();

    /**
     * Main method of CommandHandling method used bu CommandLineHandler to
     * execute command in interactive mode
     *
     * @param command
     *            command String to be executed
     */
    public void executeCommand(String command);
}
