/*
 * Base for PnP sub-requests: it holds the context, the target LDN, an attribute list bound to the
 * context's MO repository, and result fields for subclasses to fill. Subclasses supply
 * getRequestType and execute. Before using the attributes, they call replaceMoRefAttributes, which
 * swaps each MoRefParameter value for the managed object it refers to, found by LDN or through an
 * LdnFinder service by froType and froId. getMo and LdnSubStrings let subclasses look up a parent
 * MO and split an LDN into parent, type and id.
 */
package se.elnolia.crbs.omf.mao.pnp.request;

import java.util.List;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNotFoundException;
import se.elnolia.cello.support.servloc.ServiceRepository;
import se.elnolia.crbs.logging.AbstractLogger;
import se.elnolia.crbs.logging.LoggingService;
import se.elnolia.crbs.omf.mao.commonif.LdnFinder;
import se.elnolia.crbs.omf.mao.commonmo.AttrListImpl;
import se.elnolia.crbs.omf.mao.genericmo.xml.MoRefParameter;
import se.elnolia.crbs.omf.mao.pnp.proxy.PnpContext;
import se.elnolia.crbs.omf.mao.wrappers.ServiceLocatorWrapper;

public abstract class AbstractPnpSubRequest implements PnpSubRequest {

    /**
     * The logger is shared by all instances; loggingClass, passed in by each subclass, tags the
     * traces with the concrete request class.
     */
    protected static final AbstractLogger logger = LoggingService.getLogger();
    protected final Class loggingClass;
    protected final PnpContext pnpContext;
    /**
     * Not final and set through setLdn; it must hold a full LDN before a subclass parses it with
     * LdnSubStrings.
     */
    protected String ldn;

    /**
     * The result of executing the request
     */
    protected Object executeResult = null;
    /**
     * The result stays null and the name stays empty unless a subclass assigns them.
     */
    protected String executeResultName = "";
    protected final AttrListImpl attributeList;

    public AbstractPnpSubRequest(final Class inputLoggingClass, final PnpContext inputPnpContext) {
        this.loggingClass = inputLoggingClass;
        this.pnpContext = inputPnpContext;
        // The constructor calls a method on the context, so the context must not be null; the list
        // is created once and returned by reference from getAttributeList.
        attributeList = new AttrListImpl(pnpContext.getMoRepositoryWrapper());
    }

    @Override
    public Object getExecuteResult() {
        return executeResult;
    }

    @Override
    public String getExecuteResultName() {
        return executeResultName;
    }

    @Override
    public String getLdn() {
        return ldn;
    }

    @Override
    public void setLdn(final String newLdn) {
        ldn = newLdn;
    }

    @Override
    public AttrListImpl getAttributeList() {
        return attributeList;
    }

    public String toString() {
        return new StringBuffer().append(" requestType:").append(getRequestType()).append(" ldn:").append(ldn).append('\n').toString();
    }

    /**
     * Method to get Mo for a given ldn
     * 
     * @param ldn
     * @return
     * @throws MoAccessException
     */
    protected ManagedObject getMo(final String ldn) throws MoAccessException {
        logger.traceEnter(loggingClass, new StringBuffer().append("getMo(ldn=").append(ldn).append(")").toString());

        final ManagedObject managedObject = pnpContext.getMoRepositoryWrapper().lookup(ldn);

        if (managedObject == null) {
            logger.traceAbnormal(loggingClass, new StringBuffer().append("Mo not found: ").append(ldn).toString());
            // Throws rather than returning null, so callers can use the result without a null
            // check.
            throw new MoNotFoundException("Mo not found");
        }

        logger.traceReturn(loggingClass, "getMo()");

        return managedObject;
    }

    @Override
    public void replaceMoRefAttributes() throws MoNotFoundException {
        final List attrValues = attributeList.getAttrValues();

        // The list is changed in place by index; set keeps the size unchanged, so the loop bound
        // stays valid while values are replaced.
        for (int i = 0; i < attrValues.size(); i++) {

            if (attrValues.get(i) instanceof MoRefParameter) {
                attrValues.set(i, convertMoRefParameterToMo((MoRefParameter) attrValues.get(i)));
            }
        }
    }

    /**
     * If Ldn is present, this method will ignore froId and froType field.
     * If Ldn is empty and both froId and froType are -1, null is returned.
     * 
     * @param attrValue
     * @return
     * @throws MoNotFoundException
     */
    public ManagedObject convertMoRefParameterToMo(final MoRefParameter attrValue) throws MoNotFoundException {
        ManagedObject result = null;
        // A blank or whitespace-only LDN such as "  " counts as absent and becomes null, so the
        // froType/froId path is tried instead.
        String ldn = ((attrValue.getLdn() != null && attrValue.getLdn().trim().equals("")) ? null : attrValue.getLdn());

        // With no LDN and both froType and froId equal to -1, the block is skipped and null is
        // returned, so the attribute value becomes null.
        if (ldn != null || (attrValue.getFroType() != -1 || attrValue.getFroId() != -1)) {
            if (ldn == null) {
                final ServiceRepository serviceRepository = ServiceLocatorWrapper.getServiceRepository();
                final LdnFinder ldnFinder = (LdnFinder) serviceRepository.getService(LdnFinder.class);
                ldn = ldnFinder.getManagedObjectLdn(attrValue.getFroType(), attrValue.getFroId());
            }

            // The finder may return null; then no lookup is made and the exception below is thrown
            // with "null" in its message.
            if (ldn != null) {
                result = pnpContext.getMoRepositoryWrapper().lookup(ldn);
            }

            if (result == null) {
                throw new MoNotFoundException(new StringBuffer().append("Could not find MO: ").append(ldn).toString());
            }
        }

        return result;
    }

    protected static class LdnSubStrings {
        private final String moType;
        private final String parentLdn;
        private final String moId;

        /**
         * Helper object
         * 
         * @param ldn
         */
        public LdnSubStrings(final String ldn) {
            super();

            // For "A=1,B=2,C=3" this gives moType "C", parentLdn "A=1,B=2" and moId "3". An LDN
            // without a comma makes the parentLdn substring call throw
            // StringIndexOutOfBoundsException.
            moType = ldn.substring(ldn.lastIndexOf(',') + 1, ldn.lastIndexOf('='));
            parentLdn = ldn.substring(0, ldn.lastIndexOf(','));
            moId = ldn.substring(ldn.lastIndexOf('=') + 1);
        }

        public String getMoType() {
            return moType;
        }

        public String getParentLdn() {
            return parentLdn;
        }

        public String getId() {
            return moId;
        }

    }
}
