/*
 * A MoAccessException subtype carrying only a message, so handlers of MoAccessException also catch
 * it.
 */
package se.elnolia.crbs.omf.mao.pnp.request;

import se.elnolia.cello.moframework.MoAccessException;

public class NotSupportedException extends MoAccessException {

    private static final long serialVersionUID = 1L;

    public NotSupportedException(final String message) {
        super(message);
    }
}
