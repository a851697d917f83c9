package se.elnolia.cello.ncli.server.completion.completers;

import java.util.ArrayList;
import java.util.StringTokenizer;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.ncli.server.completion.BaseCompleter;
import se.elnolia.cello.ncli.server.completion.util.CompletionHelper;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

/**
 * The completer for action names.<br>
 * Completes the first token based on full actions names from a specific object.<br>
 */
public class ActionNameCompleter extends BaseCompleter
{

	/**
	 * The owner of the actions we want to complete.
	 */
	private String actionOwnerLdn = null;

	/**
	 * The Mim model instance accessor.
	 */
	private MimModel myMimModel = null;

	/**
	 * The constructor of this class.
	 * 
	 * @param ns
	 *            The node services (used only to pass them to the super class
	 *            constructor).
	 * @param mimModel
	 *            The MimModel where we can look up the information required to
	 *            make the completion.
	 * @param actionOwnerLdn
	 *            The owner of the action names we want to complete.
	 */
	public ActionNameCompleter(NodeServices ns, MimModel mimModel,
	        String actionOwnerLdn)
	{
		super(ns);
		this.actionOwnerLdn = actionOwnerLdn;
		myMimModel = mimModel;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see Completer#completeString(String)
	 */
	@Override
	public void completeString(String completedInput)
	{
		Log.trace(ActionNameCompleter.class, "completeString("
		        + completedInput + ")");
		Log.trace(ActionNameCompleter.class,
		        "completeString. actionOwnerLdn ='" + actionOwnerLdn + "'");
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

		Log.trace(AttrNameCompleter.class, "nrOfTokens=" + nrOfTokens);

		String lastToken = "";
		if (nrOfTokens <= 0) {
			/*
			 * The input is empty, so the token to complete is assumed to be an
			 * empty string.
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

		MomClass momClass = null;
		String className = nodeServices.getCm().getMo(actionOwnerLdn)
		        .getType();

		momClass = myMimModel.getClass(className);
		if (momClass == null) {
			completedString = completedInput;
		}
		else {
			CompletionHelper.putMatchingMomEntityNameInList(lastToken,
			        momClass.getActions(), completionOptionList);

			if (completionOptionList.size() == 1) {
				// Hurray! A single match!
				completedString = ((String) completionOptionList.get(0))
				        .concat(" ");
				// Now when we have made a complete action name we clear the
				// framework's completion list since we don't want the complete
				// action name to appear again as a completion option.
				completionOptionList.clear();
			}
			else if (completionOptionList.size() > 1) {
				// We got several equal matching options (common starting string
				// is a good choice).
				completedString = CompletionHelper.getCommonStartStr(
				        completionOptionList, completedInput);
			}
			else if (completionOptionList.size() < 1) {
				completedString = completedInput;
			}
		}
	}
}
