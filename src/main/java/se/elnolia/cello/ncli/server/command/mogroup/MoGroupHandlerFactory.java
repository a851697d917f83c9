/*
 * Static factory that returns a new MoGroupHandler, typed as MoGroupHandling.
 */
package se.elnolia.cello.ncli.server.command.mogroup;

public class MoGroupHandlerFactory {

    public static MoGroupHandling createMoGroupHandler() {
        return new MoGroupHandler();
    }

}
