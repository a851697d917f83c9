/*
 * Stand-in for the node platform (not the product): NEAL's view of one MO of the
 * in-memory MO framework, by its LDN. Every operation works on the MO that has the LDN
 * at that moment, through the MO class's own code; a failure of the MO framework
 * (MoAccessException) is thrown as CmException with its message. Creation goes through
 * the factory of the MO class. MOs are found in the MoRepository, those another
 * transaction creates and has not committed left out (see LocalCmService); a search with
 * scope BASE_ONLY looks at this MO itself, other scopes at the MOs 1 to n levels below.
 * CM notifications cannot be subscribed to on this node.
 */
package se.elnolia.cello.neal.cm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFramework;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.neal.Node;
import se.elnolia.cello.transaction.Coordinator;

/** An MO of the node, named by its LDN; equal to another of the same LDN. */
class LocalMo implements Mo
{
   private final LocalCmService cm;
   private final String ldn;

   LocalMo(LocalCmService cm, String ldn)
   {
      this.cm = cm;
      this.ldn = ldn;
   }

   static CmException failure(MoAccessException cause)
   {
      CmException failure = new CmException(cause.getMessage());
      failure.initCause(cause);
      return failure;
   }

   /** The MO of this LDN as the transaction sees it; CmException if there is none. */
   private ManagedObject managedObject(Transaction transaction)
   {
      ManagedObject mo = MoRepository.instance().lookup(ldn, cm.view(transaction));
      if (mo == null)
      {
         throw new CmException(ldn + " does not exist");
      }
      return mo;
   }

   @Override
   public String getLdn()
   {
      return ldn;
   }

   @Override
   public String getFdn()
   {
      String prefix = cm.mibPrefix();
      return prefix.isEmpty() ? ldn : prefix + "," + ldn;
   }

   @Override
   public String getName()
   {
      String rdn = ldn.substring(ldn.lastIndexOf(',') + 1);
      return rdn.substring(rdn.indexOf('=') + 1);
   }

   @Override
   public String getType()
   {
      String rdn = ldn.substring(ldn.lastIndexOf(',') + 1);
      return rdn.indexOf('=') < 0 ? rdn : rdn.substring(0, rdn.indexOf('='));
   }

   @Override
   public String getMibPrefix()
   {
      return cm.mibPrefix();
   }

   @Override
   public Node getNode()
   {
      return cm.node();
   }

   @Override
   public boolean exists()
   {
      return MoRepository.instance().lookup(ldn, cm.view(null)) != null;
   }

   /** The parent MO, or null for a root MO. */
   @Override
   public Mo getParent(Transaction transaction)
   {
      managedObject(transaction);
      int comma = ldn.lastIndexOf(',');
      return comma < 0 ? null : cm.getMo(ldn.substring(0, comma));
   }

   @Override
   public boolean hasChildren(Transaction transaction)
   {
      return getChildren(transaction).length > 0;
   }

   @Override
   public Mo[] getChildren(Transaction transaction)
   {
      return getChildren("", "", Scope.ONE_LEVEL, transaction);
   }

   /** The MOs in the scope of the class (empty or null: any) that match the filter (empty or null: all). */
   @Override
   public Mo[] getChildren(String moClass, String filter, Scope scope, Transaction transaction)
   {
      ManagedObject base = managedObject(transaction);
      Coordinator coordinator = CmTransaction.coordinator(transaction);
      Coordinator view = cm.view(transaction);
      Filter parsed = Filter.parse(filter);
      List<ManagedObject> candidates = new ArrayList<ManagedObject>();
      if (scope == Scope.BASE_ONLY)
      {
         candidates.add(base);
      }
      else
      {
         MoIterator below = MoRepository.instance().select(base, scope == null ? -1 : scope.levels(),
               mo -> MoRepository.instance().isVisibleIn(mo, view));
         while (below.hasMoreElements())
         {
            candidates.add(below.nextMo());
         }
      }
      List<Mo> found = new ArrayList<Mo>();
      for (ManagedObject candidate : candidates)
      {
         if ((moClass == null || moClass.isEmpty() || moClass.equals(candidate.getType()))
               && parsed.matches(candidate, coordinator))
         {
            found.add(cm.getMo(candidate.getLocalDistinguishedName()));
         }
      }
      return found.toArray(new Mo[0]);
   }

   @Override
   public NameValue getAttribute(String name, Transaction transaction)
   {
      return getAttributes(new String[] { name }, transaction)[0];
   }

   @Override
   public NameValue[] getAttributes(String[] names, Transaction transaction)
   {
      Object[] values;
      try
      {
         values = managedObject(transaction).getAttributes(names, CmTransaction.coordinator(transaction));
      }
      catch (MoAccessException e)
      {
         throw failure(e);
      }
      NameValue[] result = new NameValue[names.length];
      for (int i = 0; i < names.length; i++)
      {
         result[i] = Values.toNameValue(cm, names[i], values[i]);
      }
      return result;
   }

