package se.elnolia.cello.ncli.server.completion.completers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.mimparser.MomAttribute;
import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.ncli.server.completion.BaseCompleter;
import se.elnolia.cello.ncli.server.completion.Completer;
import se.elnolia.cello.ncli.server.completion.CompleterFactory;
import se.elnolia.cello.ncli.server.completion.util.CompletionHelper;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

/**
 * The class responsible for completing attribute definitions for the cmdCreate
 * command. An attribute definition (as it is coded) consists of a name, an
 * equals sign '=' and a default value. Example: sectorId=0<br>
 * <br>
 * The initial state of the completer is "complete attribute name".
 */
public class AttrDefCompleterForCmdCreate extends BaseCompleter
{
	/**
	 * A String containing a DN for an mo that is going to be created.
	 */
	protected String moToBeCreatedDN = null;

	/**
	 * The MimModel where we can look up the information required to make the
	 * completion (attributes and default values etc).
	 */
	protected MimModel mimModel = null;

	/**
	 * The constructor of this class.
	 * 
	 * @param ns
	 *            The node services (used to pass them to the super class
	 *            constructor).
	 * @param mimModel
	 *            The MimModel where we can look up the information required to
	 *            make the completion (attributes and their default values).
	 * @param moToBeCreatedDN
	 *            The DN of the mo that is going to be created
	 */
	public AttrDefCompleterForCmdCreate(NodeServices ns, MimModel mimModel,
	        String moToBeCreatedDN)
	{
		super(ns);
		this.mimModel = mimModel;
		this.moToBeCreatedDN = moToBeCreatedDN;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see Completer#completeString(String)
	 */
	@Override
	public void completeString(String completedInput)
	{
		Log.trace(AttrDefCompleterForCmdCreate.class, "completeString("
		        + completedInput + ")");
		Log.trace(AttrDefCompleterForCmdCreate.class,
		        "completeString. moToBeCreatedDN ='" + moToBeCreatedDN + "'");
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

		Log.trace(AttrDefCompleterForCmdCreate.class, "nrOfTokens="
		        + nrOfTokens);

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
	 * an attribute name, the '=' character and the attribute's default value).
	 * 
	 * @param completedInput
	 *            contains the user's complete input string.
	 * @param token
	 *            The token to complete
	 * @return true if the completion could be made and/or completed.
	 */
	protected boolean completeAttrDefName(String token, String completedInput)
	{
		Log.trace(AttrDefCompleterForCmdCreate.class,
		        "completeAttrDefToken. token = '" + token + "'");
		if (token == null || completedInput == null || moToBeCreatedDN == null) {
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
		 * we can not present a useful default value to the user.
		 */
		if (equalsIndex < 0) {
			Completer compl = CompleterFactory.createAttrNameCompleter(
			        nodeServices, moToBeCreatedDN, false, true);

			compl.completeString(attrName);

			// e.g. sectorId
			String fullAttrName = compl.getCompletedString();
			if (fullAttrName.endsWith(" ")) {
				fullAttrName = fullAttrName.substring(0, (fullAttrName.length() - 1));
			}

			if (fullAttrName.equalsIgnoreCase(attrName)
			        && compl.getCompletionOptionList().size() <= 0) {
				// we managed to complete the token all the way
				// Let's lookup this attribute and its default value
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
			int index = moToBeCreatedDN.indexOf("=");
			String className = null;
			if (index < 0) {
				className = moToBeCreatedDN;
			}
			else {
				className = moToBeCreatedDN.substring(0, index);
			}
			MomClass momClass = mimModel.getClass(className);

			MomAttribute momAttr = null;
			for (Iterator it = momClass.getAttributes(); it.hasNext();) {
				MomAttribute atr = (MomAttribute)it.next();
				if (atr.getName().equalsIgnoreCase(attrName)) {
					// Hurray! We understand the entire attribute name.
					momAttr = atr;
					break;
				}
			}
			if (momAttr == null) {
				Log.trace(AttrDefCompleterForCmdCreate.class,
				        ".completeKnownAttrName. Failed to look up the attribute :"
				                + attrName + " in the mo class: " + momClass);
				return false;
			}
			else {
				String defValue = CompletionHelper
				        .formatTypeAndDefaultValue(momAttr.getType());

				// Is this a valid completion
				String proposal = attrName.concat("=").concat(defValue);
				if (proposal.toLowerCase().startsWith(token.toLowerCase())) {
					completedString = proposal;
					return true;
				}
				else {
					// it didn't apply so don't touch it...
					return false;
				}
			}
		}
		catch (Exception e) {
			Log.trace(AttrDefCompleterForCmdCreate.class,
			        ".completeLastToken. A 'controlled' execption was caught:"
			                + completedInput);
			return false;
		}
	}

}
