/*
 * Completes a diff command line by walking its tokens with one shared StringTokenizer.
 * completeMoAddress is entered once per address token and counts them in myNrOfMoAddr, which
 * completeString resets before handing the text to the base class. When the base class call
 * completes an address, the count and the ending of the text decide whether to offer -group,
 * expand a partly typed "-gr…" token, or offer -a. Otherwise the next token either recurses as
 * another address or, if it starts with -a, goes to completeAttrFlag and then completeAttrName.
 * completeAttrName resolves the address to an LDN and passes the last token to an attribute-name
 * completer.
 */
package se.elnolia.cello.ncli.server.completion.completers;

import java.util.ArrayList;
import java.util.StringTokenizer;

import se.elnolia.cello.ncli.server.completion.Completer;
import se.elnolia.cello.ncli.server.completion.CompleterFactory;
import se.elnolia.cello.ncli.server.completion.CsCmdCompleter;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

/**
 * Completer class for the cralephMao diff command. Extends the CsCmdCompleter class since it requires a valid MoAddress followed by optional args. It accepts
 * multiple moAddresses If -group is specified Main base class is the CliCmdCompleter.
 */
public class CmdDiffCompleter extends CsCmdCompleter{

    /**
     * Prefix test only: any token starting with "-a" switches from address completion to attribute
     * completion.
     */
    static final String ATTRIBUTE_FLAG = "-a";

    /**
     * Number of completeMoAddress calls made during the current completeString pass; it is
     * instance state, so it lives across calls until reset.
     */
    private int myNrOfMoAddr = 0;

    /**
     * CmdDiffCompleter class constructor. Takes NodeServices as argument.
     * 
     * @param nodeServices
     *            - the NodeServices to be referred to
     */
    public CmdDiffCompleter(NodeServices nodeServices) {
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
        Log.trace(CmdDiffCompleter.class, "completeString(" + aStringToComplete + ")");
        // Reset before the base class starts parsing; otherwise counts from earlier completions
        // would add up and the "at most two addresses" checks would stop offering -group.
        myNrOfMoAddr  = 0;
        super.completeString(aStringToComplete);
    }

    protected boolean completeMoAddress(String currToken, StringTokenizer tokenizer, String aStringToComplete) {
        Log.trace(CmdDiffCompleter.class,
                "completeMoAddress() currToken='" + currToken + "', aStringToComplete ='" + aStringToComplete + "'");
        // Counted before delegating, so the first address call sees 1 and the second sees 2.
        myNrOfMoAddr++;
        if (super.completeMoAddress(currToken, tokenizer, aStringToComplete)) {
            //only 2addresses allowed if -group
            if (myNrOfMoAddr <= 2 && aStringToComplete.endsWith(" ") && getCompletedString().endsWith("-g ") == false) {
                // The list is created on demand because the base class call can leave it null.
                if (completionOptionList == null) {
                    completionOptionList = new ArrayList<String>();
                }
                //add the -group only once
                if (aStringToComplete.toLowerCase().indexOf("-group") < 0) {
                    completionOptionList.add("-group");
                }
            }//if group is partially typed -> autocomplete
            else if (myNrOfMoAddr <= 2 && aStringToComplete.endsWith("-g")) {
                if (completionOptionList == null) {
                    completionOptionList = new ArrayList<String>();
                }
                // startIndex is where the current token begins. For "diff A -g" with currToken
                // "-g", it is 9 - 2 = 7, so endString is "diff A ".
                int startIndex = aStringToComplete.length() - currToken.length();
                String endString =  aStringToComplete.substring(0, startIndex);
                //if group is not already in the (incomplete) string
                if (endString.toLowerCase().indexOf("-group") < 0) {
                    completionOptionList.add("-g");
                    completionOptionList.add("-group");
                    // Shortens completedString by one character; this throws if completedString is
                    // empty.
                    completedString = completedString.substring(0, completedString.length()-1);
                }
            }
            else if (myNrOfMoAddr == 2 && getCompletedString().endsWith("-") && getCompletedString().toLowerCase().indexOf("-group") > 0) {
                if (completionOptionList == null) {
                    completionOptionList = new ArrayList<String>();
                }
                completionOptionList.add(ATTRIBUTE_FLAG);
            }

            else if (myNrOfMoAddr <= 2 && getCompletedString().endsWith("-")) {
                if (completionOptionList == null) {
                    completionOptionList = new ArrayList<String>();
                }
                //add the group only once
                if (aStringToComplete.toLowerCase().indexOf("-group") < 0) {
                    completionOptionList.add("-group");
                }
            }
            else if (myNrOfMoAddr > 2  && getCompletedString().endsWith("-")) {
                if (completionOptionList == null) {
                    completionOptionList = new ArrayList<String>();
                }
                completionOptionList.add(ATTRIBUTE_FLAG);
            }

            //if group is partially typed -> autocomplete
            else if (myNrOfMoAddr <=  2 && ("-group".startsWith(currToken)) && currToken.startsWith("-gr")) {
                // Clears any options so that the single expansion below stands alone.
                if (completionOptionList != null) {
                    completionOptionList.clear();
                }
                int startIndex = aStringToComplete.length() - currToken.length();
                String endString =  aStringToComplete.substring(0, startIndex);
                //if group is not already in the (incomplete) string
                if (endString.toLowerCase().indexOf("-group") < 0) {
                    // Example: "diff A -gro" gives endString "diff A " and completedString "diff A
                    // -group ".
                    completedString = endString.concat("-group ");
                }
            }
            

            return true;
        }

        // Reached only when the base class did not complete the address. An empty token stands for
        // the next argument when the text ends in a space.
        String nextToken = "";
        if (tokenizer.hasMoreTokens()) {
            nextToken = tokenizer.nextToken();
        }
        else if (aStringToComplete.endsWith(" ") == false) {
            // No tokens are left and there is no trailing space, so there is nothing to complete.
            return false;
        }
        // An empty nextToken does not start with -a, so it recurses as another address, which
        // raises myNrOfMoAddr again.
        if (!nextToken.startsWith(ATTRIBUTE_FLAG)) {
            return completeMoAddress(nextToken, tokenizer, aStringToComplete);

        }
        else {
            return completeAttrFlag(nextToken, tokenizer, aStringToComplete);

        }

    }

