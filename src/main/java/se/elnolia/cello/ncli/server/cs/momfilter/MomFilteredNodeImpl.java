/*
 * Wraps an existing Node and forwards each call to it unchanged, except getCmService, which builds
 * a MomFilteredCmServiceImpl around the wrapped node's CmService, the MimModel and this wrapper.
 * The constructor only stores its two arguments, so nothing filtered exists until the first
 * getCmService call.
 */
package se.elnolia.cello.ncli.server.cs.momfilter;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.neal.Node;
import se.elnolia.cello.neal.NodeConnectionListener;
import se.elnolia.cello.neal.cm.CmService;
import se.elnolia.cello.neal.fm.FmService;
import se.elnolia.cello.neal.pi.PiService;
import se.elnolia.cello.neal.pm.PmService;

public class MomFilteredNodeImpl implements MomFilteredNode {
   
   
   private Node myNodeToFilter = null;
   private MimModel myMimModel = null;
   /**
    * Stays null until getCmService first runs, then is reused so all callers share one filtered
    * service.
    */
   private MomFilteredCmService myMomFilteredCmServ = null; 
   
   
   public MomFilteredNodeImpl(Node toFilterNode, MimModel mimModel) {
      this.myNodeToFilter = toFilterNode;
      this.myMimModel = mimModel;
   }

   public void addConnectionListener(NodeConnectionListener arg0) {
      myNodeToFilter.addConnectionListener(arg0);
   }

   public int compareTo(Object arg0) {
      return myNodeToFilter.compareTo(arg0);
   }

   /**
    * Equality and hashCode both come from the wrapped node, keeping them consistent with each
    * other for hash-based collections.
    */
   public boolean equals(Object obj) {
      return myNodeToFilter.equals(obj);
   }

   public int hashCode() {
      return myNodeToFilter.hashCode();
   }

   public void free() {
      myNodeToFilter.free();      
   }

   public CmService getCmService() {      
      // Later calls return the cached wrapper and do not ask the wrapped node for its CmService
      // again.
      if(myMomFilteredCmServ == null){
         CmService myCmService = myNodeToFilter.getCmService();
         // This wrapper, not myNodeToFilter, is passed as the node argument.
         myMomFilteredCmServ = new MomFilteredCmServiceImpl(myCmService, myMimModel, this);
      }     
      return myMomFilteredCmServ;
   }

   public FmService getFmService() {
      return myNodeToFilter.getFmService();
   }

   public PiService getPiService() {
      return myNodeToFilter.getPiService();
   }

   public PmService getPmService() {
      return myNodeToFilter.getPmService();
   }

   public void init() {
      myNodeToFilter.init();
   }

   public boolean isSecure() {
      return myNodeToFilter.isSecure();
   }

   public void removeConnectionListener(NodeConnectionListener arg0) {
      myNodeToFilter.removeConnectionListener(arg0);
   }

}
