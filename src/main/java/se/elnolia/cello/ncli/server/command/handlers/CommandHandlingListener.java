package se.elnolia.cello.ncli.server.command.handlers;

/**
 * This interface is used by CommandHandling interfaces. CommandHandling use it
 * to notify caller about results of command execution. Method not used with
 * CommandHandling in particular can do nothing or throw UnsupportedOperation
 * exception CommandHandling are responsible for checking if Method implemented
 * by the user.
 *
 */
public interface CommandHandlingListener {

    /**
     * This method is called to send results of command execution
     *
     * @param response
     *            response message
     */
    public void sendCommandResponse(String response);

    /**
     * This method is called to get message for user
     *
     * @param message
     *            message to user
     * @return response
     */
    public String getConfirmation(String message);

    /**
     * This method is called to send prompt
     */
    public void sendPrompt();

    /**
     * Checks if current command need to be cancelled
     *
     */
    public boolean checkCancellation();

    /**
     * Close current command line session
     */
    public void closeSession();

    /**
     * This method is invoked at the end of 'connect' request. Listener can
     * check here if client call back is availabe and proceed with next steps of
     * negotiation or return if client is uncontactable.
     *
     * @param success
     *            Is node connected to CS?
     * @param bannerMessage
     *            Banner message should be shown
     */
    public void acknowledgeConnection(boolean success, String bannerMessage);

    /**
     * This method is called to send history response
     *
     * @param historyFileName
     *            name of the history file
     */
    public void sendHistoryResponse(String historyFileName);

    /**
     * Sends acknowledge of last command cancellation
     *
     * @param message
     *            acknowledge String 'Y' or 'N'
     */
    public void sendCancelAcknowledge(String message);

    /**
     * Sends error response When error stream is not suported response is send
     * to output stream
     *
     * @param isErrorPrintout
     * @param stringRepresentation
     */
    public void sendErrorResponse(boolean isErrorPrintout,
            String stringRepresentation);
}
