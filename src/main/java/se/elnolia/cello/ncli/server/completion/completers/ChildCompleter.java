/*
 * Completes a partial child name under one managed object. It resolves the stored address, asks
 * the object for its direct children matching the typed text, and falls back to all children when
 * none match. The matching RDNs become the options, and the typed text is extended to their common
 * start.
 */
package se.elnolia.cello.ncli.server.completion.completers;

import java.util.ArrayList;

import se.elnolia.cello.ncli.server.completion.BaseCompleter;
import se.elnolia.cello.ncli.server.completion.util.CompletionHelper;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.cm.Mo;
import se.elnolia.cello.neal.cm.Scope;

public class ChildCompleter extends BaseCompleter {
	/**
	 * Kept unresolved and resolved again on each call, so later address-resolver state is used.
	 */
	private String moAddress = null;
	private Mo thisMo = null;

	public ChildCompleter(final NodeServices nodeServices, final String moAddress) {
		super(nodeServices);
		this.moAddress = moAddress;
	}

	public void completeString(final String aStringToComplete) {
		Log.trace(ChildCompleter.class,
				" aStringToComplete='" + aStringToComplete + "'");
		// Results from an earlier call are cleared so none of them leak into this one.
		completedString = "";
		completionOptionList = new ArrayList<String>(0);
		if (aStringToComplete == null) {
			return;
		}
		// A trailing space means the word is finished, so the input is returned unchanged with no
		// options.
		if (aStringToComplete.endsWith(" ")) {
			completedString = aStringToComplete;
			return;
		}
		final String resolvedMoAddress = nodeServices.getAddressResolver()
				.resolveAddress(moAddress);
		thisMo = nodeServices.getCm().getMo(resolvedMoAddress);
		Mo[] existingChildren = null;
		existingChildren = thisMo.getChildren(aStringToComplete, "",
				Scope.ONE_LEVEL, nodeServices.getTransactionHandler()
						.getCurrentTransaction());
		if (existingChildren.length == 0) {
			// Fallback to every child; putMatchingRdnInList below still filters them against the
			// typed text.
			existingChildren = thisMo.getChildren(null);
		}

		if (existingChildren != null && existingChildren.length > 0) {
			CompletionHelper.putMatchingRdnInList(aStringToComplete,
					existingChildren, completionOptionList);
			completedString = CompletionHelper.getCommonStartStr(
					completionOptionList, aStringToComplete);
			// If the common start stops at "=" but the user typed no "=", it is cut back to the
			// name alone, e.g. "Foo=" from input "F" becomes "Foo".
			if (completedString.endsWith("=")&& aStringToComplete.indexOf("=")==-1){
				completedString = completedString.substring(0,completedString.indexOf('='));
			}else if (completedString.equals("")) { // Then nothing matched aStringToComplete.
				completedString = aStringToComplete;
			}
		} else {
			completedString = aStringToComplete;
		}
	}
}
