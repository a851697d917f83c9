/*
 * Static helpers for command-line completion. They filter candidate names against a typed prefix,
 * find the longest prefix that a set of candidates shares, render a MOM entity's type and default
 * value as a hint string, and map a group index to a managed-object LDN. getCommonStartStr sends a
 * command with exactly two '='-separated tokens to MoAddressCompleter and sends everything else to
 * getCommonStartStrForSubset. formatTypeAndDefaultValue recurses into struct members. The class
 * keeps no state between calls.
 */
package se.elnolia.cello.ncli.server.completion.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import se.elnolia.cello.mimparser.MoRef;
import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.mimparser.MomCorbaTypeAttribute;
import se.elnolia.cello.mimparser.MomEntity;
import se.elnolia.cello.mimparser.MomEnumRef;
import se.elnolia.cello.mimparser.MomSequence;
import se.elnolia.cello.mimparser.MomStructMember;
import se.elnolia.cello.mimparser.MomStructRef;
import se.elnolia.cello.ncli.server.completion.completers.MoAddressCompleter;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.cm.Mo;

public class CompletionHelper {
  
  /**
   * Compares the first character with its upper-cased form, so a leading digit or symbol such as
   * in "1abc" also counts as upper case; null and empty give false.
   */
  public static boolean startsWithUpperCase(String str) {
    if (str == null) {
      return false;
    } else if (str.length() == 0) {
      return false;
    } else {
      String firstChar = str.substring(0,1);
      return firstChar.equals(firstChar.toUpperCase());
    }
  }

  /**
   * Flips the case of only the first character, e.g. "moName" becomes "MoName" and "MoName"
   * becomes "moName". Null and empty input come back unchanged. A leading non-letter is
   * lower-cased, which leaves it as it was.
   */
  public static  String switchStartCase(String str) {
    String startCheckedStr = "";
    if (str == null) {
        return str;
    } else if (str.length() == 0) {
        return str;
    } else {
      if (startsWithUpperCase(str)) {
        startCheckedStr = str.substring(0,1).toLowerCase();
      } else {
        startCheckedStr = str.substring(0,1).toUpperCase();
      }
      return startCheckedStr.concat(str.substring(1,str.length()));
    }
  }

  public static String getCommonStartStr(ArrayList strli, String cmd) {

    Log.trace(CompletionHelper.class, "getCommonStartStr()");
    Log.trace(CompletionHelper.class, "cmd = " + cmd);
    if (strli == null || strli.size() == 0 || cmd == null)
      return ("");

    StringTokenizer tokens = new StringTokenizer(cmd,"=");
    int nrOfTokens = 0;
    nrOfTokens = tokens.countTokens();
    Log.trace(CompletionHelper.class, "nrOfTokens = " + nrOfTokens);

    // Two tokens means one '=' with text on both sides, e.g. "ManagedElement=1". StringTokenizer
    // skips empty tokens, so "Mo=" gives one token and "a=b=c" gives three; both go to the plain
    // subset path.
    if (nrOfTokens > 1 && nrOfTokens < 3) {
      return MoAddressCompleter.getCommonStartStrForMo(strli, cmd);
    } else {
      return getCommonStartStrForSubset(strli);
    }
  }

  /**
   * Grows a prefix from the first string one character at a time and stops at the first character
   * not shared by every entry, e.g. ["abcd","abx"] gives "ab". Every entry must be a String, or
   * the cast throws ClassCastException.
   */
  public static String getCommonStartStrForSubset(ArrayList strli) {

    Log.trace(CompletionHelper.class, "getCommonStartStrForSubset()");

    if (strli == null || strli.size() == 0)
      return ("");

    StringBuffer commonStr = new StringBuffer();
    String refStr = (String) strli.get(0);
    for (int i=0;i<refStr.length();i++) {
      commonStr.append(refStr.substring(i,i+1));
      for (int j=0; j<strli.size(); j++) {
        if (!((String) strli.get(j)).startsWith(commonStr.toString())) {
          // Drops the character that just broke the match, leaving the longest prefix that every
          // entry shared.
          return commonStr.deleteCharAt(commonStr.length()-1).toString();
        }
      }
    }

    // Reached only when the first string is a prefix of every other entry, so the whole first
    // string is returned.
    return commonStr.toString();
  }


