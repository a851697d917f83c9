package se.elnolia.cello.ncli.server.command.implementors.filter;

/**
 * Factory API for the Filter implementation
 */
public class BufferFilterFactory {
    /**
     * Factory method for the filter implementation
     *
     * @return {@link BufferFilter}
     */
    public static BufferFilter createBufferFilter() {
        return new BufferFilterJakartaRegExp();
    }
}
