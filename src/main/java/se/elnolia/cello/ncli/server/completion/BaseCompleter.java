package se.elnolia.cello.ncli.server.completion;

import java.util.ArrayList;

import se.elnolia.cello.ncli.server.cs.NodeServices;

/**
 * The basic Completer class for command completion.
 *
 */
public abstract class BaseCompleter implements Completer {

    /** The node services. */
    protected NodeServices nodeServices = null;

    /** The Constant EMPTY. */
    protected static final String EMPTY = "";

    /** The Constant BLANK. */
    protected static final String BLANK = " ";

    /** The completed string. */
    protected String completedString = EMPTY;

    /** The completion option list. */
    protected ArrayList completionOptionList = new ArrayList(0);

    /** The Constant EQUAL. */
    protected static final String EQUAL = "=";

    /** The Constant COMMA. */
    protected static final String COMMA = ",";

    /** The Constant HYPHEN. */
    protected static final String HYPHEN = "-";

    /**
     * The BaseCompleter Constructor.
     *
     * @param aNodeServices the a node services
     */
    public BaseCompleter(final NodeServices aNodeServices) {
        nodeServices = aNodeServices;
    }

    /**
     * Gets the completed string.
     *
     * @return the completed string
     * @see se.elnolia.cello.ncli.server.completion.Completer#getCompletedString()
     */
    @Override
    public String getCompletedString() {
        return completedString;
    }

    /**
     * Gets the completion option list.
     *
     * @return the completion option list
     * @see se.elnolia.cello.ncli.server.completion.Completer#getCompletionOptionList()
     */
    @Override
    public ArrayList getCompletionOptionList() {
        return completionOptionList;
    }

}
