/*
 * Binds named references to model entities in two phases. During parsing, each add method files a
 * resolvable object under its target name in one of four maps, one per reference kind. resolve
 * then looks each name up in the model, hands the entity to every object waiting on that name, and
 * lets enum references resolve their defaults. Afterwards it drops the maps. resolve must come
 * after all adds and runs only once: later add or resolve calls hit null maps and throw
 * NullPointerException.
 */
package se.elnolia.cello.mimparser.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.mimparser.MomEntity;

public class ReferenceResolver
{
    /**
     * Each map goes from a referenced name to the list of objects waiting for that entity.
     */
    private HashMap structRefsToResolve = new HashMap(0);
    private HashMap moRefsToResolve = new HashMap(0);
    private HashMap enumRefsToResolve = new HashMap(0);
    private HashMap derivedDataTypeRefsToResolve = new HashMap(0);

    /**
     * Selects which model lookup getMomEntity performs for a map.
     */
    private static final int STRUCT_FLAG = 1;
    private static final int MO_FLAG = 2;
    private static final int ENUM_FLAG = 3;
    private static final int DATA_TYPE_FLAG = 4;

    //==============
    // Package
    //==============
    ReferenceResolver() {
    }

    void addStructRef(String key, MomEntityResolvable mer) {
        add(key, mer, structRefsToResolve);

    }

    void addMoRef(String key, MomEntityResolvable mer) {
        add(key, mer, moRefsToResolve);

    }

    void addEnumRef(String key, MomEntityResolvable mer) {
        add(key, mer, enumRefsToResolve);

    }

    void addDerivedDataTypeRef(String key, MomEntityResolvable mer) {
        add(key, mer, derivedDataTypeRefsToResolve);

    }

    /**
     * Groups objects by key, so a name referenced many times is looked up only once. For example,
     * adding a and then b under "S" leaves the list [a, b] under "S".
     */
    private void add(String key, Object mer, HashMap map) {
        List haveInvalidRefs = null;
        haveInvalidRefs = (ArrayList) map.get(key);
        if (haveInvalidRefs == null) {
            haveInvalidRefs = new ArrayList(0);
        }
        haveInvalidRefs.add(mer);
        // The put is needed when the list was just created; re-putting an existing list changes
        // nothing.
        map.put(key, haveInvalidRefs);
    }

    /**
     * Struct, MO, enum and derived-type references are bound first, and enum defaults are resolved
     * only after every enum reference has its enum set.
     */
    void resolve(MimModel momRoot) {
        // start with struct refs
        resolveMap(momRoot, structRefsToResolve, STRUCT_FLAG);
        resolveMap(momRoot, moRefsToResolve, MO_FLAG);
        resolveMap(momRoot, enumRefsToResolve, ENUM_FLAG);
        resolveMap(momRoot, derivedDataTypeRefsToResolve, DATA_TYPE_FLAG);

        resolveEnumRefDefaultValues(momRoot);

        structRefsToResolve = null;
        moRefsToResolve = null;
        enumRefsToResolve = null;
        derivedDataTypeRefsToResolve = null;
    }

    private void resolveMap(MimModel momRoot, HashMap map, int typeFlag) {
        Set refs = map.entrySet();
        for (Iterator it = refs.iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            // The lookup runs once per name, and a missing name throws before later entries are
            // handled. Because HashMap order is unspecified, which references are already bound at
            // that point varies.
            MomEntity entity = getMomEntity(momRoot, typeFlag, (String) entry.getKey());
            List relationships = (List) entry.getValue();
            for (int ii = 0; ii < relationships.size(); ii++) {
                ((MomEntityResolvable) relationships.get(ii)).setResolvedEntity(entity);
            }
        }
    }

    private void resolveEnumRefDefaultValues(MimModel momRoot) {
        for (Iterator it = enumRefsToResolve.keySet().iterator(); it.hasNext();) {
            // Each waiting object is cast to MomEnumRefImpl, so only such objects may be
            // registered through addEnumRef.
            List ers = (List) enumRefsToResolve.get((String) it.next());
            for (int ii = 0; ii < ers.size(); ii++) {
                ((MomEnumRefImpl) ers.get(ii)).resolveDefault();
            }
        }
    }

    /**
     * Maps the flag to the matching model lookup. An unknown flag leaves both locals null and ends
     * in the exception below, with a type of "null".
     */
    private MomEntity getMomEntity(MimModel momRoot, int typeFlag, String key) {

        MomEntity entity = null;
        String refType = null;
        if (typeFlag == STRUCT_FLAG) {
            entity = momRoot.getStruct(key);
            refType = "structRef";
        } else if (typeFlag == MO_FLAG) {
            entity = momRoot.getClass(key);
            refType = "moRef (class)";
        } else if (typeFlag == ENUM_FLAG) {
            entity = momRoot.getEnum(key);
            refType = "enumRef";
        } else if (typeFlag == DATA_TYPE_FLAG) {
            entity = momRoot.getDerivedDataType(key);
            refType = "derivedDataTypeRef";
        }

        // A missing entity is fatal; the message names the reference kind and the unresolved name.
        if (entity == null) {
            String msg = "Can not resolve reference of type " + refType
                    + ". The referenced entry can not be found. name=" + key
                    + " method=ReferenceResolver.getMomEntity()";
            throw new RuntimeException(msg);
        }

        return entity;
    }
}
