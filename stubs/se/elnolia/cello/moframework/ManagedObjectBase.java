/*
 * Stand-in for the node platform (not the product): the base class of the product's
 * MOs. An MO is named "<parent LDN>,<type>=<id>" and registered in the MoRepository
 * when it is constructed. Attributes that a subclass does not handle itself are read
 * and written through its public get<Name>(Coordinator) and set<Name>(value,
 * Coordinator) methods. Changes are not transactional yet.
 */
package se.elnolia.cello.moframework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import se.elnolia.cello.transaction.Coordinator;

/** The base of an MO class. */
public abstract class ManagedObjectBase implements ManagedObject
{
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

   /** Creates the MO type=id under parent (none: a root MO); the coordinator is not used yet. */
   protected ManagedObjectBase(ManagedObject parent, String type, String id, Coordinator coordinator)
         throws MoNameAlreadyTakenException
   {
      this.type = type;
      this.id = id;
      String rdn = type + "=" + id;
      this.ldn = parent == null ? rdn : parent.getLocalDistinguishedName() + "," + rdn;
      MoRepository.instance().add(this);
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
         values[i] = call(accessor("get", names[i], 1), names[i], coordinator);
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
         call(accessor("set", names[i], 2), names[i], values[i], coordinator);
      }
   }

   /** Removes the MO from the repository. */
   @Override
   public void delete(Coordinator coordinator) throws MoAccessException
   {
      MoRepository.instance().remove(this);
   }

   private Method accessor(String prefix, String attribute, int arity) throws NoSuchAttributeException
   {
      for (Method method : getClass().getMethods())
      {
         Class<?>[] parameters = method.getParameterTypes();
         if (method.getName().equalsIgnoreCase(prefix + attribute) && parameters.length == arity
               && parameters[arity - 1] == Coordinator.class)
         {
            return method;
         }
      }
      throw new NoSuchAttributeException(attribute, getType());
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
