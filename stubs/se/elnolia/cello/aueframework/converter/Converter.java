/*
 * Stand-in for the node platform's upgrade (AUE) converter (not the product): it does the
 * converter's part for the step-2 actions and no more. It reads the MO data and the
 * step-1 data from files, runs the named actions over the MO data in one transaction
 * and prints the converted MO data.
 *
 * Usage: java se.elnolia.cello.aueframework.converter.Converter <mo-data file> <step-1 file> <rule>...
 *
 * A rule is Action@MoType[:name=value,...]: the action's perform is called once for each
 * MO of that type (as the data stood when the rule started), with the rule's name=value
 * pairs as the context's "moActionArgMap". An action named without a package is taken
 * from se.elnolia.crbs.supsys.omf.aue.step2.actions. The step-2 handler with the step-1
 * data is the context's "CURRENT_STEP2_HANDLER". If an action fails, the transaction is
 * rolled back and nothing is printed.
 *
 * MO data file: one MO per line, "LDN | type | attribute | ...", where an attribute is
 * name:kind=value and kind is int, string, ref (an LDN; empty: no MO), or a sequence of
 * ints, strings or refs (elements separated by ';'; "seq" for an empty sequence).
 * Step-1 file: one value per line, "LDN | key | value" (LDN empty for node-wide values).
 * Lines starting with # and blank lines are skipped. The output has the MO data format.
 */
package se.elnolia.cello.aueframework.converter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.Terminator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.crbs.omf.aue.step2.actions.util.Step2Handler;

public class Converter
{
   static final String ACTIONS_PACKAGE = "se.elnolia.crbs.supsys.omf.aue.step2.actions.";

   private static final int TIMEOUT_SECONDS = 600;

   private final MoDataAccessor moDataAccessor = new MoDataAccessor();
   private final Step2Handler step2Handler = new Step2Handler();

   public static void main(String[] args) throws Exception
   {
      if (args.length < 3)
      {
         System.err.println("Usage: Converter <mo-data file> <step-1 file> <Action@MoType[:name=value,...]>...");
         System.exit(2);
      }
      Converter converter = new Converter();
      try (Reader moData = new FileReader(args[0], StandardCharsets.ISO_8859_1);
            Reader step1 = new FileReader(args[1], StandardCharsets.ISO_8859_1))
      {
         converter.readMoData(moData);
         converter.readStep1Data(step1);
      }
      List<String> rules = new ArrayList<String>();
      for (int i = 2; i < args.length; i++)
      {
         rules.add(args[i]);
      }
      try
      {
         converter.run(rules);
      }
      catch (Exception e)
      {
         System.err.println("Conversion failed, rolled back: " + e);
         System.exit(1);
      }
      System.out.print(converter.format());
   }

   public MoDataAccessor getMoDataAccessor()
   {
      return moDataAccessor;
   }

   /** Reads MO data lines. */
   public void readMoData(Reader in) throws IOException
   {
      for (String[] fields : lines(in))
      {
         if (fields.length < 2)
         {
            throw new IOException("Not MO data: " + String.join("|", fields));
         }
         MoDataWrapper moData = new MoDataWrapper(fields[0], fields[1]);
         for (int i = 2; i < fields.length; i++)
         {
            moData.registerPersistentAttr(parseAttribute(fields[i]));
         }
         moDataAccessor.add(moData);
      }
   }

   /** Reads step-1 lines. */
   public void readStep1Data(Reader in) throws IOException
   {
      for (String[] fields : lines(in))
      {
         if (fields.length != 3)
         {
            throw new IOException("Not step-1 data: " + String.join("|", fields));
         }
         step2Handler.storeInAuePersistency(fields[0], fields[1], fields[2]);
      }
   }

   /** Runs the rules in order in one transaction: commits if all succeed, else rolls back and throws. */
   public void run(List<String> rules) throws Exception
   {
      Control control = TransactionServiceImpl.instance().getTransactionFactory().create(TIMEOUT_SECONDS);
      Coordinator coordinator = control.getCoordinator();
      Terminator terminator = control.getTerminator();
      ConverterContext context = new ConverterContext(moDataAccessor);
      context.setAttribute("CURRENT_STEP2_HANDLER", step2Handler);
      try
      {
         for (String rule : rules)
         {
            runRule(rule, context, coordinator);
         }
      }
      catch (Exception e)
      {
         terminator.rollback();
         throw e;
      }
      terminator.commit();
   }

