/*
 * Stand-in for the node platform (not the product): the console commands of the USAAL CEP
 * FRO peer, so that an operator can make the peer send its indications while the host runs.
 * The MO framework host reads them from its standard input, one a line, beside the board
 * events (see host/BoardEvents):
 *
 *   ceps                          the peer's CEPs: FRO id and the MO that the UniSaalTp
 *                                 repository service gives for it
 *   alarm <froId> <faultId>       the CEP raises the fault and sends the alarm indication
 *   ceased <froId> <faultId>      the CEP clears the fault and sends the alarm-ceased indication
 *   pm <froId> <index> <amount>   adds to a PM counter of the CEP (0 sentSDUs, 1 receivedSDUs, ...)
 *
 */
package se.elnolia.cello.peers;


import se.elnolia.cello.managedelement.UniSaalTpRepository;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;

/** The console commands of the USAAL CEP FRO peer. */
public final class ActUsaalCepConsole
{
   private ActUsaalCepConsole()
   {
   }

   /** Runs one console command of the peer; an unknown one throws IllegalArgumentException. */
   public static String command(String[] words) throws MoAccessException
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
