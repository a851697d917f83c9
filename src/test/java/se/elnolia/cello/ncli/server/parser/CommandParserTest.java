/*
 * Drives ncli command lines through CommandParserImpl and checks, for each line, the one
 * CommandExecutor method it reaches and the arguments it passes. The executor is a dynamic proxy
 * that only records calls. NodeServices, CmService and every Mo are proxies that answer just the
 * methods the parser uses and throw UnsupportedOperationException on any other, so a line that
 * needs more of the node fails its test. A test calls expect or get, which call run: run clears
 * the record, parses the line, and requires exactly one call to the named method. Each argument is
 * then compared after norm turns search criteria, severity infos and lists into plain comparable
 * values.
 */
package se.elnolia.cello.ncli.server.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.mimparser.MimParser;
import se.elnolia.cello.ncli.server.command.mogroup.MoGroupHandlerFactory;
import se.elnolia.cello.ncli.server.command.mogroup.MoGroupHandling;
import se.elnolia.cello.ncli.server.cs.MoAddressResolver;
import se.elnolia.cello.ncli.server.cs.MoAddressResolverImpl;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.cs.SearchCriteria;
import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.ncli.server.services.MemoryChecker;
import se.elnolia.cello.neal.cm.CmService;
import se.elnolia.cello.neal.cm.Mo;
import se.elnolia.cello.neal.cm.NameValue;
import se.elnolia.cello.neal.cm.NameValueFactory;
import se.elnolia.cello.neal.cm.Struct;
import se.elnolia.cello.neal.fm.SeverityInfo;

/**
 * Command lines through CommandParserImpl and the real ExecuteCommandVisitor: each line
 * must reach the right CommandExecutor method with the right arguments. The node is
 * ManagedElement=1 (working MO) with the MOM src/test/resources/mom/test_mom.xml, which
 * the visitor uses to type untyped values.
 */
class CommandParserTest
{
   /**
    * Placed in an expected-argument list to skip that position; expect compares by identity, so no
    * real argument can ever match it.
    */
   private static final Object ANY = new Object();
   private static final String ME = "ManagedElement=1";

   /**
    * One entry per executor call: the method name, then its arguments as a list. A call with no
    * arguments gets a null array from Proxy, which is stored as an empty list. run clears the list
    * before each line.
    */
   private final List<Object[]> calls = new ArrayList<Object[]>();
   private final CommandExecutor executor = proxy(CommandExecutor.class,
         (p, m, a) -> calls.add(new Object[] { m.getName(), a == null ? List.of() : Arrays.asList(a) }));
   private final Map<String, Mo> mos = new HashMap<String, Mo>();
   /**
    * The same factory builds the expected values and is handed to the parser through cm, so
    * expected and parsed NameValues come from one implementation and can be compared with equals.
    */
   private final NameValueFactory nvf = nameValueFactory();
   /**
    * A real group handler, so group and range commands resolve against actual members; diffForms
    * fills its default group before parsing.
    */
   private final MoGroupHandling groups = MoGroupHandlerFactory.createMoGroupHandler();
   /**
    * getMo goes through the mos cache, so an LDN the parser resolves yields the same proxy the
    * test expects.
    */
   private final CmService cm = proxy(CmService.class, (p, m, a) -> switch (m.getName())
   {
      case "getNameValueFactory" -> nvf;
      case "getMo" -> mo((String) a[0]);
      default -> throw new UnsupportedOperationException(m.getName());
   });
   /**
    * Not final, because its constructor needs nodeServices, which is declared below. The
    * nodeServices handler reads this field only when getAddressResolver is called, so it sees the
    * value set by the initializer.
    */
   private MoAddressResolver resolver;
   private final NodeServices nodeServices = proxy(NodeServices.class, (p, m, a) -> switch (m.getName())
   {
      case "getCm" -> cm;
      // Root and working MO are both ManagedElement=1, so relative addresses such as "Equipment=1"
      // resolve under it.
      case "getRootMo", "getWorkingMo" -> mo(ME);
      case "getPreviousWorkingMo" -> mo(ME + ",Board=1");
      case "getAddressResolver" -> resolver;
      case "getMoGroupHandler" -> groups;
      case "getMemoryChecker" -> MemoryChecker.getInstance();
      // Parses the MOM file again on every call.
      case "getMimModel" -> mom();
      default -> throw new UnsupportedOperationException(m.getName());
   });
   private final CommandParserImpl parser = new CommandParserImpl();

