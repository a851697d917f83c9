/*
 * Creates sessions through static methods that return the session interface types rather than the
 * implementation classes.
 */
package se.elnolia.cello.ncli.server.session;

import java.net.Socket;

/**
 * A factory class for creating all instances of the Session interfaces.
 * 
 */
public class SessionFactory {

  public static CommandLineSession createCommandLineSession(SessionEventListener sessionEventListener, Socket socket) {
    // Each command-line session gets its own MessageHandler built over the caller's socket, and
    // the listener is handed to the session alongside it.
    MessageHandler messageHandler = new MessageHandler(socket);
    CommandLineSession session = new CommandLineSessionImpl(sessionEventListener, messageHandler);
    return session;
  }
  
  public static CommandFileSession createCommandFileSession() {
    CommandFileSession session = new CommandFileSessionImpl();
    return session;
  }
}