    /**
     * Handles the token after -a. If more tokens follow, the next one is treated as an attribute
     * name; otherwise the text ending decides.
     */
    protected boolean completeAttrFlag(String currToken, StringTokenizer tokenizer, String aStringToComplete) {
        Log.trace(CmdDiffCompleter.class,
                "completeAttrFlag() currToken='" + currToken + "', aStringToComplete ='" + aStringToComplete + "'");

        if (tokenizer.hasMoreTokens()) {
            return completeAttrName(tokenizer.nextToken(), tokenizer, aStringToComplete);
        }
        else {
            // A text ending in exactly "-a" only gains a space, so the next key press starts the
            // name.
            if (aStringToComplete.endsWith(ATTRIBUTE_FLAG)) {
                completedString = aStringToComplete.concat(" ");
                return true;
            }
            else if (aStringToComplete.endsWith(" ")) {
                // With a trailing space, the attribute name is completed from an empty prefix.
                return completeAttrName("", tokenizer, aStringToComplete);
            }
            else {
                return false;
            }
        }
    }

    /**
     * Skips forward recursively to the last token, then completes that token as an attribute name
     * of the resolved address.
     */
    protected boolean completeAttrName(String currToken, StringTokenizer tokenizer, String aStringToComplete) {
        Log.trace(CmdDiffCompleter.class,
                "completeAttrName() currToken='" + currToken + "', aStringToComplete ='" + aStringToComplete + "'");

        if (tokenizer.hasMoreTokens()) {
            return completeAttrName(tokenizer.nextToken(), tokenizer, aStringToComplete);
        }

        String partialString = currToken;
        // A trailing space means a new name is being started, so the prefix is empty.
        if (aStringToComplete.endsWith(" ")) {
            partialString = "";
        }
        String LDN = null;
        String type = null;

        // globalAddr picks the resolver method. In the global case the first element is used, and
        // LDN stays null when the array is null or empty.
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
        // Everything before the prefix is kept. With an empty prefix, lastIndexOf returns the
        // length, so the whole text is kept. For "diff A -a adm" the prefix is "adm" and endString
        // is "diff A -a ".
        String endString = aStringToComplete.substring(0, aStringToComplete.lastIndexOf(partialString));
        completer.completeString(partialString);

        // No options: the sub-completer's completed text is used as it stands.
        if (completer.getCompletionOptionList().size() == 0) {
            completedString = endString.concat(completer.getCompletedString());
        }
        else if (completer.getCompletionOptionList().size() == 1) {
            // One option means a unique match. A space is appended and this list is cleared so no
            // menu is shown.
            completedString = endString.concat(completer.getCompletedString()).concat(" ");
            completionOptionList.clear();
        }
        else if (completer.getCompletionOptionList().size() > 1) {
            // Several options: this completer takes over the sub-completer's list for display.
            completedString = endString.concat(completer.getCompletedString());
            completionOptionList = completer.getCompletionOptionList();
        }

        // Returns true whenever this point is reached, even if none of the branches above changed
        // completedString.
        return true;
    }

}