   {
      // Runs after the field initializers above it, so nodeServices already exists when the
      // resolver is built.
      resolver = new MoAddressResolverImpl(nodeServices);
   }

   @Test
   void getAndLsForms() throws Exception
   {
      get("get", ".", List.of(), "", List.of(), null, null);
      get("ls . userLabel -r -a", ".", List.of("userLabel"), "r a", List.of(), null, null);
      get("LS userLabel operationalState", ".", List.of("userLabel", "operationalState"), "", List.of(), null, null);
      get("get -g Slot=5 productData", "Slot=5", List.of("productData"), "g", List.of(), null, null);
      get("get \"ManagedElement=1,Equipment=1\" set", "ManagedElement=1,Equipment=1", List.of("set"), "", List.of(),
            null, null);
      get("get .. -c Slot Slot=2 -pm -xml", "..", List.of(), "c pm xml", List.of("Slot", "Slot=2"), null, null);
      get("get / -filter \"Slot.*\"", "/", List.of(), "filter", List.of(), null, "Slot.*");
      get("get - -filter", "-", List.of(), "filter", List.of(), null, null);
      get("get 1,3-5", ".", List.of(), "", List.of(), "1,3-5", null);
      get("ls 2 - 4 userLabel", ".", List.of("userLabel"), "", List.of(), "2-4", null);
      get("get -group userLabel", ".", List.of("userLabel"), "group", List.of(), null, null);
   }

   @Test
   void searchCriteriaOfSearchAndGetExpression() throws Exception
   {
      // An untyped value is quoted in the filter string ('abc'), and a cast such as (int)3 leaves
      // just 3. The scope is "*" unless a number follows the MO type, as with 2 on the next line.
      expect("search . Slot x > 5 AND userLabel == abc -xml", "executeCommandSearch",
            ".|false|Slot|*|x > 5 AND userLabel == 'abc'", true, null);
      expect("search -g Subrack=MS-1 Slot 2 a <= -1 AND c < 1.5 OR b >= (int)3 -filter Slot", "executeCommandSearch",
            "Subrack=MS-1|true|Slot|2|a <= -1 AND c < 1.5 OR b >= 3", false, "Slot");
      expect("search / Slot * userLabel == (String)\"a b\"", "executeCommandSearch",
            "/|false|Slot|*|userLabel == 'a b'", false, null);

      // The indexes follow the argument order built in get: 8 is the -e flag, 9 the search
      // criteria, 12 the -xml flag.
      List<Object> get = run("get -e ( -g Equipment=1 Slot * operationalState != 0 AND userLabel == \"a b\" ) -xml",
            "executeCommandGet");
      assertEquals(List.of(true, "Equipment=1|true|Slot|*|operationalState != 0 AND userLabel == 'a b'", true),
            List.of(get.get(8), norm(get.get(9)), get.get(12)));
   }

   @Test
   void setWithTypedValues() throws Exception
   {
      // A (Ref) value is resolved through the resolver to the cached Mo for that LDN, so it equals
      // mo(...) by identity. The trailing -nc sets the last argument.
      expect("set . s=(String)\"hello\" i=(Integer)5 n=(int)-7 l=(long)123 f=(Float)1.5 bo=(boolean)true"
            + " r=(Ref)ManagedElement=1,Board=2 -nc", "executeCommandSet", ".",
            List.of(nvf.create("s", "hello"), nvf.create("i", 5), nvf.create("n", -7), nvf.create("l", 123),
                  nvf.create("f", 1.5f), nvf.create("bo", true), nvf.create("r", mo(ME + ",Board=2"))),
            false, null, false, true);
      expect("set -g Slot=5 userLabel=(String)x", "executeCommandSet", "Slot=5",
            List.of(nvf.create("userLabel", "x")), true, null, false, false);
      // With a range or -group, the address is null and the NameValue list is skipped with ANY.
      expect("set 1,3-5 userLabel=(String)x", "executeCommandSet", null, ANY, false, "1,3-5", false, false);
      expect("set -group userLabel=(String)x", "executeCommandSet", null, ANY, false, null, true, false);
   }

