/*
 * Tab-completes a managed-object address typed as one command-line token, relative to the working
 * MO, as an LDN that starts with the root MO's LDN, or, when globalAddr is set, by searching every
 * level below the root. completeString resets the inherited completedString and
 * completionOptionList, then routes to a helper chosen by the token count and by where the last
 * "=" and "," fall in the token. Each helper fills completionOptionList with matching RDNs through
 * CompletionHelper. On a single match it writes that RDN into completedString, with a trailing
 * space when the MO has no children; on several matches it writes their common start and keeps the
 * options. A false return makes completeString echo the input unchanged.
 */
package se.elnolia.cello.ncli.server.completion.completers;

import java.util.ArrayList;
import java.util.StringTokenizer;

import se.elnolia.cello.ncli.server.completion.BaseCompleter;
import se.elnolia.cello.ncli.server.completion.Completer;
import se.elnolia.cello.ncli.server.completion.CompleterFactory;
import se.elnolia.cello.ncli.server.completion.util.CompletionHelper;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.cm.Mo;
import se.elnolia.cello.neal.cm.Scope;

/**
 * The results live in the inherited completedString and completionOptionList fields. Every helper
 * here appends to completionOptionList, so each relies on completeString having emptied it first.
 */
public class MoAddressCompleter extends BaseCompleter {

    /**
     * The five literal address shortcuts offered next to MO names. They are copied into
     * staticAddrOptionList on every completeString call.
     */
    protected static final String GLOBALFLAG = "-g";
    protected static final String PARENTMO = "..";
    protected static final String ROOTMO = "/";
    protected static final String PREVMO = "-";
    protected static final String CURRENTMO = ".";

    /**
     * When true, both the empty case and the single-token case go straight to
     * completeGlobalAddress and skip the working-MO resolution.
     */
    protected boolean globalAddr = false;
    /**
     * Rebuilt at the start of each completeString call, so an override of initStaticAddrOptionList
     * controls which shortcuts are offered.
     */
    protected ArrayList staticAddrOptionList = new ArrayList(0);

    public MoAddressCompleter(NodeServices nodeServices) {
        super(nodeServices);
    }

    public MoAddressCompleter(NodeServices nodeServices, boolean globalAddr) {
        super(nodeServices);
        this.globalAddr = globalAddr;
    }

    @Override
    public void completeString(String aStringToComplete) {
        Log.trace(MoAddressCompleter.class, " aStringToComplete='" + aStringToComplete + "'");

        // The outputs are reset before the null check, so a null input yields an empty completion
        // and no options left over from an earlier call.
        this.completedString = "";
        this.completionOptionList = new ArrayList(0);
        this.initStaticAddrOptionList();

        if (aStringToComplete == null) {
            return;
        }

        // A trailing space marks the address as finished, so the input is returned as is with no
        // options. An input made only of spaces also stops here.
        if (aStringToComplete.endsWith(" ")) {
            this.completedString = aStringToComplete;
            return;
        }

        StringTokenizer aStringTokenizer = new StringTokenizer(aStringToComplete, " ");
        int nrOfTokens = aStringTokenizer.countTokens();
        Log.trace(MoAddressCompleter.class, "nrOfTokens=" + nrOfTokens);

        // Zero tokens can only mean the empty string, because all-space input has already
        // returned. Two or more tokens, as in "a b", are not completed and the input is echoed
        // back.
        switch (nrOfTokens) {
        case 0:
            if (!this.completeEmptyString(aStringToComplete)) {
                this.completedString = aStringToComplete;
            }
            break;
        case 1:
            if (!this.completeFirstAndOnlyToken(aStringTokenizer.nextToken(), aStringToComplete)) {
                this.completedString = aStringToComplete;
            }
            break;
        default:
            this.completedString = aStringToComplete;
            break;
        }
    }

    protected void initStaticAddrOptionList() {
        this.staticAddrOptionList.clear();
        this.staticAddrOptionList.add(GLOBALFLAG);
        this.staticAddrOptionList.add(PARENTMO);
        this.staticAddrOptionList.add(ROOTMO);
        this.staticAddrOptionList.add(PREVMO);
        this.staticAddrOptionList.add(CURRENTMO);
    }

