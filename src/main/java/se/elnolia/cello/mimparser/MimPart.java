package se.elnolia.cello.mimparser;

import java.util.List;

/**
 * This object holds information about a MIM part
 */
public interface MimPart {

  /**
   *Gets a MIM part or sub-MIM name.
   *
   * @return MIM part or sub-mim name
   */
  public String getMimPartName();

  /**
   * Gets the MIM part label. The MIM part label is a list of strings which can be mapped to state info about the part.
   * 
   * @return the part label
   */
  public List getMimPartLabel();




}
