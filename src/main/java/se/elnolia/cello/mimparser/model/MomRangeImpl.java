/*
 * Stores the two bounds of a range both as Number values and as raw string forms, with a separate
 * getter and setter for each.
 */
package se.elnolia.cello.mimparser.model;

import se.elnolia.cello.mimparser.MomRange;

/**
 * Range object of the MomModel.
 */
public class MomRangeImpl implements MomRange
{
   /**
    * The Number and raw string of a bound are not linked: setting one leaves the other unchanged,
    * and a bound that is never set stays null.
    */
   private Number min, max;
   private String minRawData, maxRawData;

   public Number getMin()
   {
      return min;
   }

   public void setMin(Number min)
   {
      this.min = min;
   }

   public void setMinRawData(String min)
   {
      this.minRawData = min;
   }

   public void setMaxRawData(String max)
   {
      this.maxRawData = max;
   }

   public Number getMax()
   {
      return max;
   }

   public void setMax(Number max)
   {
      this.max = max;
   }

   public String getMaxRawData()
     {
        return maxRawData;
     }

     public String getMinRawData()
     {
        return minRawData;
     }

}
