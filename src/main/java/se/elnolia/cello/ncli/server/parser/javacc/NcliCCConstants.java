package se.elnolia.cello.ncli.server.parser.javacc;

/**
 * Token literal values and constants.
 */
public interface NcliCCConstants {

  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int EXIT = 7;
  /** RegularExpression Id. */
  int PWLDN = 8;
  /** RegularExpression Id. */
  int JUMP = 9;
  /** RegularExpression Id. */
  int DELETE = 10;
  /** RegularExpression Id. */
  int GET = 11;
  /** RegularExpression Id. */
  int SET = 12;
  /** RegularExpression Id. */
  int CREATE = 13;
  /** RegularExpression Id. */
  int HISTORY = 14;
  /** RegularExpression Id. */
  int EXCLAMATION = 15;
  /** RegularExpression Id. */
  int ACTION = 16;
  /** RegularExpression Id. */
  int SEARCH = 17;
  /** RegularExpression Id. */
  int MAN = 18;
  /** RegularExpression Id. */
  int ALARMS = 19;
  /** RegularExpression Id. */
  int INFO = 20;
  /** RegularExpression Id. */
  int GROUP = 21;
  /** RegularExpression Id. */
  int DIFF = 22;
  /** RegularExpression Id. */
  int TX = 23;
  /** RegularExpression Id. */
  int ALARMSEV = 24;
  /** RegularExpression Id. */
  int CURRENT_MO = 25;
  /** RegularExpression Id. */
  int PARENT_MO = 26;
  /** RegularExpression Id. */
  int ROOT_MO = 27;
  /** RegularExpression Id. */
  int HIPHEN = 28;
  /** RegularExpression Id. */
  int STRING = 29;
  /** RegularExpression Id. */
  int INTEGER = 30;
  /** RegularExpression Id. */
  int LONG = 31;
  /** RegularExpression Id. */
  int FLOAT = 32;
  /** RegularExpression Id. */
  int BOOLEAN = 33;
  /** RegularExpression Id. */
  int REFERENCE = 34;
  /** RegularExpression Id. */
  int STRUCT = 35;
  /** RegularExpression Id. */
  int TRUE = 36;
  /** RegularExpression Id. */
  int FALSE = 37;
  /** RegularExpression Id. */
  int AND = 38;
  /** RegularExpression Id. */
  int OR = 39;
  /** RegularExpression Id. */
  int ALL = 40;
  /** RegularExpression Id. */
  int CRITICAL = 41;
  /** RegularExpression Id. */
  int MAJOR = 42;
  /** RegularExpression Id. */
  int MINOR = 43;
  /** RegularExpression Id. */
  int WARNING = 44;
  /** RegularExpression Id. */
  int INDETERMINATE = 45;
  /** RegularExpression Id. */
  int CLEARED = 46;
  /** RegularExpression Id. */
  int CLEAR = 47;
  /** RegularExpression Id. */
  int LIST = 48;
  /** RegularExpression Id. */
  int ADD = 49;
  /** RegularExpression Id. */
  int EXPRESSION = 50;
  /** RegularExpression Id. */
  int REMOVE = 51;
  /** RegularExpression Id. */
  int GROUPFLAG = 52;
  /** RegularExpression Id. */
  int RECURSIVEFLAG = 53;
  /** RegularExpression Id. */
  int SETFLAG = 54;
  /** RegularExpression Id. */
  int POS_NUMBER = 55;
  /** RegularExpression Id. */
  int STRING_LITERAL = 56;
  /** RegularExpression Id. */
  int FLOAT_LITERAL = 57;
  /** RegularExpression Id. */
  int EQUALS = 58;
  /** RegularExpression Id. */
  int GREATER = 59;
  /** RegularExpression Id. */
  int LESS = 60;
  /** RegularExpression Id. */
  int NOT_EQUAL = 61;
  /** RegularExpression Id. */
  int GREATER_OR_EQUAL = 62;
  /** RegularExpression Id. */
  int LESS_OR_EQUAL = 63;
  /** RegularExpression Id. */
  int STAR = 64;
  /** RegularExpression Id. */
  int COMMA = 65;

  /** Lexical state. */
  int DEFAULT = 0;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "<token of kind 5>",
    "<token of kind 6>",
    "\"exit\"",
    "<PWLDN>",
    "<JUMP>",
    "<DELETE>",
    "<GET>",
    "\"set\"",
    "\"create\"",
    "\"history\"",
    "\"!\"",
    "\"action\"",
    "\"search\"",
    "<MAN>",
    "\"alarms\"",
    "\"info\"",
    "\"group\"",
    "\"diff\"",
    "\"tx\"",
    "\"alarmsev\"",
    "\".\"",
    "\"..\"",
    "\"/\"",
    "\"-\"",
    "\"(String)\"",
    "<INTEGER>",
    "\"(Long)\"",
    "\"(Float)\"",
    "\"(Boolean)\"",
    "<REFERENCE>",
    "\"(Struct)\"",
    "\"true\"",
    "\"false\"",
    "\"AND\"",
    "\"OR\"",
    "\"all\"",
    "\"critical\"",
    "\"major\"",
    "\"minor\"",
    "\"warning\"",
    "\"indeterminate\"",
    "\"cleared\"",
    "\"-clear\"",
    "<LIST>",
    "\"-a\"",
    "\"-e\"",
    "\"-rm\"",
    "\"-group\"",
    "\"-r\"",
    "\"-set\"",
    "<POS_NUMBER>",
    "<STRING_LITERAL>",
    "<FLOAT_LITERAL>",
    "\"==\"",
    "\">\"",
    "\"<\"",
    "\"!=\"",
    "\">=\"",
    "\"<=\"",
    "\"*\"",
    "\",\"",
    "\"-commit\"",
    "\"-rollback\"",
    "\"-start\"",
    "\"(\"",
    "\")\"",
    "\"-sort sev\"",
    "\"-sort cause\"",
    "\"-cause\"",
    "\"-sev\"",
    "\"-count\"",
    "\"-xml\"",
    "\"-pm\"",
    "\"-filter\"",
    "\"-ns\"",
    "\"{\"",
    "\"}\"",
    "\"()\"",
    "\"=\"",
    "\"-c\"",
    "\"-g\"",
    "\"-nc\"",
  };

}
