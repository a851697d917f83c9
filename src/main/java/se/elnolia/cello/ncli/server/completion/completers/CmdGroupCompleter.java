/*
 * Produces completion text and option lists for the "group" command. completeString splits off the
 * part after "group " and sends it on by token count and trailing space: a partial first token
 * goes to completeFlag, a finished flag goes to completeSecondToken, and longer input goes to
 * completeMulti. Only the add flag leads further, into completeAddStatement, which either
 * completes managed-object addresses through the inherited completer or hands an "-e (" expression
 * to a search completer. Each path writes its result into the inherited completedString and
 * completionOptionList fields.
 */
package se.elnolia.cello.ncli.server.completion.completers;

import java.util.ArrayList;
import java.util.StringTokenizer;

import se.elnolia.cello.ncli.server.completion.Completer;
import se.elnolia.cello.ncli.server.completion.CompleterFactory;
import se.elnolia.cello.ncli.server.completion.CsCmdCompleter;
import se.elnolia.cello.ncli.server.completion.util.CompletionHelper;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

public class CmdGroupCompleter extends CsCmdCompleter {
	
	protected final static String ADDFLAG = "-a";
	protected final static String REMOVEFLAG = "-rm";
	protected final static String LISTFLAG = "-l";
	protected final static String CLEARFLAG = "-clear";
	/**
	 * Offered in this order when no flag text has been typed yet.
	 */
	String[] flags = { ADDFLAG, REMOVEFLAG, LISTFLAG, CLEARFLAG};
	protected final static String EXPRESSIONFLAG = "-e";
    
    /**
     * Keeps the search completer made by the most recent "-e (" completion.
     */
    protected Completer searchCompleter = null;
    
    public CmdGroupCompleter(NodeServices aNodeServices) {
        super(aNodeServices);
    
	}

    
    
