/*
 * Lists an MO's attributes, for a get without flags, from its class in the MOM model held by
 * nodeServices. The attribute names are collected and sorted alphabetically, and their values are
 * fetched in the current transaction. Only attributes matching the PM flag's choice are printed,
 * as judged by isPmAttr.
 */
package se.elnolia.cello.ncli.server.command.implementors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import se.elnolia.cello.mimparser.MomAttribute;
import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.exceptions.NcliException;
import se.elnolia.cello.neal.cm.Mo;
import se.elnolia.cello.neal.cm.NameValue;

/** Extension of the default GetCommand implementation with support for MOM model awareness.
 * Uses the mom model to decide if any attributes should be excluded when a get is 
 * invoked without flags.
 */
public class GetCommandMomAware extends GetCommand {

	public GetCommandMomAware(CommandResultListener commandResultListener,
			NodeServices nodeServices) {
		super(commandResultListener, nodeServices);
	}

	/**
	 * If addAttributesString is true, the attributes header is printed only when at least one
	 * attribute passes the filter. It is never printed for an empty result.
	 */
	protected void printAllOrNoAttributes(Mo parent, boolean addAttributesString) throws NcliException{
		try {
			
			ArrayList attributeNameList = new ArrayList(20);
			MomClass mimClass = nodeServices.getMimModel().getClass(
					parent.getType());

			// A type unknown to the model prints nothing and raises no error.
			if (mimClass != null) {

				//Get all the attributes of the parent
				MomAttribute mimAttribute = null;
				for (Iterator it = mimClass.getAttributes(); it.hasNext();) {

					mimAttribute = (MomAttribute) it.next();
					attributeNameList.add(mimAttribute.getName());
				}

				//Sort all the attributes
				Collections.sort(attributeNameList); 
				
				//Print attribute NameValues out
				if (attributeNameList != null && !attributeNameList.isEmpty()) {
					// Values come back from the MO in name order, so the printout stays sorted.
					String[] attributeNames = (String[]) attributeNameList
					.toArray(new String[attributeNameList.size()]);

					NameValue[] nvAttributes = parent.getAttributes(
							attributeNames, this.transactionHandler
							.getCurrentTransaction());

					// With the flag set, only PM attributes print; otherwise only non-PM ones, so
					// the two listings never overlap.
					if(this.getPmFlag()){
						for (int x = 0; x < nvAttributes.length; x++) {
							if(this.isPmAttr(nvAttributes[x])){
								if(addAttributesString){
									printout.addAttributesString();
									// Clearing the local copy keeps the header to a single line
									// ahead of the first printed attribute.
									addAttributesString = false;
								}
								printout.addAttrResult(nvAttributes[x]);
							}
						}
					}else{
						for (int x = 0; x < nvAttributes.length; x++) {
							if(!this.isPmAttr(nvAttributes[x])){
								if(addAttributesString){
									printout.addAttributesString();
									addAttributesString = false;
								}
								printout.addAttrResult(nvAttributes[x]);
							}
						}						
					}

				} 
			}

		} catch (Exception e) {
			// Any failure in the model lookup, the fetch or printing surfaces as an NcliException.
			throw new NcliException(e);
		}
	}

}
