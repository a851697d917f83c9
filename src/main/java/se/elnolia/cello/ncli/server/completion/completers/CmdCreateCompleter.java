package se.elnolia.cello.ncli.server.completion.completers;

import java.util.StringTokenizer;

import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.ncli.server.completion.Completer;
import se.elnolia.cello.ncli.server.completion.CompleterFactory;
import se.elnolia.cello.ncli.server.completion.CsCmdCompleter;
import se.elnolia.cello.ncli.server.completion.util.CompletionHelper;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

public class CmdCreateCompleter extends CsCmdCompleter {
	protected String moToBeCreatedDN = null;

	public CmdCreateCompleter(final NodeServices nodeServices) {
		super(nodeServices);
	}

	public void completeString(final String aStringToComplete) {
		Log.trace(CmdCreateCompleter.class, "completeString("
				+ aStringToComplete + ")");
		super.completeString(aStringToComplete);
	}

	protected boolean completeMoAddress(final String currToken,
			final StringTokenizer st, final String aStringToComplete) {
		Log.trace(CmdCreateCompleter.class,
				"completeMoAddress() currToken='" + currToken
						+ "', aStringToComplete ='" + aStringToComplete + "'");
		if (super.completeMoAddress(currToken, st, aStringToComplete)) {
			return true;
		}
		String possibleChildDefinition = null;
		if (st.hasMoreTokens()) {
			possibleChildDefinition = st.nextToken();
		} else {
			if (!aStringToComplete.endsWith(" ")) {
				return false;
			} else {
				possibleChildDefinition = "";
			}
		}
		return completePossibleChildMoType(possibleChildDefinition, st,
				aStringToComplete);
	}

	protected boolean completePossibleChildMoType(final String currToken,
			final StringTokenizer st, final String aStringToComplete) {
		Log.trace(
				CmdCreateCompleter.class,
				"completePossibleChildMoType() currToken='" + currToken
						+ "', aStringToComplete ='" + aStringToComplete + "'");
		boolean result = false;

		// If we get here, then we have to consider the following cases:
		// currentToken = RestOfChildMoType=
		// --> We can ONLY try to complete the RestOfChildMoType. st.hasMore()
		// is false
		// currentToken = SomeAttrName or SomeValue
		// --> We have entered the attrDef part
		// currentToken = <empty-string>
		// --> Means we have typed at least <moType><space>

		if (st.hasMoreTokens()) { // "currToken + rest" already entered by user
			moToBeCreatedDN = currToken;
			result = completeAttributeDefinition(st.nextToken(), st,
					aStringToComplete);
		} else if (aStringToComplete.endsWith(" ") && currToken.length() != 0) { // a
																				// token
																				// then
																				// space
																				// entered
			moToBeCreatedDN = currToken;
			result = completeAttributeDefinition("", st, aStringToComplete);
		} else {

			// The last token ("currToken") is the RDN of the MO that we would
			// like to create, which we should find children for and thus try to
			// complete.
			// OR
			// If space character was given as last character, then (it is a
			// mistake) the string can contain max 1 token (the moType).
			// OR
			// The user has given a empty string to complete, if it is possible
			// then we see "currToken" as a RDN-completion-attempt.
			String moTypeToCompleteChildrenFor = currToken;
			if (aStringToComplete.endsWith(" ")) {
				moTypeToCompleteChildrenFor = "";
			}

			if (moTypeToCompleteChildrenFor.indexOf("=") >= 0) {
				// We can only PRE-complete the RestOfDn in the 'moType=RestOfDn',
				// Any other situation = NO COMPLETION
				return false;
			}
			try {
				String resolvedMoAddress = null;
				String[] addresses = null;
				if (!globalAddr) {
					resolvedMoAddress = nodeServices.getAddressResolver()
							.resolveAddress(moAddress);
				} else {
					addresses = nodeServices.getAddressResolver()
							.getGlobalAddress(moAddress);
					if (addresses != null && addresses.length > 0) {
						resolvedMoAddress = addresses[0];
					}
				}
				final String strippedMoAddress = resolvedMoAddress;
                final String momType = nodeServices.getCm().getMo(strippedMoAddress).getType();
				final MomClass momClass = nodeServices.getMimModel().getClass(momType);
				if (momClass == null) {
					return false;
				}

				CompletionHelper.putMatchingMomEntityNameInList(
						moTypeToCompleteChildrenFor, momClass.getChildren(),
						completionOptionList);

				final String commandAndMoAddress = aStringToComplete
						.substring(0, aStringToComplete
								.lastIndexOf(moTypeToCompleteChildrenFor));
				if (completionOptionList.size() > 0) {
					if (completionOptionList.size() == 1) {
						completedString = commandAndMoAddress
								.concat(((String) completionOptionList.get(0))
										.concat("="));
						completionOptionList.clear();
					} else if (completionOptionList.size() > 1) {
						final String commonStart = CompletionHelper
								.getCommonStartStrForSubsetIgnoreCase(completionOptionList);
						completedString = commandAndMoAddress.concat(commonStart);
					}
					result = true;
				}

			} catch (final Exception e) {
				Log.trace(
						CmdCreateCompleter.class,
						"completePossibleChildMoType(). A 'controlled' Exception occured. Completion fails. e="
								+ e.getMessage());
				result = false;
			}
		}
		return result;
	}

	protected boolean completeAttributeDefinition(String currToken,
			final StringTokenizer st, final String aStringToComplete) {
		Log.trace(
				CmdCreateCompleter.class,
				"completeAttributeDefinition() currToken='" + currToken
						+ "', aStringToComplete ='" + aStringToComplete + "'");
		Log.trace(CmdCreateCompleter.class,
				"completeAttributeDefinition() moAddress='" + moAddress
						+ "', globalAddr='" + globalAddr + "'");
		boolean result = false;
		while (st.hasMoreTokens()) { // advance currToken to the last token
			currToken = st.nextToken();
		}
		if (aStringToComplete.endsWith(" ")) {
			currToken = "";
		}

		if (!st.hasMoreTokens() && !(aStringToComplete.endsWith(" ") && currToken.length() != 0)) {
			final String commandAndMoAddressAndPossibleChildMoType = aStringToComplete
					.substring(0, aStringToComplete.lastIndexOf(currToken));
			final Completer completer = CompleterFactory
					.createAttrDefCompleterForCmdCreate(nodeServices,
							moToBeCreatedDN);
			completer.completeString(currToken);
			completedString = commandAndMoAddressAndPossibleChildMoType
					.concat(completer.getCompletedString());
			completionOptionList = completer.getCompletionOptionList();
			result = true;
		}

		return result;
	}
}
