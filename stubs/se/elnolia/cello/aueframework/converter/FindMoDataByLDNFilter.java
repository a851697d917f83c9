/* Stand-in for the node platform (not the product): selects the MO data of one LDN. */
package se.elnolia.cello.aueframework.converter;

public class FindMoDataByLDNFilter implements MoDataFilter
{
   private final String ldn;

   public FindMoDataByLDNFilter(String ldn)
   {
      this.ldn = ldn;
   }

   @Override
   public boolean accept(MoDataWrapper moData)
   {
      return moData.getLocalDistinguishedName().equals(ldn);
   }
}
