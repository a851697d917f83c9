/*
 * Stand-in for the node platform (not the product): the ConfigurationVersion MO, the node's
 * backups of its configuration (CVs). A CV created by actionCreate records when it was made,
 * by whom and why, and the LDNs of the MOs that existed then (the configuration it backs
 * up). One CV is startable (the node would start from it); when another one is set
 * startable, the one before goes first in the rollback list. A CV that is loaded,
 * executing or startable cannot be deleted (this node runs on no stored CV, so none is
 * loaded or executing). The CVs are kept in memory only. The actions act at once, inside
 * or outside a transaction. The MO cannot be deleted.
 */
package se.elnolia.cello.moframework.host;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import se.elnolia.cello.configurationversion.main.exception.ActionNotAllowedException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.moframework.UndeletableMoException;
import se.elnolia.cello.su.mom.ConfigurationVersion;
import se.elnolia.cello.transaction.Coordinator;

/** The CVs of the node. */
public class ConfigurationVersionMo extends ManagedObjectBase implements ConfigurationVersion
{
   private static final Logger LOG = Logger.getLogger(ConfigurationVersionMo.class.getName());

   private static final String[] MEMBERS = { "name", "identity", "type", "operatorName", "comment", "date", "mos" };

   /** The stored CVs by name, in the order they were created. */
   private final Map<String, Struct> stored = new LinkedHashMap<String, Struct>();
   private final List<String> rollbackList = new ArrayList<String>();
   private String startable = "";

   /** Creates the system's MO ConfigurationVersion=1 under parent. */
   ConfigurationVersionMo(ManagedObject parent) throws MoNameAlreadyTakenException
   {
      super(parent, "ConfigurationVersion", "1", null);
   }

   @Override
   public synchronized Struct[] getStoredConfigurationVersions(Coordinator coordinator)
   {
      return stored.values().toArray(new Struct[0]);
   }

   @Override
   public String getCurrentLoadedConfigurationVersion(Coordinator coordinator)
   {
      return "";
   }

   @Override
   public String getExecutingCv(Coordinator coordinator)
   {
      return "";
   }

   @Override
   public synchronized String getStartableConfigurationVersion(Coordinator coordinator)
   {
      return startable;
   }

   @Override
   public synchronized String[] getRollbackList(Coordinator coordinator)
   {
      return rollbackList.toArray(new String[0]);
   }

   /** Backs up the configuration as it is now: the LDNs of all MOs, in a new CV of that name. */
   @Override
   public synchronized void actionCreate(String name, String identity, int type, String operatorName, String comment,
         Coordinator coordinator) throws ActionNotAllowedException
   {
      if (name == null || name.isEmpty() || stored.containsKey(name))
      {
         throw new ActionNotAllowedException("A CV named \"" + name + "\" exists already or the name is empty");
      }
      List<String> mos = new ArrayList<String>();
      MoIterator all = MoRepository.instance().select(null, -1, null);
      while (all.hasMoreElements())
      {
         mos.add(all.nextMo().getLocalDistinguishedName());
      }
      String date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
      stored.put(name, new StructImpl(MEMBERS,
            new Object[] { name, identity, type, operatorName, comment, date, mos.toArray(new String[0]) }));
      LOG.info("CV " + name + " created by " + operatorName + " (" + comment + "): " + mos.size() + " MOs");
   }

   @Override
   public synchronized void actionSetStartable(String name, Coordinator coordinator) throws ActionNotAllowedException
   {
      exists(name);
      if (!startable.isEmpty() && !startable.equals(name))
      {
         rollbackList.remove(startable);
         rollbackList.add(0, startable);
      }
      rollbackList.remove(name);
      startable = name;
      LOG.info("CV " + name + " is startable; rollback list " + rollbackList);
   }

   @Override
   public synchronized void actionDelete(String name, Coordinator coordinator) throws ActionNotAllowedException
   {
      exists(name);
      if (name.equals(startable))
      {
         throw new ActionNotAllowedException("CV " + name + " is in use");
      }
      stored.remove(name);
      rollbackList.remove(name);
      LOG.info("CV " + name + " deleted");
   }

   @Override
   public synchronized void actionRemoveFromRollbackList(String name, Coordinator coordinator)
         throws ActionNotAllowedException
   {
      if (!rollbackList.remove(name))
      {
         throw new ActionNotAllowedException("CV " + name + " is not in the rollback list");
      }
   }

   @Override
   public void delete(Coordinator coordinator) throws UndeletableMoException
   {
      throw new UndeletableMoException(this);
   }

   private void exists(String name) throws ActionNotAllowedException
   {
      if (!stored.containsKey(name))
      {
         throw new ActionNotAllowedException("No CV named \"" + name + "\"");
      }
   }
}