    /**
     * Only lists options and never picks one. In the non-global branch completedString stays empty
     * and the method returns true, so the caller keeps the empty completion.
     */
    protected boolean completeEmptyString(String aStringToComplete) {
        if (this.globalAddr) {
            return this.completeGlobalAddress("", aStringToComplete);
        } else {
            // Each direct child of the working MO, read under the null transaction, is offered as
            // "Type=name". The root MO's LDN and the static shortcuts follow.
            Mo[] woChildrenList = this.nodeServices.getWorkingMo().getChildren(
                    this.nodeServices.getTransactionHandler().getNullTransaction());
            Mo woChild;
            StringBuffer completionString;
            for (int i = 0; i < woChildrenList.length; i++) {
                woChild = woChildrenList[i];
                completionString = new StringBuffer();
                completionString.append(woChild.getType());
                completionString.append("=");
                completionString.append(woChild.getName());
                this.completionOptionList.add(completionString.toString());
            }
            this.completionOptionList.add(this.nodeServices.getRootMo().getLdn());
            int size = this.staticAddrOptionList.size();
            for (int i = 0; i < size; i++) {
                this.completionOptionList.add((String) this.staticAddrOptionList.get(i));
            }
        }
        return true;
    }

    protected boolean completeFirstAndOnlyToken(String aToken, String aStringToComplete) {
        if (this.globalAddr) {
            return this.completeGlobalAddress(aToken, aStringToComplete);
        }

        // Shortcuts are tried first. A token such as "." matches both "." and "..", so it never
        // reaches MO-name matching. When nothing matches, the list is still empty for the next
        // helper.
        if (this.completeStaticAddrOption(aToken)) {
            return true;
        }

        // A token with neither "=" nor "," is a partial first RDN type under the working MO, or
        // the start of the root LDN.
        if ((aToken.indexOf("=") == -1)
                && (aToken.indexOf(",") == -1)) {
            return this.completeWoMoChildrenType(aToken, aStringToComplete);
        } else {
            // Worked routing: for "A=1,B" the last "=" is at 1 and the last "," at 3, so the type
            // of the last RDN is completed. For "A=1,B=2" the "=" at 5 is past the "," at 3, so
            // the name is completed. A comma-free token that begins with the root type and "="
            // (case-insensitive) goes to completeRootMoName.
            int classValueSeparatorIndex = aToken.lastIndexOf("=");
            int rdnSeparatorIndex = aToken.lastIndexOf(",");
            if ((classValueSeparatorIndex > -1)
                    && (rdnSeparatorIndex == -1)
                    && aToken.toLowerCase().startsWith(
                            this.nodeServices.getRootMo().getType()
                                    .concat("=").toLowerCase())) {
                return this.completeRootMoName(aToken, aStringToComplete);
            } else if (classValueSeparatorIndex > rdnSeparatorIndex) {
                return this.completeMoNameOfDn(aToken, aStringToComplete);
            } else {
                return this.completeMoTypeOfDn(aToken, aStringToComplete);
            }
        }
    }

    /**
     * The token is lowercased before the prefix test, and the options are compared as stored. On a
     * unique match the option plus a space becomes the completion and the list is cleared; on
     * several matches the common start is computed from the raw token and the options stay for
     * display.
     */
    protected boolean completeStaticAddrOption(String aToken) {
        String token = aToken.toLowerCase();
        int size = this.staticAddrOptionList.size();
        String option;
        for (int i = 0; i < size; i++) {
            option = (String) this.staticAddrOptionList.get(i);
            if (option.startsWith(token)) {
                this.completionOptionList.add(option);
            }
        }
        if (this.completionOptionList.size() == 1) {
            this.completedString = ((String) this.completionOptionList.get(0)).concat(" ");
            this.completionOptionList.clear();
            return true;
        } else if (this.completionOptionList.size() > 1) {
            this.completedString = CompletionHelper.getCommonStartStr(this.completionOptionList,
                    aToken);
            return true;
        }
        return false;
    }

