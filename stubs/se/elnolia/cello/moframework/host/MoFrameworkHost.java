/*
 * Stand-in for the node platform (not the product): the host program of the MO
 * framework. It does the MO framework's part on the node: reads the kept MO data (see
 * MoFramework.STORE_PROPERTY), creates the platform's own MOs that the product's MOs
 * hang under (ManagedElement=1, SystemFunctions=1, Equipment=1), lets the operator
 * create and delete the platform's Subrack and Slot MOs, runs the Mopplets named on its
 * command line as the framework does (constructor, init(), recovery of the kept MO data
 * through each factory's recoverMo, start()) and then keeps running. Attribute value
 * changes that MOs notify are logged. The equipment's MOs and services are those of
 * EquipmentPlatform; boards and fan units inserted and removed are read from the
 * standard input (see BoardEvents).
 *
 *   java -Dse.elnolia.cello.moframework.store=/path/mo.store \
 *        se.elnolia.cello.moframework.host.MoFrameworkHost se.elnolia.cello.ncli.mao.NcliMgr
 */
package se.elnolia.cello.moframework.host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoFramework;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.Mopplet;
import se.elnolia.cello.peers.ActUsaalCepMgmtFroFactory;

/** Runs Mopplets on the in-memory MO framework. */
public final class MoFrameworkHost
{
   private static final Logger LOG = Logger.getLogger(MoFrameworkHost.class.getName());

   /** The LDNs of the platform MOs the system creates; each parent comes before its children. */
   private static final String[] PLATFORM_MOS = { "ManagedElement=1", "ManagedElement=1,SystemFunctions=1",
         "ManagedElement=1,Equipment=1" };

   /** The platform MO classes that the operator creates and deletes, each with the class of its parent. */
   private static final String[][] CREATABLE_PLATFORM_MOS = { { "Subrack", "Equipment" }, { "Slot", "Subrack" } };

   private MoFrameworkHost()
   {
   }

   public static void main(String[] args) throws Exception
   {
      if (args.length == 0)
      {
         System.err.println("Usage: MoFrameworkHost <Mopplet class>...");
         System.exit(2);
      }
      start(args);
      new Thread(() -> BoardEvents.readCommands(System.in), "BoardEvents").start();

      Object forever = new Object();
      synchronized (forever)
      {
         while (true)
         {
            forever.wait();
         }
      }
   }

   /** Does the host's part up to the start of the Mopplets of these classes, and returns. */
   public static void start(String... args) throws Exception
   {
      int kept = MoFramework.loadStore();
      LOG.info("MO data of " + kept + " MOs read from the store");
      MoFramework.addChangeListener(new MoFramework.ChangeListener()
      {
         @Override
         public void attributesChanged(ManagedObject mo, String[] names, Object[] values)
         {
            LOG.info("AVC " + mo.getLocalDistinguishedName() + " " + Arrays.toString(names) + " = "
                  + Arrays.deepToString(values));
         }
      });
      List<PlatformMo> platformMos = createPlatformMos();
      for (String[] creatable : CREATABLE_PLATFORM_MOS)
      {
         PlatformMo.registerCreatable(creatable[0], creatable[1]);
      }
      SwManagementPlatform.install();
      EquipmentPlatform.install();
      platformMos.add(TransportMos.createTransportNetwork());
      TransportMos.registerAal5TpVccTp();
      ActUsaalCepMgmtFroFactory.start();
      new ConfigurationVersionMo(MoRepository.instance().lookup("ManagedElement=1"));
      new UpgradePackage(MoRepository.instance().lookup("ManagedElement=1"), "1");

      List<Mopplet> mopplets = new ArrayList<Mopplet>();
      for (String name : args)
      {
         mopplets.add((Mopplet) Class.forName(name).getDeclaredConstructor().newInstance());
      }
      for (Mopplet mopplet : mopplets)
      {
         mopplet.init();
      }
      List<ManagedObject> recovered = MoFramework.recover();
      LOG.info("Recovered: " + recovered);
      for (PlatformMo mo : platformMos)
      {
         mo.registerData();
      }
      EquipmentPlatform.createSystemMos();
      for (Mopplet mopplet : mopplets)
      {
         mopplet.start();
      }
      PnpClientPort.startIfConfigured();
      LOG.info("Running " + Arrays.toString(args));
   }

   private static List<PlatformMo> createPlatformMos() throws Exception
   {
      List<PlatformMo> created = new ArrayList<PlatformMo>();
      for (String ldn : PLATFORM_MOS)
      {
         int comma = ldn.lastIndexOf(',');
         PlatformMo parent = comma < 0 ? null : (PlatformMo) MoRepository.instance().lookup(ldn.substring(0, comma));
         String rdn = ldn.substring(comma + 1);
         created.add(new PlatformMo(parent, rdn.substring(0, rdn.indexOf('=')), rdn.substring(rdn.indexOf('=') + 1)));
      }
      return created;
   }
}
