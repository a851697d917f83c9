/*
 * An example for callers of the MIM parser: parses the MOM file named on the command line at
 * the content level given (1 full, 2 reduced) through MimParser.parse and prints what the
 * model holds. Run against the built classes:
 *   java -cp target/classes samples/mim/PrintMimModel.java src/main/resources/mom/ncli_mom.xml 2
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.mimparser.MimParser;
import se.elnolia.cello.mimparser.MomAction;
import se.elnolia.cello.mimparser.MomAttribute;
import se.elnolia.cello.mimparser.MomCardinality;
import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.mimparser.MomCorbaTypeAttribute;
import se.elnolia.cello.mimparser.MomEntity;
import se.elnolia.cello.mimparser.MomEnum;
import se.elnolia.cello.mimparser.MomEnumMember;
import se.elnolia.cello.mimparser.MomEnumRef;
import se.elnolia.cello.mimparser.MomParameter;
import se.elnolia.cello.mimparser.MomRange;
import se.elnolia.cello.mimparser.MomRelationship;
import se.elnolia.cello.mimparser.MomSequence;
import se.elnolia.cello.mimparser.MomStruct;
import se.elnolia.cello.mimparser.MomStructMember;

/**
 * Prints the model in a fixed order: the header line, then every enum, every struct and every
 * class, each class followed by its attributes, actions and relationships. Every iterator the
 * model hands out goes through list first, so a null iterator prints nothing rather than failing.
 */
public class PrintMimModel
{
   public static void main(String[] args) throws Exception
   {
      // A wrong argument count exits with status 2, and a parse failure exits with status 1, so a
      // script can tell the two apart.
      if (args.length != 2)
      {
         System.err.println("usage: PrintMimModel <MOM file> <level: 1 full, 2 reduced>");
         System.exit(2);
      }
      MimModel model;
      try
      {
         // A level that is not a number makes Integer.parseInt throw NumberFormatException. The
         // catch below takes it too, so it is reported as the file not being parsable and exits
         // with 1.
         model = MimParser.parse(args[0], Integer.parseInt(args[1]));
      }
      catch (Exception e)
      {
         System.err.println(args[0] + " can't be parsed: " + e);
         System.exit(1);
         // The compiler does not know that System.exit never returns, so this return is needed for
         // model to count as definitely assigned in the code that follows.
         return;
      }
      System.out.println("MIM " + model.getName() + " version " + model.getVersion() + " release " + model.getRelease());
      for (MomEnum anEnum : PrintMimModel.<MomEnum>list(model.getEnums()))
      {
         StringBuilder members = new StringBuilder();
         for (MomEnumMember member : PrintMimModel.<MomEnumMember>list(anEnum.getMembers()))
         {
            // Each member adds a leading space. Members A with value 0 and B with value 1 of enum
            // E therefore print as "enum E: A=0 B=1".
            members.append(' ').append(member.getName()).append('=').append(member.getValue());
         }
         System.out.println("enum " + anEnum.getName() + ":" + members);
      }
      for (MomStruct struct : PrintMimModel.<MomStruct>list(model.getStructs()))
      {
         System.out.println("struct " + struct.getName());
         for (MomStructMember member : PrintMimModel.<MomStructMember>list(struct.getMembers()))
         {
            System.out.println("   " + member.getName() + " : " + type(member.getValue()));
         }
      }
      for (MomClass momClass : PrintMimModel.<MomClass>list(model.getClasses()))
      {
         System.out.println("class " + momClass.getName() + (momClass.isSystemCreated() ? " (system created)" : ""));
         for (MomAttribute attribute : PrintMimModel.<MomAttribute>list(momClass.getAttributes()))
         {
            System.out.println("   attribute " + attribute.getName() + " : " + type(attribute.getType())
                  + (attribute.isMandatory() ? " mandatory" : "") + (attribute.isReadOnly() ? " readOnly" : ""));
         }
         for (MomAction action : PrintMimModel.<MomAction>list(momClass.getActions()))
         {
            StringBuilder parameters = new StringBuilder();
            for (MomParameter parameter : PrintMimModel.<MomParameter>list(action.getParameters()))
            {
               // The buffer is empty only before the first parameter, so ", " is put between
               // parameters and never in front. Two parameters give "kind a : type, kind b :
               // type".
               parameters.append(parameters.length() == 0 ? "" : ", ").append(parameter.getKind()).append(' ')
                     .append(parameter.getName()).append(" : ").append(type(parameter.getType()));
            }
            // When the return type is null, the line ends right after the closing parenthesis.
            System.out.println("   action " + action.getName() + "(" + parameters + ")"
                  + (action.getReturnType() == null ? "" : " : " + type(action.getReturnType())));
         }
         for (MomRelationship relationship : PrintMimModel.<MomRelationship>list(momClass.getRelationships()))
         {
            // Prints as "relationship name (associationType): from -> to", where each side is
            // built by end.
            System.out.println("   relationship " + relationship.getName() + " (" + relationship.getAssociationType()
                  + "): " + end(relationship.getFrom(), relationship.getFromName(), relationship.getFromCardinality())
                  + " -> " + end(relationship.getTo(), relationship.getToName(), relationship.getToCardinality()));
         }
      }
   }

   /** The type of an attribute, parameter or member, with its range and default where it has them. */
   private static String type(MomEntity type)
   {
      // The checks are tried in order and the first one that matches decides the text. Anything
      // that matches none of them falls through to the generic form on the last line.
      if (type instanceof MomCorbaTypeAttribute)
      {
         MomCorbaTypeAttribute corbaType = (MomCorbaTypeAttribute) type;
         StringBuilder text = new StringBuilder(corbaType.getXmlType());
         for (MomRange range : PrintMimModel.<MomRange>list(corbaType.getRanges()))
         {
            // Each range adds its own " [min..max]", so a type with two ranges prints two
            // bracketed parts, followed by " default" and the value when there is one.
            text.append(" [").append(range.getMinRawData()).append("..").append(range.getMaxRawData()).append(']');
         }
         return text + (corbaType.getDefaultRawData() == null ? "" : " default " + corbaType.getDefaultRawData());
      }
      if (type instanceof MomEnumRef)
      {
         String defaultValue = ((MomEnumRef) type).getDefaultRawData();
         return "enum " + type.getName() + (defaultValue == null ? "" : " default " + defaultValue);
      }
      if (type instanceof MomSequence)
      {
         // The element type goes through type again, so a sequence of sequences prints as
         // "sequence of sequence of ...".
         return "sequence of " + type(((MomSequence) type).getType());
      }
      // A missing type prints "?". Otherwise the XML type and the name are printed, separated by a
      // space.
      return type == null ? "?" : type.getXmlType() + " " + type.getName();
   }

   private static String end(MomClass momClass, String name, MomCardinality cardinality)
   {
      // A missing class prints "?", and a null name or cardinality is left out. Class C with end
      // name x and cardinality 0..1 prints "C x [0..1]".
      return (momClass == null ? "?" : momClass.getName()) + (name == null ? "" : " " + name)
            + (cardinality == null ? "" : " [" + cardinality.getMin() + ".." + cardinality.getMax() + "]");
   }

   @SuppressWarnings("unchecked")
   private static <T> List<T> list(Iterator<?> iterator)
   {
      List<T> list = new ArrayList<T>();
      // A null iterator yields an empty list. The cast is unchecked, so an element of the wrong
      // type fails with ClassCastException in the caller's loop, not here.
      while (iterator != null && iterator.hasNext())
      {
         list.add((T) iterator.next());
      }
      return list;
   }
}
