/*
 * Stand-in for the node platform (not the product): the lock of the plug-and-play
 * signal port, which lets one thread at a time handle plug-and-play. It is a reentrant
 * lock: the thread that holds it may lock it again, and it is free when that thread has
 * unlocked it as often as it locked it.
 */
package se.elnolia.cello.common.fropxy;

import java.util.concurrent.locks.ReentrantLock;

/** The plug-and-play signal port's lock. */
public class PnpSignalPort
{
   private final ReentrantLock lock = new ReentrantLock();

   PnpSignalPort()
   {
   }

   /** Waits until the lock is free and takes it (again, if this thread holds it). */
   public void lock()
   {
      lock.lock();
   }

   /** Gives the lock up once; IllegalMonitorStateException if this thread does not hold it. */
   public void unlock()
   {
      lock.unlock();
   }

   /** Whether some thread holds the lock. */
   public boolean isLocked()
   {
      return lock.isLocked();
   }

   /** Whether this thread holds the lock. */
   public boolean isLockedByThread()
   {
      return lock.isHeldByCurrentThread();
   }

   /** Whether no thread holds the lock. */
   public boolean isIdle()
   {
      return !lock.isLocked();
   }
}
