/*
 * Stand-in for the node platform (not the product): the base class of the product's
 * MOs. An MO is named "<parent LDN>,<type>=<id>" and registered in the MoRepository
 * when it is constructed; one constructed in a transaction is seen only in it (see
 * MoRepository) until it commits, and is removed again if it rolls back. The naming
 * attribute "<type>Id" is the id. Other attributes that a subclass does not handle
 * itself are read and written through its public get<Name>(Coordinator) and
 * set<Name>(value, Coordinator) methods, and an action <name> is its public method
 * action<Name>(arguments..., Coordinator).
 */
package se.elnolia.cello.moframework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Logger;

import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;

/** The base of an MO class. */
public abstract class ManagedObjectBase implements ManagedObject
{
   private static final Logger LOG = Logger.getLogger(ManagedObjectBase.class.getName());

   private final String type;
   private final String id;
   private final String ldn;
   private final MaoContext context = new MaoContext()
   {
      @Override
      public NotificationSender getAVCNotificationSender()
      {
         return NotificationSender.instance();
      }
   };

   /**
    * Creates the MO type=id under parent (none: a root MO), in the transaction of the
    * coordinator (none: outside any transaction, as for MOs the system creates).
    */
   protected ManagedObjectBase(ManagedObject parent, String type, String id, Coordinator coordinator)
         throws MoNameAlreadyTakenException
   {
      this.type = type;
      this.id = id;
      String rdn = type + "=" + id;
      this.ldn = parent == null ? rdn : parent.getLocalDistinguishedName() + "," + rdn;
      MoRepository.instance().add(this, coordinator);
      if (coordinator != null && !undoOnRollback(coordinator, true))
      {
         throw new IllegalStateException("MO " + ldn + " created in an ended transaction");
      }
   }

   /**
    * Recovers the MO of that LDN, whose data the MO framework read back from its store:
    * the MO class and id are taken from the last RDN, and the MO is registered in the
    * MoRepository at once (outside any transaction).
    */
   protected ManagedObjectBase(String ldn) throws MoNameAlreadyTakenException
   {
      String rdn = ldn.substring(ldn.lastIndexOf(',') + 1);
      int equals = rdn.indexOf('=');
      this.type = equals < 0 ? rdn : rdn.substring(0, equals);
      this.id = equals < 0 ? "" : rdn.substring(equals + 1);
      this.ldn = ldn;
      MoRepository.instance().add(this, null);
   }

   @Override
   public String getLocalDistinguishedName()
   {
      return ldn;
   }

   @Override
   public String getNamingAttributeValue()
   {
      return id;
   }

   @Override
   public String getType()
   {
      return type;
   }

   public MaoContext getMaoContext()
   {
      return context;
   }

   @Override
   public Object getAttribute(String name, Coordinator coordinator) throws MoAccessException
   {
      return getAttributes(new String[] { name }, coordinator)[0];
   }

   @Override
   public Object[] getAttributes(String[] names, Coordinator coordinator) throws MoAccessException
   {
      Object[] values = new Object[names.length];
      for (int i = 0; i < names.length; i++)
      {
         if (names[i].equalsIgnoreCase(getType() + "Id"))
         {
            values[i] = getNamingAttributeValue();
         }
         else
         {
            values[i] = call(method("get", names[i], 1), names[i], coordinator);
         }
      }
      return values;
   }

   @Override
   public void setAttribute(String name, Object value, Coordinator coordinator) throws MoAccessException
   {
      setAttributes(new String[] { name }, new Object[] { value }, coordinator);
   }

   @Override
   public void setAttributes(String[] names, Object[] values, Coordinator coordinator) throws MoAccessException
   {
      for (int i = 0; i < names.length; i++)
      {
         call(method("set", names[i], 2), names[i], values[i], coordinator);
      }
   }

   /**
    * Removes the MO from the repository in the transaction of the coordinator; it comes
    * back if the transaction rolls back, unless that transaction created it.
    */
   @Override
   public void delete(Coordinator coordinator) throws MoAccessException
   {
      if (coordinator == null)
      {
         throw new TransactionRequiredException();
      }
      if (MoRepository.instance().remove(this) != coordinator && !undoOnRollback(coordinator, false))
      {
         throw new TransactionRequiredException();
      }
   }

   /** Performs the action: calls action<Name>(arguments..., coordinator). */
   Object action(String name, Object[] arguments, Coordinator coordinator) throws MoAccessException
   {
      Object[] withCoordinator = new Object[arguments.length + 1];
      System.arraycopy(arguments, 0, withCoordinator, 0, arguments.length);
      withCoordinator[arguments.length] = coordinator;
      try
      {
         return call(method("action", name, withCoordinator.length), name, withCoordinator);
      }
      catch (NoSuchAttributeException e)
      {
         MoAccessException noAction = new MoAccessException("NoSuchActionException");
         noAction.addVariableValue("action", name);
         noAction.addVariableValue("parameters", Integer.toString(arguments.length));
         noAction.addVariableValue("moClass", getType());
         throw noAction;
      }
   }

   /**
    * Undoes the creation (created) or the deletion of this MO if the transaction rolls
    * back; if the transaction has ended already, undoes it at once and returns false.
    */
   private boolean undoOnRollback(Coordinator coordinator, final boolean created)
   {
      try
      {
         coordinator.registerResource(new Resource()
         {
            @Override
            public void commit()
            {
               MoRepository.instance().committed(ManagedObjectBase.this);
            }

            @Override
            public void rollback()
            {
               undo(created);
            }

            @Override
            public String toString()
            {
               return (created ? "creation of " : "deletion of ") + ldn;
            }
         });
         return true;
      }
      catch (InactiveTransactionException e)
      {
         undo(created);
         return false;
      }
   }

   private void undo(boolean created)
   {
      if (created)
      {
         MoRepository.instance().remove(this);
         return;
      }
      try
      {
         MoRepository.instance().add(this, null);
      }
      catch (MoNameAlreadyTakenException e)
      {
         LOG.warning("Deletion of " + ldn + " rolled back, but another MO took its name meanwhile");
      }
   }

   /** The public method prefix+name (any case) with that many parameters, the last a Coordinator. */
   private Method method(String prefix, String name, int arity) throws NoSuchAttributeException
   {
      for (Method method : getClass().getMethods())
      {
         Class<?>[] parameters = method.getParameterTypes();
         if (method.getName().equalsIgnoreCase(prefix + name) && parameters.length == arity
               && parameters[arity - 1] == Coordinator.class)
         {
            return method;
         }
      }
      throw new NoSuchAttributeException(name, getType());
   }

   private Object call(Method method, String attribute, Object... arguments) throws MoAccessException
   {
      try
      {
         method.setAccessible(true);
         return method.invoke(this, arguments);
      }
      catch (IllegalArgumentException e)
      {
         throw new WrongAttributeTypeException(attribute, getType());
      }
      catch (IllegalAccessException e)
      {
         throw new IllegalStateException(e);
      }
      catch (InvocationTargetException e)
      {
         Throwable cause = e.getCause();
         if (cause instanceof MoAccessException)
         {
            throw (MoAccessException) cause;
         }
         if (cause instanceof RuntimeException)
         {
            throw (RuntimeException) cause;
         }
         if (cause instanceof Error)
         {
            throw (Error) cause;
         }
         throw new IllegalStateException(cause);
      }
   }

   @Override
   public String toString()
   {
      return ldn;
   }
}
