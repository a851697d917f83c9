/*
 * Holds per-session state: the working MO, the MO group and the command history, plus a creation
 * time stamp. The time stamp is set once in the constructor and has no setter.
 */
package se.elnolia.cello.ncli.server.session;

import java.util.Calendar;

import se.elnolia.cello.ncli.server.command.history.CommandHistory;
import se.elnolia.cello.ncli.server.command.mogroup.MoGroup;

public class SessionData {
    private MoGroup group;
    private CommandHistory history;
    private String workingMo;
    private long timestamp;

    public SessionData(String workingMo, MoGroup group, CommandHistory history) {
        this.workingMo = workingMo;
        this.group = group;
        this.history = history;
        // Milliseconds since the epoch at construction; it does not change on later updates to the
        // other fields.
        timestamp = Calendar.getInstance().getTimeInMillis();
    }
    
    public MoGroup getGroup() {
        return group;
    }

    public void setGroup(MoGroup group) {
        this.group = group;
    }

    public CommandHistory getHistory() {
        return history;
    }

    public void setHistory(CommandHistory history) {
        this.history = history;
    }
    
    
    public String getWorkingMo() {
        return workingMo;
    }

    public void setWorkingMo(String workingMo) {
        this.workingMo = workingMo;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
