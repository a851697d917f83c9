package se.elnolia.cello.ncli.server.cs.momfilter;

import se.elnolia.cello.neal.cm.Mo;

/**
 * This interface represents a Management Object. It extends the Mo interface and provides an
 * extra method.
 */
public interface MomFilteredMo extends Mo {
  
  public Mo getUnfilteredMo();

}
