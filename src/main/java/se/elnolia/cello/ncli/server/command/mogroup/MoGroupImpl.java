package se.elnolia.cello.ncli.server.command.mogroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import se.elnolia.cello.ncli.server.logging.Log;

/**
 * Group of LDNs stored by 1-based index, with the MO type of the first member used to track
 * whether all members share one type.
 */
public class MoGroupImpl implements MoGroup {

    /**
     * Keys always run 0..n without gaps: index 0 holds a null placeholder, and a removed member
     * keeps its key with a null value. addLdnToList relies on this.
     */
    private SortedMap sortedMap = null;

    /**
     * Only clearGroup sets this back to true; removing the differing members leaves it false.
     */
    private boolean isHomogenous = true;

    private String homogenousMoType = "";

    private String name = null;

    /**
     * Constructor that takes in group name.
     * 
     * @param name
     *            representing the new group name to be created
     */
    public MoGroupImpl(final String name) {
        this.name = name;
        initCollections();
    }

    private void initCollections() {
        sortedMap = new TreeMap<Integer, String>();

        // Keeps list positions from addLdnToList equal to member numbers, so the first member is
        // at index 1.
        sortedMap.put(new Integer(0), null);// NOSONAR placeholder at index 0, members start at index 1
    }

    /**
     * Returns the name of the group.
     * 
     * @return the name of the group.
     */

    public String getName() {
        return name;
    }

    /**
     * @return List, get the group member list.
     */
    public List getGroupMembers() {
        return addLdnToList();
    }

    /**
     * 
     * @return boolean true if all the group members are of same type otherwise
     *         false.
     */
    public boolean isHomogenous() {
        return isHomogenous;
    }

    /**
     * Returns true if the group Contains given Ldn, otherwise returns false.
     * 
     * @param ldn
     * @return boolean
     */
    public boolean containsLdn(final String ldn) {
        boolean containsLdn = false;
        final Set entrySet = sortedMap.entrySet();
        String mapLdn;
        for (final Object element : entrySet) {
            final Map.Entry en = (Map.Entry) element;
            mapLdn = (String) en.getValue();
            if (ldn.equals(mapLdn)) {
                containsLdn = true;
                break;
            }
        }
        return containsLdn;
    }

    /**
     * Adds an array of Strings to the group, each at the next free index, and
     * updates whether all members are of the same MO type.
     * 
     * @param ldns
     *            String array of LDN's.
     */
    public void addGroupMembers(final String[] ldns) {

        String ldn;
        String moType;
        int finalIndex;
        if (ldns == null) {
            return;
        }

        for (int i = 0; i < ldns.length; i++) {
            ldn = ldns[i];

            moType = getMoType(ldn);

            // Only the placeholder is present, so this member's type becomes the reference type.
            // Once any member slot exists, even a removed one, this no longer applies.
            if (sortedMap.size() <= 1) {
                homogenousMoType = moType;
            }

            // Appends after the highest key, so removed slots are never reused. With keys 0..3,
            // the new member goes to 4. Duplicate LDNs are stored again under new keys.
            finalIndex = Integer.parseInt(sortedMap.lastKey().toString());
            finalIndex++;
            sortedMap.put(new Integer(finalIndex), ldn);
            if (isHomogenous) {
                if (!homogenousMoType.equalsIgnoreCase(moType)) {
                    isHomogenous = false;
                }
            }
        }

    }

    /**
     * Removes all the elements in SortedMap{@link #sortedMap}, restores the
     * placeholder entry and sets isHomogenous to true
     */
    public void clearGroup() {
        sortedMap.clear();
        initCollections();
        isHomogenous = true;
        homogenousMoType = "";
    }

    /**
     * Removes every member whose Ldn equals the given one from the group; the
     * index is kept with a null value.
     * 
     * @param ldn
     *            {@link String} ldn that is to be removed from the group
     */
    public void removeGroupMember(final String ldn) {
        try {
            if (ldn == null) {
                return;
            }
            final Set keySet = sortedMap.keySet();
            for (final Object key : keySet) {
                if (ldn.equals(sortedMap.get(key))) {
                    sortedMap.put(key, null);
                }
            }
        } catch (final IndexOutOfBoundsException exeption) {
            System.out.println("IndexOutOfBoundsException");// NOSONAR
        }
    }

