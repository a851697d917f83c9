package se.elnolia.cello.ncli.server.command.mogroup;

/**
 * The MoGroupHandler class implements {@link MoGroupHandling} class to handle
 * the {@link MoGroup} operations
 */
public class MoGroupHandler implements MoGroupHandling {
    private MoGroup defaultGroup = null;

    /**
     * Set the default value to new {@link MoGroupImpl} object with string value
     * "default" as group name to {@code defaultGroup}
     */
    public MoGroupHandler() {
        defaultGroup = new MoGroupImpl(DEFAULT_GROUP);
    }

    /**
     * 
     * @return the defaultGroup.
     */
    @Override
    public MoGroup getDefaultGroup() {
        return defaultGroup;
    }

    /**
     * Sets the defaultGroup, which is coming as the parameter.
     * 
     * @param defaultGroup
     */
    @Override
    public void setDefaultGroup(final MoGroup defaultGroup) {
        this.defaultGroup = defaultGroup;
    }

}
