/*
 * Stand-in for the node platform (not the product): the node's database, in memory. It
 * knows the statements the product sends: "create table <name>...", "drop table <name>"
 * and "insert into <name>..."; a table holds the insert statements run on it as its rows.
 * A statement is checked against the tables as its transaction sees them and takes effect
 * when that transaction commits; any other statement, or one on a table that does not
 * exist (or exists already, for create), fails. The product never names this type; the
 * name is this stand-in's.
 */
package se.elnolia.cello.transaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The tables of the node's database. */
public final class LocalDatabase
{
   private static final LocalDatabase INSTANCE = new LocalDatabase();
   private static final Pattern STATEMENT = Pattern.compile(
         "\\s*(create\\s+table|drop\\s+table|insert\\s+into)\\s+(\\w+).*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

   /** The committed tables: name (lower case) to rows. */
   private final Map<String, List<String>> tables = new LinkedHashMap<String, List<String>>();
   /** The statements of each running transaction, not yet committed. */
   private final Map<Coordinator, List<String>> pending = new HashMap<Coordinator, List<String>>();

   private final DatabaseHandler handler = new DatabaseHandler()
   {
      @Override
      public void updateDatabase(Coordinator coordinator, String sql) throws InactiveTransactionException,
            TransactionRolledBackException
      {
         update(coordinator, sql);
      }
   };

   private LocalDatabase()
   {
   }

   public static LocalDatabase instance()
   {
      return INSTANCE;
   }

   DatabaseHandler getHandler()
   {
      return handler;
   }

   /** Whether the table exists (committed). */
   public synchronized boolean tableExists(String name)
   {
      return tables.containsKey(name.toLowerCase(Locale.ROOT));
   }

   private void update(final Coordinator coordinator, String sql) throws InactiveTransactionException,
         TransactionRolledBackException
   {
      synchronized (this)
      {
         Map<String, List<String>> seen = copy(tables);
         List<String> statements = pending.get(coordinator);
         for (String earlier : statements == null ? new ArrayList<String>() : statements)
         {
            apply(seen, earlier);
         }
         String error = apply(seen, sql);
         if (error == null)
         {
            if (statements == null)
            {
               statements = new ArrayList<String>();
               pending.put(coordinator, statements);
               join(coordinator);
            }
            statements.add(sql);
            return;
         }
         coordinator.rollbackOnly();
         throw new TransactionRolledBackException("Statement failed (" + error + "), " + coordinator
               + " can only roll back: " + sql);
      }
   }

   /** Makes the database a participant of the transaction, which applies its statements at commit. */
   private void join(final Coordinator coordinator) throws InactiveTransactionException
   {
      try
      {
         coordinator.registerResource(new Resource()
         {
            @Override
            public void commit()
            {
               end(coordinator, true);
            }

            @Override
            public void rollback()
            {
               end(coordinator, false);
            }

            @Override
            public String toString()
            {
               return "database statements of " + coordinator;
            }
         });
      }
      catch (InactiveTransactionException e)
      {
         pending.remove(coordinator);
         throw e;
      }
   }

   private synchronized void end(Coordinator coordinator, boolean commit)
   {
      List<String> statements = pending.remove(coordinator);
      for (int i = 0; commit && statements != null && i < statements.size(); i++)
      {
         apply(tables, statements.get(i));
      }
   }

   /** Runs the statement on the tables; returns why it fails, or null. */
   private static String apply(Map<String, List<String>> on, String sql)
   {
      Matcher matcher = STATEMENT.matcher(sql);
      if (!matcher.matches())
      {
         return "statement not known to the in-memory database";
      }
      String verb = matcher.group(1).toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
      String table = matcher.group(2).toLowerCase(Locale.ROOT);
      if (verb.equals("create table"))
      {
         if (on.containsKey(table))
         {
            return "table " + table + " exists";
         }
         on.put(table, new ArrayList<String>());
         return null;
      }
      if (!on.containsKey(table))
      {
         return "no table " + table;
      }
      if (verb.equals("drop table"))
      {
         on.remove(table);
      }
      else
      {
         on.get(table).add(sql);
      }
      return null;
   }

   private static Map<String, List<String>> copy(Map<String, List<String>> tables)
   {
      Map<String, List<String>> copy = new LinkedHashMap<String, List<String>>();
      for (Map.Entry<String, List<String>> table : tables.entrySet())
      {
         copy.put(table.getKey(), new ArrayList<String>(table.getValue()));
      }
      return copy;
   }
}
