package se.elnolia.cello.ncli.server.mom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.mimparser.MomAction;
import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.mimparser.MomEntity;

/**
 * Case insensitive look-ups in the MOM model, for names typed by the user.
 * <p>
 * The find methods return the classes, structs or enums whose names start
 * with the given text, ignoring case. Entities whose names equal the text
 * come first (the exact case before other cases), the others follow sorted
 * by name.
 */
public class MomInsensitiveSearch {

    private final MimModel model;

    /**
     * @param model the MOM model to search; if <code>null</code> nothing is
     *            ever found
     */
    public MomInsensitiveSearch(MimModel model) {
        this.model = model;
    }

    /**
     * Finds the classes whose names start with the given text, ignoring case.
     * 
     * @param name start of the class name; the empty string matches all
     * @return iterator over {@link MomClass}, never <code>null</code>
     */
    public Iterator findClasses(String name) {
        return find(name, (model == null) ? null : model.getClasses());
    }

    /**
     * Finds the structs whose names start with the given text, ignoring case.
     * 
     * @param name start of the struct name; the empty string matches all
     * @return iterator over {@link se.elnolia.cello.mimparser.MomStruct},
     *         never <code>null</code>
     */
    public Iterator findStructs(String name) {
        return find(name, (model == null) ? null : model.getStructs());
    }

    /**
     * Finds the enums whose names start with the given text, ignoring case.
     * 
     * @param name start of the enum name; the empty string matches all
     * @return iterator over {@link se.elnolia.cello.mimparser.MomEnum}, never
     *         <code>null</code>
     */
    public Iterator findEnums(String name) {
        return find(name, (model == null) ? null : model.getEnums());
    }

    /**
     * Gets the class of the given name, ignoring case. A class with exactly
     * this name is preferred.
     * 
     * @param name the class name
     * @return the class, or <code>null</code> if the MOM has no such class
     */
    public MomClass getClass(String name) {
        if (model == null || name == null) {
            return null;
        }
        MomClass momClass = model.getClass(name);
        if (momClass == null) {
            momClass = (MomClass) getEqualIgnoreCase(name, model.getClasses());
        }
        return momClass;
    }

    /**
     * Finds the action of the given name in a class, ignoring case. An
     * action with exactly this name is preferred.
     * 
     * @param name the action name
     * @param momClass the class that owns the action
     * @return the action, or <code>null</code> if the class has no such
     *         action
     */
    public MomAction findAction(String name, MomClass momClass) {
        if (momClass == null || name == null) {
            return null;
        }
        MomAction action = momClass.getAction(name);
        if (action == null) {
            action = (MomAction) getEqualIgnoreCase(name, momClass.getActions());
        }
        return action;
    }

    /**
     * Gets the entity whose name equals the given name, ignoring case.
     * 
     * @param name the name to look for
     * @param entities iterator over {@link MomEntity}, may be <code>null</code>
     * @return the first matching entity, or <code>null</code>
     */
    static MomEntity getEqualIgnoreCase(String name, Iterator entities) {
        if (name == null || entities == null) {
            return null;
        }
        while (entities.hasNext()) {
            MomEntity entity = (MomEntity) entities.next();
            if (name.equalsIgnoreCase(entity.getName())) {
                return entity;
            }
        }
        return null;
    }

    private Iterator find(final String name, Iterator entities) {
        List<MomEntity> found = new ArrayList<MomEntity>();

        if (name == null || entities == null) {
            return found.iterator();
        }

        final String start = name.toLowerCase();
        while (entities.hasNext()) {
            MomEntity entity = (MomEntity) entities.next();
            String entityName = entity.getName();
            if (entityName != null && entityName.toLowerCase().startsWith(start)) {
                found.add(entity);
            }
        }

        Collections.sort(found, new Comparator<MomEntity>() {

            public int compare(MomEntity first, MomEntity second) {
                int result = rank(first.getName()) - rank(second.getName());
                if (result == 0) {
                    result = first.getName().compareToIgnoreCase(second.getName());
                }
                return (result != 0) ? result : first.getName().compareTo(second.getName());
            }

            /* 0: the name itself, 1: the name in another case, 2: longer names */
            private int rank(String entityName) {
                if (entityName.equals(name)) {
                    return 0;
                }
                return entityName.equalsIgnoreCase(name) ? 1 : 2;
            }
        });
        return found.iterator();
    }
}
