/* Stand-in for the node platform (not the product): an MO reference as read from XML. */
package se.elnolia.crbs.omf.mao.genericmo.xml;

/**
 * A reference to an MO by LDN or by FRO type and id, as a request gives it. Until they
 * are set the LDN is empty and the FRO type and id are -1 (no MO).
 */
public class MoRefParameter
{
   private final String name;
   private String ldn = "";
   private long froType = -1;
   private long froId = -1;

   /** A reference that is the value of the parameter of this name. */
   public MoRefParameter(String name)
   {
      this.name = name;
   }

   public String getLdn()
   {
      return ldn;
   }

   public void setLdn(String ldn)
   {
      this.ldn = ldn;
   }

   public long getFroType()
   {
      return froType;
   }

   public void setFroType(int froType)
   {
      this.froType = froType;
   }

   public long getFroId()
   {
      return froId;
   }

   public void setFroId(int froId)
   {
      this.froId = froId;
   }

   @Override
   public String toString()
   {
      return name + "(ldn=" + ldn + ", froType=" + froType + ", froId=" + froId + ")";
   }
}
