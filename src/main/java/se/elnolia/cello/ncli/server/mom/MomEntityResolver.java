package se.elnolia.cello.ncli.server.mom;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.mimparser.MomEntity;
import se.elnolia.cello.ncli.server.cs.NodeServices;
import se.elnolia.cello.ncli.server.exceptions.MemoryNotSufficientException;
import se.elnolia.cello.ncli.server.exceptions.MomAwarenessNotSupportedException;
import se.elnolia.cello.ncli.server.exceptions.ReadMomErrorException;
import se.elnolia.cello.ncli.server.exceptions.ResolveFailureException;
import se.elnolia.cello.ncli.server.logging.Log;

/**
 * Resolves a name given by the user to the class, struct or enum of the MOM
 * that it names. Names are matched ignoring case, a name with exactly the
 * right case is preferred. Classes are looked for first, then structs, then
 * enums.
 */
public class MomEntityResolver {

    private final MimModel model;
    private final MomInsensitiveSearch search;

    /**
     * Creates a resolver over the MOM model of the node services.
     * 
     * @param nodeServices the node services of the session
     * @throws MomAwarenessNotSupportedException if MOM awareness is disabled
     *             or the MOM model cannot be loaded
     */
    public MomEntityResolver(NodeServices nodeServices) throws MomAwarenessNotSupportedException {
        try {
            model = nodeServices.getMimModel();
        } catch (MemoryNotSufficientException e) {
            Log.info(MomEntityResolver.class, "The MOM could not be loaded", e);
            throw new MomAwarenessNotSupportedException("Not enough memory to load the MOM.", e);
        } catch (ReadMomErrorException e) {
            Log.info(MomEntityResolver.class, "The MOM could not be loaded", e);
            throw new MomAwarenessNotSupportedException(e.getMessage(), e);
        }
        if (model == null) {
            throw new MomAwarenessNotSupportedException();
        }
        search = new MomInsensitiveSearch(model);
    }

    /**
     * Gets the class, struct or enum of the given name.
     * 
     * @param name the name of the entity
     * @return the class, struct or enum
     * @throws ResolveFailureException if the MOM has no class, struct or enum
     *             of that name
     */
    public MomEntity getMomEntity(String name) throws ResolveFailureException {
        Log.trace(MomEntityResolver.class, "getMomEntity(" + name + ")");

        MomEntity entity = null;
        if (name != null) {
            entity = model.getClass(name);
            if (entity == null) {
                entity = model.getStruct(name);
            }
            if (entity == null) {
                entity = model.getEnum(name);
            }
            if (entity == null) {
                entity = search.getClass(name);
            }
            if (entity == null) {
                entity = MomInsensitiveSearch.getEqualIgnoreCase(name, model.getStructs());
            }
            if (entity == null) {
                entity = MomInsensitiveSearch.getEqualIgnoreCase(name, model.getEnums());
            }
        }
        if (entity == null) {
            throw new ResolveFailureException("No class, struct or enum named " + name + " could be found in the MOM");
        }
        return entity;
    }

    /**
     * @param name a name given by the user
     * @return <code>true</code> if the MOM has a class of that name
     */
    public boolean isClass(String name) {
        return search.getClass(name) != null;
    }

    /**
     * @param name a name given by the user
     * @return <code>true</code> if the MOM has a struct of that name
     */
    public boolean isStruct(String name) {
        return name != null
                && (model.getStruct(name) != null
                        || MomInsensitiveSearch.getEqualIgnoreCase(name, model.getStructs()) != null);
    }

    /**
     * @param name a name given by the user
     * @return <code>true</code> if the MOM has an enum of that name
     */
    public boolean isEnum(String name) {
        return name != null
                && (model.getEnum(name) != null
                        || MomInsensitiveSearch.getEqualIgnoreCase(name, model.getEnums()) != null);
    }
}
