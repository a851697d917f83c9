/*
 * Declares a Node subtype that adds no members of its own.
 */
package se.elnolia.cello.ncli.server.cs.momfilter;

import se.elnolia.cello.neal.Node;

public interface MomFilteredNode extends Node{
   
  
 
}
