package se.elnolia.cello.ncli.server.command.handlers;

import se.elnolia.cello.ncli.server.command.result.Printout;

/**
 * Result listener of command processing
 * 
 *
 */
public interface CommandResultListener {
  
  /**
   * Called from the orbitator in command handling to ask for confirmation
   * (e.g. start of multiple actions command execution)
   * 
   * @param the Printout holding question to ask the user
   * @return true if command should be executed
   */
  boolean confirmCommand(Printout printout);

  /**
   * Called from the orbitator in command handling when a command response has been made and
   * the response sent to client 
   * 
   * @param the Printout holding response data 
   */
  void sendResponse(Printout printout);

  /**
   * Called from the orbitator in command handling when a command desires to determine cancel
   * 
   * @return true if the command is cancelled
   */
  boolean checkCancellation();

  /**
   * Called from the orbitator in command handling when a command history index is 
   * to be acted upon
   * 
   * @param the history index to execute
   */
  void executeCommandFromHistory(int index);

  /**
   * Called from the orbitator in command handling to request closing of session
   * for client that issued command
   * 
   */
  void closeSession(boolean saveOnExit);
  
  /**
   * Called from the orbitator in command handling when a cancel is received
   * sent to client 
   * 
   * @param the Printout holding response data sent to client after cancel 
   */
  void commandCancelled(Printout printout);

}
