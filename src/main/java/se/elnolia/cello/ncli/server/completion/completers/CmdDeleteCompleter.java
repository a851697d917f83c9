package se.elnolia.cello.ncli.server.completion.completers;

import java.util.StringTokenizer;

import se.elnolia.cello.ncli.server.completion.CsCmdCompleter;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

/**
 * Completer class for the CralephMAO delete command. Extends the CsCmdCompleter class since it requires a valid MoAddress as first token followed by optional
 * args. The completers that are created as arguments for the ncli commands are responsible to making sure that the token is parsable and ends with a space
 * (if completion options are available or fully typed). Main base class is the CliCmdCompleter.
 */
public class CmdDeleteCompleter extends CsCmdCompleter{

    /**
     * CmdDeleteCompleter class constructor. Takes NodeServices as argument.
     * 
     * @param nodeServices
     *            - the NodeServices to be referred to
     */
    public CmdDeleteCompleter(NodeServices nodeServices) {
        super(nodeServices);
    }

    /**
     * Overrides with same method in base class. Parses the string in question and make sure that the completer returns the best (or all) possible options for
     * completion.
     * 
     * @param aStringToComplete
     *            - The string to be parsed
     */
    public void completeString(String aStringToComplete) {
        Log.trace(CmdDeleteCompleter.class, "completeString(" + aStringToComplete + ")");
        super.completeString(aStringToComplete);
    }

    protected boolean completeNoConfirmationFlag(String currToken, StringTokenizer tokenizer, String aStringToComplete) {
        Log.trace(CmdDeleteCompleter.class, "completeNoConfirmationFlag() currToken='" + currToken + "', aStringToComplete ='" + aStringToComplete + "'");
        boolean result = false;
        if (!tokenizer.hasMoreTokens() && (aStringToComplete.endsWith(" ") == false || currToken.length() == 0)) {
            String endString = aStringToComplete.substring(0, aStringToComplete.lastIndexOf(currToken));
            String partialString = "-nc";

            if (currToken.length() == 0 || partialString.toLowerCase().startsWith(currToken)) {
                completedString = endString.concat(partialString);
                result = true;
            }
        }
        return result;
    }

    protected boolean completeMoAddress(String currToken, StringTokenizer tokenizer, String aStringToComplete) {
        Log.trace(CmdDeleteCompleter.class,
                "completeMoAddress() currToken='" + currToken + "', aStringToComplete ='" + aStringToComplete + "'");

        if (super.completeMoAddress(currToken, tokenizer, aStringToComplete)) {
            return true;
        }

        String nextToken = "";
        if (tokenizer.hasMoreTokens()) {
            nextToken = tokenizer.nextToken();
        }
        else if (aStringToComplete.endsWith(" ") == false) {
            return false;
        }
        return completeNoConfirmationFlag(nextToken, tokenizer, aStringToComplete);
    }

    
}
