/*
 * Models one end of an association: the class it points to, its cardinality, an optional domain
 * extension and a deletion policy string. The shared base constructor consumes the XML tag and SAX
 * attributes. Every other field starts null and is filled afterwards through the setters, so each
 * getter returns null until its setter runs.
 */
package se.elnolia.cello.mimparser.model;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.DomainExtension;
import se.elnolia.cello.mimparser.MomAssociationEnd;
import se.elnolia.cello.mimparser.MomCardinality;
import se.elnolia.cello.mimparser.MomHasClass;

public class MomAssociationEndImpl extends MomBase implements MomAssociationEnd {

   private MomHasClass hasClass;
   private MomCardinality cardinality;
   private DomainExtension domainExtension;
   private String deletionPolicy;

   public MomAssociationEndImpl(String tag, Attributes atts, MimModelImpl model,
         int version) {
      super(tag, atts, model, version);
   }

   public DomainExtension getDomain() {
      return domainExtension;
   }

   /**
    * Takes the concrete DomainExtensionImpl but stores it and returns it as the DomainExtension
    * interface.
    */
   public void setDomain(DomainExtensionImpl domain) {
      this.domainExtension = domain;
   }

   public MomCardinality getCardinality() {
      return cardinality;
   }

   /**
    * @return deletionPolicy
    */
   public String getDeletionPolicy() {
      return deletionPolicy;
   }

   /**
    * @param deletionPolicy
    *          The deletionPolicy to set.
    */
   public void setDeletionPolicy(String deletionPolicy) {
      this.deletionPolicy = deletionPolicy;
   }

   /**
    * @return Returns HasClass
    */
   public MomHasClass getHasClass() {
      return hasClass;
   }

   /**
    * @param hasClass
    *          The hasClass to set.
    */
   public void setHasClass(MomHasClass hasClass) {
      this.hasClass = hasClass;
   }

   /**
    * @param cardinality
    *          The cardinality to set.
    */
   public void setCardinality(MomCardinality cardinality) {
      this.cardinality = cardinality;
   }

}
