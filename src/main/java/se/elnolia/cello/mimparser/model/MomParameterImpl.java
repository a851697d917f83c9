/*
 * Represents an operation or exception parameter: a kind text, a domain extension and a type
 * entity that is filled in when references are resolved. getTypeInfo turns the type into a short
 * name by checking which model interface it implements. getExtendedDescription uses that name and,
 * for enumeration types, appends the enumeration's full description. Both methods read the type,
 * so they give their full output only after setResolvedEntity or setType has run.
 */
package se.elnolia.cello.mimparser.model;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.DerivedDataTypeRef;
import se.elnolia.cello.mimparser.DomainExtension;
import se.elnolia.cello.mimparser.MoRef;
import se.elnolia.cello.mimparser.MomCorbaTypeAttribute;
import se.elnolia.cello.mimparser.MomEntity;
import se.elnolia.cello.mimparser.MomEnumRef;
import se.elnolia.cello.mimparser.MomParameter;
import se.elnolia.cello.mimparser.MomSequence;
import se.elnolia.cello.mimparser.MomStructRef;

/**
 * Parameter object of the MomModel.
 */
public class MomParameterImpl extends MomBase implements MomParameter, MomEntityResolvable
{

   private static final String DATA_TYPE = "dataType: ";
   private String kind;
   private static final String APPLICATION_TAG = "ApplicationTag: ";
   private static final String DESCRIPTION =  "Description: ";
   private static final String NEW_LINE =  "\n";
   private static final String SPACE =  " ";
   
   private MomEntity type;
   private DomainExtension domainExtension;
   
   public MomParameterImpl(String name, Attributes attributes, MimModelImpl modelImpl, int lineNo)
   {
      super(name, attributes, modelImpl, lineNo);
   }

   public MomEntity getType()
   {
      return type;
   }

   public void setType(MomEntity type)
   {
      this.type = type;
   }

    public String getKind()
    {
        return kind;
    }

    public void setKind(String kind)
    {
        this.kind = kind;
    }

   /**
    * Resolution stores the entity straight into the type that getTypeInfo inspects.
    */
   public void setResolvedEntity(MomEntity momEntity)
   {
      this.setType(momEntity);
   }
   
   public DomainExtension getDomain() {
      return domainExtension;
   }
   
   public void setDomain(DomainExtensionImpl domainExtension) {
      this.domainExtension  = domainExtension;
   }

   /**
    * The description, application tag and data type blocks are each followed by a blank line. The
    * data type block is skipped when getTypeInfo returns an empty string, for example while the
    * type is still null. An enumeration reference additionally appends its own extended
    * description, which includes its default and members.
    */
   public String getExtendedDescription()
   {
      StringBuffer sb = new StringBuffer();

      if (this.getDescription() != null)
      {
         sb.append(MomParameterImpl.DESCRIPTION + MomParameterImpl.NEW_LINE + this.getDescription() + 
         MomParameterImpl.NEW_LINE + MomParameterImpl.NEW_LINE);
      }
      if (this.getApplicationTag() != null)
      {
         sb.append(MomParameterImpl.APPLICATION_TAG);
         sb.append(this.getApplicationTag()); 
         sb.append(MomParameterImpl.NEW_LINE);
         sb.append(MomParameterImpl.NEW_LINE);
      }

      if (! this.getTypeInfo().equals(""))
      {
         sb.append(MomParameterImpl.DATA_TYPE);
         sb.append(this.getTypeInfo()); 
         sb.append(MomParameterImpl.NEW_LINE);
         sb.append(MomParameterImpl.NEW_LINE);
      }
      
      MomEntity momEntity= this.getType();
      
      // If type is enumRef print enum values.
      if (momEntity instanceof MomEnumRef){
         MomEnumRef enumRef= (MomEnumRef)momEntity;
         sb.append(enumRef.getExtendedDescription());
      }
      return sb.toString();
   }
   
   /**
    * Each branch produces a name followed by one space. For example, a CORBA-typed attribute with
    * XML type "long" gives "long ". For a null type, or one matching none of the six interfaces,
    * instanceof fails every check and the result is "". The enumeration and struct branches go
    * through getEnum and getStruct, so those references must already be resolved.
    */
   public String getTypeInfo()
   {
      StringBuffer sb= new StringBuffer();

      // Add type info
      MomEntity ent= this.getType();

      if (ent instanceof MomCorbaTypeAttribute ){
         MomCorbaTypeAttribute corbaType= (MomCorbaTypeAttribute )ent;
         sb.append(corbaType.getXmlType() + MomParameterImpl. SPACE );
      }
      else if (ent instanceof MomSequence ){
         MomSequence seq= (MomSequence )ent;
         sb.append(seq.getTypeInfo() + MomParameterImpl. SPACE );
      }
      else if (ent instanceof MomEnumRef ){
         MomEnumRef enRef= (MomEnumRef )ent;
         sb.append(enRef.getEnum().getName() + MomParameterImpl. SPACE );
      }
      else if (ent instanceof MomStructRef ){
         MomStructRef strucRef= (MomStructRef )ent;
         sb.append(strucRef.getStruct().getTypeInfo() + MomParameterImpl. SPACE );
      }
      else if (ent instanceof MoRef ){
         MoRef moRef= (MoRef )ent;
         sb.append(moRef.getName() + MomParameterImpl. SPACE );
      }
      else if (ent instanceof DerivedDataTypeRef ){
         DerivedDataTypeRef derivedDataTypeRef= (DerivedDataTypeRef)ent;
         sb.append(derivedDataTypeRef .getName() + MomParameterImpl. SPACE );
      }
      return sb.toString();

   }
}
