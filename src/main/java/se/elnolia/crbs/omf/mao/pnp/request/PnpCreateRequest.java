/*
 * Creates a managed object at the request's LDN. Attribute references are resolved first, then the
 * LDN is split into parent, type and id. The parent MO and a factory for the type are looked up,
 * and the factory creates the child while the parent is locked.
 */
package se.elnolia.crbs.omf.mao.pnp.request;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoNotFoundException;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.crbs.omf.mao.genericmo.systemcreatedmos.SystemCreatedMaoFactory;
import se.elnolia.crbs.omf.mao.pnp.proxy.PnpContext;

public class PnpCreateRequest extends AbstractPnpSubRequest {

    public PnpCreateRequest(final PnpContext inputPnpContext) {
        super(PnpCreateRequest.class, inputPnpContext);
    }

    @Override
    public String getRequestType() {
        return "create";
    }

    @Override
    public void execute(final Coordinator coordinator) throws MoAccessException {
        logger.traceEnter(loggingClass, new StringBuffer().append("execute ").append(getRequestType()).append(" - ").append(getLdn()).toString());

        // This must run before createMo so the factory receives MOs rather than MoRefParameter
        // values; a missing referenced MO stops the request before anything is created.
        replaceMoRefAttributes();

        final LdnSubStrings ldnSubStrings = new LdnSubStrings(this.ldn);

        // getMo throws MoNotFoundException when the parent does not exist.
        final ManagedObject parentMo = getMo(ldnSubStrings.getParentLdn());

        final MoFactory moFactory = pnpContext.getMoFactoryMgrWrapper().lookup(ldnSubStrings.getMoType());

        // Creates under the same parent object are serialized against any other code that
        // synchronizes on that instance.
        synchronized (parentMo) {

            if (moFactory == null) {
                throw new MoNotFoundException("Mo factory not found.");
            }

            // System-created factories take the createSystemMo path; all others use the generic
            // createMo.
            if (moFactory instanceof SystemCreatedMaoFactory) {
                ((SystemCreatedMaoFactory) moFactory).createSystemMo(parentMo, getAttributeList(), ldnSubStrings.getId(), null, coordinator);
            } else {
                moFactory.createMo(parentMo, getAttributeList(), ldnSubStrings.getId(), null, coordinator);
            }

        }
        logger.traceReturn(loggingClass, "execute");
    }

}
