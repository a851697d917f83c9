/*
 * Refers to an enumeration from an attribute or parameter, and records a default value plus the
 * name and version of the mim the enumeration belongs to. The default arrives as raw text in
 * setDefault and only becomes an Integer in resolveDefault. resolveDefault needs the enumeration
 * that setResolvedEntity supplies, so the entity must be resolved first. Description, application
 * tag and the tail of the extended description are all read from the referenced enumeration.
 */
package se.elnolia.cello.mimparser.model;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomEntity;
import se.elnolia.cello.mimparser.MomEnum;
import se.elnolia.cello.mimparser.MomEnumRef;
import se.elnolia.cello.mimparser.state.DefaultSettable;
import se.elnolia.cello.mimparser.state.MimSettable;

/**
 * Reference to a MomEnum object.
 */
public class MomEnumRefImpl extends MomBase implements MomEnumRef, MomEntityResolvable, DefaultSettable ,MimSettable
{

   private static final String MIM_NAME = "mimName: ";
   private static final String MIM_VERSION= "mimVersion: ";
   private static final String VALUE = "defaultValue: ";
   private static final String NEW_LINE =  "\n";

   private MomEnum momEnum;
   /**
    * Null until resolveDefault succeeds; it stays null when no default was given or the text could
    * not be resolved.
    */
   private Integer defaultValue;
   private String defaultValueString;
   private String mimName;
   private String mimVersion;

   public MomEnumRefImpl(String name, Attributes attributes, MimModelImpl modelImpl, int lineNo)
   {
      super(name, attributes, modelImpl, lineNo);
   }

   public MomEnum getEnum()
   {
      return momEnum;
   }

   public Integer getDefault()
   {
      return defaultValue;
   }

   public String getDefaultRawData()
   {
      return defaultValueString;
   }

   /**
    * Stores only the raw text; getDefault keeps returning null until resolveDefault is run.
    */
   public void setDefault(String defaultValue)
   {
      this.defaultValueString = defaultValue;
   }

   public String getMimName()
   {
      return mimName;
   }

   public void setMimName(String mimName){
      this.mimName= mimName;
   }

   public String getMimVersion(){
      return this.mimVersion;
   }

   public void setMimVersion(String mimVersion){
      this.mimVersion= mimVersion;
   }

   /**
    * Resolution looks up a member by name first, ignoring case, and takes that member's value. For
    * example, with default "locked" and a member "LOCKED" of value 0, the result is 0. When no
    * member matches, the text is parsed as a number, so "3" gives 3. Text that is neither, such as
    * "foo", makes parsing throw. That is caught, a warning goes to the model, and defaultValue
    * keeps its earlier value. momEnum is cast to MomEnumImpl, so it must already be resolved to
    * that class.
    */
   public void resolveDefault()
   {
      try
      {
         if (defaultValueString != null)
         {
            // Check if enum exists.
            MomEnumMemberImpl memberImpl = ((MomEnumImpl) momEnum).getEnumMemberCaseInsensitive(defaultValueString);
            // if enum can not be found the defaultValue might have been specified as an integer.
            if (memberImpl == null)
            {
               defaultValue = new Integer(defaultValueString);
            }
            else
            {
               // A matched member whose own value failed to convert yields null here.
               defaultValue = memberImpl.getValue();
            }
         }
      }
      catch (NumberFormatException re)
      {
         String msg= "MomEnumRefImpl.setDefault()  Can not convert String to Integer for element:" + 
         this.getName() + " String=" + defaultValueString + "  Exception=" + re.toString();
         ((MimModelImpl) this.getModel()).addToWarningList(msg);
      }
   }

   public void setResolvedEntity(MomEntity momEntity)
   {
      // Casts to MomEnum, so the resolver must only pass an enumeration entity.
      this.momEnum = (MomEnum) momEntity;

   }
   
   /**
    * Delegates to the referenced enumeration, so setResolvedEntity must have been called first.
    */
   public String getDescription(){
      return getEnum().getDescription();
   }
   
   public String getApplicationTag(){
      return getEnum().getApplicationTag();
   }
   
   /**
    * Builds the mim name, mim version and resolved default lines, each only when set. The default
    * line is followed by an extra empty line. The referenced enumeration's own extended
    * description is appended last, so the enumeration must be resolved before this is called.
    */
   public String getExtendedDescription()
   {
      StringBuffer sb = new StringBuffer();
      if (this.getMimName() != null)
      {
         sb.append(MomEnumRefImpl.MIM_NAME + this.getMimName() + MomEnumRefImpl.NEW_LINE);
      }

      if (this.getMimVersion() != null)
      {
         sb.append(MomEnumRefImpl.MIM_VERSION + this.getMimVersion() + MomEnumRefImpl.NEW_LINE);
      }

      if (this.getDefault() != null)
      {
         String value= this.getDefault().toString();
         sb.append(MomEnumRefImpl.VALUE + value + MomEnumRefImpl.NEW_LINE +
         MomEnumRefImpl.NEW_LINE);
      }

      sb.append(this.getEnum().getExtendedDescription());
      return sb.toString();
   }
   

}