   @Test
   void setWithStructAndSequenceValues() throws Exception
   {
      Struct ab = new Struct(new NameValue[] { nvf.create("a", 1), nvf.create("b", "x") });
      // Braced values become arrays of the cast type. A nested brace becomes a Struct, and an
      // empty {} becomes a Struct with no members.
      expect("set . seq=(int){1 2 -3} strs=(String){\"a b\" c} st={a=(int)1 b=(String)\"x\"}"
            + " sts=(Struct){{a=(int)1 b=(String)x} {}}", "executeCommandSet", ".",
            List.of(nvf.create("seq", new int[] { 1, 2, -3 }), nvf.create("strs", new String[] { "a b", "c" }),
                  nvf.create("st", ab), nvf.create("sts", new Struct[] { ab, new Struct(new NameValue[0]) })),
            false, null, false, false);
   }

   @Test
   void untypedValuesAreTypedFromTheMom() throws Exception
   {
      // No casts here: each attribute's type comes from the MOM class of the Ncli=1 target,
      // including the untyped sequence "(){1 2}" and the struct members host and port.
      expect("set Ncli=1 administrativeState=1 enabled=true address={host=h port=5050} ports=(){1 2}"
            + " peer=ManagedElement=1,Board=2", "executeCommandSet", "Ncli=1",
            List.of(nvf.create("administrativeState", 1), nvf.create("enabled", true),
                  nvf.create("address", new Struct(new NameValue[] { nvf.create("host", "h"), nvf.create("port", 5050) })),
                  nvf.create("ports", new int[] { 1, 2 }), nvf.create("peer", mo(ME + ",Board=2"))),
            false, null, false, false);

      // The class name in the message is the working MO's type, which mo derives from its last
      // RDN.
      NcliException e = assertThrows(NcliException.class,
            () -> parser.executeParsableString("set . nosuch=1", executor, nodeServices));
      assertEquals("Parse Error. The attribute nosuch could not be found in the class ManagedElement", e.getMessage());
   }

   @Test
   void createForms() throws Exception
   {
      expect("create Equipment=1 Subrack=MS-1 userLabel=(String)abc", "executeCommandCreate", "Equipment=1",
            "Subrack=MS-1", List.of(nvf.create("userLabel", "abc")), false);
      expect("create -g Ncli=1 Board=3 slot=3", "executeCommandCreate", "Ncli=1", "Board=3",
            List.of(nvf.create("slot", 3)), true);
   }

   @Test
   void deleteAndRmForms() throws Exception
   {
      // Arguments in order: address, -g, -nc, range, -group.
      expect("delete Equipment=1,Slot=5", "executeCommandDelete", "Equipment=1,Slot=5", false, false, null, false);
      expect("rm . -nc", "executeCommandDelete", ".", false, true, null, false);
      expect("rm -g Slot=5", "executeCommandDelete", "Slot=5", true, false, null, false);
      expect("rm 1,3-5 -nc", "executeCommandDelete", null, false, true, "1,3-5", false);
      expect("delete -group", "executeCommandDelete", null, false, false, null, true);
   }