    /**
     * The text before the last comma names the parent and the text after it is the partial child
     * type. Example: working MO "R=1,A=1" and input "B=2,C" resolve the parent to "R=1,A=1,B=2",
     * whose children are then matched against "C".
     */
    protected boolean completeMoTypeOfDn(String aDn, String aStringToComplete) {
        int rdnSeparatorIndex = aDn.lastIndexOf(",");
        if (rdnSeparatorIndex < 0) {
            return false;
        }
        String parentLdnToComplete = aDn.substring(0, rdnSeparatorIndex);
        String originalParentLdn = parentLdnToComplete;
        // Any parent that does not begin with the root LDN is treated as relative and prefixed
        // with the working MO's LDN. originalParentLdn keeps the user's own form for the output.
        if (!parentLdnToComplete.startsWith(this.nodeServices.getRootMo().getLdn())) {
            parentLdnToComplete = this.nodeServices.getWorkingMo().getLdn()
                    .concat(",").concat(parentLdnToComplete);
        }
        Mo parentMo = this.nodeServices.getCm().getMo(parentLdnToComplete);
        if (!parentMo.exists()) {
            return false;
        }
        String toBeCompleted = aDn.substring(rdnSeparatorIndex + 1);
        CompletionHelper.putMatchingRdnInList(toBeCompleted, parentMo.getChildren(null),
                this.completionOptionList);
        // The output keeps the typed parent, which may be relative, while the children check uses
        // the fully resolved LDN.
        if (this.completionOptionList.size() == 1) {
            this.completedString = originalParentLdn.concat(",").concat(
                    (String) this.completionOptionList.get(0));
            String aLdnToComplete = parentLdnToComplete.concat(",").concat(
                    (String) this.completionOptionList.get(0));
            boolean hasChildren = this.nodeServices.getCm().getMo(aLdnToComplete)
                    .hasChildren(this.nodeServices.getTransactionHandler().getNullTransaction());
            // A comma is appended only when the typed text already ends with the full resolved LDN
            // of the single match, which needs an absolute parent. A leaf MO instead gets a space,
            // which ends the address.
            if (hasChildren && aStringToComplete.endsWith(aLdnToComplete)) {
                this.completedString = this.completedString.concat(",");
            }
            if (!hasChildren) {
                this.completedString = this.completedString.concat(" ");
            }
            this.completionOptionList.clear();
            return true;
        } else if (this.completionOptionList.size() > 1) {
            String commonStartStrOfOptions = CompletionHelper.getCommonStartStr(
                    this.completionOptionList, aStringToComplete);
            // originalParentLdn is empty only when the token begins with a comma. In that case
            // completedString, reset to "", receives just the common start.
            if (originalParentLdn.length() > 0) {
                this.completedString = originalParentLdn.concat(",");
            }
            this.completedString = this.completedString.concat(commonStartStrOfOptions);
            return true;
        } else if (this.completionOptionList.size() < 1) {
        }
        return false;
    }

    /**
     * Completes the name part of the last RDN. toBeCompleted is that RDN ("B=2" from "A=1,B=2"),
     * and the parent is everything before the comma that precedes the last "=".
     */
    protected boolean completeMoNameOfDn(String aDn, String aStringToComplete) {
        int classValueSeparatorIndex = aDn.lastIndexOf("=");
        if (classValueSeparatorIndex < 0) {
            return false;
        }
        String toBeCompleted = aDn;
        int prevRdnSeparatorIndex = toBeCompleted.lastIndexOf(",");
        if (prevRdnSeparatorIndex > -1) {
            toBeCompleted = aDn.substring(prevRdnSeparatorIndex + 1);
        }

        String rootMoLdn = this.nodeServices.getRootMo().getLdn();
        String woMoLdn = this.nodeServices.getWorkingMo().getLdn();
        // Trace for "A=1,B=2": cutting at "=" (index 5) gives "A=1,B", and cutting that at its
        // last comma gives the parent "A=1". For "B=2" there is no comma, so the parent is empty.
        String aParentLdnToComplete = aDn.substring(0, classValueSeparatorIndex);
        int rdnSeparatorIndex = aParentLdnToComplete.lastIndexOf(",");
        if (rdnSeparatorIndex > -1) {
            aParentLdnToComplete = aParentLdnToComplete.substring(0, rdnSeparatorIndex);
        } else {
            aParentLdnToComplete = "";
        }

        String originalParentLdn = aParentLdnToComplete;
        // An empty parent means the working MO itself. A parent that is not absolute is resolved
        // below the working MO, as in completeMoTypeOfDn.
        if (aParentLdnToComplete.length() == 0) {
            aParentLdnToComplete = woMoLdn;
        } else {
            if (!aParentLdnToComplete.startsWith(rootMoLdn)) {
                aParentLdnToComplete = woMoLdn.concat(",").concat(aParentLdnToComplete);
            }
        }
        Mo parentMo = this.nodeServices.getCm().getMo(aParentLdnToComplete);
        if (parentMo == null || !parentMo.exists()) {
            return false;
        }
        CompletionHelper.putMatchingRdnInList(toBeCompleted, parentMo.getChildren(null),
                this.completionOptionList);
        return this.completeMoNameOfDnOptions(aParentLdnToComplete, originalParentLdn,
                aStringToComplete);
    }

