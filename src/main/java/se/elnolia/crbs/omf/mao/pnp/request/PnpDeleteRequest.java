/*
 * Deletes the managed object at the request's LDN, choosing the path by whether the request
 * carries transparent-data attributes. Only the attributes whose names
 * Definitions.isTransparentData accepts are copied into a new list, with each value kept paired to
 * its name. With no such attributes, a GenericMao whose type's factory is a
 * SystemCreatedMaoFactory is removed through deleteInternal, and any other object through its own
 * delete. With at least one, the object must be a DeleteableManagedObject and is given the
 * filtered list. Both paths use the caller's coordinator.
 */
package se.elnolia.crbs.omf.mao.pnp.request;

import java.util.Iterator;
import java.util.List;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.crbs.omf.mao.commonmo.AttrListImpl;
import se.elnolia.crbs.omf.mao.commonmo.Definitions;
import se.elnolia.crbs.omf.mao.commonmo.ProcessingFailureException;
import se.elnolia.crbs.omf.mao.genericmo.DeleteableManagedObject;
import se.elnolia.crbs.omf.mao.genericmo.GenericMao;
import se.elnolia.crbs.omf.mao.genericmo.systemcreatedmos.SystemCreatedMaoFactory;
import se.elnolia.crbs.omf.mao.pnp.proxy.PnpContext;

public class PnpDeleteRequest extends AbstractPnpSubRequest {

    public PnpDeleteRequest(final PnpContext inputPnpContext) {
        super(PnpDeleteRequest.class, inputPnpContext);
    }

    @Override
    public String getRequestType() {
        return "delete";
    }

    @Override
    public void execute(final Coordinator coordinator) throws MoAccessException {
        logger.traceEnter(loggingClass, new StringBuffer().append("execute ").append(getRequestType()).append(" - ").append(getLdn()).toString());
        final AttrListImpl attrListIn = getAttributeList();
        final List listAttrNames = attrListIn.getAttrNames();
        final List listAttrValues = attrListIn.getAttrValues();
        final AttrListImpl attrListOut = new AttrListImpl(pnpContext.getMoRepositoryWrapper());
        final Iterator iterator = listAttrNames.iterator();
        // Names and values are parallel lists, so this counter pairs each name with the value at
        // the same position.
        int index = 0;

        while (iterator.hasNext()) {
            final String next = (String) iterator.next();
            if (Definitions.isTransparentData(next)) {
                attrListOut.addAttribute(next, listAttrValues.get(index));
            }
            index++;
        }

        // An empty filtered list means any attributes on the request are ignored and a plain
        // delete is done.
        if (attrListOut.size() < 1) {
            final ManagedObject moToDelete = getMo(getLdn());
            final MoFactory moFactory = pnpContext.getMoFactoryMgrWrapper().lookup(moToDelete.getType());
            try {
                // A null factory lookup, a non-GenericMao object or any other factory type all
                // fall through to the object's own delete.
                if (moFactory != null && moToDelete instanceof GenericMao && moFactory instanceof SystemCreatedMaoFactory) {
                	
					final GenericMao del = (GenericMao) moToDelete;
                    logger.traceDebug(this.getClass(), " Pnp will try to remove it as a system created mo instead!");
                    del.deleteInternal(coordinator);
                    
                }
                else {
                	moToDelete.delete(coordinator);
                }
            } catch (final ProcessingFailureException e) {
                logger.traceDebug(this.getClass(), new StringBuffer().append("Delete ProcessingFailureException caught ldn ")
                        .append(moToDelete.getLocalDistinguishedName()).toString());
                // The original message is appended directly after the LDN, with no separator.
                throw new ProcessingFailureException(new StringBuffer().append("Pnp failed to delete ").append(moToDelete.getLocalDistinguishedName())
                        .append(e.getMessage()).toString());

            }
        } else {

            DeleteableManagedObject moDelete = null;
            try {
                // An object that is not a DeleteableManagedObject cannot take the attribute list,
                // so the cast failure is reported as a ProcessingFailureException naming the LDN.
                moDelete = (DeleteableManagedObject) getMo(getLdn());
            } catch (final ClassCastException e) {
                logger.traceError(loggingClass,
                        new StringBuffer().append("Could not cast the MoToDelete to GenericMao. Original exception: ").append(e.getMessage()).toString());
                throw new ProcessingFailureException(new StringBuffer().append("Pnp failed to delete ").append(getLdn()).toString());
            }

            //TODO: NPE must be considered
            moDelete.delete(attrListOut, coordinator);
        }

        logger.traceReturn(loggingClass, "execute");
    }
}