  /**
   * Same walk as getCommonStartStrForSubset, but the comparison is on lower-cased text while the
   * result keeps the casing of the first entry, e.g. ["Abc","abd"] gives "Ab".
   */
  public static String getCommonStartStrForSubsetIgnoreCase(ArrayList strli) {

    Log.trace(CompletionHelper.class, "getCommonStartStrForSubset()");

    if (strli == null || strli.size() == 0)
      return ("");

    StringBuffer commonStr = new StringBuffer();
    String refStr = (String) strli.get(0);
    for (int i=0;i<refStr.length();i++) {
      commonStr.append(refStr.substring(i,i+1));
      for (int j=0; j<strli.size(); j++) {
        if (!((String) strli.get(j)).toLowerCase().startsWith(commonStr.toString().toLowerCase())) {
          return commonStr.deleteCharAt(commonStr.length()-1).toString();
        }
      }
    }
    return commonStr.toString();
  }

  /**
   * Builds a "type=name" RDN for each MO and appends the ones whose RDN starts with addressElem,
   * ignoring case; an empty addressElem appends every RDN. The caller's list is appended to, not
   * cleared, and a null argument leaves it untouched.
   */
  public static  void putMatchingRdnInList(String addressElem, Mo[] allMoArr, ArrayList startsWithLi) {

    if (addressElem == null || allMoArr == null || startsWithLi == null)
      return; 
    for (int i=0; i<allMoArr.length; i++) {
      String type = allMoArr[i].getType();
      String rdn = type.concat("=").concat(allMoArr[i].getName());
      if (addressElem.length() == 0 || rdn.toLowerCase().startsWith(addressElem.toLowerCase())) {
        startsWithLi.add(rdn);
      }
    }
    return;
  }

  /**
   * Drains the iterator, whose elements must be MomEntity, and appends each name that starts with
   * matchStr ignoring case; an empty matchStr appends every name.
   */
  public static void putMatchingMomEntityNameInList(String matchStr, Iterator paramNodeItr, ArrayList li) {

    if (matchStr == null || paramNodeItr == null || li == null)
      return; 

    while (paramNodeItr.hasNext()) {
      String specifier = ((MomEntity)paramNodeItr.next()).getName();
      if (matchStr.length() == 0 || specifier.toLowerCase().startsWith(matchStr.toLowerCase())) {
        li.add(specifier);
      }
   
    }
    return;
  }

 