   private void runRule(String rule, ConverterContext context, Coordinator coordinator) throws Exception
   {
      int at = rule.indexOf('@');
      if (at <= 0)
      {
         throw new IllegalArgumentException("Not a rule (Action@MoType[:name=value,...]): " + rule);
      }
      int colon = rule.indexOf(':', at);
      String className = rule.substring(0, at);
      String moType = colon < 0 ? rule.substring(at + 1) : rule.substring(at + 1, colon);
      Map<String, String> args = new HashMap<String, String>();
      if (colon >= 0)
      {
         for (String pair : rule.substring(colon + 1).split(","))
         {
            int eq = pair.indexOf('=');
            if (eq <= 0)
            {
               throw new IllegalArgumentException("Not name=value in rule " + rule + ": " + pair);
            }
            args.put(pair.substring(0, eq), pair.substring(eq + 1));
         }
      }
      Class<?> actionClass = Class.forName(className.indexOf('.') < 0 ? ACTIONS_PACKAGE + className : className);
      MoDataAction action = (MoDataAction) actionClass.getDeclaredConstructor().newInstance();
      context.setAttribute("moActionArgMap", args);
      for (MoDataWrapper moData : moDataAccessor.getByType(moType))
      {
         action.perform(moData, context, coordinator);
      }
   }

   /** Returns all MO data, one line per MO, in the MO data format. */
   public String format()
   {
      StringBuilder out = new StringBuilder();
      for (MoDataWrapper moData : moDataAccessor.getAll())
      {
         out.append(format(moData)).append('\n');
      }
      return out.toString();
   }

   /** Returns one MO's data in the MO data format. */
   public static String format(MoDataWrapper moData)
   {
      StringBuilder line = new StringBuilder(moData.getLocalDistinguishedName() + " | " + moData.getMoTypeName());
      for (Attribute attribute : moData.getAttributes())
      {
         line.append(" | ").append(attribute.getName()).append(':');
         if (attribute instanceof SequenceAttribute)
         {
            List<String> kinds = new ArrayList<String>();
            List<String> values = new ArrayList<String>();
            for (Enumeration<?> e = ((SequenceAttribute) attribute).elements(); e.hasMoreElements();)
            {
               Attribute element = (Attribute) e.nextElement();
               kinds.add(kind(element));
               values.add(value(element));
            }
            line.append(kinds.isEmpty() ? "seq" : kinds.get(0) + "s").append('=').append(String.join(";", values));
         }
         else
         {
            line.append(kind(attribute)).append('=').append(value(attribute));
         }
      }
      return line.toString();
   }

   private static String kind(Attribute attribute)
   {
      if (attribute instanceof IntegerAttribute)
      {
         return "int";
      }
      if (attribute instanceof StringAttribute)
      {
         return "string";
      }
      if (attribute instanceof ReferenceAttribute)
      {
         return "ref";
      }
      throw new IllegalArgumentException("Cannot write attribute " + attribute.getName() + " of " + attribute.getClass());
   }

   private static String value(Attribute attribute)
   {
      if (attribute instanceof IntegerAttribute)
      {
         return String.valueOf(((IntegerAttribute) attribute).getValue(null));
      }
      if (attribute instanceof StringAttribute)
      {
         return ((StringAttribute) attribute).getValue(null);
      }
      String ldn = ((ReferenceAttribute) attribute).getReferenceAsLDN();
      return ldn == null ? "" : ldn;
   }

   private static Attribute parseAttribute(String text) throws IOException
   {
      int colon = text.indexOf(':');
      int eq = text.indexOf('=', colon + 1);
      if (colon <= 0 || eq < 0)
      {
         throw new IOException("Not an attribute (name:kind=value): " + text);
      }
      String name = text.substring(0, colon);
      String kind = text.substring(colon + 1, eq);
      String value = text.substring(eq + 1);
      if (kind.equals("seq") || kind.equals("ints") || kind.equals("strings") || kind.equals("refs"))
      {
         SequenceAttribute sequence = new SequenceAttribute(name, false);
         if (!value.isEmpty())
         {
            String elementKind = kind.substring(0, kind.length() - 1);
            for (String element : value.split(";", -1))
            {
               sequence.addElement(parseValue(name, elementKind, element, text));
            }
         }
         return sequence;
      }
      return parseValue(name, kind, value, text);
   }

   private static Attribute parseValue(String name, String kind, String value, String text) throws IOException
   {
      switch (kind)
      {
         case "int":
            try
            {
               return new IntegerAttribute(name, false, Integer.parseInt(value.trim()));
            }
            catch (NumberFormatException e)
            {
               throw new IOException("Not an int in " + text);
            }
         case "string":
            return new StringAttribute(name, false, value);
         case "ref":
            return new ReferenceAttribute(name, value.isEmpty() ? null : value, false);
         default:
            throw new IOException("Unknown kind " + kind + " in " + text);
      }
   }

   /** The non-blank, non-comment lines of the input, split at '|' and trimmed. */
   private static List<String[]> lines(Reader in) throws IOException
   {
      List<String[]> result = new ArrayList<String[]>();
      BufferedReader reader = new BufferedReader(in);
      for (String line = reader.readLine(); line != null; line = reader.readLine())
      {
         if (line.isBlank() || line.trim().startsWith("#"))
         {
            continue;
         }
         String[] fields = line.split("\\|", -1);
         for (int i = 0; i < fields.length; i++)
         {
            fields[i] = fields[i].trim();
         }
         result.add(fields);
      }
      return result;
   }
}
