/* Stand-in for the node platform (not the product): a principal acting for a user. */
package se.elnolia.security.corba;

import java.security.Principal;

/** A principal that acts on behalf of a user, who is named by a subject unique id. */
public interface CSUPrincipal extends Principal
{
   String getSubjectUniqueID();
}
