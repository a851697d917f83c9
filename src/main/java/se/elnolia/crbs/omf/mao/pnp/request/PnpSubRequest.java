package se.elnolia.crbs.omf.mao.pnp.request;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNotFoundException;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.crbs.omf.mao.commonmo.AttrListImpl;
import se.elnolia.crbs.omf.mao.genericmo.xml.MoRefParameter;

public interface PnpSubRequest {

//	Each of the PNPSubRequests must implement this method, which performs
//	the request within the given transaction
	void execute(Coordinator coordinator) throws MoAccessException;

	/**
	 * Gets the result of the request, presented in the answer sent to the caller.
	 * @return the result of the request
	 */
	Object getExecuteResult();

	/**
	 * Gets the name of the XML element used for the answer sent to the caller.
	 * @return the name of the XML element used for the answer
	 */
	String getExecuteResultName();

	/**
	 * Gets the type of the request, ie create, delete, set.
	 * @return the type of the request.
	 */
	String getRequestType();

	/**
	 * Gets the LDN of the MO associated with the request.
	 * @return the LDN of the MO
	 */
	String getLdn();

	void setLdn(String ldn);
	
	/**
	 * Gets the list of the attributes of the request.
	 * @return the attribute list
	 */
	AttrListImpl getAttributeList();
	
	/**
	 * This method searches for the ManagedObject (MO) identified by the given reference and returns it.
	 *
	 * @param moRef  the reference to the MO
	 * @return the ManagedObject identified by moRef
	 * @throws MoNotFoundException when there is no MO matching the input moRef
	 */
	ManagedObject convertMoRefParameterToMo(MoRefParameter moRef) throws MoNotFoundException;

	/**
	 * This method replaces the MoRefParameters among the attribute values of the request
	 * with the ManagedObjects they refer to.
	 */
	void replaceMoRefAttributes() throws MoNotFoundException;
}
