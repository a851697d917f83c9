/*
 * Plain holder for the description and application tag of one relationship end. Both stay null
 * until their setters are called, and it has no constructor logic or model registration.
 */
package se.elnolia.cello.mimparser.model;

import se.elnolia.cello.mimparser.MomRelationshipEndInfo;

public class MomRelationshipEndInfoImpl implements MomRelationshipEndInfo
{

   private String description;
   private String applicationTag;

   
   public String getDescription()
   {
      return description;
   }

   public void setDescription(String description)
   {
      this.description = description;
   }

   public String getApplicationTag()
   {
      return applicationTag;
   }

   public void setApplicationTag(String applicationTag)
   {
       this.applicationTag = applicationTag;
   }

}