    /**
     * Finishes a name completion from the options already matched under parentLdnToComplete. A
     * single match also looks one level down so the next RDN can be previewed.
     */
    protected boolean completeMoNameOfDnOptions(String parentLdnToComplete,
            String originalParentLdn, String aStringToComplete) {
        if (this.completionOptionList.size() == 1) {
            String option = (String) this.completionOptionList.get(0);
            // The list is emptied here because getChildrenCommonStart reuses it as its output list
            // for the matched MO's children.
            this.completionOptionList.clear();
            if (originalParentLdn.length() > 0) {
                this.completedString = originalParentLdn.concat(",");
            }
            this.completedString = this.completedString.concat(option);
            String aLdnToComplete = parentLdnToComplete.concat(",").concat(option);
            String commonStartStr = this.getChildrenCommonStart(aLdnToComplete,
                    this.completionOptionList);
            // null means the MO could not be found or has no children or no matches, so the
            // address ends with a space. When the RDN was typed out in full (the input ends with
            // it), a comma and the children's common start are added and the children remain as
            // options. Otherwise the children are dropped and only the RDN is filled in.
            if (commonStartStr == null) {
                this.completedString = this.completedString.concat(" ");
                this.completionOptionList.clear();
            } else if (aStringToComplete.endsWith(option)) {
                this.completedString = this.completedString.concat(",").concat(
                        commonStartStr);
            } else {
                this.completionOptionList.clear();
            }
            return true;
        } else if (this.completionOptionList.size() > 1) {
            String commonStartStrOfOptions = CompletionHelper.getCommonStartStr(
                    this.completionOptionList, aStringToComplete);
            if (originalParentLdn.length() > 0) {
                this.completedString = originalParentLdn.concat(",");
            }
            this.completedString = this.completedString.concat(commonStartStrOfOptions);
            return true;
        }
        return false;
    }

    /**
     * Besides the working MO's children matched against the token, the root LDN is offered when it
     * starts with the token, ignoring case, so an absolute address can be begun.
     */
    protected boolean completeWoMoChildrenType(String aToken, String aStringToComplete) {
        CompletionHelper.putMatchingRdnInList(aToken, this.nodeServices.getWorkingMo().getChildren(
                this.nodeServices.getTransactionHandler().getNullTransaction()),
                this.completionOptionList);

        if (this.nodeServices.getRootMo().getLdn().toLowerCase().startsWith(aToken.toLowerCase())) {
            this.completionOptionList.add(this.nodeServices.getRootMo().getLdn());
        }

        if (this.completionOptionList.size() == 1) {
            this.completedString = (String) this.completionOptionList.get(0);
            String aLdnToComplete = this.completedString;
            // Only the root LDN option is already absolute. Any other option is a child RDN, so it
            // is prefixed with the working MO's LDN before the children lookup.
            if (!this.completedString.startsWith(this.nodeServices.getRootMo().getLdn())) {
                aLdnToComplete = this.nodeServices.getWorkingMo().getLdn()
                        .concat(",").concat(aLdnToComplete);
            }

            boolean hasChildren = this.nodeServices.getCm().getMo(aLdnToComplete)
                    .hasChildren(this.nodeServices.getTransactionHandler().getNullTransaction());
            // The same ending rule as completeMoTypeOfDn applies: a comma only when the input
            // already ends with the resolved LDN, and a space for a leaf.
            if (hasChildren && aStringToComplete.endsWith(aLdnToComplete)) {
                this.completedString = this.completedString.concat(",");
            }
            if (!hasChildren) {
                this.completedString = this.completedString.concat(" ");
            }
            this.completionOptionList.clear();
            return true;
        } else if (this.completionOptionList.size() > 1) {
            this.completedString = CompletionHelper.getCommonStartStr(this.completionOptionList,
                    aStringToComplete);
            return true;
        } else if (this.completionOptionList.size() < 1) {
        }
        return false;
    }

