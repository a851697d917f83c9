/*
 * Creates the NEAL Node used by the server. When the configuration enables MOM as filter, it wraps
 * that node in MomFilteredNodeImpl together with the MIM model from node services; otherwise it
 * returns the plain node. The private constructor keeps the class from being instantiated.
 */
package se.elnolia.cello.ncli.server.cs;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.ncli.server.cs.momfilter.MomFilteredNodeImpl;
import se.elnolia.cello.ncli.server.logging.Log;
import se.elnolia.cello.neal.Node;
import se.elnolia.cello.neal.NodeException;

public class NodeFactory {

	public static Node createNode(final NodeServices ns) throws NodeException {
		Log.trace(NodeFactory.class, "Creating NEAL Node object");
		final Node node = se.elnolia.cello.neal.NodeFactory.getNode();
		if(ns.getConfiguration().isMomAsFilter()){
			Log.trace(NodeFactory.class, "Mom Filer enabled. Creating filtered Node");
			final MimModel mimModel;

			try {
				// Any failure to read the model becomes an unchecked exception, so createNode
				// fails instead of silently returning an unfiltered node.
				mimModel = ns.getMimModel();
			} catch (Exception e) {
				throw new RuntimeException("Failed to read the required MOM XML File.", e);
			}

			return  new MomFilteredNodeImpl(node, mimModel);
		}
		else{
			return node;
		}
	}

	private NodeFactory() {

	}
}
