package se.elnolia.cello.ncli.server.command.implementors;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.logging.Log;

public class ExitCommand extends Command {
    boolean nsFlag = false;

    static Class exitCommandClass;

    public ExitCommand(CommandResultListener resultListener, boolean noSave) {
        super(resultListener);
        this.nsFlag = noSave;
    }

    public void execute() {
        Log.trace(exitCommandClass == null ? (exitCommandClass = loadClass("se.elnolia.cello.ncli.server.command.implementors.ExitCommand")) : exitCommandClass, "ExitCommand::execute() noSave = " + nsFlag);
        resultListener.closeSession(!nsFlag); // Inverted logic...
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