  /**
   * Produces hints such as "(String)\"abc\"", "(Integer)5", "(Reference)" or "{ a=(Integer)1
   * b=(Reference) }". Returns null for null input, for an unrecognised entity kind, and for a
   * CORBA attribute whose XML type is not one of the five handled here.
   */
  public static String formatTypeAndDefaultValue(MomEntity paramNode) {
    if (paramNode == null) {
      return null;
    } else if (paramNode instanceof MomCorbaTypeAttribute) {
      StringBuffer sb = new StringBuffer();
      MomCorbaTypeAttribute momCorbaTypeAtt = (MomCorbaTypeAttribute) paramNode;
      Object defaultObj = momCorbaTypeAtt.getDefault();
      String defaultValue = null;
      if (defaultObj != null) {
        defaultValue = defaultObj.toString();
      }
      String type = paramNode.getXmlType();
      if (type.equals("string")) {
        sb.append("(String)");
        if (defaultValue != null) {
          // Quotes are added only when the default holds no quote character at all: abc becomes
          // "abc", while a default already containing a quote is appended as it is.
          if (defaultValue.indexOf("\"") < 0) {
            sb.append("\"");
          }
          sb.append(defaultValue);
          if (defaultValue.indexOf("\"") < 0) {
            sb.append("\"");
          }
        }
      } else if (type.equals("long")) {
        sb.append("(Integer)");
        if (defaultValue != null) {
          sb.append(defaultValue);
        }
      } else if (type.equals("boolean")) {
        sb.append("(Boolean)");
        if (defaultValue != null) {
          sb.append(defaultValue);
        }
      } else if (type.equals("float")) {
        sb.append("(Float)");
        if (defaultValue != null) {
          sb.append(defaultValue);
        }
      } else if (type.equals("longlong")) {
        sb.append("(Long)");
        if (defaultValue != null) {
         sb.append(defaultValue);
        }
      } else {
        return null;
      }
      return sb.toString();
    } else if (paramNode instanceof MomStructRef) {
      StringBuffer sb = new StringBuffer();

      sb.append("{");
      Iterator itr = ((MomStructRef)paramNode).getStruct().getMembers();
      while (itr.hasNext()) {
        MomStructMember strctMember = (MomStructMember)itr.next();
        sb.append(" "+strctMember.getName());
        sb.append("=");
        MomEntity member = strctMember.getValue();
        // A member whose kind gives null still gets its name and '=', e.g. " x=" with nothing
        // after it.
        String memberPart = formatTypeAndDefaultValue(member);
        if (memberPart != null) {
          sb.append(memberPart);
        }
      }
      sb.append(" }");
      return sb.toString();
    } else if (paramNode instanceof MomSequence) {
      StringBuffer sb = new StringBuffer();
      String type = ((MomSequence)paramNode).getType().getXmlType();

      sb.append("(");
      // Element type becomes a label inside parentheses followed by an empty "{}", e.g. a sequence
      // of long gives "(Integer){}" and an unhandled type gives "(){}". No defaults are shown for
      // sequences.
      if (type.equals("class") || type.equals("moRef")) {
        sb.append("Reference");
      } else if (type.equals("struct") || type.equals("structRef")) {
        sb.append("Struct");
      }
      if (type.equals("string")) {
        sb.append("String");
      } else if (type.equals("long")) {
        sb.append("Integer");
      } else if (type.equals("boolean")) {
        sb.append("Boolean");
      } else if (type.equals("float")) {
        sb.append("Float");
      } else if (type.equals("longlong")) {
        sb.append("long");
      }
      sb.append(")");
      sb.append("{");
      sb.append("}");
      return sb.toString();
    } else if (paramNode instanceof MomEnumRef) {
      StringBuffer sb = new StringBuffer();
      MomEnumRef momEnumRefAtt = (MomEnumRef) paramNode;
      // An enum default is shown by its integer value, behind the "(Integer)" label.
      Integer defaultObj = ((MomEnumRef)momEnumRefAtt).getDefault();
      String defaultValue = null;
      if (defaultObj != null) {
        defaultValue = defaultObj.toString();
      }
      sb.append("(Integer)");
      if (defaultValue != null) {
        sb.append(defaultValue);
      }
      return sb.toString();
    } else if ((paramNode instanceof MomClass) || (paramNode instanceof MoRef)) {
      StringBuffer sb = new StringBuffer();
      sb.append("(Reference)");
      return sb.toString();
    }
    return null;
  }

  /**
   * "-group" in any case resolves to the default group's top-most member LDN. Any other value is
   * resolved as a range, with Integer.MAX_VALUE passed as the second argument, and the first valid
   * member LDN in that range is returned. groupIndex must not be null.
   */
  public static  String resolveLdnFromGroup(String groupIndex, NodeServices nodeServices) {
    // Search for first valid managed object in that groupIndex
        if (groupIndex.equalsIgnoreCase("-group")) {
      String topLDN = null;
      if ((topLDN = nodeServices.getMoGroupHandler().getDefaultGroup().getTopMostMemberLdn()) != null) {
        return topLDN;
      }
    } else {
      try {
        // Any exception thrown while resolving the range or looking up the group member ends in a
        // null result rather than propagating.
        int[] rangeInt = (nodeServices.getAddressResolver()).resolveIndexFromRange(
            groupIndex, Integer.MAX_VALUE);
        if (rangeInt == null) {
          return null;
        } else {
          String validLDN = (nodeServices.getMoGroupHandler()).getDefaultGroup()
              .getFirstValidMemberLdnInRange(rangeInt);
          if (validLDN == null) {
            return null;
          } else {
            return validLDN;
          }
        }
      } catch (Exception e) {
        return null;
      }
    }
    return null;  
  }

  /**
   * Removes at most one quote from each end, e.g. "\"abc\"" becomes abc and a lone "\"" becomes an
   * empty string. Null input throws NullPointerException.
   */
  public static String stripLeadingAndTrailingQuotes(String str) {

    if (str.startsWith("\"")) {
      str=str.substring(1,str.length());
    }

    if (str.endsWith("\"")) {
      str=str.substring(0,str.length()-1);
    }
    return str;
  }
}
