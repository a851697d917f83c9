/* Stand-in for the node platform (not the product): the MO factories of this node, as the OMF MAO sees them. */
package se.elnolia.crbs.omf.mao.wrappers;

import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;

/** Its wrapper finds the factories registered with the MoFactoryMgr. */
public final class MoFactoryMgrWrapperFactoryFactory
{
   private static final MoFactoryMgrWrapper WRAPPER = new MoFactoryMgrWrapper()
   {
      @Override
      public MoFactory lookup(String type)
      {
         return MoFactoryMgr.instance().lookup(type);
      }
   };

   private static final MoFactoryMgrWrapperFactory FACTORY = new MoFactoryMgrWrapperFactory()
   {
      @Override
      public MoFactoryMgrWrapper getMoFactoryMgrWrapper()
      {
         return WRAPPER;
      }
   };

   private MoFactoryMgrWrapperFactoryFactory()
   {
   }

   public static MoFactoryMgrWrapperFactory getMoFactoryMgrWrapperFactory()
   {
      return FACTORY;
   }
}