   @Test
   void actionForms() throws Exception
   {
      expect("action Ncli=1 restart delay=5 mode=1", "executeCommandAction", "Ncli=1", "restart",
            List.of(nvf.create("delay", 5), nvf.create("mode", 1)), false, null, false, false, false, null);
      // Positional action arguments get an empty name, while named ones keep theirs.
      expect("action Ncli=1 restart 5 (int)2 -nc", "executeCommandAction", "Ncli=1", "restart",
            List.of(nvf.create("", 5), nvf.create("", 2)), false, null, false, true, false, null);
      expect("action -g Slot=1 get (String)\"a b\" (Ref)ManagedElement=1,Board=2 -xml -filter x", "executeCommandAction",
            "Slot=1", "get", List.of(nvf.create("", "a b"), nvf.create("", mo(ME + ",Board=2"))), true, null, false,
            false, true, "x");
      expect("action 2-3 reset", "executeCommandAction", null, "reset", List.of(), false, "2-3", false, false, false,
            null);
      expect("action -group reset -nc", "executeCommandAction", null, "reset", List.of(), false, null, true, true, false,
            null);
   }

   @Test
   void cdForms() throws Exception
   {
      // Each of the special addresses and a plain LDN is passed through unchanged as the jump
      // target.
      for (String address : List.of("/", "..", "-", ".", "Equipment=1,Slot=5"))
      {
         expect("cd " + address, "executeCommandJump", address, false);
      }
      expect("jump -g Slot=5", "executeCommandJump", "Slot=5", true);
   }

   @Test
   void commandsWithoutAddress() throws Exception
   {
      expect("pwd", "executeCommandPwldn");
      expect("history", "executeCommandHistory");
      // The history number reaches the executor as an int.
      expect("!5", "executeCommandExclamation", 5);
      expect("man get", "executeCommandMan");
      expect("help", "executeCommandMan");
      expect("exit", "executeCommandExit", false);
      expect("exit -ns", "executeCommandExit", true);
   }

   @Test
   void alarmsForms() throws Exception
   {
      // Arguments: count, severity, cause, xml, sort by cause, sort by severity, filter flag,
      // filter pattern. "-sort cause" sets the fifth and "-sort sev" the sixth, and the severity
      // word keeps its case, as with "MAJOR".
      expect("alarms", "executeCommandAlarms", false, null, null, false, false, false, false, null);
      expect("alarms -sort cause -sev critical -cause 123", "executeCommandAlarms", false, "critical", "123", false,
            true, false, false, null);
      expect("alarms -sort sev -sev MAJOR -xml", "executeCommandAlarms", false, "MAJOR", null, true, false, true, false,
            null);
      expect("alarms -count -filter Slot", "executeCommandAlarms", true, null, null, false, false, false, true, "Slot");
      for (String severity : List.of("minor", "warning", "indeterminate", "cleared"))
      {
         expect("alarms -sev " + severity, "executeCommandAlarms", false, severity, null, false, false, false, false,
               null);
      }
   }

   @Test
   void alarmsevForms() throws Exception
   {
      // Arguments: -set flag, -rm flag, and the SeverityInfo list, normalised to
      // "problem:severity".
      expect("alarmsev", "executeCommandAlarmSev", false, false, List.of());
      expect("alarmsev -list", "executeCommandAlarmSev", false, false, List.of());
      String[] severities = { "critical", "major", "minor", "warning" };
      for (int i = 0; i < severities.length; i++)
      {
         // The expected severity is the index plus two, so "critical" at index 0 gives 2 and
         // "warning" at index 3 gives 5.
         expect("alarmsev -set \"Link failure\" " + severities[i], "executeCommandAlarmSev", true, false,
               List.of("Link failure:" + (i + 2)));
      }
      // With -rm, each named problem is listed with severity 5.
      expect("alarmsev -rm \"Link failure\" Overheat", "executeCommandAlarmSev", false, true,
            List.of("Link failure:5", "Overheat:5"));
   }

   @Test
   void infoForms() throws Exception
   {
      // With no address, the address is null. "all" sets the flag and leaves the attribute list
      // empty.
      expect("info", "executeCommandInfo", null, false, List.of());
      expect("info .", "executeCommandInfo", ".", false, List.of());
      expect("info Slot all userLabel", "executeCommandInfo", "Slot", true, List.of());
      expect("info Slot userLabel operationalState", "executeCommandInfo", "Slot", false,
            List.of("userLabel", "operationalState"));
   }

