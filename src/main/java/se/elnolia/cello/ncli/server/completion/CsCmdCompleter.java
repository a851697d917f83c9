package se.elnolia.cello.ncli.server.completion;

import java.util.ArrayList;
import java.util.StringTokenizer;

import se.elnolia.cello.ncli.server.completion.util.CompletionHelper;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

/**
 * Base Completer class for all NCLI Commands.
 *
 * First token, i.e. the MoAddress, or Create Flag.
 *
 */
public abstract class CsCmdCompleter extends BaseCompleter {

    /** The Constant GLOBAL_FLAG. */
    protected static final String GLOBAL_FLAG = "-g";

    /** The Constant GROUP_FLAG. */
    protected static final String GROUP_FLAG = "-group";

    /** The global addr. */
    protected boolean globalAddr = false;

    /** The mo address (with possible wildcards). */
    protected String moAddress = null;

    /** The mo addr completer. */
    protected Completer moAddrCompleter = null;

    /**
     * Constructor.
     *
     * @param aNodeServices the a node services
     */
    public CsCmdCompleter(final NodeServices aNodeServices) {
        super(aNodeServices);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * se.elnolia.cello.ncli.server.completion.Completer#completeString(java.lang.String)
     */
    @Override
    public void completeString(final String aStringToComplete) {
        // Set as default values.
        completedString = EMPTY;
        completionOptionList = new ArrayList(0);
        globalAddr = false;
        moAddress = null;

        if (aStringToComplete == null || aStringToComplete.length() == 0) {
            return;
        }

        // Tokenize string.
        final StringTokenizer tokenizer = new StringTokenizer(aStringToComplete, BLANK);
        final int nrOfTokens = tokenizer.countTokens();
        Log.trace(CsCmdCompleter.class, "nrOfTokens=" + nrOfTokens);

        if (nrOfTokens <= 0) {
            Log.trace(CsCmdCompleter.class,
                    "nrOfTokens == 0, this CmdCompleter should not have been called.");
            completedString = aStringToComplete;
            return;
        }

        final String currToken = tokenizer.nextToken(); // Get first token.

        if (!completeFirstToken(currToken, tokenizer, aStringToComplete)) {
            completedString = aStringToComplete;
            completionOptionList.clear();
        }
    }

    /**
     * Completes the first token, i.e. the command name, by moving on to the mo-address.
     *
     * @param currToken the curr token
     * @param tokenizer the tokenizer
     * @param aStringToComplete the a string to complete
     * @return true if completion has been changed from given string, otherwise false.
     */
    protected boolean completeFirstToken(final String currToken, final StringTokenizer tokenizer,
            final String aStringToComplete) {
        Log.trace(CsCmdCompleter.class, ".completeFirstToken() currToken='" + currToken + "',"
                + " aStringToComplete" + " ='" + aStringToComplete + "'");

        if (!tokenizer.hasMoreTokens()) {
            // Only one token to complete. We complete the mo-address.
            if (aStringToComplete.endsWith(BLANK)) {
                // Input string ends with one or more blank after the command name. See more in
                // .completeMoAddress() if needed.
                return completeMoAddress(EMPTY, tokenizer, aStringToComplete);

            } else {
                Log.trace(CsCmdCompleter.class, ".completeFirstToken(), this CmdCompleter should"
                        + " not have been called.");
                return false;
            }

        } else { // Two or more tokens to complete.

            final String nextToken = tokenizer.nextToken();
            return completeMoAddress(nextToken, tokenizer, aStringToComplete);
        }
    }

    /**
     * Complete mo address.
     *
     * @param currToken the curr token
     * @param tokenizer the tokenizer
     * @param aStringToComplete the a string to complete
     * @return true if completion has been changed from given string, otherwise false.
     */
    protected boolean completeMoAddress(final String currToken, final StringTokenizer tokenizer,
            final String aStringToComplete) {
        Log.trace(CsCmdCompleter.class, ".completeMoAddress() currToken='" + currToken + "',"
                + " aStringToComplete" + " ='" + aStringToComplete + "'");

        String theToken = currToken;

        if (tokenizer.hasMoreTokens()) {
            if (theToken.equalsIgnoreCase(GLOBAL_FLAG)) {
                // Yes, this command search globally for mo' that match with a possible wild
                // carded group.
                globalAddr = true;
                theToken = tokenizer.nextToken();
            } else {
                // This is not a GLOBAL_FLAG, so return false and let the CmdCompleters
                // complete further. I.e. for instance no mo address completion is done in
                // this case.
                moAddress = theToken;
                // Replace the address by the LDN of a group, if it names one.
                String ldn = CompletionHelper.resolveLdnFromGroup(moAddress, nodeServices);
                if (ldn != null) {
                    moAddress = ldn;
                }
                return false;
            }
        }

        if (theToken.equalsIgnoreCase(GLOBAL_FLAG) && aStringToComplete.endsWith(BLANK)) {
            // Global flag followed by a blank, complete from an empty address.
            globalAddr = true;
            theToken = EMPTY;
        } else if (tokenizer.hasMoreTokens() || (aStringToComplete.endsWith(BLANK)
                && theToken.length() != 0)) {
            // We are done with the current token, and move on to next command completer.
            // This happens when a mo address is followed by one or several blank char,
            // for instance:
            // moAddress = "SubName=1,SubNetwork=1,ManagedElement=1 ".
            moAddress = theToken;
            // Replace the address by the LDN of a group, if it names one.
            String ldn = CompletionHelper.resolveLdnFromGroup(moAddress, nodeServices);
            if (ldn != null) {
                moAddress = ldn;
            }
            return false;
        }

        // We can now create the mo address completer.
        final Completer addrCompleter = CompleterFactory.createMoAddrCompleter(nodeServices,
                globalAddr);

        // Use aStringToComplete without the GLOBAL_FLAG, if such a one exists.
        final String theString = aStringToComplete.substring(0, aStringToComplete
                .lastIndexOf(theToken));

        // Now try to complete the mo-address.
        addrCompleter.completeString(theToken);
        completedString = theString.concat(addrCompleter.getCompletedString());
        completionOptionList = addrCompleter.getCompletionOptionList();

        return true;
    }

}