   @Override
   public void setAttributes(NameValue[] attributes, Transaction transaction)
   {
      String[] names = new String[attributes.length];
      Object[] values = new Object[attributes.length];
      for (int i = 0; i < attributes.length; i++)
      {
         names[i] = attributes[i].getName();
         values[i] = Values.toJava(attributes[i]);
      }
      try
      {
         managedObject(transaction).setAttributes(names, values, CmTransaction.coordinator(transaction));
      }
      catch (MoAccessException e)
      {
         throw failure(e);
      }
   }

   /** Performs the action with the parameters in the order given; the result is named after the action. */
   @Override
   public Value action(String name, NameValue[] parameters, Transaction transaction)
   {
      NameValue[] given = parameters == null ? new NameValue[0] : parameters;
      Object[] arguments = new Object[given.length];
      for (int i = 0; i < given.length; i++)
      {
         arguments[i] = Values.toJava(given[i]);
      }
      try
      {
         return Values.toNameValue(cm, name, MoFramework.action(managedObject(transaction), name, arguments,
               CmTransaction.coordinator(transaction)));
      }
      catch (MoAccessException e)
      {
         throw failure(e);
      }
   }

   @Override
   public Mo createChild(String name, String moClass, NameValue[] attributes, Transaction transaction)
   {
      return createChild(name, moClass, null, attributes, transaction);
   }

   /** Creates the child moClass=name through the factory of moClass; template (may be null) is its reference MO. */
   @Override
   public Mo createChild(String name, String moClass, Mo template, NameValue[] attributes, Transaction transaction)
   {
      NameValue[] given = attributes == null ? new NameValue[0] : attributes;
      String[] names = new String[given.length];
      Object[] values = new Object[given.length];
      for (int i = 0; i < given.length; i++)
      {
         names[i] = given[i].getName();
         values[i] = Values.toJava(given[i]);
      }
      ManagedObject reference = null;
      if (template != null)
      {
         reference = MoRepository.instance().lookup(template.getLdn(), cm.view(transaction));
         if (reference == null)
         {
            throw new CmException(template.getLdn() + " does not exist");
         }
      }
      try
      {
         ManagedObject created = MoFramework.createMo(managedObject(transaction), moClass, name, names, values,
               reference, CmTransaction.coordinator(transaction));
         return cm.getMo(created.getLocalDistinguishedName());
      }
      catch (MoAccessException e)
      {
         throw failure(e);
      }
   }

   /** Deletes the MO through its own code; an MO that has children is not deleted. */
   @Override
   public void delete(Transaction transaction)
   {
      ManagedObject mo = managedObject(transaction);
      if (MoRepository.instance().select(mo, 1, null).hasMoreElements())
      {
         throw new CmException(ldn + " has children and cannot be deleted");
      }
      try
      {
         mo.delete(CmTransaction.coordinator(transaction));
      }
      catch (MoAccessException e)
      {
         throw failure(e);
      }
   }

   /** Deletes the MOs the search finds, the deepest first. */
   @Override
   public void delete(String moClass, String filter, Scope scope, Transaction transaction)
   {
      List<Mo> found = new ArrayList<Mo>();
      Collections.addAll(found, getChildren(moClass, filter, scope, transaction));
      Collections.sort(found, new Comparator<Mo>()
      {
         @Override
         public int compare(Mo one, Mo other)
         {
            return Integer.compare(other.getLdn().split(",").length, one.getLdn().split(",").length);
         }
      });
      for (Mo mo : found)
      {
         mo.delete(transaction);
      }
   }

   @Override
   public void resetCache()
   {
      // nothing is cached
   }

   @Override
   public CmSubscription subscribe(NotificationType type, CmNotificationConsumer consumer)
   {
      throw new CmException("CM notifications cannot be subscribed to on this node");
   }

   @Override
   public CmSubscription subscribe(Scope scope, NotificationType type, CmNotificationConsumer consumer)
   {
      return subscribe(type, consumer);
   }

   @Override
   public CmSubscription subscribe(Scope scope, String[] attributes, NotificationType type,
         CmNotificationConsumer consumer)
   {
      return subscribe(type, consumer);
   }

   @Override
   public int compareTo(Object other)
   {
      return ldn.compareTo(((Mo) other).getLdn());
   }

   @Override
   public boolean equals(Object other)
   {
      return other instanceof LocalMo && ((LocalMo) other).ldn.equals(ldn);
   }

   @Override
   public int hashCode()
   {
      return ldn.hashCode();
   }

   @Override
   public String toString()
   {
      return ldn;
   }
}
