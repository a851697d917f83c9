/*
 * Stand-in for the node platform (not the product): the MO framework host with a console
 * for the USAAL CEP FRO peer, so that an operator can make the peer send its indications
 * while the host runs. It takes the place of MoFrameworkHost's main: it starts the host
 * as that does (same arguments and system properties), but then reads these commands
 * from standard input, one a line (instead of the host's board events):
 *
 *   ceps                          the peer's CEPs: FRO id and the MO that the UniSaalTp
 *                                 repository service gives for it
 *   alarm <froId> <faultId>       the CEP raises the fault and sends the alarm indication
 *   ceased <froId> <faultId>      the CEP clears the fault and sends the alarm-ceased indication
 *   pm <froId> <index> <amount>   adds to a PM counter of the CEP (0 sentSDUs, 1 receivedSDUs, ...)
 *
 * At the end of the input the host goes on running.
 *
 *   java ... se.elnolia.cello.peers.ActUsaalCepConsole se.elnolia.cello.ncli.mao.NcliMgr se.elnolia.cello.usaal.UsaalMgr
 */
package se.elnolia.cello.peers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import se.elnolia.cello.managedelement.UniSaalTpRepository;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.host.MoFrameworkHost;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;

/** Runs the host and a console of the USAAL CEP FRO peer. */
public final class ActUsaalCepConsole
{
   private ActUsaalCepConsole()
   {
   }

   public static void main(String[] args) throws Exception
   {
      MoFrameworkHost.start(args);
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
      for (String line = in.readLine(); line != null; line = in.readLine())
      {
         if (line.trim().isEmpty())
         {
            continue;
         }
         try
         {
            System.out.println(command(line.trim().split("\\s+")));
         }
         catch (RuntimeException e)
         {
            System.out.println("Usage: ceps | alarm <froId> <faultId> | ceased <froId> <faultId> | "
                  + "pm <froId> <index> <amount>");
         }
      }
      Object forever = new Object();
      synchronized (forever)
      {
         while (true)
         {
            forever.wait();
         }
      }
   }

   private static String command(String[] words) throws MoAccessException
   {
      ActUsaalCepMgmtFroFactory peer = ActUsaalCepMgmtFroFactory.instance();
      if (peer == null)
      {
         return "The peer does not run";
      }
      switch (words[0])
      {
      case "ceps":
         UniSaalTpRepository repository = (UniSaalTpRepository) ServiceLocatorFacade.getRepository()
               .getService(UniSaalTpRepository.class);
         StringBuilder text = new StringBuilder();
         for (int froId : peer.getFroIds())
         {
            ManagedObject mo = repository == null ? null : repository.lookupInstance(froId, null);
            text.append(froId).append(' ').append(mo == null ? "(no MO)" : mo.getLocalDistinguishedName()).append('\n');
         }
         return text.append("END").toString();
      case "alarm":
         return sent(peer.sendAlarm(Integer.parseInt(words[1]), Integer.parseInt(words[2])));
      case "ceased":
         return sent(peer.sendAlarmCeased(Integer.parseInt(words[1]), Integer.parseInt(words[2])));
      case "pm":
         return peer.addToPmCounter(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
               Integer.parseInt(words[3])) ? "Added" : "No such CEP";
      default:
         throw new IllegalArgumentException(words[0]);
      }
   }

   private static String sent(boolean sent)
   {
      return sent ? "Sent" : "Not sent (no such CEP, fault raised already or not raised, or no subscriber)";
   }
}
