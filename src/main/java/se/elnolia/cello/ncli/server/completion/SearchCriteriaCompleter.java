/*
 * Completes a partly typed search command line by splitting it on spaces and walking the tokens
 * left to right. completeString resets the result and hands the first token to completeFirstToken.
 * That step moves to completeMoAddress, which either opens a bracketed expression after "-e" or
 * tries the inherited address completion. When address completion fails, control falls through to
 * completeAttrName, which recurses to the last token and delegates to an attribute-name completer.
 * All methods share one tokenizer, so each call consumes the tokens the next one sees, and results
 * are returned through completedString and completionOptionList.
 */
package se.elnolia.cello.ncli.server.completion;

import java.util.ArrayList;
import java.util.StringTokenizer;

import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.completion.completers.CmdSearchCompleter;
import se.elnolia.cello.ncli.server.logging.Log;

public class SearchCriteriaCompleter extends CsCmdCompleter {

	/**
	 * Of these flags, only EXPRESSIONFLAG is checked by the code here.
	 */
	protected static final String ADDFLAG = "-a";
	protected static final String REMOVEFLAG = "-rm";
	protected static final String LISTFLAG = "-l";
	protected static final String CLEARFLAG = "-clear";
	protected static final String EXPRESSIONFLAG = "-e";

	protected static final String LEFT_BRACKET = "(";
	protected static final String RIGHT_BRACKET = ")";
	/**
	 * MO type used to scope attribute-name completion. It is set only by completeMoType and is not
	 * reset in completeString, so it carries over between calls.
	 */
	private String moType = null;

	public SearchCriteriaCompleter(NodeServices nodeServices) {
		super(nodeServices);
	}

	public void completeString(String stringToComplete) {
		Log.trace(SearchCriteriaCompleter.class, "completeString()");
		// Reset shared output and address state first so an early return never leaves results from
		// a previous call.
		this.completedString = "";
		this.completionOptionList = new ArrayList<String>(0);
		globalAddr = false;
		moAddress = null;

		if (stringToComplete == null || stringToComplete.length() == 0) {
			return;
		}

		// Token-count the stringToComplete
		StringTokenizer tokenizer = new StringTokenizer(stringToComplete, " ");
		int nrOfTokens = tokenizer.countTokens();
		Log.trace(CsCmdCompleter.class, "nrOfTokens=" + nrOfTokens);

		// < "set"/"search"/other >
		if (nrOfTokens > 0) {
			String currToken = tokenizer.nextToken();
			// Determine whether we should:
			// complete a senctence starting with an MO address
			// or
			// complete the Search expression
			String nextToken = currToken;
			// The whole completion chain runs inside this call; its boolean only tells whether
			// anything matched.
			boolean moAddressCompleted = completeFirstToken(nextToken, tokenizer, stringToComplete);
			if (!moAddressCompleted) {
				// Could not match any of the first tokens. Nothing to complete .
				this.completedString = stringToComplete;
				completionOptionList.clear();
			}
			return;
		} else {
			Log.trace(CsCmdCompleter.class, "nrOfTokens == 0, this CmdCompleter should not have been called.");
			this.completedString = stringToComplete;
			return;
		}
	}

