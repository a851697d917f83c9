package se.elnolia.cello.ncli.server.cs.momfilter;

import se.elnolia.cello.neal.cm.CmService;

/**
 * This interface represents the Configuration Management Service. It is very similar to CmService
 * interface, but its implementations check requests against a MOM.
 * 
 * A CmService provides access to the management information in the Configuration Server. Every
 * action on the System (read/write configuration, run commands...) is done though an instance of
 * the CmService.
 */

public interface MomFilteredCmService extends CmService {

}
