/*
 * Represents a reference to a class in the model, built from an XML tag and its SAX attributes by
 * the shared base constructor. The mim name and version come in through setters. The target class
 * is filled in only when setResolvedEntity is called, so getMomClass returns null before that.
 */
package se.elnolia.cello.mimparser.model;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MoRef;
import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.mimparser.MomEntity;
import se.elnolia.cello.mimparser.state.MimSettable;

public class MoRefImpl extends MomBase implements MoRef, MomEntityResolvable, MimSettable {
   private MomClass momClass;
   private String mimName;
   private String mimVersion;

   public MoRefImpl(String tag, Attributes atts, MimModelImpl model,
         int version) {
      super(tag, atts, model, version);
   }

   /**
    * @return Returns the mim name
    */
   public String getMimName() {
      return mimName;
   }

   /**
    * @param mimName
    *          The mim name to set.
    */
   public void setMimName(String mimName) {
      this.mimName = mimName;
   }

   /**
    * @return mimVersion
    */
   public String getMimVersion() {
      return mimVersion;
   }
   
   
   public void setMimVersion(String mimVersion)
   {
   this.mimVersion=mimVersion;
   }
   
   
   public MomClass getMomClass() {
      return momClass;
   }

   public void setResolvedEntity(MomEntity entity) {
      // The cast throws ClassCastException if the resolved entity is not a MomClass.
      momClass = (MomClass) entity;
   }
}