   @Test
   void groupForms() throws Exception
   {
      // Each address is resolved to a full LDN: "." gives the working MO, "Equipment=1" is placed
      // under it, and a full LDN stays as written. The arguments after the list are -e, -rm,
      // range, -clear and -list, then the search criteria.
      expect("group -a . Equipment=1 " + ME + ",Board=2", "executeCommandGroup", true,
            List.of(ME, ME + ",Equipment=1", ME + ",Board=2"), false, false, "", false, false, ANY);
      // Without a filter expression, the criteria's filter prints as "null".
      expect("group -a -e(. Slot)", "executeCommandGroup", true, List.of(), true, false, "", false, false,
            ".|false|Slot|*|null");
      expect("group -rm 1,3-5", "executeCommandGroup", false, List.of(), false, true, "1,3-5", false, false, ANY);
      expect("group -list", "executeCommandGroup", false, List.of(), false, false, "", false, true, ANY);
      expect("group -clear", "executeCommandGroup", false, List.of(), false, false, "", true, false, ANY);
      expect("group", "executeCommandGroup", false, List.of(), false, false, "", false, false, ANY);
   }

   @Test
   void diffForms() throws Exception
   {
      // Three members, so range 1-2 selects Board=1 and Board=2 in the first diff below.
      groups.getDefaultGroup().addGroupMembers(new String[] { ME + ",Board=1", ME + ",Board=2", ME + ",Board=3" });

      // "." adds the working MO ahead of the two range members; the attribute names after -a form
      // the second list.
      expect("diff . 1-2 -a userLabel", "executeCommandDiff", List.of(ME, ME + ",Board=1", ME + ",Board=2"),
            List.of("userLabel"));
      expect("diff Board=1 " + ME + ",Board=2", "executeCommandDiff", List.of(ME + ",Board=1", ME + ",Board=2"),
            List.of());
      expect("diff -group -a userLabel slot", "executeCommandDiff",
            List.of(ME + ",Board=1", ME + ",Board=2", ME + ",Board=3"), List.of("userLabel", "slot"));
   }

   @Test
   void txForms() throws Exception
   {
      // Arguments: start, timeout (null when none is given), commit, rollback.
      expect("tx -start 300", "executeCommandTx", true, 300, false, false);
      expect("tx -start", "executeCommandTx", true, null, false, false);
      expect("tx -commit", "executeCommandTx", false, null, true, false);
      expect("tx -rollback", "executeCommandTx", false, null, false, true);
   }

   @Test
   void malformedLinesGiveTheParseErrorAndTheNextLineParses() throws Exception
   {
      NcliException parse = assertThrows(NcliException.class,
            () -> parser.executeParsableString("set userLabel=x", executor, nodeServices));
      // The line is 15 characters long, so the missing value is detected at the end of input,
      // column 15.
      assertEquals("Parse Error. Encountered \"<EOF>\" at line 1, column 15.", parse.getMessage());

      NcliException lexical = assertThrows(NcliException.class,
            () -> parser.executeParsableString("get . @ -r", executor, nodeServices));
      // The "@" is the seventh character of the line, so the lexical error is reported at column
      // 7.
      assertEquals("Parse Error. Lexical error at line 1, column 7.  Encountered: \"@\" (64), after : \"\"",
            lexical.getMessage());

      // Neither failing line reached the executor, and the parser still handles the next line.
      assertEquals(List.of(), calls);
      expect("pwd", "executeCommandPwldn");
   }

   /** get: the flags are words among g a c group e pm r xml filter. */
   private void get(String line, String address, List<String> attributes, String flags, List<String> children,
         String range, String regexp) throws NcliException
   {
      // An empty flags string splits into one empty word, so no flag matches.
      List<String> f = Arrays.asList(flags.split(" "));
      expect(line, "executeCommandGet", address, attributes, f.contains("g"), f.contains("a"), f.contains("c"),
            children, range, f.contains("group"), f.contains("e"), ANY, f.contains("pm"), f.contains("r"),
            f.contains("xml"), f.contains("filter"), regexp);
   }

