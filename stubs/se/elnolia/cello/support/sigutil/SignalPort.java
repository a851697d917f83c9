/* Stand-in for the node platform (not the product): the process that receives signals for Java observers. */
package se.elnolia.cello.support.sigutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import enea.ose.system.InSignal;
import enea.ose.system.OseProcess;
import enea.ose.system.Signal;

/**
 * A process served by its own thread. Each signal it receives is decoded into every
 * class observed for that signal number and handed to the observers of that class.
 */
public class SignalPort
{
   private final OseProcess process;
   private final Map<Integer, List<Observer>> observers = new HashMap<Integer, List<Observer>>();

   private static final class Observer
   {
      final Class<?> signalClass;
      final Consumer<InSignal> receiver;

      Observer(Class<?> signalClass, Consumer<InSignal> receiver)
      {
         this.signalClass = signalClass;
         this.receiver = receiver;
      }
   }

   SignalPort(String name)
   {
      process = new OseProcess(name);
      process.start(this::dispatch);
   }

   public OseProcess getOseProcess()
   {
      return process;
   }

   /** Hands each received signal of signalClass's number, decoded as signalClass, to receiver. */
   public synchronized void addObserver(Class<?> signalClass, Consumer<InSignal> receiver)
   {
      observers.computeIfAbsent(OseProcess.signalNumber(signalClass), k -> new ArrayList<Observer>())
            .add(new Observer(signalClass, receiver));
   }

   private void dispatch(OseProcess.Message message)
   {
      List<Observer> list;
      synchronized (this)
      {
         list = new ArrayList<Observer>(observers.getOrDefault(message.getSignalNumber(), new ArrayList<Observer>()));
      }
      for (Observer observer : list)
      {
         Signal signal = OseProcess.decode(message, observer.signalClass);
         observer.receiver.accept((InSignal) signal);
      }
   }
}