    // Common start of "Type=value" options, comparing the values case-insensitively
    public static String getCommonStartStrForMo(ArrayList aList, String aStringToComplete) {
        // Precondition past this guard: aStringToComplete and every option need the form
        // "Type=value" with a non-empty value, because the StringTokenizer.nextToken calls below
        // throw NoSuchElementException when a token is missing.
        if (aList == null || aList.size() == 0 || aStringToComplete == null) {
            return "";
        }
        StringTokenizer stR = new StringTokenizer(aStringToComplete, "=");
        String mcname = stR.nextToken();
        String valueToComplete = stR.nextToken();

        Log.trace(MoAddressCompleter.class, "MoClassname = " + mcname);
        Log.trace(MoAddressCompleter.class, "valueToComplete = " + valueToComplete);

        // A comma in the typed value means several RDNs were entered, and the whole computation is
        // handed to CompletionHelper.getCommonStartStrForSubset.
        if (valueToComplete.indexOf(",") >= 0) {

            Log.trace(MoAddressCompleter.class, "Index of comma = " + valueToComplete.indexOf(","));

            return CompletionHelper.getCommonStartStrForSubset(aList);

        } else {

            Log.trace(MoAddressCompleter.class, "Index of comma = " + valueToComplete.indexOf(","));

            // Counts how many option values start with an upper-case letter. These counts decide
            // below whether the first letter of the result's value is case-switched.
            int upperCount = 0;
            int lowerCount = 0;
            String match = "";

            for (int i = 0; i < aList.size(); i++) {
                String optionString = (String) aList.get(i);
                StringTokenizer st = new StringTokenizer(optionString, "=");
                st.nextToken();
                String toks = st.nextToken();

                if (CompletionHelper.startsWithUpperCase(toks)) {
                    upperCount++;
                } else {
                    lowerCount++;
                }
            }

            Log.trace(MoAddressCompleter.class, "# of upperCase options = " + upperCount);
            Log.trace(MoAddressCompleter.class, "# of lowerCase options = " + lowerCount);

            StringBuffer firstLetterStrB = new StringBuffer();
            String mCNameOption;
            String mCValueOption;
            // The first option, with its value lowercased, is the reference string. Each option is
            // lowercased the same way before comparison, while type names stay case-sensitive.
            String firstOptionString = (String) aList.get(0);
            StringTokenizer tokenizer = new StringTokenizer(firstOptionString, "=");
            mCNameOption = tokenizer.nextToken();
            mCValueOption = tokenizer.nextToken();
            mCValueOption = mCValueOption.toLowerCase();
            String firstOption = new StringBuffer().append(mCNameOption).append("=").toString()
                    .concat(mCValueOption);

            Log.trace(MoAddressCompleter.class, "firstOptionStr= " + firstOption);

            // Grows a prefix of the reference one character at a time and drops the last character
            // whenever an option fails to start with it. Trace for "T=ab" and "T=ac": the prefix
            // reaches "T=a", then "T=ab" fails for "T=ac" and is cut back, so the result is "T=a".
            for (int i = 0; i < firstOption.length(); i++) {
                firstLetterStrB.append(firstOption.substring(i, i + 1));

                for (int j = 0; j < aList.size(); j++) {
                    String optionString = (String) aList.get(j);
                    StringTokenizer stRz = new StringTokenizer(optionString, "=");
                    mCNameOption = stRz.nextToken();
                    mCValueOption = stRz.nextToken();
                    mCValueOption = mCValueOption.toLowerCase();
                    String currOptionStr = new StringBuffer().append(mCNameOption).append("=")
                            .toString().concat(mCValueOption);

                    if (currOptionStr.startsWith(firstLetterStrB.toString())) {
                        match = firstLetterStrB.toString();
                    }

                    if (!currOptionStr.startsWith(firstLetterStrB.toString())) {
                        match = firstLetterStrB.deleteCharAt(firstLetterStrB.length() - 1)
                                .toString();
                    }
                }
            }
            Log.trace(MoAddressCompleter.class, "result = " + match);

            // When the typed value starts upper-case and at least one option value does too, the
            // value part of the result goes through CompletionHelper.switchStartCase. The result
            // was built from lowercased values.
            if (CompletionHelper.startsWithUpperCase(valueToComplete)) {
                if (upperCount > 0) {
                    StringTokenizer stRb = new StringTokenizer(match, "=");
                    mCNameOption = stRb.nextToken();
                    mCValueOption = stRb.nextToken();
                    mCValueOption = CompletionHelper.switchStartCase(mCValueOption);
                    match = new StringBuffer().append(mCNameOption).append("=").toString().concat(
                            mCValueOption);

                } else if (upperCount == 0 && lowerCount == 0) {
                    StringTokenizer stRb = new StringTokenizer(match, "=");
                    mCNameOption = stRb.nextToken();
                    mCValueOption = stRb.nextToken();
                    mCValueOption = CompletionHelper.switchStartCase(mCValueOption);
                    match = new StringBuffer().append(mCNameOption).append("=").toString().concat(
                            mCValueOption);
                }
            }

            // When the typed value does not start upper-case, the switch applies only when no
            // counted option value starts lower-case, meaning every option value starts
            // upper-case.
            if (!CompletionHelper.startsWithUpperCase(valueToComplete)) {
                if (lowerCount <= 0 && (lowerCount != 0 || upperCount != 0)) {
                    StringTokenizer stRb = new StringTokenizer(match, "=");
                    mCNameOption = stRb.nextToken();
                    mCValueOption = stRb.nextToken();
                    mCValueOption = CompletionHelper.switchStartCase(mCValueOption);
                    match = new StringBuffer().append(mCNameOption).append("=").toString().concat(
                            mCValueOption);
                }
            }
            Log.trace(MoAddressCompleter.class, "Modified result = " + match);
            return match;
        }
    }