	/**
	 * Returns false only when the line ends right after the second word with no trailing space,
	 * which leaves nothing to complete yet.
	 */
	protected boolean completeFirstToken(String currToken, StringTokenizer tokenizer, String stringToComplete) {
		Log.trace(SearchCriteriaCompleter.class, ".completeFirstToken() currToken='" + currToken + "', aStringToComplete ='" + stringToComplete + "'");

		// Case 'search'
		if (currToken.equals("search")) {
			if (tokenizer.hasMoreTokens()) {
				String secondToken = tokenizer.nextToken();
				return completeMoAddress(secondToken, tokenizer, stringToComplete);
			} else {
				// "search " with a trailing space means the user is starting the next word, so an
				// empty token is completed.
				if (stringToComplete.endsWith(" ")) {
					return completeMoAddress("", tokenizer, stringToComplete);
				} else {
					Log.trace(CsCmdCompleter.class, ".completeFirstToken(), this CmdCompleter should not have been called.");
					return false;
				}
			}
		}

		// Case '<MO address>| -e | -g'
		if (tokenizer.hasMoreTokens()) {
			// Check if secondToken is MO address. If not, try the attribute name
			String secondToken = tokenizer.nextToken();
			// The first token was not "search", so the second token is tried as an address, which
			// also handles "-e".
			boolean moAddressCompleted = completeMoAddress(secondToken, tokenizer, stringToComplete);
			if (moAddressCompleted) {
				return true;
			}

			if (tokenizer.hasMoreElements()) {
				String thirdToken = tokenizer.nextToken();
				moAddressCompleted = completeAttrName(thirdToken, tokenizer, stringToComplete);
			}

			// This is false when there is no third token; otherwise it is the result of attribute
			// completion.
			return moAddressCompleted;

		} else {
			if (stringToComplete.endsWith(" ")) {
				return completeMoAddress("", tokenizer, stringToComplete);
			} else {
				Log.trace(CsCmdCompleter.class, ".completeFirstToken(), this CmdCompleter should not have been called.");
				return false;
			}
		}
	}

	/**
	 * Always returns true once the token is "-e", even when nothing is appended.
	 */
	protected boolean completeSearchExpressionWithinBrackets(String currToken, StringTokenizer tokenizer, String stringToComplete) {
		this.completedString = stringToComplete;
		this.completionOptionList = new ArrayList<String>();

		// Counts only the tokens left after "-e", since the tokenizer has already consumed the
		// earlier ones.
		int nrOfTokens = tokenizer.countTokens();
		Log.trace(SearchCriteriaCompleter.class, "nrOfTokens = " + nrOfTokens);

		if (!currToken.equals(EXPRESSIONFLAG)) {
			Log.trace(SearchCriteriaCompleter.class, "Error : firstToken should have been " + EXPRESSIONFLAG);
			return false;
		}

		// Open the expression bracket after '-e'
		if (nrOfTokens == 0) {
			// For "search -e" no tokens remain, so the result becomes "search -e(".
			completedString = stringToComplete + LEFT_BRACKET;
		} else if (nrOfTokens == 1 && !tokenizer.nextToken().equals(LEFT_BRACKET)) {
			completedString = stringToComplete;
		}

		return true;
	}

	protected boolean completeMoAddress(String currToken, StringTokenizer tokenizer, String stringToComplete) {
		Log.trace(SearchCriteriaCompleter.class, "completeMoAddress() currToken='" + currToken + "', aStringToComplete ='" + stringToComplete + "'");

		// Check for '-e'
		if (currToken.equals(EXPRESSIONFLAG)) {
			return completeSearchExpressionWithinBrackets(currToken, tokenizer, stringToComplete);
		}

		// try to complete the MO address
		boolean moAddressCompleted = super.completeMoAddress(currToken, tokenizer, stringToComplete);
		if (moAddressCompleted) {
			return true;
		}

		// Address could not be completed
		String nextToken;
		if (tokenizer.hasMoreTokens()) {
			nextToken = tokenizer.nextToken();
		} else {
			// Without a trailing space, the address token is still being typed and there is
			// nothing to complete.
			if (!stringToComplete.endsWith(" ")) {
				return false;
			}
			// String ends with a whitespace, complete an empty attribute name
			nextToken = "";
		}
		return completeAttrName(nextToken, tokenizer, stringToComplete);
	}

