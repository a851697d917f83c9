/* Stand-in for the node platform (not the product): the service repository, as the OMF MAO sees it. */
package se.elnolia.crbs.omf.mao.wrappers;

import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.servloc.ServiceRepository;

/** Gives the node's service repository. */
public final class ServiceLocatorWrapper
{
   private ServiceLocatorWrapper()
   {
   }

   public static ServiceRepository getServiceRepository()
   {
      return ServiceLocatorFacade.getRepository();
   }
}
