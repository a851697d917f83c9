package se.elnolia.cello.mimparser.model;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MimPart;

public class MimPartImpl extends MomBase implements MimPart {
   private String mimPartName;
   private List myLabels = new ArrayList(0);

   public MimPartImpl(String tag, Attributes atts, MimModelImpl model,
         int version) {
      super(tag, atts, model, version);
   }

   /**
    * @return mimPartName
    */
   public String getMimPartName() {
      return mimPartName;
   }

   /**
    * @param mimPartName
    *          The mimPartName new value
    */
   public void setMimPartName(String mimPartName) {
      this.mimPartName = mimPartName;
   }

   /**
    * @return myLabels
    */
   public List getMimPartLabel() {
      return myLabels;
   }

   /**
    * @param label
    *          adds a label to the list of mimpart labels
    */
   public void addLabels(String label) {
      myLabels.add(label);
   }
}
