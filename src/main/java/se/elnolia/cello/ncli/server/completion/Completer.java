package se.elnolia.cello.ncli.server.completion;

import java.util.ArrayList;

/**
 * The Interface Completer.
 */
public interface Completer {

    /**
     * Request for completion of a <code>current</code> input-string, a key has been pressed. Return;
     * - a completed string - a completion-option-list If no completion could be made the return the
     * current input string as the result.
     *
     * @param currentString the current string (current line input so far)
     */
    void completeString(final String currentString);

    /**
     * Gets the completed string.
     *
     * @return the completed string
     */
    String getCompletedString();

    /**
     * Gets the completion option list.
     *
     * @return the completion option list
     */
    ArrayList getCompletionOptionList();
}
