/*
 * Holds document identity details (number, language, revision and date) for a model element as
 * plain strings, alongside the element's name, SAX attributes, owning model and source line, which
 * are passed on to MomBase.
 */
package se.elnolia.cello.mimparser.model;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomIdentity;

/**
 * Identity object of the MomModel.
 */
public class MomIdentityImpl extends MomBase implements MomIdentity
{

   private String docNum;
   private String docLang;
   private String docRev;
   private String docDate;

   /**
    * All four identity fields stay null until their setters run, because this constructor passes
    * only the base data up and never reads them from the attributes.
    */
   public MomIdentityImpl(String name, Attributes attributes, MimModelImpl modelImpl, int lineNo)
   {
      super(name, attributes, modelImpl, lineNo);
   }

    public String getDocNum()
    {
        return docNum;
    }

    public void setDocNum(String docNum)
    {
        this.docNum = docNum;
    }

    public String getDocLang()
    {
        return docLang;
    }

    public void setDocLang(String docLang)
    {
        this.docLang = docLang;
    }

    public String getDocRev()
    {
        return docRev;
    }

    public void setDocRev(String docRev)
    {
        this.docRev = docRev;
    }

    public String getDocDate()
    {
        return docDate;
    }

    public void setDocDate(String docDate)
    {
        this.docDate = docDate;
    }

}
