/*
 * Numbers each kind of parse-tree node for the NCLI command grammar and pairs each number with a
 * printable name. The int constants are node ids running without gaps from 0 to 124. jjtNodeName
 * holds the matching names in the same order, so a node's id doubles as an index into that array.
 * Code holding an id can turn it into a readable label with one array lookup, for example when
 * printing a tree.
 */
package se.elnolia.cello.ncli.server.parser.javacc;

/**
 * Fields declared in an interface are implicitly public, static and final, so each constant is a
 * compile-time value that implementing classes can use unqualified.
 */
public interface NcliCCTreeConstants
{
  /**
   * The root node kind takes id 0, which is also the first slot of jjtNodeName.
   */
  public int JJTSTART = 0;
  public int JJTCOMMAND = 1;
  public int JJTALARMSEVCOMMAND = 2;
  public int JJTTXCOMMAND = 3;
  public int JJTCOMMITFLAG = 4;
  public int JJTROLLBACKFLAG = 5;
  public int JJTSTARTFLAG = 6;
  public int JJTDIFFCOMMAND = 7;
  public int JJTEXITCOMMAND = 8;
  public int JJTGROUPCOMMAND = 9;
  /**
   * The pairing in practice: JJTMULTIRANGE is 10 and JJTRANGE is 11, and counting the entries of
   * jjtNodeName from zero gives "MultiRange" at 10 and "Range" at 11.
   */
  public int JJTMULTIRANGE = 10;
  public int JJTRANGE = 11;
  public int JJTINFOCOMMAND = 12;
  public int JJTPWLDNCOMMAND = 13;
  public int JJTJUMPCOMMAND = 14;
  public int JJTDELETECOMMAND = 15;
  public int JJTGETCOMMAND = 16;
  public int JJTSETCOMMAND = 17;
  public int JJTCREATECOMMAND = 18;
  public int JJTHISTORYCOMMAND = 19;
  public int JJTEXCLCOMMAND = 20;
  public int JJTACTIONCOMMAND = 21;
  public int JJTSEARCHCOMMAND = 22;
  public int JJTSEARCHCRITERIA = 23;
  public int JJTMANCOMMAND = 24;
  public int JJTALARMSCOMMAND = 25;
  public int JJTSORTBYSEVERITY = 26;
  public int JJTSORTBYCAUSE = 27;
  public int JJTCAUSEFILTER = 28;
  public int JJTSEVERITYFILTER = 29;
  public int JJTCOUNTFLAG = 30;
  public int JJTXMLFLAG = 31;
  public int JJTPMFLAG = 32;
  public int JJTFILTERFLAG = 33;
  public int JJTNSFLAG = 34;
  public int JJTFILTERCRITERIA = 35;
  public int JJTATTRSEARCHCRITERIA = 36;
  public int JJTCOMMANDNAME = 37;
  public int JJTANYSTRING = 38;
  public int JJTPARAMDEFINITION = 39;
  public int JJTSIMPLEPARAMDEFINITION = 40;
  public int JJTSTRUCTPARAMDEFINITION = 41;
  public int JJTARRAYPARAMDEFINITION = 42;
  public int JJTATTRNAME = 43;
  public int JJTATTRDEFINITION = 44;
  public int JJTANDATTRSEARCHDEFINITION = 45;
  public int JJTORATTRSEARCHDEFINITION = 46;
  public int JJTATTRSEARCHDEFINITION = 47;
  public int JJTOPERATOR = 48;
  public int JJTSEARCHLEVEL = 49;
  public int JJTTYPEDEFINITION = 50;
  public int JJTANONYMOUSSTRUCT = 51;
  public int JJTPARAMVALUE = 52;
  public int JJTPARAMTYPEVALUE = 53;
  public int JJTMOADDRESS = 54;
  public int JJTALL = 55;
  public int JJTCURRENTMO = 56;
  public int JJTPARENTMO = 57;
  public int JJTROOTMO = 58;
  public int JJTPREVMO = 59;
  /**
   * JJTHIPHEN keeps this spelling, and its entry at index 60 is "Hiphen", so any code matching on
   * the name must use the same spelling.
   */
  public int JJTHIPHEN = 60;
  public int JJTDISTINGUISHEDNAME = 61;
  public int JJTRDN = 62;
  public int JJTCHILDADDR = 63;
  public int JJTMOTYPE = 64;
  public int JJTATTRFLAG = 65;
  public int JJTCHILDRENFLAG = 66;
  public int JJTGLOBALSCOPEFLAG = 67;
  public int JJTNOCONFIRMATIONFLAG = 68;
  public int JJTACTIONNAME = 69;
  public int JJTSPECIFICPROBLEM = 70;
  public int JJTSTRINGTYPE = 71;
  public int JJTINTEGERTYPE = 72;
  public int JJTLONGTYPE = 73;
  public int JJTFLOATTYPE = 74;
  public int JJTBOOLEANTYPE = 75;
  public int JJTREFTYPE = 76;
  public int JJTSTRUCTTYPE = 77;
  public int JJTAND = 78;
  public int JJTOR = 79;
  public int JJTTRUE = 80;
  public int JJTFALSE = 81;
  public int JJTSTRINGLITERAL = 82;
  public int JJTPOSNUMBER = 83;
  public int JJTNEGNUMBER = 84;
  public int JJTFLOATLITERAL = 85;
  /**
   * JJTGREATER through JJTGREATEROREQUAL take ids 86 to 91, in the same order as the names
   * "Greater" through "GreaterOrEqual". Inserting a new kind in the middle means renumbering every
   * later constant and shifting the array in step, or lookups return the wrong names.
   */
  public int JJTGREATER = 86;
  public int JJTLESS = 87;
  public int JJTEQUALS = 88;
  public int JJTNOTEQUAL = 89;
  public int JJTLESSOREQUAL = 90;
  public int JJTGREATEROREQUAL = 91;
  public int JJTSTAR = 92;
  public int JJTACTION = 93;
  public int JJTADD = 94;
  public int JJTALARMSEV = 95;
  public int JJTLIST = 96;
  public int JJTEXPRESSION = 97;
  public int JJTCLEAR = 98;
  public int JJTTX = 99;
  public int JJTCREATE = 100;
  public int JJTDIFF = 101;
  public int JJTEXIT = 102;
  public int JJTREMOVE = 103;
  public int JJTSETFLAG = 104;
  public int JJTGROUP = 105;
  public int JJTGROUPFLAG = 106;
  public int JJTRECURSIVEFLAG = 107;
  public int JJTINFO = 108;
  public int JJTDELETE = 109;
  public int JJTGET = 110;
  public int JJTCOMMA = 111;
  public int JJTHISTORY = 112;
  public int JJTJUMP = 113;
  public int JJTMAN = 114;
  /**
   * JJTPWLDN pairs with the name "PwLdn", whose capitals differ from both the constant and
   * "PwldnCommand" at id 13. Code that compares names sees the strings exactly as written.
   */
  public int JJTPWLDN = 115;
  public int JJTSEARCH = 116;
  public int JJTSET = 117;
  public int JJTALARMS = 118;
  public int JJTCRITICAL = 119;
  public int JJTMAJOR = 120;
  public int JJTMINOR = 121;
  public int JJTWARNING = 122;
  public int JJTINDETERMINATE = 123;
  /**
   * JJTCLEARED is the highest id, 124, so jjtNodeName needs 125 entries. A new node kind would
   * take id 125, and its name would go after "Cleared".
   */
  public int JJTCLEARED = 124;