   /** Runs the line and checks the one call it makes; ANY skips an argument. */
   private void expect(String line, String method, Object... expected) throws NcliException
   {
      List<Object> args = run(line, method);
      // Counts must match first, so an extra or missing argument fails even when it would be
      // skipped with ANY.
      assertEquals(expected.length, args.size(), line);
      for (int i = 0; i < expected.length; i++)
      {
         if (expected[i] != ANY)
         {
            assertEquals(expected[i], norm(args.get(i)), line + ", argument " + i);
         }
      }
   }

   @SuppressWarnings("unchecked")
   private List<Object> run(String line, String method) throws NcliException
   {
      calls.clear();
      parser.executeParsableString(line, executor, nodeServices);
      // Exactly one call, so a line that dispatches twice, or not at all, fails here.
      assertEquals(1, calls.size(), line);
      assertEquals(method, calls.get(0)[0], line);
      return (List<Object>) calls.get(0)[1];
   }

   /** Search criteria as "start|global|type|scope|filter", severity infos as "problem:severity". */
   private static Object norm(Object arg)
   {
      if (arg instanceof SearchCriteria sc)
      {
         return sc.getMoAddrStartPoint() + "|" + sc.isMoAddrStartPointGlobalFlag() + "|" + sc.getMoType() + "|"
               + sc.getScopeString() + "|" + sc.getFilter();
      }
      if (arg instanceof SeverityInfo si)
      {
         return si.getSpecificProblem() + ":" + si.getSeverity();
      }
      if (arg instanceof List<?> list)
      {
         // Lists are normalised element by element, so lists of criteria or severity infos compare
         // as strings.
         return list.stream().map(CommandParserTest::norm).toList();
      }
      return arg;
   }

   /** An MO with this LDN; its class is the type of its last RDN. */
   private Mo mo(String ldn)
   {
      // Cached per LDN, so equals and hashCode work by identity. getType takes the text between
      // the last comma and the last "=": "ManagedElement=1,Board=2" gives "Board", and
      // "ManagedElement=1", which has no comma, starts at index 0 and gives "ManagedElement".
      return mos.computeIfAbsent(ldn, l -> proxy(Mo.class, (p, m, a) -> switch (m.getName())
      {
         case "getLdn", "toString" -> l;
         case "getType" -> l.substring(l.lastIndexOf(',') + 1, l.lastIndexOf('='));
         case "equals" -> p == a[0];
         case "hashCode" -> System.identityHashCode(p);
         default -> throw new UnsupportedOperationException(m.getName());
      }));
   }

   private static MimModel mom() throws Exception
   {
      XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
      // Every external entity the MOM file refers to is read as empty input, so parsing needs no
      // other files.
      reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
      String file = Paths.get(CommandParserTest.class.getResource("/mom/test_mom.xml").toURI()).toString();
      return MimParser.parse(file, MimParser.REDUCED_CONTENT_LEVEL, reader);
   }

   /** The platform's own in-memory name-value factory (package-private in the stand-in). */
   private static NameValueFactory nameValueFactory()
   {
      try
      {
         // The implementation class is built reflectively, with setAccessible, because its
         // constructor is not public. Any failure becomes an IllegalStateException, which fails
         // the whole test class at construction.
         Constructor<?> c = Class.forName("se.elnolia.cello.neal.cm.NameValueFactoryImpl").getDeclaredConstructor();
         c.setAccessible(true);
         return (NameValueFactory) c.newInstance();
      }
      catch (ReflectiveOperationException e)
      {
         throw new IllegalStateException(e);
      }
   }

   private static <T> T proxy(Class<T> type, InvocationHandler handler)
   {
      // Proxies the single interface, using that interface's own class loader.
      return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
   }
}
