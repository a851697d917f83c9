package se.elnolia.cello.ncli.server.completion.completers;

import java.util.ArrayList;
import java.util.StringTokenizer;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.mimparser.MomAttribute;
import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.ncli.server.completion.BaseCompleter;
import se.elnolia.cello.ncli.server.completion.util.CompletionHelper;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

/**
 * The completer used for simple attribute names of a specific attribute
 * owner.
 */
public class AttrNameCompleter extends BaseCompleter
{
	/**
	 * The owner of the attribute names we want to complete.
	 */
	private String attrOwnerLdn = null;

	/**
	 * The Mim model instance accessor.
	 */
	private MimModel myMimModel = null;

	/**
	 * Boolean to control if the read only attributes should be included in the
	 * completion.
	 */
	private boolean showReadOnlyAttrs = true;
	/**
	 * Boolean to control if the restricted attributes should be included in the
	 * completion.
	 */
	private boolean showRestrictedAttrs = true;

	/**
	 * The constructor of this class.
	 * 
	 * @param ns
	 *            The node services (used to pass them to the super class
	 *            constructor).
	 * @param mimModel
	 *            The MimModel where we can look up the information required to
	 *            make the completion.
	 * @param attrOwnerLdn
	 *            The LDN for the owner of the attribute names we want to
	 *            complete.
	 * @param showReadOnlyAttrs
	 *            Boolean to control if the read only attributes should be
	 *            included in the completion.
	 * @param showRestrictedAttrs
	 *            Boolean to control if the restricted attributes should be
	 *            included in the completion.
	 */
	public AttrNameCompleter(NodeServices ns, MimModel mimModel,
	        String attrOwnerLdn, boolean showReadOnlyAttrs,
	        boolean showRestrictedAttrs)
	{
		super(ns);
		myMimModel = mimModel;
		this.attrOwnerLdn = attrOwnerLdn;
		this.showReadOnlyAttrs = showReadOnlyAttrs;
		this.showRestrictedAttrs = showRestrictedAttrs;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see Completer#completeString(String)
	 */
	@Override
	public void completeString(String completedInput) {
		Log.trace(AttrNameCompleter.class, "completeString("
		        + completedInput + ")");
		Log.trace(AttrNameCompleter.class, "completeString. attrOwnerLdn ='"
		        + attrOwnerLdn + "'");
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

		/*
		 * Look up the class of the attribute owner and match the token against
		 * its attribute names.
		 */
		String type = nodeServices.getCm().getMo(attrOwnerLdn).getType();
		MomClass momClass = myMimModel.getClass(type);
		if (momClass == null) {
			completedString = completedInput;
			return;
		}
		CompletionHelper.putMatchingMomEntityNameInList(lastToken,
		        momClass.getAttributes(), completionOptionList);
		if (!showReadOnlyAttrs || !showRestrictedAttrs) {
			// Create a list where we store the attribute names that should
			// be shown
			ArrayList readOnlyOrRestrictedLdnList = new ArrayList(0);

			for (int i = 0; i < completionOptionList.size(); i++) {
				String attrName = (String)completionOptionList.get(i);
				MomAttribute attribute = momClass.getAttribute(attrName);
				if (attribute.isReadOnly() && !showReadOnlyAttrs) {
					continue;
				}
				if(attribute.isRestricted() && !showRestrictedAttrs) {
					continue;
				}
				// Beyond this point the attribute is not a hidden one.
				readOnlyOrRestrictedLdnList.add(attribute.getName());
			}
			// Replace the old generic list with the list with ONLY attribute
			// names that should be shown.
			completionOptionList = readOnlyOrRestrictedLdnList;
		}

		if (completionOptionList.size() <= 0) {
			completedString = completedInput;
			return;
		}
		else if (completionOptionList.size() == 1) {
			// Hurray! A single match!
			completedString = ((String)completionOptionList.get(0)).concat(" ");
			// Now when we have made a complete attribute name we clear the
			// framework's completion list since we don't want the complete
			// name
			// to appear again as a completion option.
			completionOptionList.clear();
		}
		else {
			// We got several equal matching options (common starting
			// string is a good choice).
			completedString = CompletionHelper.getCommonStartStrForSubsetIgnoreCase(completionOptionList);
		}
	}
}
