/*
 * Stand-in for the node platform (not the product): the parts of the platform that
 * software management looks up on the node. The ManagedElement factory is a singleton
 * factory whose MO is ManagedElement=1 (it still recovers the platform MOs' data as
 * before). The RPU resource process "CelloRPUResource" is started. The replicas of the
 * load module files that the node keeps on its other disk are under the directory named
 * by the system property se.elnolia.cello.swmanagement.replicas (a file /a/b is
 * replicated as <dir>/a/b); without it the node keeps no replicas.
 */
package se.elnolia.cello.moframework.host;

import java.io.File;
import java.util.logging.Logger;

import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.peers.CelloRpuResource;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.swmaccess.ReplicatedLoadModuleFileRemoverAccess;
import se.elnolia.cello.transaction.Coordinator;

/** Installs what software management needs of the platform. */
final class SwManagementPlatform
{
   /** The system property naming the directory of the load module file replicas. */
   static final String REPLICAS_PROPERTY = "se.elnolia.cello.swmanagement.replicas";

   private static final Logger LOG = Logger.getLogger(SwManagementPlatform.class.getName());

   private SwManagementPlatform()
   {
   }

   /** Called once the platform MOs exist and before the Mopplets are made. */
   static void install()
   {
      MoFactory platform = MoFactoryMgr.instance().lookup("ManagedElement");
      MoFactoryMgr.instance().register(new Singleton(platform, MoRepository.instance().lookup("ManagedElement=1")),
            "ManagedElement");
      ServiceLocatorFacade.getRepository().addService(new ReplicaRemover(), ReplicatedLoadModuleFileRemoverAccess.class,
            null);
      CelloRpuResource.start();
   }

   /** The factory of a class of which the platform has one MO: the platform factory's work, and that MO. */
   private static final class Singleton implements SingletonMoFactory
   {
      private final MoFactory platform;
      private final ManagedObject mo;

      Singleton(MoFactory platform, ManagedObject mo)
      {
         this.platform = platform;
         this.mo = mo;
      }

      @Override
      public ManagedObject createMo(ManagedObject parent, AttrList attributes, String name, ManagedObject referenceMo,
            Coordinator coordinator) throws MoAccessException
      {
         return platform.createMo(parent, attributes, name, referenceMo, coordinator);
      }

      @Override
      public ManagedObject recoverMo(MoData data) throws MoNameAlreadyTakenException
      {
         return platform.recoverMo(data);
      }

      @Override
      public ManagedObject getMo()
      {
         return mo;
      }
   }

   /** Deletes the replica of a load module file, if the node keeps one. */
   private static final class ReplicaRemover implements ReplicatedLoadModuleFileRemoverAccess
   {
      @Override
      public void deleteReplicatedLoadModuleFile(String path)
      {
         String replicas = System.getProperty(REPLICAS_PROPERTY);
         if (replicas == null)
         {
            return;
         }
         File replica = new File(replicas, path);
         if (replica.delete())
         {
            LOG.info("Replica " + replica + " deleted");
         }
      }
   }
}
