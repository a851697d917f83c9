package se.elnolia.cello.ncli.server.completion.completers;

import java.util.ArrayList;
import java.util.StringTokenizer;

import se.elnolia.cello.ncli.server.completion.BaseCompleter;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

/**
 * Tries to autocomplete exit command.
 *
 */
public class ExitCompleter
    extends BaseCompleter {
    private String base = "exit ";
    private static final String NO_SAVE_FLAG = "-ns";

    /**
     * Creates a ExitCompleter.
     *
     * @param aServices Object to communicate with the UI.
     */
    public ExitCompleter(NodeServices aServices) {
        super(aServices);
    }

    /**
     * Tries to autocomplete exit command.
     *
     * @param aStringToComplete the string to try to complete.
     */
    public void completeString( String aStringToComplete) {
        StringTokenizer stringTokenizer = new StringTokenizer(aStringToComplete);
        int nrOfTokens = stringTokenizer.countTokens();
        completedString = aStringToComplete;
        completionOptionList = new ArrayList(0);
        Log.trace(ExitCompleter.class,
                  ".completeString() nrOfTokens='" +
                  nrOfTokens + "', aStringToComplete ='" + aStringToComplete +
                  "'");

        if (nrOfTokens == 1) {
            completedString = base + NO_SAVE_FLAG;
        } else if (nrOfTokens == 2) {
            // skip the command word itself
            stringTokenizer.nextToken();
            String tmp2 = stringTokenizer.nextToken();
            if (NO_SAVE_FLAG.startsWith(tmp2)) {
                completedString = base + NO_SAVE_FLAG;
            }
        } else {
            completedString = aStringToComplete;
            completionOptionList.clear();
        }
    }
}
