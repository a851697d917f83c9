/* Stand-in for the node platform (not the product): the security context of the calling thread. */
package se.elnolia.security.corba;

import java.security.Principal;

/** The security context of the calling thread for its calls to the node's services. */
public interface Current
{
   /** The principal the calls are made as. */
   Principal getActingPrincipal();

   /** The principal the calls are made on behalf of. */
   Principal getDelegatedPrincipal();

   void setDelegatedPrincipal(Principal principal);

   /** Sets the audit identity the calls are logged with. */
   void setAIC(String auditIdentity);
}
