/*
 * Builds tab completions for an alarm severity command with -list, -rm and -set options, writing
 * the rebuilt line to completedString and any alternatives to completionOptionList. completeString
 * resets both fields and counts whitespace tokens. It answers one- or two-token input itself and
 * hands longer input to completeRemove or completeSet by prefix. completeRemove draws names from
 * the modified severities reported by the node's FM service, while completeSet and
 * completeSeverity use the four fixed severity names.
 */
package se.elnolia.cello.ncli.server.completion.completers;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import se.elnolia.cello.ncli.server.completion.BaseCompleter;
import se.elnolia.cello.ncli.server.completion.Completer;
import se.elnolia.cello.ncli.server.completion.util.CompletionHelper;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.fm.SeverityInfo;

public class CmdAlarmSevCompleter extends BaseCompleter implements Completer {

    private final static String LIST = "-list";
    private final static String REMOVE = "-rm";
    private final static String SET = "-set";

    private final static String CRITICAL = "CRITICAL";
    private final static String MAJOR = "MAJOR";
    private final static String MINOR = "MINOR";
    private final static String WARNING = "WARNING";

    /**
     * Prefix used to rebuild completed lines and to recognise -set and -rm input of three or more
     * tokens; the typed first token is never compared with it.
     */
    private String base = "alarmsev ";

    public CmdAlarmSevCompleter(final NodeServices nodeServices) {
        super(nodeServices);
    }

    @Override
    public void completeString(final String aStringToComplete) {
        final StringTokenizer st = new StringTokenizer(aStringToComplete);
        final int nrTokens = st.countTokens();

        completedString = "";
        completionOptionList = new ArrayList<String>(0);

        Log.trace(CmdAlarmSevCompleter.class, ".completeString() nrOfTokens='" + nrTokens + "', aStringToComplete ='" + aStringToComplete
                + "'");

        // String could have e.g. these values:
        // alarmsev - <TAB> --> should give list: "-list" "-rm" "-set"
        //
        if (nrTokens == 1) {
            // user has just typed 'alarmsev'
            completedString = base + "-";
            completionOptionList.add(LIST);
            completionOptionList.add(REMOVE);
            completionOptionList.add(SET);
        } else if (nrTokens == 2) {
            // user has just typed e.g. 'alarmsev -s' (or 'alarmsev remo'?) and
            // then a tab
            st.nextToken();
            final String nextAndLastToken = st.nextToken();
            completedString = aStringToComplete;
            // A lone "-" is tested before the prefix checks because "-list" also starts with "-",
            // which would otherwise complete straight to -list.
            if ("-".equals(nextAndLastToken)) {
                completionOptionList.add(LIST);
                completionOptionList.add(REMOVE);
                completionOptionList.add(SET);
            } else if (LIST.startsWith(nextAndLastToken)) {
                completedString = base + LIST;
            } else if (REMOVE.equals(nextAndLastToken)) {
                completeRemove(aStringToComplete + " ");

            } else if (REMOVE.startsWith(nextAndLastToken)) {
                completedString = base + REMOVE + " ";
            } else if (SET.startsWith(nextAndLastToken)) {
                // For example "alarmsev -s" becomes alarmsev -set "" so the specific problem can
                // be typed between the quotes.
                completedString = base + SET + " " + "\"\"" + " ";
            }
        } else if (aStringToComplete.startsWith(base + SET)) {
            completeSet(aStringToComplete);

        } else if (aStringToComplete.startsWith(base + REMOVE)) {
            completeRemove(aStringToComplete);
        } else {
            // Sad case - aStringToComplete is not containing e.g.
            // 'alarmssev -rm' or 'alarmsev -set'
            completedString = aStringToComplete;
            completionOptionList.clear();
        }
    }

    private void completeRemove(String aStringToComplete) {
        final SeverityInfo[] severities = nodeServices.getFm().getAllModifiedSeverity();
        if (aStringToComplete.trim().endsWith("-rm")) {
            completedString = aStringToComplete.trim() + " ";

            for (int i = 0; i < severities.length; i++) {
                completionOptionList.add(severities[i].getSpecificProblem());
            }
        } else {
            completedString = aStringToComplete;
            // The name fragment starts after "alarmsev -rm ", 13 characters; that prefix is kept
            // verbatim and the rest, stripped of quotes, is matched.
            final int stringSeparationIndex = (base + REMOVE + " ").length();
            final String rmStringDelimiter = aStringToComplete.substring(0, stringSeparationIndex);
            aStringToComplete = CompletionHelper.stripLeadingAndTrailingQuotes(aStringToComplete.substring(stringSeparationIndex));

            // This local list shadows the field, so matches are collected privately and published
            // only when more than one remains; a single match is instead written into the line
            // with a closing quote.
            final ArrayList<String> completionOptionList = new ArrayList<String>();
            for (int i = 0; i < severities.length; i++) {
                if (severities[i].getSpecificProblem().startsWith(aStringToComplete)) {
                    completionOptionList.add(severities[i].getSpecificProblem());
                }
            }
            final String result = CompletionHelper.getCommonStartStrForSubsetIgnoreCase(completionOptionList);
            if (!result.equals("")) {
                if (completionOptionList.size() == 1) {
                    completedString = rmStringDelimiter + "\"" + result + "\"";
                } else {
                    completedString = rmStringDelimiter + "\"" + result;
                }
            }
            if (completionOptionList.size() > 1) {
                this.completionOptionList = completionOptionList;
            }
        }
    }

    private void completeSet(String aStringToComplete) {
        // A closing quote means the specific problem is finished, so a space is added and all four
        // severities are offered.
        if (aStringToComplete.trim().endsWith("\"")) {
            completedString = aStringToComplete.trim() + " ";
            completionOptionList.add(CRITICAL);
            completionOptionList.add(MAJOR);
            completionOptionList.add(MINOR);
            completionOptionList.add(WARNING);
        } else {
            // Otherwise the word after the last space is a partial severity, e.g. alarmsev -set
            // "X" cr becomes alarmsev -set "X" CRITICAL.
            final String firstPart = aStringToComplete.substring(0, aStringToComplete.lastIndexOf(" "));
            final String lastPart = aStringToComplete.substring(aStringToComplete.lastIndexOf(" "));
            final String result = completeSeverity(lastPart.trim());
            completedString = firstPart + " " + result;
        }
    }

    private String completeSeverity(final String aStringToComplete) {
        String result = aStringToComplete;
        // A single M is ambiguous, so MAJOR and MINOR are both offered and the input is returned
        // unchanged. Longer prefixes compare case-insensitively, e.g. ma gives MAJOR, and
        // unmatched input comes back as typed.
        if (aStringToComplete.equalsIgnoreCase("M")) {
            completionOptionList.add(MAJOR);
            completionOptionList.add(MINOR);
        } else if (MAJOR.startsWith(aStringToComplete.toUpperCase())) {
            result = MAJOR;
        } else if (MINOR.startsWith(aStringToComplete.toUpperCase())) {
            result = MINOR;
        } else if (CRITICAL.startsWith(aStringToComplete.toUpperCase())) {
            result = CRITICAL;
        } else if (WARNING.startsWith(aStringToComplete.toUpperCase())) {
            result = WARNING;
        }
        return result;
    }
}
