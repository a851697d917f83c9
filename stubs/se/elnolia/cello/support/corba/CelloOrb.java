/*
 * Stand-in for the node platform (not the product): the node's ORB, as far as the
 * NCLI uses it. Security is activated when the system property
 * se.elnolia.cello.support.corba.security is "true". The acting principal is the
 * user that runs this JVM (system property user.name); the security context is kept
 * per thread.
 */
package se.elnolia.cello.support.corba;

import java.security.Principal;

import se.elnolia.security.corba.Current;

/** The ORB of this JVM. */
public class CelloOrb
{
   private static final CelloOrb INSTANCE = new CelloOrb();

   private final ThreadLocal<Current> currents = ThreadLocal.withInitial(ThreadCurrent::new);

   private CelloOrb()
   {
   }

   public static CelloOrb instance()
   {
      return INSTANCE;
   }

   public boolean securityActivated()
   {
      return Boolean.getBoolean("se.elnolia.cello.support.corba.security");
   }

   /** The security context of the calling thread. */
   public Current getCurrent()
   {
      return currents.get();
   }

   private static class ThreadCurrent implements Current
   {
      private final Principal acting = new NamedPrincipal(System.getProperty("user.name"));
      private Principal delegated = acting;
      private String auditIdentity;

      @Override
      public Principal getActingPrincipal()
      {
         return acting;
      }

      @Override
      public Principal getDelegatedPrincipal()
      {
         return delegated;
      }

      @Override
      public void setDelegatedPrincipal(Principal principal)
      {
         delegated = principal;
      }

      @Override
      public void setAIC(String auditIdentity)
      {
         this.auditIdentity = auditIdentity;
      }

      @Override
      public String toString()
      {
         return "acting " + acting.getName() + ", delegated " + delegated.getName() + ", AIC " + auditIdentity;
      }
   }

   private static class NamedPrincipal implements Principal
   {
      private final String name;

      NamedPrincipal(String name)
      {
         this.name = name;
      }

      @Override
      public String getName()
      {
         return name;
      }

      @Override
      public String toString()
      {
         return name;
      }
   }
}
