package se.elnolia.cello.ncli.server.command.mogroup;

import java.util.List;

public interface MoGroup {

    /**
     * 
     * @return this group name
     */
    public String getName();

    /**
     * 
     * @return List, the getGroupMembers.
     */
    public List getGroupMembers();

    /**
     * Add the array of strings is to the group
     * 
     * @param ldns
     *            Array of String (Ldn's) to be added.
     */
    public void addGroupMembers(String[] ldns);

    /**
     * 
     * @return boolean returns true if type of the MO's added in this group are
     *         of same type.
     */
    public boolean isHomogenous();

    /**
     * Removes every member whose Ldn equals the given one from the group.
     * 
     * @param ldn
     *            {@link String} ldn that is to be removed from the group
     */
    public void removeGroupMember(String ldn);

    /**
     * Removes the member at range {@code members} from the group
     * 
     * @param members
     *            the array of Indexes to be removed from the group
     */
    public void removeGroupMembers(int[] members);

    /**
     * Removes all members from the group and resets isHomogenous to true
     */
    public void clearGroup();

    /**
     * Returns the first member Ldn of the group that is not null.
     * 
     * @return String the top most valid LDN. If there are no elements in the
     *         group it returns NULL;
     */
    public String getTopMostMemberLdn();

    /**
     * Returns the first non-null LDN found at the given indexes.
     * 
     * @param range
     *            the indexes of LDN's
     * @return {@link String}
     */
    public String getFirstValidMemberLdnInRange(int[] range);

    /**
     * Gets the number of member slots in the group.
     * 
     * @return int size of the group.
     */
    public int getSize();

    /**
     * Get the LDN at index {@code index} from the group
     * 
     * @param index
     *            the index of the LDN to be returned
     * @return {@link String} Ldn value found at index {@code index}
     */
    public String getLdnAtIndex(int index);

    /**
     * Returns true if the given {@link String} {@code ldn} is present in the
     * group or returns false.
     * 
     * @param ldn
     *            value which is to be checked for its presence in the group.
     * @return boolean true if its present in the group otherwise returns false.
     */
    public boolean containsLdn(String ldn);

    /**
     * Gives the memory size of the group object
     * 
     * @return size of the object in bytes.
     */
    public long getMemorySize();

}
