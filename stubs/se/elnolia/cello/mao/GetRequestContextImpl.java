/* Stand-in for the node platform (not the product): a get request on an MO. */
package se.elnolia.cello.mao;

import java.util.Arrays;

import se.elnolia.cello.transaction.Coordinator;

/** The attribute names of a get request and its transaction. */
public class GetRequestContextImpl implements GetRequestContext
{
   private final String[] names;
   private final Coordinator coordinator;

   public GetRequestContextImpl(String[] names, Coordinator coordinator)
   {
      this.names = names.clone();
      this.coordinator = coordinator;
   }

   /** The names asked for, in order. */
   public ParameterNames getParameterNames()
   {
      return new ParameterNames()
      {
         @Override
         public String toString()
         {
            return Arrays.toString(names);
         }
      };
   }

   @Override
   public String toString()
   {
      return "get " + Arrays.toString(names) + " in " + coordinator;
   }
}