    /**
     * The result is reset first, so any early return leaves an empty option list.
     */
    public void completeString(String aStringToComplete) {
    	
    	Log.trace(CmdGroupCompleter.class, "completeString(" + aStringToComplete +")");
		this.completedString = "";
		this.completionOptionList = new ArrayList(0);
		if (aStringToComplete.indexOf("group ") == -1) {
			Log.error(CmdGroupCompleter.class, "Error in completion");
			this.completedString = aStringToComplete;
			return;
		}

		// Assumes the input starts with "group ": the fixed offsets 5 and 6 cut the command and
		// the text after its space.
		String foundCommand = aStringToComplete.substring(0, 5);
		String remainder = aStringToComplete.substring(6);
		Log.trace(CmdGroupCompleter.class, "completeString::remainder = " + remainder);
		
		// "group " with nothing after it reaches completeFlag with an empty token, which lists all
		// four flags.
		if (remainder.trim().equals("")) {
			completeFlag(remainder, foundCommand, aStringToComplete);
			return;
		}
		StringTokenizer stc = new StringTokenizer(remainder, " ");
		int nrOfTokens = stc.countTokens();
		Log.trace(CmdGroupCompleter.class, "completeString::nrOfTokens="+ nrOfTokens);
		
		if (nrOfTokens <= 0 ) {
			
			if (!remainder.endsWith(" ")) {
				this.completedString = aStringToComplete;
				return;
			} else
			{
				completeFlag("", foundCommand, aStringToComplete);
				return;
			}
		} else if (nrOfTokens == 1) {
			// With one token, a trailing space means the flag is finished (for example "group -a
			// "). Without one, the token is still a flag prefix (for example "group -cl").
			String currToken = stc.nextToken();
			if (remainder.endsWith(" ")) {
				completeSecondToken(currToken, foundCommand, aStringToComplete);
			} else {
				completeFlag(currToken, foundCommand, aStringToComplete);
			}
		} else {
			completeMulti(foundCommand, remainder, aStringToComplete);
		}
	}
	

	
	/**
	 * Only "-a" takes further arguments here. Any other leading token returns the input unchanged
	 * with no options.
	 */
	protected void completeMulti(String foundCommand, String remainder, String aStringToComplete) {
		StringTokenizer stc = new StringTokenizer(remainder, " ");
		int nrOfTokens = stc.countTokens();
		Log.trace(CmdGroupCompleter.class, "completeMulti::nr of tokens = "+ nrOfTokens);
	
		String firstToken = stc.nextToken();
	
		if(firstToken.equals(ADDFLAG)) {
			completeAddStatement(foundCommand + " " + firstToken, stc, aStringToComplete);
			return;
		} else {
			this.completedString = aStringToComplete;
			this.completionOptionList = new ArrayList();
		}
	}
	
	
	/**
	 * The tokenizer has already used up "-a", so nrOfTokens counts only the tokens after it.
	 */
	protected void completeAddStatement(String foundCommand, StringTokenizer stc, String aStringToComplete) {
		
		int nrOfTokens = stc.countTokens();
		Log.trace(CmdGroupCompleter.class, "completeAddStatement::nrOfTokens = "+ nrOfTokens);
		
		this.completedString = aStringToComplete;
		this.completionOptionList = new ArrayList(0);
		
		String nextToken = stc.nextToken();
		Log.trace(CmdGroupCompleter.class, "firstToken = "+ nextToken);

		String currToken = null;
		if (nextToken.equals(EXPRESSIONFLAG)) {
			//Search expression after -e
			completeSearchExpression(stc,aStringToComplete);
		} else

		if ( nrOfTokens == 1 ) {
			if (aStringToComplete.endsWith(" ")) { // Fetch next mo addr part
				
				// A trailing space after a single address token starts a new address part from an
				// empty prefix.
				moAddrCompleter = CompleterFactory.createMoAddrCompleter(nodeServices, globalAddr);
				moAddrCompleter.completeString("");
				this.completedString += moAddrCompleter.getCompletedString();
				this.completionOptionList = moAddrCompleter.getCompletionOptionList();
			} else { // Complete mo address first step
				currToken = nextToken;
				
				completeMoAddress(currToken, stc, aStringToComplete);
				// A lone "-" is also the start of "-e", so that flag is offered next to the
				// address options.
				if (currToken.equals("-")) {
					completionOptionList.add(EXPRESSIONFLAG);
				}
			}
		} else if (nrOfTokens == 2) {
			if(nextToken.equals("-g")) {
				completeMoAddress(nextToken, stc, aStringToComplete);
			} else { // Got -a <moAddr>
				currToken = stc.nextToken();
				completeMoAddress(currToken, stc, aStringToComplete);
			}
		}
		
		else if (nextToken.equals("-g") && nrOfTokens == 2) {
			currToken = nextToken;
			completeMoAddress(currToken, stc, aStringToComplete);
		} 
		else {	// More tokens
			// Pass over tokens until the last relevant one
			for (int i = 1; i< nrOfTokens-2; i++) {  
				stc.nextToken(); 
			}

			currToken = stc.nextToken();
			// When the second-to-last token is "-g", the remaining tokenizer still holds the last
			// token for completeMoAddress.
			if(currToken.equals("-g")) { // Was last token, complete it
				completeMoAddress(currToken, stc, aStringToComplete);
				
			} else { // Get next token
				String nextPostToken = stc.nextToken();
				completeMoAddress(nextPostToken, stc, aStringToComplete);
			}
	
		}
	}
	
	
	/**
	 * Called once "-e" has been read, so the tokenizer holds only what follows it.
	 */
	protected void completeSearchExpression(StringTokenizer stc,String aStringToComplete) {
		int nrOfTokens = stc.countTokens();	
		if(nrOfTokens <= 0) {
			// Completing "group -a -e" adds the opening parenthesis the expression needs.
			this.completedString = aStringToComplete + " ( ";
			return;
		}
		String currToken = stc.nextToken();
		if (currToken.equals("(")) {
					if (nrOfTokens == 1 && !aStringToComplete.endsWith(" ")) {
						this.completedString = aStringToComplete + " ";
						this.completionOptionList = new ArrayList(0);
						return;
					}
				// Requires the input to begin with exactly this 14-character prefix. The rest is
				// rewritten as a "search" command so the search completer can handle it.
				String searchPrefix = "group -a -e ( ";   
				String restSearchString = aStringToComplete.substring(searchPrefix.length());
				searchPrefix = "search ";
				searchCompleter = CompleterFactory.createCmdSearchCompleter(nodeServices);
				searchCompleter.completeString(searchPrefix + restSearchString);
				// Maps the result back by dropping the 7 characters of "search " and putting the
				// group prefix back in front.
				this.completedString = "group -a -e ( " + searchCompleter.getCompletedString().substring(searchPrefix.length());
				this.completionOptionList = searchCompleter.getCompletionOptionList();	
			
		} else {
			// '(' had not been typed in 
			this.completedString = aStringToComplete;
			this.completionOptionList = new ArrayList(0);
		}
	}
	
	
	/**
	 * The token is compared in lower case, so "-A " is treated like "-a ".
	 */
	protected void completeSecondToken(String currToken, String foundCommand, String aStringToComplete) {

		currToken = currToken.toLowerCase();

		if (currToken.equals(ADDFLAG)) {
			this.completedString = aStringToComplete;
			
			this.completionOptionList = new ArrayList(0);
			// "-e" is listed first, ahead of the address options that follow.
			completionOptionList.add(EXPRESSIONFLAG);
			moAddrCompleter = CompleterFactory.createMoAddrCompleter(nodeServices, globalAddr);
			moAddrCompleter.completeString("");
			this.completedString += moAddrCompleter.getCompletedString();
			completionOptionList.addAll( moAddrCompleter.getCompletionOptionList());

			return;
		}
		if (currToken.equals(LISTFLAG)) {
			this.completedString = aStringToComplete;
			return;
		}
		if (currToken.equals(CLEARFLAG)) {
			this.completedString = aStringToComplete;
			return;
		}
		if (currToken.equals(REMOVEFLAG)) {
			this.completedString = aStringToComplete;
			return;
		}
		
		this.completedString = aStringToComplete;
		return;
	}
	
	/**
	 * Matches flags by lower-cased prefix. For example, "-c" matches only "-clear", while "-"
	 * matches all four flags.
	 */
	protected void completeFlag(String currToken, String foundCommand,
			String aStringToComplete) {
		String foundflags = "";
		this.completionOptionList = new ArrayList(0);
		if (currToken.equals("")) {
			for (int i = 0; i < flags.length; i++) {
					completionOptionList.add(flags[i]);
			}
		} else {
			String lowerToken = currToken.toLowerCase();
			for (int i = 0; i < flags.length; i++) {
				if (flags[i].startsWith(lowerToken)) {
					completionOptionList.add(flags[i]);
				}
			}
		}

		if (completionOptionList.isEmpty()) {
			this.completedString = aStringToComplete;
		} else if (completionOptionList.size() == 1) {
			// A single match is written out in full with a trailing space, and the option list is
			// cleared.
			this.completedString = foundCommand + " "
					+ completionOptionList.get(0) + " ";
			this.completionOptionList = new ArrayList(0);
		} else {
			// With several matches, the completion is extended only up to the longest start the
			// matches share, and all matches stay listed as options.
			foundflags = CompletionHelper.getCommonStartStr(
					completionOptionList, currToken);
			this.completedString = foundCommand + " " + foundflags;
		}
	}

}
