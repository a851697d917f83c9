package se.elnolia.cello.ncli.server.completion;

import se.elnolia.cello.ncli.server.cs.NodeServices;

/**
 * The Class CompletionHandlerFactory.
 */
public class CompletionHandlerFactory {

    /**
     * Creates the completion handler. The given listener and node services are not used.
     *
     * @param listener the listener
     * @param aNodeServices the a node services
     * @return the completion handling
     */
    public static CompletionHandling createCompletionHandler(
            final CompletionHandlingListener listener, final NodeServices aNodeServices) {
        return new CompletionHandler();
    }
}
