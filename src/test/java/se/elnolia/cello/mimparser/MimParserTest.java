/*
 * Parses the test MOM once per content level and checks that the resulting model answers for each
 * construct in it: classes and their flags, enums, derived types, structs, sequences with ranges,
 * MO references, actions with parameters and exceptions, containment and relationships. At the
 * reduced level the parse gets the reader built by ncliReader, as NCLI passes its own; at the full
 * level the two-argument parse is used. Both levels must give the same answers.
 */
package se.elnolia.cello.mimparser;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.net.URISyntaxException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.xml.parsers.SAXParserFactory;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** Parses a MOM made for the test, at the full level and at the reduced level that NCLI uses. */
class MimParserTest
{
   static String momFile() throws URISyntaxException
   {
      // parse takes a file name, so the classpath resource is turned into a file system path; this
      // needs the resource on disk, not inside a jar.
      return Paths.get(MimParserTest.class.getResource("/mom/test_mom.xml").toURI()).toString();
   }

   /** The reader NCLI hands in: entities resolve to empty input. */
   static XMLReader ncliReader() throws Exception
   {
      XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
      reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
      return reader;
   }

   /**
    * Drains an iterator into a list, casting each element to the caller's T unchecked; a wrong T
    * only fails where an element is used.
    */
   static <T> List<T> list(Iterator<?> it)
   {
      List<T> result = new ArrayList<T>();
      while (it.hasNext())
      {
         @SuppressWarnings("unchecked")
         T t = (T) it.next();
         result.add(t);
      }
      return result;
   }

   /**
    * Names of MomEntity elements in iterator order; callers sort them where that order is not
    * fixed.
    */
   static List<String> names(Iterator<?> it)
   {
      List<String> result = new ArrayList<String>();
      for (Object o : list(it))
      {
         result.add(((MomEntity) o).getName());
      }
      return result;
   }

   @ParameterizedTest
   @ValueSource(ints = { MimParser.FULL_CONTENT_LEVEL, MimParser.REDUCED_CONTENT_LEVEL })
   void modelAnswersForEveryConstruct(int level) throws Exception
   {
      // Only the reduced level is handed the NCLI reader.
      MimModel model = level == MimParser.FULL_CONTENT_LEVEL ? MimParser.parse(momFile(), level)
            : MimParser.parse(momFile(), level, ncliReader());

      assertEquals("TestMim", model.getName());
      assertEquals("2", model.getVersion());
      assertEquals("ManagedElement", model.getRoot().getName());
      // Sorted, since the order in which getClasses yields the classes is not what is checked.
      assertEquals(List.of("Board", "ManagedElement", "Ncli"), names(model.getClasses()).stream().sorted().toList());

      MomClass ncli = model.getClass("Ncli");
      assertEquals("Restarts the server.", ncli.getAction("restart").getDescription());
      assertEquals("The command line server.", ncli.getDescription());
      assertTrue(ncli.isLockBeforeDelete());
      assertTrue(model.getClass("ManagedElement").isSystemCreated());

      MomEnumRef state = (MomEnumRef) ncli.getAttribute("administrativeState").getType();
      assertSame(model.getEnum("AdminState"), state.getEnum());
      // The enum default is compared as an Integer value, not as a member name.
      assertEquals(Integer.valueOf(1), state.getDefault());
      assertEquals(3, list(model.getEnum("AdminState").getMembers()).size());

      MomAttribute enabled = ncli.getAttribute("enabled");
      assertTrue(enabled.isReadOnly());
      assertEquals(Boolean.TRUE, ((MomCorbaTypeAttribute) enabled.getType()).getDefault());

      DerivedDataTypeRef load = (DerivedDataTypeRef) ncli.getAttribute("load").getType();
      assertSame(model.getDerivedDataType("Percent"), load.getDerivedDataType());

      MomStructRef address = (MomStructRef) ncli.getAttribute("address").getType();
      assertEquals(List.of("host", "port"), names(address.getStruct().getMembers()).stream().sorted().toList());

      MomSequence ports = (MomSequence) ncli.getAttribute("ports").getType();
      assertTrue(ports.isOrdered());
      assertEquals(8, ports.getMaxLength());
      // The ranges sit on the sequence's element type; the first range tops out at 65535.
      MomRange portRange = (MomRange) list(((MomCorbaTypeAttribute) ports.getType()).getRanges()).get(0);
      assertEquals(65535, portRange.getMax().intValue());

      assertSame(model.getClass("Board"), ((MoRef) ncli.getAttribute("peer").getType()).getMomClass());
      assertTrue(model.getClass("Board").getAttribute("slot").isMandatory());

      MomAction restart = ncli.getAction("restart");
      assertEquals("Boolean", ((MomCorbaTypeAttribute) restart.getReturnType()).getType());
      assertEquals("Use reset instead.", restart.getDeprecated());
      List<MomParameter> parameters = list(restart.getParameters());
      // Parameters come in declared order: first the in-parameter with a range up to 60, then an
      // AdminState in domain "test".
      assertEquals("in", parameters.get(0).getKind());
      MomCorbaTypeAttribute delay = (MomCorbaTypeAttribute) parameters.get(0).getType();
      assertEquals(60, ((MomRange) list(delay.getRanges()).get(0)).getMax().intValue());
      assertSame(model.getEnum("AdminState"), ((MomEnumRef) parameters.get(1).getType()).getEnum());
      assertEquals("test", parameters.get(1).getDomain().getDomainName());
      assertEquals(List.of("Busy"), names(restart.getExceptions()));

      assertEquals(List.of("Board", "Ncli"),
            names(model.getRoot().getContainmentChildren()).stream().sorted().toList());
      assertEquals(List.of("ManagedElement"), names(ncli.getContainmentParents()));

      // One bidirectional association links Ncli and Board; its end named boards allows at most 4,
      // seen both from the relationship and from the association end.
      assertEquals(1, list(model.getBiDirectionalAssociations("Ncli", "Board")).size());
      MomRelationship uses = MimParserTest.<MomRelationship>list(ncli.getRelationships()).stream()
            .filter(r -> "boards".equals(r.getToName())).findFirst().get();
      assertEquals(4, uses.getToCardinality().getMax());
      MomAssociationEnd boards = (MomAssociationEnd) list(ncli.getAssociationEndsTo()).get(0);
      assertEquals(4, boards.getCardinality().getMax());
      // Warnings do not stop the parse: every answer above came from a model that still has
      // warnings.
      assertTrue(model.hasWarnings(), "the min with blanks is reported as a warning");
   }
}
