/*
 * Holds a model's descriptive metadata: title, subtitle, the approving and creating parties, and
 * its MomIdentity. Each property is a plain value set after construction and read back unchanged.
 * MomBase handles the element name, attributes, model and line number.
 */
package se.elnolia.cello.mimparser.model;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomIdentity;
import se.elnolia.cello.mimparser.MomMetaData;

/**
 * Meta data object of the MomModel.
 */
public class MomMetaDataImpl extends MomBase implements MomMetaData
{

   private String momTitle;
   private String momSubTitle;
   private String approvedBy;
   private String createdBy;
   private MomIdentity momIdentity;

   public MomMetaDataImpl(String name, Attributes attributes, MimModelImpl modelImpl, int lineNo)
   {
      // Leaves every metadata field null; they are set afterwards through the setters.
      super(name, attributes, modelImpl, lineNo);
   }

    public String getMomTitle()
    {
        return momTitle;
    }

    public void setMomTitle(String momTitle)
    {
        this.momTitle = momTitle;
    }

    public String getMomSubTitle()
    {
        return momSubTitle;
    }

    public void setMomSubTitle(String momSubTitle)
    {
        this.momSubTitle = momSubTitle;
    }

    public String getApprovedBy()
    {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy)
    {
        this.approvedBy = approvedBy;
    }

    public String getCreatedBy()
    {
        return createdBy;
    }

    public void setCreatedBy(String createdBy)
    {
        this.createdBy = createdBy;
    }

    public MomIdentity getMomIdentity()
    {
        return momIdentity;
    }

    public void setMomIdentity(MomIdentity momIdentity)
    {
        this.momIdentity = momIdentity;
    }  

}
