/*
 * Tab completion for action commands, one word at a time. completeMoAddress first lets the base
 * class try; if the base class does not finish, it moves on to the action name and then to each
 * parameter word. Each of these steps builds a completer through CompleterFactory for the last
 * word. The step keeps the input before that word and appends the completer's result. actionName
 * and paramIndex carry state through these recursive calls, and completeString resets them before
 * each request.
 */
package se.elnolia.cello.ncli.server.completion.completers;

import java.util.StringTokenizer;

import se.elnolia.cello.ncli.server.completion.Completer;
import se.elnolia.cello.ncli.server.completion.CompleterFactory;
import se.elnolia.cello.ncli.server.completion.CsCmdCompleter;
import se.elnolia.cello.ncli.server.completion.util.WordTokenizer;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

/******************************************************************************
 * <p>
 * CmdActionCompleter is responsible for delegating the completion of the
 * completion context to the correct Concrete-Completer as a CS specific
 * tab completion request is received
 * </p>
 */

public class CmdActionCompleter extends CsCmdCompleter {

	/**
	 * Set in completeActionName and later passed to the parameter completer.
	 */
	private String actionName = null;
	/**
	 * Zero-based index of the parameter being completed: in "act a b", "a" starts at 0 and the
	 * step to "b" makes it 1.
	 */
	private int paramIndex = 0;

	public CmdActionCompleter(final NodeServices nodeServices) {
		super(nodeServices);
	}

	public void completeString(final String aStringToComplete) {
		Log.trace(CmdActionCompleter.class, "completeString("
				+ aStringToComplete + ")");
		// The fields outlive a request, so they are cleared before the base class runs.
		actionName = null;
		paramIndex = 0;
		super.completeString(aStringToComplete);
	}

	protected boolean completeMoAddress(final String currToken,
			final StringTokenizer st, final String aStringToComplete) {
		Log.trace(CmdActionCompleter.class, "completeMoAddress() currToken='"
				+ currToken + "', aStringToComplete ='" + aStringToComplete
				+ "'");
		// The base class already produced a completion.
		if (super.completeMoAddress(currToken, st, aStringToComplete)) {
			return true;
		}

		String currActionName = null;
		if (st.hasMoreTokens()) {
			currActionName = st.nextToken();
		} else {
			// The address is still being typed and there is no action word yet, so this step
			// completes nothing.
			if (!aStringToComplete.endsWith(" ")) {
				return false;
			} else {
				// A trailing space after the address starts an empty action name, so every action
				// name is offered.
				currActionName = "";
			}
		}
		return completeActionName(currActionName, st, aStringToComplete);
	}

	protected boolean completeActionName(final String currToken,
			final StringTokenizer st, final String aStringToComplete) {
		Log.trace(CmdActionCompleter.class, "completeActionName() currToken='"
				+ currToken + "', aStringToComplete ='" + aStringToComplete
				+ "'");
		Log.trace(CmdActionCompleter.class, "completeActionName() moAddress='"
				+ moAddress + "', globalAddr='" + globalAddr + "'");
		boolean result = false;

		actionName = currToken;
		// More tokens mean the action name is finished. The input is cut from the first " name "
		// onward, e.g. "cmd mo reset a" gives " reset a".
		if (st.hasMoreTokens()) {
			String restOfString = aStringToComplete
					.substring(aStringToComplete.indexOf(" " + actionName
							+ " "));
			final WordTokenizer wt = new WordTokenizer(restOfString);
			wt.getNextWord(); // skip the action name
			result = completeParamDef(wt.getNextWord(), wt, aStringToComplete);

		} else if (aStringToComplete.endsWith(" ") && currToken.length() != 0) {
			return completeParamDef("", new WordTokenizer(""),
					aStringToComplete);
		} else {
			// The text before the partial word is kept. For an empty token lastIndexOf returns the
			// input length, so the whole input is kept.
			final String commandAndMoAddress = aStringToComplete
					.substring(0, aStringToComplete.lastIndexOf(currToken));
			String resolvedMoAddress = null;
			String[] addresses = null;

			// With global addressing the first resolved address is used. If there is none, null
			// goes to the factory.
			if (!globalAddr) {
				resolvedMoAddress = nodeServices.getAddressResolver()
						.resolveAddress(moAddress);
			} else {
				addresses = nodeServices.getAddressResolver().getGlobalAddress(
						moAddress);
				if (addresses != null && addresses.length > 0) {
					resolvedMoAddress = addresses[0];
				}
			}

			final Completer completer = CompleterFactory
					.createActionNameCompleter(nodeServices, resolvedMoAddress);
			completer.completeString(currToken);
			completedString = commandAndMoAddress
					.concat(completer.getCompletedString());
			completionOptionList = completer.getCompletionOptionList();
			result = true;
		}

		return result;
	}

	protected boolean completeParamDef(final String currToken,
			final WordTokenizer wt, final String aStringToComplete) {
		Log.trace(CmdActionCompleter.class, "completeParamDef() currToken='"
				+ currToken + "', aStringToComplete ='" + aStringToComplete
				+ "'");
		Log.trace(CmdActionCompleter.class, "completeParamDef() moAddress='"
				+ moAddress + "', globalAddr='" + globalAddr + "'");
		boolean result = false;

		// Recurses to the last word, counting one parameter per word passed over.
		if (wt.hasMoreWords()) {
			final String nextWord = wt.getNextWord();
			paramIndex++;
			result = completeParamDef(nextWord, wt, aStringToComplete);
		} else if (aStringToComplete.endsWith(" ") && currToken.length() != 0) {
			paramIndex++;
			result = completeParamDef("", wt, aStringToComplete);
		} else {
			// Same prefix rule as in completeActionName: the input up to the last occurrence of
			// the partial word.
			final String commandAndMoAddressAndActionName = aStringToComplete
					.substring(0, aStringToComplete.lastIndexOf(currToken));
			String resolvedMoAddress = null;
			String[] addresses = null;

			if (!globalAddr) {
				resolvedMoAddress = nodeServices.getAddressResolver()
						.resolveAddress(moAddress);
			} else {
				addresses = nodeServices.getAddressResolver().getGlobalAddress(
						moAddress);
				if (addresses != null && addresses.length > 0) {
					resolvedMoAddress = addresses[0];
				}
			}
			// The action name and parameter index are passed so the completer can offer values for
			// that one parameter.
			final Completer completer = CompleterFactory
					.createParamDefCompleter(nodeServices, resolvedMoAddress,
							actionName, paramIndex);
			completer.completeString(currToken);
			completedString = commandAndMoAddressAndActionName
					.concat(completer.getCompletedString());
			completionOptionList = completer.getCompletionOptionList();
			result = true;
		}
		return result;
	}
}
