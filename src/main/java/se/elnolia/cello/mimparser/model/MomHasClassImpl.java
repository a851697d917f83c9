/*
 * Records a reference to a class given in SAX element attributes: its name, inMim and ofVersion,
 * together with the MomClass it points to. mimName and mimVersion are separate fields filled later
 * through MimSettable setters. Unlike most model classes here, it does not extend MomBase.
 */
package se.elnolia.cello.mimparser.model;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.mimparser.MomHasClass;
import se.elnolia.cello.mimparser.state.MimSettable;

 public class MomHasClassImpl implements MomHasClass ,MimSettable
 {
    String name, inMim, ofVersion;
    
    private String mimName;
    private String mimVersion;
   
   MomClass momClass=null;
   
   /**
    * SAX getValue returns null for an attribute that is absent, so each of the three fields may be
    * null.
    */
   public MomHasClassImpl(Attributes attributes, MomClass momClass)
   {
      this.name = attributes.getValue("name");
      this.inMim = attributes.getValue("inMim");
      this.ofVersion = attributes.getValue("ofVersion");
      this.momClass = momClass;
   }


    public String getInMim()
    {
        return inMim;
    }
    
    public String getName()
    {
        return name;
    }

    public String getMimName()
    {
        return mimName;
    }
    
    public void setMimName(String mimName)
    {
        this.mimName = mimName;
    }
    
    public String getMimVersion()
    {
        return mimVersion;
    }
    public void setMimVersion(String mimVersion)
    {
        this.mimVersion = mimVersion;
    }
    
    public String getOfVersion()
    {
        return ofVersion;
    }

   public MomClass getMomClass()
   {
      return momClass;
   }

}
