/* Stand-in for the node platform (not the product): a FIFO queue between threads. */
package se.elnolia.cello.support.util;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * An unbounded FIFO queue whose dequeue waits for an element. Once closed it takes
 * no more elements, and when it is empty too, taking from it throws ClosedException.
 */
public class BlockingQueue
{
   private final Deque<Object> elements = new ArrayDeque<Object>();
   private boolean closed;

   /** The queue is closed (and, when taking, empty). */
   public static class ClosedException extends Exception
   {
      private static final long serialVersionUID = 1L;

      public ClosedException(String message)
      {
         super(message);
      }
   }

   /** Adds an element at the end; true when it was added. */
   public synchronized boolean enqueue(Object element) throws ClosedException
   {
      if (closed)
      {
         throw new ClosedException("Queue is closed");
      }
      elements.addLast(element);
      notifyAll();
      return true;
   }

   /** Takes the first element, waiting until there is one; an interrupted wait throws ClosedException. */
   public synchronized Object dequeue() throws ClosedException
   {
      while (elements.isEmpty())
      {
         if (closed)
         {
            throw new ClosedException("Queue is closed and empty");
         }
         try
         {
            wait();
         }
         catch (InterruptedException e)
         {
            Thread.currentThread().interrupt();
            throw new ClosedException("Interrupted while waiting for an element");
         }
      }
      return elements.removeFirst();
   }

   /** Takes all elements there are now, without waiting. */
   public synchronized Object[] dequeueAll() throws ClosedException
   {
      if (closed && elements.isEmpty())
      {
         throw new ClosedException("Queue is closed and empty");
      }
      Object[] all = elements.toArray();
      elements.clear();
      return all;
   }

   public synchronized int size()
   {
      return elements.size();
   }

   public synchronized boolean isEmpty()
   {
      return elements.isEmpty();
   }

   /** Takes no more elements; waiting takers get the remaining ones, then ClosedException. */
   public synchronized void close()
   {
      closed = true;
      notifyAll();
   }
}