    /**
     * firstMatchingChildrenRdns is an output parameter. It is cleared and refilled with the RDNs
     * of all children of aParentLdn, since the filter is empty. The method returns null for null
     * arguments, a missing parent, no children, or no matches.
     */
    protected String getChildrenCommonStart(String aParentLdn, ArrayList firstMatchingChildrenRdns) {
        // Get the matching children to the aParentLdn and return the common start of these
        if (aParentLdn == null || firstMatchingChildrenRdns == null) {
            return null;
        }
        Mo parentMo = null;
        parentMo = this.nodeServices.getCm().getMo(aParentLdn);
        if (parentMo == null || !parentMo.exists()) {
            return null;
        }
        firstMatchingChildrenRdns.clear();
        Mo[] childrenMoArray = null;
        childrenMoArray = parentMo.getChildren(null);
        if (childrenMoArray == null || childrenMoArray.length < 1) {
            return null;
        }
        CompletionHelper.putMatchingRdnInList("", childrenMoArray,
                firstMatchingChildrenRdns);
        int nrOfChildrenMatches = firstMatchingChildrenRdns.size();
        if (nrOfChildrenMatches < 1) {
            return null;
        } else if (nrOfChildrenMatches == 1) {
            // With one child, the list is emptied and that RDN is returned, plus a space when the
            // child has no children of its own. If the child's LDN does not resolve, the bare RDN
            // is returned.
            String onlyOption = (String) firstMatchingChildrenRdns.get(0);
            firstMatchingChildrenRdns.clear();
            String childLdn = parentMo.getLdn().concat(",").concat(onlyOption);
            Mo childMo = null;
            childMo = this.nodeServices.getCm().getMo(childLdn);
            if (childMo == null || !childMo.exists()) {
                return onlyOption;
            }
            if (!childMo.hasChildren(this.nodeServices.getTransactionHandler()
                    .getNullTransaction())) {
                onlyOption = onlyOption.concat(" ");
            }
            return onlyOption;
        } else {
            // Return common start of children
            return CompletionHelper.getCommonStartStr(firstMatchingChildrenRdns, aParentLdn);
        }
    }