    /**
     * Removes the member at range {@code members} from the group
     * 
     * @param members
     *            the array of Indexes to be removed from the group
     */
    public void removeGroupMembers(final int[] members) {
        Object removables;
        // Indexes are resolved against this snapshot taken before any removal. Removing by index
        // clears every slot holding the same LDN.
        final List serverList = addLdnToList();

        String iLdn;
        if (members == null) {
            return;
        }

        for (int i = 0; i < members.length; i++) {
            removables = null;
            try {
                // Index 0 yields the placeholder null, which removeGroupMember ignores. The first
                // out-of-range index stops processing of the rest, including the check below.
                iLdn = (String) serverList.get(members[i]);
            } catch (final IndexOutOfBoundsException e) {
                return;
            }
            removeGroupMember(iLdn);
        }

        // The snapshot's size includes the placeholder, so this holds only when the group had no
        // member slots when the call began.
        if (serverList.size() <= 1) {
            clearGroup();
        }

    }

    /**
     * Returns the text between the last ',' and the last '=', e.g. "A=1,B=2" gives "B" and "B=2"
     * gives "B". Returns null when there is no '='.
     */
    private String getMoType(final String ldn) {
        if (ldn == null) {
            return null;
        }
        String moStringVal = null;
        final int mindex = ldn.lastIndexOf("=");
        final int cindex = ldn.lastIndexOf(",");
        if (mindex < 0) {
            return null;
        }
        if (cindex < 0) {
            moStringVal = ldn.substring(0, mindex);
        } else {
            moStringVal = ldn.substring(cindex + 1, mindex);
        }
        return moStringVal;
    }

    /**
     * Gets the number of member slots, not counting the placeholder at index 0.
     * 
     * @return int size of the group.
     */
    public int getSize() {
        return sortedMap.size() - 1;
    }

    /**
     * Gets the element at the index {@code index}
     * 
     * @param index
     *            the index of ldn that is to be fetched
     * @return {@link String} ldn at index {@code index}, null if the member at
     *         that index was removed
     */
    public String getLdnAtIndex(final int index) {
        return (String) addLdnToList().get(index);
    }

    /**
     * Returns the first member Ldn of the group that is not null.
     * 
     * @return String the top most valid LDN. If there are no elements in the
     *         group it returns NULL;
     */
    public String getTopMostMemberLdn() {
        final List serverList = addLdnToList();
        try {
            Object removables = null;
            Object iLdn;
            Iterator iterator;
            if ((iterator = serverList.iterator()) != null) {
                while (iterator.hasNext()) {
                    iLdn = iterator.next();
                    // The placeholder at index 0 is null, so it is skipped here like removed
                    // slots. Returns null when every slot is empty.
                    if (!(iLdn == null)) {
                        removables = iLdn;
                        break;
                    }
                }

                return (String) removables;
            }
        } catch (final Exception e) {
            Log.trace(MoGroupImpl.class, ".getTopMostMemberLdn() Exception occured." + e.toString());// NOSONAR
        }
        return null;
    }

    /**
     * Returns the first non-null LDN found at the given indexes; indexes out of
     * range are skipped.
     * 
     * @param range
     *            the indexes of LDN's
     * @return {@link String}
     */
    public String getFirstValidMemberLdnInRange(final int[] range) {
        final List serverList = addLdnToList();
        try {

            Object removables = null;
            if (range == null) {
                return null;
            }

            Object iLdn = null;
            // Indexes are tried in array order, not ascending order. Negative indexes are skipped
            // like any other out-of-range index.
            for (int i = 0; i < range.length; i++) {
                try {
                    iLdn = serverList.get(range[i]);
                } catch (final IndexOutOfBoundsException e) {
                    continue;
                }
                if (!(iLdn == null)) {
                    removables = iLdn;
                    break;
                }
            }
            return (String) removables;
        } catch (final Exception e) {
            Log.trace(MoGroupImpl.class, ".getFirstValidMemberLdnInRange() Exception occured." + e.toString());// NOSONAR
        }
        return null;
    }

    /**
     * Gives the memory size of the group object
     * 
     * @return size of the object in bytes.
     */
    public long getMemorySize() {
        final List serverList = addLdnToList();
        int lengthOfgroups = 0;

        String eachLdn;
        // Starts at 1 to skip the placeholder.
        for (int i = 1; i < serverList.size(); i++) {
            eachLdn = (String) serverList.get(i);
            if (!(eachLdn == null)) {
                lengthOfgroups += eachLdn.length();
            }
        }

        // Two bytes per Java char, counting only LDN characters. For example, "A=1" plus "B=22" is
        // 7 chars, giving 14.
        return (lengthOfgroups * 2);
    }

    /**
     * Adds the sortedMap values to the ArrayList and this holds index as the
     * index of the element in sortedMap collection.
     * 
     * @returns list
     */
    public List addLdnToList() {
        final List serverList = new ArrayList();
        final Set keySet = sortedMap.keySet();
        for (final Object element : keySet) {
            serverList.add(Integer.parseInt(element.toString()), sortedMap.get(element));
        }
        return serverList;
    }

}
