package se.elnolia.crbs.omf.mao.pnp.request;

import java.util.Iterator;
import java.util.List;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.crbs.omf.mao.commonmo.AttrListImpl;
import se.elnolia.crbs.omf.mao.genericmo.GenericMao;
import se.elnolia.crbs.omf.mao.pnp.proxy.PnpContext;

/**
 * Responsible for writing the new values of the attributes of an MO. The attribute names and values of
 * the request are passed as arrays to the setAttributes method of the MO, or to setReadOnlyAttributes
 * for a GenericMao.
 * @see se.elnolia.crbs.omf.mao.pnp.xml.PnpXmlHandler
 * 
 * @see se.elnolia.crbs.omf.mao.pnp.request.PnpSubRequest
 */
public class PnpSetRequest extends AbstractPnpSubRequest {

	public PnpSetRequest(final PnpContext inputPnpContext) {
		super(PnpSetRequest.class, inputPnpContext);
	}

	public String getRequestType() {
		return "set";
	}
	
	public void execute(final Coordinator coordinator) throws MoAccessException {
		logger.traceEnter(loggingClass,"execute " + getRequestType() + " - " + getLdn());
		replaceMoRefAttributes();
		ManagedObject moInstance;
		moInstance = getMo(getLdn());
		final AttrListImpl attrList = getAttributeList();
		final List listAttrNames = attrList.getAttrNames();
		final String[] attrNames = new String[listAttrNames.size()];
		int index = 0;
		for (final Iterator iterator = listAttrNames.iterator(); iterator.hasNext();) {
			attrNames[index] = (String) iterator.next();
			index++;
		}
		if (moInstance instanceof GenericMao) {
			((GenericMao) moInstance).setReadOnlyAttributes(attrNames, attrList.getAttrValues().toArray(), coordinator);
		} else {
			moInstance.setAttributes(attrNames, attrList.getAttrValues().toArray(), coordinator);
		}
		logger.traceReturn(loggingClass,"execute");
	}
}