	protected boolean completeMoType(String currToken, StringTokenizer tokenizer, String stringToComplete) {
		Log.trace(SearchCriteriaCompleter.class, "completeMoType() currToken='" + currToken + "', aStringToComplete ='" + stringToComplete + "'");

		if (!tokenizer.hasMoreTokens()) {
			// With no further tokens the working MO is used, and currToken is not resolved.
			moAddress = nodeServices.getWorkingMo().getLdn();
		} else {
			moAddress = nodeServices.getAddressResolver().resolveAddress(currToken);
		}

		// Retrieve the MO type
		int commaIndex = moAddress.lastIndexOf(",");
		String currentMoType = null;

		if (commaIndex > -1) {
			currentMoType = moAddress.substring(commaIndex + 1);

		} else {
			currentMoType = moAddress;
		}

		int equalSignIndex = currentMoType.lastIndexOf("=");
		// Without an "=", moType keeps whatever value it had before.
		if (equalSignIndex > -1) {
			moType = currentMoType.substring(0, equalSignIndex);
		}

		if (tokenizer.hasMoreTokens()) {
			String nextToken = tokenizer.nextToken();
			return completeAttrName(nextToken, tokenizer, stringToComplete);
		} else {

			// A trailing space after a typed type moves on to an empty attribute name instead of
			// completing the type.
			if (stringToComplete.endsWith(" ") && currToken.length() != 0) {
				return completeAttrName("", tokenizer, stringToComplete);
			}
			Completer completer = null;

			completer = CompleterFactory.createMoTypeCompleter(nodeServices);

			completer.completeString(currToken);

			// The completed type replaces the last occurrence of currToken in the line; an empty
			// currToken appends it to the whole line.
			completedString = stringToComplete.substring(0, stringToComplete.lastIndexOf(currToken)).concat(completer.getCompletedString());
			completionOptionList = completer.getCompletionOptionList();
			return true;
		}
	}

	/**
	 * Recurses until the tokenizer is empty, so only the last token is completed, and it always
	 * returns true.
	 */
	protected boolean completeAttrName(String currToken, StringTokenizer tokenizer, String stringToComplete) {
		Log.trace(CmdSearchCompleter.class, "completeAttrName() currToken='" + currToken + "', aStringToComplete ='" + stringToComplete + "'");

		// Descend the Search String
		if (tokenizer.hasMoreTokens()) {
			String nextToken = tokenizer.nextToken();
			return completeAttrName(nextToken, tokenizer, stringToComplete);
		} else {
			// Complete the attribute name
			String tokenToComplete = currToken;

			// A trailing space means a new, empty attribute name is being started.
			if (stringToComplete.endsWith(" ")) {
				tokenToComplete = "";
			}

			Completer attrNameCompleter = CompleterFactory.createAttrNameCompleter(nodeServices, moType, true, true);
			// For "a b ab", lastIndexOf("ab") is 4, so the kept prefix is "a b ".
			String completingString = stringToComplete.substring(0, stringToComplete.lastIndexOf(tokenToComplete));
			attrNameCompleter.completeString(tokenToComplete);

			String attrNameCompletedString = attrNameCompleter.getCompletedString();

			// Strip a trailing whitespace from the completed attribute name
			if (attrNameCompletedString.endsWith(" ")) {
				// The space is removed here so the unique-match branch below can add exactly one
				// space itself.
				attrNameCompletedString = attrNameCompletedString.substring(0, attrNameCompletedString.length() - 1);
			}

			// the fetched CompletionOptionList should be presented
			if (attrNameCompleter.getCompletionOptionList().size() == 0) {
				// No options. Keep what was completed
				this.completedString = completingString.concat(attrNameCompletedString);
			} else if (attrNameCompleter.getCompletionOptionList().size() == 1) {
				// Got the right answer-unique option. Append whitespace and let user continue
				this.completedString = completingString.concat(attrNameCompletedString).concat(" ");
				// A single match needs no option list, so the shared list is emptied.
				completionOptionList.clear();
			}

			else if (attrNameCompleter.getCompletionOptionList().size() > 1) {
				this.completedString = completingString.concat(attrNameCompletedString);
				// More than 1 option. Present list to user
				completionOptionList = attrNameCompleter.getCompletionOptionList();
			}

			return true;
		}
	}
}
