/* Stand-in for the node platform (not the product): the MO repository of this node, as the OMF MAO sees it. */
package se.elnolia.crbs.omf.mao.wrappers;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;

/** Its wrapper finds the MOs in the MoRepository. */
public final class MoRepositoryWrapperFactoryFactory
{
   private static final MoRepositoryWrapper WRAPPER = new MoRepositoryWrapper()
   {
      @Override
      public ManagedObject lookup(String ldn)
      {
         return MoRepository.instance().lookup(ldn);
      }

      @Override
      public MoIterator lookupType(String type)
      {
         MoIterator found = MoRepository.instance().lookupType(type);
         // none: the repository's empty selection (no MO lies 0 levels below the root)
         return found != null ? found : MoRepository.instance().select(null, 0, null);
      }
   };

   private static final MoRepositoryWrapperFactory FACTORY = new MoRepositoryWrapperFactory()
   {
      @Override
      public MoRepositoryWrapper getMoRepository()
      {
         return WRAPPER;
      }
   };

   private MoRepositoryWrapperFactoryFactory()
   {
   }

   public static MoRepositoryWrapperFactory getMoRepositoryWrapperFactory()
   {
      return FACTORY;
   }
}