    /**
     * Used when globalAddr is set. A token containing a comma is rejected. The part before "=", or
     * the whole token when there is no "=", serves as the MO type whose instances below the root
     * are matched.
     */
    protected boolean completeGlobalAddress(String aToken, String aStringToComplete) {
        Log.trace(MoAddressCompleter.class, ".completeGlobalAddress(), aStringToComplete='"
                + aStringToComplete + "'");

        if ((aToken == null || aStringToComplete == null)) {
            return false;
        }

        int classValueSeparatorIndex = aToken.lastIndexOf("=");
        int rdnSeparatorIndex = aToken.lastIndexOf(",");
        if (rdnSeparatorIndex > -1) {
            return false;
        }
        String rootLdnToComplete = null;
        if (classValueSeparatorIndex > -1) {
            rootLdnToComplete = aToken.substring(0, classValueSeparatorIndex);
        } else {
            rootLdnToComplete = aToken;
        }
        // Without "=", the partial type is first completed by the MO type completer from
        // CompleterFactory. Its options are taken over, and its completed string is cut at its
        // last space, so "Type " becomes "Type".
        if (classValueSeparatorIndex < 0) {
            Completer aCompleter = CompleterFactory.createMoTypeCompleter(this.nodeServices);
            aCompleter.completeString(rootLdnToComplete);
            this.completionOptionList = aCompleter.getCompletionOptionList();
            rootLdnToComplete = aCompleter.getCompletedString();
            int firstSpaceIndex = rootLdnToComplete.lastIndexOf(" ");
            if (firstSpaceIndex > 0) {
                rootLdnToComplete = rootLdnToComplete.substring(0, firstSpaceIndex);
            }
            // Several types still match, so completion stops at their common start. Otherwise the
            // type list is cleared so that only matching MO RDNs fill it below.
            if (this.completionOptionList.size() > 1) {
                // Several MO types still match; offer their common start
                this.completedString = rootLdnToComplete;
                return true;
            } else {
                this.completionOptionList.clear();
            }
        }

        Mo rootNeObject = this.nodeServices.getRootMo();

        // Search all levels below the root MO
        Mo[] matchingMoArray = rootNeObject.getChildren(rootLdnToComplete, "",
                Scope.ALL_LEVELS, this.nodeServices.getTransactionHandler().getCurrentTransaction());
        if (matchingMoArray == null || matchingMoArray.length <= 0) {
            return false;
        }
        CompletionHelper.putMatchingRdnInList(aToken, matchingMoArray, this.completionOptionList);

        // A unique MO ends the address with a space. Several MOs give their common start computed
        // against the whole input.
        if (this.completionOptionList.size() == 1) {
            this.completedString = (String) this.completionOptionList.get(0);
            this.completedString = this.completedString.concat(" ");
            this.completionOptionList.clear();
            return true;
        } else if (this.completionOptionList.size() > 1) {
            this.completedString = CompletionHelper.getCommonStartStr(this.completionOptionList,
                    aStringToComplete);
            return true;
        } else if (this.completionOptionList.size() < 1) {
        }

        return false;
    }

    /**
     * Completes a token of the form "RootType=name" against the root MO. An empty name is
     * completed to the root MO's RDN; a matching name gets a trailing "," and the root MO's
     * children as options.
     *
     * @param aToken
     *            the token to complete
     * @param aStringToComplete
     *            the entire string to complete
     * @return false if completion was not possible
     */
    protected boolean completeRootMoName(String aToken, String aStringToComplete) {
        Log.trace(MoAddressCompleter.class, ".completeRootMoName(), aStringToComplete='"
                + aStringToComplete + "'");
        if (aToken == null || aStringToComplete == null) {
            return false;
        }

        int rdnSeparatorIndex = aToken.lastIndexOf(",");
        int classValueSeparatorIndex = aToken.lastIndexOf("=");

        // The router already ensures there is an "=" and no ",", so this branch holds for routed
        // calls. The type is still checked against the root type ignoring case.
        if (classValueSeparatorIndex != -1 && rdnSeparatorIndex <= -1) {
            String matchingRootType = aToken.substring(0, classValueSeparatorIndex);
            String matchingRootName = aToken.substring(classValueSeparatorIndex + 1);
            if (!this.nodeServices.getRootMo().getType().equalsIgnoreCase(matchingRootType)) {
                return false;
            }

            // An empty name, as in "Type=", is filled with the root's real type and name and no
            // comma. A partial name that is not equal to the root name returns false, and the
            // input is echoed.
            if (matchingRootName.length() == 0) {
                this.completedString = this.nodeServices.getRootMo().getType().concat(
                        "=").concat(this.nodeServices.getRootMo().getName());
                this.completionOptionList.clear();
                return true;
            } else if (this.nodeServices.getRootMo().getName().equalsIgnoreCase(matchingRootName)) {

                this.completedString = this.nodeServices.getRootMo().getType().concat(
                        "=").concat(this.nodeServices.getRootMo().getName());
                this.completedString = this.completedString.concat(",");

                Mo[] children = this.nodeServices.getRootMo().getChildren(
                        this.nodeServices.getTransactionHandler().getNullTransaction());
                CompletionHelper.putMatchingRdnInList("", children,
                        this.completionOptionList);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