  /**
   * Look names up by id rather than searching: jjtNodeName[id] returns the name, and an id outside
   * 0 to 124 makes the lookup throw ArrayIndexOutOfBoundsException. The array reference is final,
   * but its slots can still be reassigned. The trailing comma after the last entry is allowed by
   * Java array initializers and adds no element.
   */
  public String[] jjtNodeName = {
    "Start",
    "Command",
    "AlarmSevCommand",
    "TxCommand",
    "CommitFlag",
    "RollbackFlag",
    "StartFlag",
    "DiffCommand",
    "ExitCommand",
    "GroupCommand",
    "MultiRange",
    "Range",
    "InfoCommand",
    "PwldnCommand",
    "JumpCommand",
    "DeleteCommand",
    "GetCommand",
    "SetCommand",
    "CreateCommand",
    "HistoryCommand",
    "ExclCommand",
    "ActionCommand",
    "SearchCommand",
    "SearchCriteria",
    "ManCommand",
    "AlarmsCommand",
    "SortBySeverity",
    "SortByCause",
    "CauseFilter",
    "SeverityFilter",
    "CountFlag",
    "XmlFlag",
    "PmFlag",
    "FilterFlag",
    "NSFlag",
    "FilterCriteria",
    "AttrSearchCriteria",
    "CommandName",
    "AnyString",
    "ParamDefinition",
    "SimpleParamDefinition",
    "StructParamDefinition",
    "ArrayParamDefinition",
    "AttrName",
    "AttrDefinition",
    "AndAttrSearchDefinition",
    "OrAttrSearchDefinition",
    "AttrSearchDefinition",
    "Operator",
    "SearchLevel",
    "TypeDefinition",
    "AnonymousStruct",
    "ParamValue",
    "ParamTypeValue",
    "MoAddress",
    "All",
    "CurrentMo",
    "ParentMo",
    "RootMo",
    "PrevMo",
    "Hiphen",
    "DistinguishedName",
    "RDN",
    "ChildAddr",
    "MoType",
    "AttrFlag",
    "ChildrenFlag",
    "GlobalScopeFlag",
    "NoConfirmationFlag",
    "ActionName",
    "SpecificProblem",
    "StringType",
    "IntegerType",
    "LongType",
    "FloatType",
    "BooleanType",
    "RefType",
    "StructType",
    "And",
    "Or",
    "True",
    "False",
    "StringLiteral",
    "PosNumber",
    "NegNumber",
    "FloatLiteral",
    "Greater",
    "Less",
    "Equals",
    "NotEqual",
    "LessOrEqual",
    "GreaterOrEqual",
    "Star",
    "Action",
    "Add",
    "AlarmSev",
    "List",
    "Expression",
    "Clear",
    "Tx",
    "Create",
    "Diff",
    "Exit",
    "Remove",
    "SetFlag",
    "Group",
    "GroupFlag",
    "RecursiveFlag",
    "Info",
    "Delete",
    "Get",
    "Comma",
    "History",
    "Jump",
    "Man",
    "PwLdn",
    "Search",
    "Set",
    "Alarms",
    "Critical",
    "Major",
    "Minor",
    "Warning",
    "Indeterminate",
    "Cleared",
  };
}
