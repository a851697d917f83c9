/*
 * Completes a get command line. completeFirstToken chooses the search-expression path when "-e("
 * appears anywhere in the text, and the MO address path otherwise. After the address, the shared
 * StringTokenizer is walked token by token: plain tokens are attribute names, and a token starting
 * with "-" goes to completeFlag, which dispatches on -a, -c or -e(. Attribute names, children and
 * expressions are completed by sub-completers, and their results are appended to the text before
 * the partial token. addFlagsToOptions then offers the flags the text does not yet contain.
 */
package se.elnolia.cello.ncli.server.completion.completers;

import java.util.ArrayList;
import java.util.StringTokenizer;

import se.elnolia.cello.ncli.server.completion.Completer;
import se.elnolia.cello.ncli.server.completion.CompleterFactory;
import se.elnolia.cello.ncli.server.completion.CsCmdCompleter;
import se.elnolia.cello.ncli.server.completion.SearchExpressionCompleter;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

/**
 * Completer class for the CralephMAO get command. Extends the CsCmdCompleter class since it requires a valid MoAddress as first token followed by optional
 * args. The completers that are created as arguments for the ncli commands are responsible to making sure that the token is parsable and ends with a space
 * (if completion options are available or fully typed). Main base class is the CliCmdCompleter.
 */
public class CmdGetCompleter extends CsCmdCompleter{

    /**
     * Flag constants are matched as prefixes of tokens and as substrings of the whole text.
     */
    static final String CHILD_FLAG = "-c";

    static final String ATTRIBUTE_FLAG = "-a";

    static final String PM_FLAG = "-pm";
    
    /**
     * The open parenthesis is part of the flag; its length of 3 is the +3 offset used in
     * completeExpressionFlag.
     */
    static final String EXPRESSION_FLAG = "-e(";

    /**
     * CmdGetCompleter class constructor. Takes NodeServices as argument.
     * 
     * @param nodeServices
     *            - the NodeServices to be referred to
     */
    public CmdGetCompleter(NodeServices nodeServices) {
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
        Log.trace(CmdGetCompleter.class, "completeString(" + aStringToComplete + ")");
        super.completeString(aStringToComplete);
    }

    /**
     * With no token after the command, a trailing space starts an empty address and -e( is
     * appended to the options that address completion produced.
     */
    protected boolean completeFirstToken(String currToken, StringTokenizer tokenizer, String aStringToComplete) {
        boolean status = false;
        String nextToken = null;

        if (!tokenizer.hasMoreTokens()) {
            if (aStringToComplete.endsWith(" ")) {
                status = completeMoAddress("", tokenizer, aStringToComplete);
                completionOptionList.add(EXPRESSION_FLAG);
            }
            else {
                Log.trace(CmdGetCompleter.class, ".completeFirstToken(), this GetCmdCompleter should not have been called.");
            }
        }
        else {
            nextToken = tokenizer.nextToken();
            // Checks the whole text, not just the token, so "-e(" anywhere routes the entire line
            // to expression completion.
            if (aStringToComplete.indexOf(EXPRESSION_FLAG) > -1) {
                status = completeExpressionFlag(nextToken, tokenizer, aStringToComplete);
            }
            else {
                status = completeMoAddress(nextToken, tokenizer, aStringToComplete);
            }
        }
        return status;
    }
    
    protected boolean completeFlag(String currToken, StringTokenizer tokenizer, String aStringToComplete) {
        Log.trace(CmdGetCompleter.class,
                "completeFlag() currToken='" + currToken + "', aStringToComplete ='" + aStringToComplete + "'");

        // Order matters: the -a, -c and -e( prefix tests come first, so other tokens such as "-pm"
        // fall through to the last branch.
        if (currToken.startsWith(ATTRIBUTE_FLAG)) {
            return completeAttributeFlag(currToken, tokenizer, aStringToComplete);
        }
        else if (currToken.startsWith(CHILD_FLAG)) {
            return completeChildrenFlag(currToken, tokenizer, aStringToComplete);
        }
        else if (currToken.startsWith(EXPRESSION_FLAG)) {
            return completeExpressionFlag(currToken, tokenizer, aStringToComplete);
        }
        else {
            // An unrecognised flag leaves the text unchanged and only offers the flags that are
            // still missing.
            this.completedString = aStringToComplete;
            addFlagsToOptions(aStringToComplete);
            return true;
        }

    }
    
