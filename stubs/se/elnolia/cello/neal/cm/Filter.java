/*
 * Stand-in for the node platform (not the product): the attribute filter of a CS
 * search, e.g. "NcliId == '1'" or "a > 3 AND b != 'x' OR c == true". Terms are
 * "<attribute> <op> <value>" with op ==, !=, <, >, <= or >=; a value in quotes is
 * compared as text, else as a number or boolean when the attribute is one. AND binds
 * tighter than OR. An MO without the attribute does not match. The product never names
 * this type; the name is this stand-in's.
 */
package se.elnolia.cello.neal.cm;

import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/** A parsed filter: alternatives (OR) of terms that must all hold (AND). */
final class Filter
{
   private final List<List<Term>> alternatives = new ArrayList<List<Term>>();

   private Filter()
   {
   }

   /** Parses the filter; an empty or null text matches every MO. */
   static Filter parse(String text)
   {
      Filter filter = new Filter();
      List<String[]> tokens = tokens(text == null ? "" : text);
      List<Term> terms = new ArrayList<Term>();
      int i = 0;
      while (i < tokens.size())
      {
         if (i + 2 >= tokens.size())
         {
            throw new CmException("Bad filter: " + text);
         }
         terms.add(new Term(tokens.get(i)[0], tokens.get(i + 1)[0], tokens.get(i + 2)[0], tokens.get(i + 2)[1] != null));
         i += 3;
         if (i < tokens.size())
         {
            String connective = tokens.get(i++)[0];
            if (connective.equalsIgnoreCase("OR"))
            {
               filter.alternatives.add(terms);
               terms = new ArrayList<Term>();
            }
            else if (!connective.equalsIgnoreCase("AND"))
            {
               throw new CmException("Bad filter: " + text);
            }
         }
      }
      if (!terms.isEmpty() || filter.alternatives.isEmpty())
      {
         filter.alternatives.add(terms);
      }
      return filter;
   }

   boolean matches(ManagedObject mo, Coordinator coordinator)
   {
      for (List<Term> terms : alternatives)
      {
         boolean all = true;
         for (Term term : terms)
         {
            all = all && term.matches(mo, coordinator);
         }
         if (all)
         {
            return true;
         }
      }
      return false;
   }

   /** The words of the text; a quoted word is {text, "quoted"}, others {text, null}. */
   private static List<String[]> tokens(String text)
   {
      List<String[]> tokens = new ArrayList<String[]>();
      int i = 0;
      while (i < text.length())
      {
         char c = text.charAt(i);
         if (Character.isWhitespace(c))
         {
            i++;
         }
         else if (c == '\'')
         {
            int end = text.indexOf('\'', i + 1);
            if (end < 0)
            {
               throw new CmException("Bad filter (unclosed quote): " + text);
            }
            tokens.add(new String[] { text.substring(i + 1, end), "quoted" });
            i = end + 1;
         }
         else
         {
            int end = i;
            while (end < text.length() && !Character.isWhitespace(text.charAt(end)))
            {
               end++;
            }
            tokens.add(new String[] { text.substring(i, end), null });
            i = end;
         }
      }
      return tokens;
   }

   /** One comparison of an attribute with a value. */
   private static final class Term
   {
      private final String attribute;
      private final String operator;
      private final String value;
      private final boolean quoted;

      Term(String attribute, String operator, String value, boolean quoted)
      {
         if (!List.of("==", "!=", "<", ">", "<=", ">=").contains(operator))
         {
            throw new CmException("Bad filter operator: " + operator);
         }
         this.attribute = attribute;
         this.operator = operator;
         this.value = value;
         this.quoted = quoted;
      }

      boolean matches(ManagedObject mo, Coordinator coordinator)
      {
         Object actual;
         try
         {
            actual = mo.getAttribute(attribute, coordinator);
         }
         catch (MoAccessException e)
         {
            return false;
         }
         int order;
         if (actual instanceof Number && !quoted)
         {
            try
            {
               order = Double.compare(((Number) actual).doubleValue(), Double.parseDouble(value));
            }
            catch (NumberFormatException e)
            {
               return false;
            }
         }
         else if (actual instanceof Boolean && !quoted)
         {
            order = Boolean.compare((Boolean) actual, Boolean.parseBoolean(value));
         }
         else if (actual instanceof ManagedObject)
         {
            order = ((ManagedObject) actual).getLocalDistinguishedName().compareTo(value);
         }
         else
         {
            order = String.valueOf(actual).compareTo(value);
         }
         switch (operator)
         {
            case "==":
               return order == 0;
            case "!=":
               return order != 0;
            case "<":
               return order < 0;
            case ">":
               return order > 0;
            case "<=":
               return order <= 0;
            default:
               return order >= 0;
         }
      }
   }
}
