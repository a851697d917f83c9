/*
 * Completes the tx command's option word, choosing among -start, -commit and -rollback by the
 * number of whitespace-separated tokens typed, and stores the result in the inherited
 * completedString and completionOptionList fields.
 */
package se.elnolia.cello.ncli.server.completion.completers;

import java.util.ArrayList;
import java.util.StringTokenizer;

import se.elnolia.cello.ncli.server.completion.BaseCompleter;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;

public class TxCompleter extends BaseCompleter {
	private String COMMIT = "-commit";
	private String ROLLBACK = "-rollback";
	private String START = "-start";
	private String base = "tx ";

	public TxCompleter(final NodeServices nodeServices) {
		super(nodeServices);
	}

	public void completeString(String completedString) {

		StringTokenizer st = new StringTokenizer(completedString);
		int nrOfTokens = st.countTokens();

		this.completedString = "";

		completionOptionList = new ArrayList<String>(0);

		Log.trace(TxCompleter.class, ".completeString() nrOfTokens='" + nrOfTokens + "', aStringToComplete ='" + completedString + "'");

		// A lone command word, including "tx " with its trailing space, gets "-" appended and all
		// three options listed, so "tx " becomes "tx -".
		if (nrOfTokens == 1) {
			// OK, only base
			this.completedString = completedString + "-";
			completionOptionList.add(START);
			completionOptionList.add(COMMIT);
			completionOptionList.add(ROLLBACK);
		} else {
			if (nrOfTokens == 2) {
				// check 2nd and try to update the completedString
				st.nextToken();
				String optionToCheck = st.nextToken();
				this.completedString = completedString;
				// A bare dash is a prefix of every option, so it is checked first; otherwise it
				// would complete to -start.
				if ("-".equals(optionToCheck)) {
					completionOptionList.add(START);
					completionOptionList.add(COMMIT);
					completionOptionList.add(ROLLBACK);
				} else {
					// Checked in the order start, commit, rollback, so "tx -c" becomes "tx
					// -commit"; only -start gets a trailing space, and a prefix matching none
					// leaves the input as typed.
					if (START.startsWith(optionToCheck)) {
						this.completedString = this.base + START + " ";
					} else {
						if (COMMIT.startsWith(optionToCheck)) {
							this.completedString = this.base + COMMIT;
						} else {
							if (ROLLBACK.startsWith(optionToCheck)) {
								this.completedString = this.base + ROLLBACK;
							}
						}
					}
				}
			} else {
				// An empty string, or three or more tokens, comes back unchanged with no options.
				this.completedString = completedString;
				completionOptionList.clear();
			}
		}
	}
}
