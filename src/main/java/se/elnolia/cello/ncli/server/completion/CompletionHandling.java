package se.elnolia.cello.ncli.server.completion;

import se.elnolia.cello.ncli.server.cs.NodeServices;

/**
 * The Interface CompletionHandling.
 */
public interface CompletionHandling {

    /**
     * Execute completion.
     *
     * @param inputCmdString the input cmd string
     * @param cmdListener the cmd listener
     * @param nodeServices the node services
     */
    void executeCompletion(final String inputCmdString,
            final CompletionHandlingListener cmdListener, final NodeServices nodeServices);
}
