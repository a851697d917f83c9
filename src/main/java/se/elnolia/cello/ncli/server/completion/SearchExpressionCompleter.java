/*
 * Completes a search command line made of an MO address, an MO type and then attribute names.
 * completeString counts whitespace-separated tokens and hands one shared StringTokenizer down a
 * chain of methods. completeMoAddress passes the input to a temporary CsCmdCompleter and otherwise
 * falls through to completeMoType. completeMoType records the type in moType, and completeAttrName
 * recurses to the final token. Each step writes the inherited completedString and
 * completionOptionList, and the attribute lookup uses the moType set earlier in the same chain.
 */
package se.elnolia.cello.ncli.server.completion;

import java.util.StringTokenizer;

import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.completion.completers.CmdSearchCompleter;
import se.elnolia.cello.ncli.server.logging.Log;

public class SearchExpressionCompleter extends BaseCompleter {

    /**
     * Written by completeMoType and read by completeAttrName to choose attribute names for that
     * type; it stays null until a type token has been reached.
     */
    private String moType = null;

    public SearchExpressionCompleter(NodeServices nodeServices) {
        super(nodeServices);
    }

    // ----------------------------------------------------
    // completeString
    // ----------------------------------------------------

    public void completeString(String stringToComplete) {
        Log.trace(CmdSearchCompleter.class, "completeString(" + stringToComplete + ")");

        // Token-count the stringToComplete
        StringTokenizer tokenizer = new StringTokenizer(stringToComplete);
        int nrOfTokens = tokenizer.countTokens();

        // Empty or all-whitespace input yields zero tokens, so the address is completed from an
        // empty prefix.
        if (nrOfTokens <= 0) {
            // complete <MO-address>
            completeMoAddress("", tokenizer, stringToComplete);
        } else if (nrOfTokens == 1) {
            // <MO-address>?
            String currToken = tokenizer.nextToken();
            // The only token has now been taken, so the tokenizer is empty when the address
            // completer sees it.
            completeMoAddress(currToken, tokenizer, stringToComplete);
        } else if (nrOfTokens >= 2) {
            String currToken = tokenizer.nextToken();

            // A leading -g goes to the address completer with the later tokens still in the
            // tokenizer. Otherwise the first token is treated as a finished address and the second
            // as the MO type, e.g. "X Fo" calls completeMoType("Fo").
            if (currToken.equals("-g")) {
                completeMoAddress(currToken, tokenizer, stringToComplete);
            } else {

                // <MO-address> <MO-type> {-"attr-name"}*
                String nextToken = tokenizer.nextToken();
                completeMoType(nextToken, tokenizer, stringToComplete);
            }
        }
    }

    // ----------------------------------------------------
    // complete address - <MO-address> <MO-type>
    // ----------------------------------------------------

    protected boolean completeMoAddress(String currToken, StringTokenizer tokenizer, String stringToComplete) {

        Log.trace(CmdSearchCompleter.class, "completeMoAddress() currToken='" + currToken + "', aStringToComplete ='" + stringToComplete + "'");

        // try to complete the MO address
        CsCmdCompleter tempCompleter = new CsCmdCompleter(nodeServices) {};
        // A successful address completion copies that completer's result and options and ends the
        // chain. The tokenizer is shared, so any tokens it read are gone for the type step.
        if (tempCompleter.completeMoAddress(currToken, tokenizer, stringToComplete)) {
            completedString = tempCompleter.getCompletedString();
            completionOptionList = tempCompleter.getCompletionOptionList();
            return true;
        }

        // check for MoType
        String nextToken;
        // With no tokens left, a trailing space means the user has begun the type, completed from
        // ""; without the space this returns false and sets nothing.
        if (tokenizer.hasMoreTokens()) {
            nextToken = tokenizer.nextToken();
        } else {
            // string ends with white space
            if (stringToComplete.endsWith(" ")) {
                nextToken = "";
            } else {
                return false;
            }
        }

        return completeMoType(nextToken, tokenizer, stringToComplete);
    }

    protected boolean completeMoType(String moType, StringTokenizer tokenizer, String stringToComplete) {

        Log.trace(CmdSearchCompleter.class, "completeMoType() currToken='" + moType + "', aStringToComplete ='" + stringToComplete + "'");

        this.moType = moType;

        if (tokenizer.hasMoreTokens()) {
            String nextToken = tokenizer.nextToken();
            return completeAttrName(nextToken, tokenizer, stringToComplete);
        }

        else {
            // string ends with a white space after a non-empty MO type
            if (stringToComplete.endsWith(" ") && moType.length() != 0) {
                return completeAttrName("", tokenizer, stringToComplete);
            }
            Completer completer = null;

            completer = CompleterFactory.createMoTypeCompleter(nodeServices);

            completer.completeString(moType);

            // Everything before the last occurrence of the type text is kept and the type
            // completer's result is appended, e.g. "X Fo" completed to "Foo" gives "X Foo". For an
            // empty type, lastIndexOf("") is the input length, so the whole input is kept.
            completedString = stringToComplete.substring(0, stringToComplete.lastIndexOf(moType)).concat(completer.getCompletedString());
            completionOptionList = completer.getCompletionOptionList();

            return true;
        }
    }

    public boolean completeAttrName(String currToken, StringTokenizer tokenizer, String stringToComplete) {
        Log.trace(CmdSearchCompleter.class, "completeAttrName() currToken='" + currToken + "', aStringToComplete ='" + stringToComplete + "'");

        // Earlier tokens are skipped by recursion, so only the final token is completed.
        if (tokenizer.hasMoreTokens()) {
            String nextToken = tokenizer.nextToken();
            return completeAttrName(nextToken, tokenizer, stringToComplete);
        }

        else {
            String tokenToComplete = currToken;

            // A trailing space starts a new attribute name, and lastIndexOf("") then makes
            // completingString the whole input.
            if (stringToComplete.endsWith(" ")) {
                tokenToComplete = "";
            }

            Completer attrNameCompleter = CompleterFactory.createAttrNameCompleter(nodeServices, moType, true, true);
            String completingString = stringToComplete.substring(0, stringToComplete.lastIndexOf(tokenToComplete));
            attrNameCompleter.completeString(tokenToComplete);

            String attrNameCompletedString = attrNameCompleter.getCompletedString();

            // Strip a trailing whitespace from the completed attribute name
            if (attrNameCompletedString.endsWith(" ")) {
                // Only one trailing space is removed, so the unique-match branch below appends
                // exactly one.
                attrNameCompletedString = attrNameCompletedString.substring(0, attrNameCompletedString.length() - 1);
            }

            // the fetched CompletionOptionList should be presented
            if (attrNameCompleter.getCompletionOptionList().size() == 0) {

                // No options. Keep what was completed
                this.completedString = completingString.concat(attrNameCompletedString);
            } else if (attrNameCompleter.getCompletionOptionList().size() == 1) {
                // Got the right answer-unique option. Append whitespace and let user continue
                this.completedString = completingString.concat(attrNameCompletedString).concat(" ");
                // A unique match leaves no options to show, e.g. prefix "-na" matching only "-name
                // " yields "... -name ".
                completionOptionList.clear();
            }

            else if (attrNameCompleter.getCompletionOptionList().size() > 1) {

                // More than 1 option. Present list to user
                this.completedString = completingString.concat(attrNameCompletedString);
                completionOptionList = attrNameCompleter.getCompletionOptionList();
            }

            // This branch returns true whether zero, one or several options were found.
            return true;
        }
    }
}
