/*
 * Represents an exception in the parsed model: it keeps the parameters in the order they are
 * added, a deprecation note and a domain extension. On construction it registers itself with the
 * model under its name. getExtendedDescription turns the description, application tag, the
 * parameters' type infos and the deprecation note into text.
 */
package se.elnolia.cello.mimparser.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.DomainExtension;
import se.elnolia.cello.mimparser.MomException;
import se.elnolia.cello.mimparser.MomParameter;
import se.elnolia.cello.mimparser.state.DeprecatedSettable;

/**
 * Exception object of the MomModel.
 */
public class MomExceptionImpl extends MomBase implements MomException ,DeprecatedSettable
{
   
   /**
    * Keeps insertion order, which is the order the parameters appear in exceptionParameter.
    */
   private List parameters = new ArrayList(0);
   private String deprecated=null;
   private static final String DEPRECATED = "deprecated: ";
   private static final String APPLICATION_TAG = "applicationTag: ";
   private static final String DESCRIPTION = "description: ";
   /**
    * Unlike the other model classes, this separator is a newline followed by a space, so every
    * line after the first starts with a space.
    */
   private static final String NEW_LINE =  "\n ";
   
   private DomainExtension domainExtension;

   public MomExceptionImpl(String name, Attributes attributes, MimModelImpl modelImpl, int lineNo)
   {
      super(name, attributes, modelImpl, lineNo);
      // Add to Model
      modelImpl.addException(this.getName(), this);
   }

   public Iterator getParameters()
   {
      return parameters.iterator();
   }

   public void addParameter(MomParameter parameter)
   {
      parameters.add(parameter);
   }

   public String getDeprecated() {
      return this.deprecated;
   }

   public void setDeprecated(String deprecated) {
      this.deprecated = deprecated;
   }
   
   public DomainExtension getDomain() {
      return domainExtension;
   }
   
   public void setDomain(DomainExtensionImpl domainExtension) {
      this.domainExtension  = domainExtension;
   }
   
   /**
    * The description is printed under its label on a line of its own, with a blank line after it.
    * The parameter type infos are joined with ", " and no trailing comma. For example, type infos
    * "long " and "string " give "exceptionParameter: long , string ". That line is omitted when
    * there are no parameters or all type infos are empty.
    */
   public String getExtendedDescription()
   {
      StringBuffer sb = new StringBuffer();

      if (this.getDescription() != null)
      {
         sb.append(MomExceptionImpl.DESCRIPTION +MomExceptionImpl.NEW_LINE + this.getDescription() + 
         MomExceptionImpl.NEW_LINE + MomExceptionImpl.NEW_LINE);
      }
      if (this.getApplicationTag() != null)
      {
         sb.append(MomExceptionImpl.APPLICATION_TAG + this.getApplicationTag() + MomExceptionImpl.NEW_LINE);
      }

      Iterator iterator = this.getParameters();
      StringBuffer sbTypeInfo = new StringBuffer();
      
      while (iterator.hasNext())
      {
         MomParameter momPar = (MomParameter) iterator.next();
         // Don't add last comma in list.
         if (iterator.hasNext())
         {
            sbTypeInfo.append(momPar.getTypeInfo() + ", ");
         }
         // The comma should only be added between two parameters.
         else
         {
            sbTypeInfo.append(momPar.getTypeInfo());
         }
      }
      if (sbTypeInfo.length() > 0)
      {
         sb.append("exceptionParameter: " + sbTypeInfo + MomExceptionImpl.NEW_LINE);
      }
      
      if (this.getDeprecated() != null)
      {
         sb.append(MomExceptionImpl.DEPRECATED  + this.getDeprecated() + MomExceptionImpl.NEW_LINE);
      }
      return sb.toString();
   }

}