    protected boolean completeExpressionFlag(String currToken, StringTokenizer tokenizer, String aStringToComplete) {
        boolean status = true;
        // Splits at the first "-e(". For "get -e(foo", the index is 4, endString is "get -e(" and
        // expression is "foo". Callers reach this method only when "-e(" is present.
        String endString = aStringToComplete.substring(0, aStringToComplete.indexOf(EXPRESSION_FLAG) + 3);
        String expression = aStringToComplete.substring(aStringToComplete.indexOf(EXPRESSION_FLAG) + 3);

        SearchExpressionCompleter completer = new SearchExpressionCompleter(nodeServices);
        completer.completeString(expression);
        completedString = new StringBuffer().append(endString).append(completer.getCompletedString()).toString();
        // The expression completer's options replace any earlier options entirely.
        completionOptionList = completer.getCompletionOptionList();

        return status;
    }

    protected boolean completeMoAddress(String currToken, StringTokenizer tokenizer, String aStringToComplete) {
        Log.trace(CmdGetCompleter.class,
                "completeMoAddress() currToken='" + currToken + "', aStringToComplete ='" + aStringToComplete + "'");

        // If the base class call fails, the next token (or an empty one) is completed as an
        // attribute name.
        if (super.completeMoAddress(currToken, tokenizer, aStringToComplete)) {
            return true;
        }

        String nextToken = "";
        if (tokenizer.hasMoreTokens()) {
            nextToken = tokenizer.nextToken();
        }

        return completeAttrName(nextToken, tokenizer, aStringToComplete);
    }

    protected boolean completeAttrName(String currToken, StringTokenizer tokenizer, String aStringToComplete) {
        Log.trace(CmdGetCompleter.class,
                "completeAttrName() currToken='" + currToken + "', aStringToComplete ='" + aStringToComplete + "'");

        // A flag token ends attribute-name collection and hands off to flag dispatch.
        if (currToken.startsWith("-")) {
            return completeFlag(currToken, tokenizer, aStringToComplete);
        }

        // Recurses to the last token, since only that one can still be partial.
        if (tokenizer.hasMoreTokens()) {
            return completeAttrName(tokenizer.nextToken(), tokenizer, aStringToComplete);
        }
        String partialString = currToken;

        if (aStringToComplete.endsWith(" ")) {
            partialString = "";
        }
        String LDN = null;
        String type = null;

        // globalAddr picks the resolver method. In the global case LDN is the first element, and
        // it stays null when the array is null or empty.
        if (globalAddr == false) {
            LDN = nodeServices.getAddressResolver().resolveAddress(moAddress);
        }
        else {
            String globalAddress[] = nodeServices.getAddressResolver().getGlobalAddress(moAddress);
            if (globalAddress != null && globalAddress.length > 0) {
                LDN = globalAddress[0];
            }
        }

        Completer completer = CompleterFactory.createAttrNameCompleter(nodeServices, LDN, true, true);
        // Keeps everything before the prefix. With an empty prefix, lastIndexOf returns the
        // length, so the whole text is kept.
        String endString = aStringToComplete.substring(0, aStringToComplete.lastIndexOf(partialString));
        completer.completeString(partialString);

        // Zero options: the sub-completer's text is used as is. One option: it is taken with a
        // trailing space and this list is cleared. More than one: its list is adopted.
        if (completer.getCompletionOptionList().size() == 0) {
            completedString = endString.concat(completer.getCompletedString());
        }
        else if (completer.getCompletionOptionList().size() == 1) {
            completedString = endString.concat(completer.getCompletedString()).concat(" ");
            completionOptionList.clear();
        }
        else if (completer.getCompletionOptionList().size() > 1) {
            completedString = endString.concat(completer.getCompletedString());
            completionOptionList = completer.getCompletionOptionList();
        }
        // After a trailing space, the flags that are still absent are offered as well as any
        // attribute names.
        if (aStringToComplete.endsWith(" ")) {
            addFlagsToOptions(aStringToComplete);
        }
        return true;
    }

    protected boolean completeChildrenFlag(String currToken, StringTokenizer tokenizer, String aStringToComplete) {
        Log.trace(CmdGetCompleter.class,
                "completeChildrenFlag() currToken='" + currToken + "', aStringToComplete ='" + aStringToComplete + "'");

        // The token after -c is a child; a trailing space starts an empty one.
        if (tokenizer.hasMoreTokens()) {
            return completeChildren(tokenizer.nextToken(), tokenizer, aStringToComplete);
        }
        else if (aStringToComplete.endsWith(" ")) {
            return completeChildren("", tokenizer, aStringToComplete);
        }
        else if (aStringToComplete.equals(CHILD_FLAG)) {
            completedString = aStringToComplete.concat(" ");
            return true;
        }
        else {
            // Partial flag: for "get A -" with currToken "-", "-c " starts with "-", so the result
            // is "get A -c ". A token that is not a prefix of "-c " returns false.
            String endString = aStringToComplete.substring(0, aStringToComplete.lastIndexOf(currToken));
            String partialString = "-c ";

            if (currToken.length() == 0 || partialString.toLowerCase().startsWith(currToken)) {
                completedString = endString.concat(partialString);
                return true;
            }
            return false;
        }
    }

