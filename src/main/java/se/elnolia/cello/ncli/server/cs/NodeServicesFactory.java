package se.elnolia.cello.ncli.server.cs;

public class NodeServicesFactory {

	private static NodeServices ns = null;
	
	/**
	 * Creates a nodeServices instance
	 * return the implementation of the nodeServices interface
	 */
	public static NodeServices createNodeService() {		
		if (ns == null) {
			return new NodeServicesImpl();					
		} else  {
			return ns;
		} 
	}
	
	/**
	 * Setting which instance of nodeServices that should be returned by the
	 * createNodeService method.
	 * @param ns Instance of the nodeServices.
	 */
	public static void setDefaultNodeService (NodeServices ns) {
		NodeServicesFactory.ns = ns;
	}

}
