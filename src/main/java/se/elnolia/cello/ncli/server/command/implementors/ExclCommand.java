package se.elnolia.cello.ncli.server.command.implementors;

import se.elnolia.cello.ncli.server.command.handlers.CommandResultListener;
import se.elnolia.cello.ncli.server.logging.Log;

public class ExclCommand extends Command {

    private int myEventNumber = -1;

    static Class exclCommandClass;

    public ExclCommand(CommandResultListener resultListener) {
        super(resultListener);
    }

    public void setEventNumber(int eventNumber) {
        this.myEventNumber = eventNumber;
    }

    public void execute() {
        Log.trace(exclCommandClass == null ? (exclCommandClass = loadClass("se.elnolia.cello.ncli.server.command.implementors.ExclCommand")) : exclCommandClass, "ExclCommand:execute()");
        resultListener.executeCommandFromHistory(myEventNumber);
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
