package se.elnolia.cello.ncli.server.completion;

/**
 * The listener interface for receiving the result of a command completion.
 */
public interface CompletionHandlingListener {

    /**
     * Send completion response.
     *
     * @param completedString - The completed command input string.
     * @param partialCmdMatchOptions - the optionalList
     */
    public void sendCompletionResponse(final String completedString,
            final String partialCmdMatchOptions);
}