    protected boolean completeAttributeFlag(String currToken, StringTokenizer tokenizer, String aStringToComplete) {
        Log.trace(CmdGetCompleter.class,
                "completeAttributeFlag() currToken='" + currToken + "', aStringToComplete ='" + aStringToComplete
                        + "'");

        // The token after -a is handed to completeChildrenFlag, not to attribute-name completion.
        if (tokenizer.hasMoreTokens()) {
            return completeChildrenFlag(tokenizer.nextToken(), tokenizer, aStringToComplete);
        }
        else if (aStringToComplete.endsWith(" ") && aStringToComplete.indexOf(CHILD_FLAG) == -1) {
            completedString = aStringToComplete;
            completionOptionList.add(CHILD_FLAG);
            return true;
        }
        else {
            String endString = aStringToComplete.substring(0, aStringToComplete.lastIndexOf(currToken));
            // Partial "-" becomes "-a" with no trailing space, unlike the "-c " case.
            String partialString = ATTRIBUTE_FLAG;
            if (currToken.length() == 0 || partialString.toLowerCase().startsWith(currToken)) {
                completedString = endString.concat(partialString);
                return true;
            }
            return false;
        }
    }

    protected boolean completeChildren(String currToken, StringTokenizer tokenizer, String aStringToComplete) {
        Log.trace(CmdGetCompleter.class,
                "completeChildren() currToken='" + currToken + "', aStringToComplete ='" + aStringToComplete + "'");

        // Starts a fresh list, discarding earlier options. Each recursive call does this again, so
        // only the last token's flags and children remain.
        completionOptionList = new ArrayList<String>();

        if (currToken.startsWith("-")) {
            return completeFlag(currToken, tokenizer, aStringToComplete);
        }
        else if (aStringToComplete.endsWith(" ")) {
            currToken = "";
            addFlagsToOptions(aStringToComplete);
        }

        if (tokenizer.hasMoreTokens()) {
            return completeChildren(tokenizer.nextToken(), tokenizer, aStringToComplete);
        }

        // LDN is only written to the trace line; the child completer is built from moAddress.
        String LDN = null;
        String type = null;

        if (globalAddr == false) {
            LDN = nodeServices.getAddressResolver().resolveAddress(moAddress);
        }
        else {
            String globalAddress[] = nodeServices.getAddressResolver().getGlobalAddress(moAddress);
            if (globalAddress != null && globalAddress.length > 0) {
                LDN = globalAddress[0];
            }
        }
        Log.trace(CmdGetCompleter.class, "Resolved LDN = " + LDN);
        Completer completer = CompleterFactory.createChildCompleter(nodeServices, moAddress);
        // Splits at the last occurrence of the prefix, so the child completer's result replaces
        // it.
        String endString = aStringToComplete.substring(0, aStringToComplete.lastIndexOf(currToken));
        completer.completeString(currToken);
        completedString = endString.concat(completer.getCompletedString());
        // Children are appended after any flags already added to the fresh list.
        completionOptionList.addAll(completer.getCompletionOptionList());

        return true;
    }

    /**
     * Adds nothing once "-pm" is in the text. Otherwise it adds -a and -c if absent, and adds -pm
     * only when neither is present. Examples: "get A " gives -a, -c and -pm; "get A -a x " gives
     * only -c.
     */
    protected void addFlagsToOptions(String aStringToComplete) {

        if (aStringToComplete.indexOf(PM_FLAG) == -1) {
            
            if(aStringToComplete.indexOf(ATTRIBUTE_FLAG) == -1){
                completionOptionList.add(ATTRIBUTE_FLAG);
            }
            if (aStringToComplete.indexOf(CHILD_FLAG) == -1) {
                completionOptionList.add(CHILD_FLAG);
            }

            if (aStringToComplete.indexOf(CHILD_FLAG) == -1 && aStringToComplete.indexOf(ATTRIBUTE_FLAG) == -1) {
                completionOptionList.add(PM_FLAG);
            }
        }
    }

}
