package se.elnolia.cello.ncli.server.completion.completers;

import java.util.ArrayList;
import java.util.StringTokenizer;

import se.elnolia.cello.ncli.server.command.result.PlainTextFormatter;
import se.elnolia.cello.ncli.server.completion.BaseCompleter;
import se.elnolia.cello.ncli.server.completion.Completer;
import se.elnolia.cello.ncli.server.completion.CompleterFactory;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.cm.NameValue;

/**
 * The class responsible for completing attribute definitions for the cmdSet
 * command. An attribute definition consists of a name, an equals sign '='
 * and the attribute's current value.<br>
 * <br>
 * The initial state of the completer is "complete attribute name".
 */
public class AttrDefinitionCompleter extends BaseCompleter
{
	/**
	 * A String containing the LDN for an mo which we can set attributes for
	 * using the cmdSet command.
	 */
	protected String attrOwnerLdn = null;

	/**
	 * The constructor of this class.
	 * 
	 * @param ns
	 *            The node services (used only to pass them to the super class
	 *            constructor).
	 */
	public AttrDefinitionCompleter(NodeServices ns)
	{
		super(ns);
	}

	/**
	 * The constructor of this class.
	 * 
	 * @param ns
	 *            The node services (used to pass them to the super class
	 *            constructor).
	 * @param attrOwnerLdn
	 *            The LDN for the owner of the attribute names we want to
	 *            complete.
	 */
	public AttrDefinitionCompleter(NodeServices ns, String attrOwnerLdn)
	{
		super(ns);
		this.attrOwnerLdn = attrOwnerLdn;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see Completer#completeString(String)
	 */
	@Override
	public void completeString(String completedInput)
	{
		Log.trace(AttrDefinitionCompleter.class, "completeString("
		        + completedInput + ")");
		Log.trace(AttrDefinitionCompleter.class,
		        "completeString. attrOwnerLdn ='" + attrOwnerLdn + "'");
		completedString = "";
		completionOptionList = new ArrayList(0);

		if (completedInput == null) {
			return;
		}

		/*
		 * If the last character in the user input is a white space then the
		 * user doesn't wish to input anything else in the last token, so do
		 * nothing.
		 */
		if (completedInput.endsWith(" ")) {
			completedString = completedInput;
			return;
		}

		StringTokenizer st = new StringTokenizer(completedInput, " ");
		int nrOfTokens = st.countTokens();

		Log.trace(AttrDefinitionCompleter.class, "nrOfTokens=" + nrOfTokens);

		String lastToken = "";
		if (nrOfTokens <= 0) {
			/*
			 * The token will now be assumed to be an empty string since the
			 * input string we begun with was empty
			 */
			lastToken = "";
		}
		else if (nrOfTokens == 1) {
			/*
			 * If there is one token only on the line then this could be the
			 * token to be completed.
			 */
			lastToken = st.nextToken();
		}
		else {
			// More than one token: nothing to complete.
			completedString = completedInput;
			return;
		}

		// If it didn't get completed we just return the input.
		if (!completeAttrDefName(lastToken, completedInput)) {
			completedString = completedInput;
			return;
		}
	}

	/**
	 * A method that will try to complete an attribute definition (consisting of
	 * an attribute name, the '=' character and the attribute's value).
	 * 
	 * @param completedInput
	 *            contains the user's complete input string.
	 * @param token
	 *            The token to complete
	 * @return true if the completion could be made and/or completed.
	 */
	protected boolean completeAttrDefName(String token, String completedInput)
	{
		Log.trace(AttrDefinitionCompleter.class,
		        "completeAttrDefToken. token = '" + token + "'");
		if (token == null || completedInput == null || attrOwnerLdn == null) {
			return false;
		}

		String attrName = null;
		int equalsIndex = token.indexOf("=");
		if (equalsIndex < 0) {
			// no equal sign yet
			// This is assumed to be an attribute name to be completed
			attrName = token;
		}
		else {
			// The user has input a full attribute definition.
			// Look up the attribute name.
			attrName = token.substring(0, equalsIndex);
		}

		/*
		 * Try to complete the attribute name. If we can't complete the
		 * attribute name there is no need to bother with anything else because
		 * we can not present a useful value to the user.
		 */
		if (equalsIndex < 0) {
			Completer compl = CompleterFactory.createAttrNameCompleter(
			        nodeServices, attrOwnerLdn, false, false);

			compl.completeString(attrName);

			// e.g. sectorId
			String fullAttrName = compl.getCompletedString();
			if (fullAttrName.endsWith(" ")) {
				fullAttrName = fullAttrName.substring(0, (fullAttrName.length() - 1));
			}

			if (fullAttrName.equalsIgnoreCase(attrName)
			        && compl.getCompletionOptionList().size() <= 0) {
				// we managed to complete the token all the way
				// Let's lookup this attribute and its value
			}
			else {
				if (compl.getCompletionOptionList().size() <= 1) {
					/*
					 * The compl (AttrNameCompleter) was either able to give us
					 * one name match and completed the string or no matches at
					 * all.
					 */
					completedString = fullAttrName;
					completionOptionList.clear();
					return true;
				}
				else {
					// There was several attribute name matches
					// Return all attribute name options in the completion list.
					completedString = fullAttrName;
					completionOptionList = compl.getCompletionOptionList();
					return true;
				}
			}
		}

		// If we got here attrName is assumed to be a complete attribute name.
		// Try to complete the rest of the attribute definition.

		return completeKnownAttrName(attrName, token, completedInput);
	}

	/*
	 * Try to complete the rest of the attribute definition assuming that the
	 * attrName is a complete attribute name. It has some additional information
	 * behind (in the input string) that could match a complete attribute
	 * definition.
	 */
	protected boolean completeKnownAttrName(String attrName, String token,
	        String completedInput)
	{
		try {
			NameValue nameValue = nodeServices.getCm().getMo(attrOwnerLdn).getAttribute(
			        attrName,nodeServices.getTransactionHandler().getCurrentTransaction());

			PlainTextFormatter attrFormatter = new PlainTextFormatter();

			StringBuffer tmpSbAttrList = attrFormatter.format(nameValue);

			/*
			 * Remove all newlines and collapse repeated spaces.
			 */
			// The previous character was a space ?
			boolean previousCharWasSpace = false;
			char c;
			StringBuffer formattedSbAttrList = new StringBuffer();
			int tmpSbLength = tmpSbAttrList.length();
			for (int index = 0; index < tmpSbLength; index++) {
				c = tmpSbAttrList.charAt(index);
				if (c != '\n') {
					if (!(c == ' ' && previousCharWasSpace)) {
						// This is not a space or previous character was not a
						// space
						formattedSbAttrList.append(c);
						previousCharWasSpace = (c == ' ');
					}
				}
				// else skip 'newline' char
			}
			String formattedString = formattedSbAttrList.toString().trim();

			// Is this a valid completion
			String proposal = formattedString;
			if (proposal.toLowerCase().startsWith(token.toLowerCase())) {
				completedString = proposal;
				return true;
			}
			else {
				// it didn't apply so don't touch it...
				return false;
			}
		}
		catch (Exception e) {
			Log.trace(AttrDefinitionCompleter.class,
			        ".completeLastToken. A 'controlled' execption was caught:"
			                + completedInput);
			return false;
		}
	}

}
