package se.elnolia.cello.ncli.server.command.mogroup;

/**
 * The class supports the handling of the MO group like getting group etc. This
 * class has a matching implementing class {@link MoGroupHandler} to handle MO
 * group
 */
public interface MoGroupHandling {

    public static final String DEFAULT_GROUP = "default";

    /**
     * Gets {@link MoGroup} that holds the value of default group
     * 
     * @return {@link MoGroup} defaultGroup
     */
    public MoGroup getDefaultGroup();

    public void setDefaultGroup(MoGroup defaultGroup);
}
