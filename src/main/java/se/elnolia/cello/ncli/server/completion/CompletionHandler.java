package se.elnolia.cello.ncli.server.completion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

/**
 * The Class CompletionHandler.
 */
public class CompletionHandler implements CompletionHandling {

    /*
     * (non-Javadoc)
     * @see
     * se.elnolia.cello.ncli.server.completion.CompletionHandling#executeCompletion(java.lang.String
     * , se.elnolia.cello.ncli.server.completion.CompletionHandlingListener,
     * se.elnolia.cello.ncli.server.cs.NodeServices)
     */
    @Override
    public void executeCompletion(final String inputCmdString,
            final CompletionHandlingListener cmdListener, final NodeServices nodeServices) {

        Log.trace(CompletionHandler.class, "executeCompletion(" + inputCmdString + ")");

        final Completer commandCompleter = CompleterFactory
                .createCommandCompleter(nodeServices);

        try {
            commandCompleter.completeString(inputCmdString);
        } catch (Exception e) {
            cmdListener.sendCompletionResponse(inputCmdString, null);
            return;
        }

        cmdListener.sendCompletionResponse(commandCompleter.getCompletedString(),
                formatCompletionOptions(commandCompleter.getCompletionOptionList()));
    }

    /**
     * Format completion options. Sorts the options and puts each one indented on its own line.
     *
     * @param completionOptionList the completion options
     * @return formated options. null if the list is null or empty.
     */
    protected String formatCompletionOptions(final ArrayList completionOptionList) {

        if (completionOptionList == null) {
            // Nothing to return in this case.
            return null;
        }

        Collections.sort(completionOptionList);

        final Iterator iter = completionOptionList.iterator();
        final StringBuffer sbuff = new StringBuffer();
        String obj;
        final String tabString = "   ";
        final String lineBreak = "\n";

        while (iter.hasNext()) {
            obj = (String) iter.next();
            sbuff.append(tabString);
            sbuff.append(obj);
            sbuff.append(lineBreak); // append a new-line char.
        }

        if (sbuff.length() > 0) {
            return sbuff.toString();
        }
        return null;
    }

}
