/*
 * A MoAccessException subtype that carries only a message, so callers can catch this case apart
 * from other access failures.
 */
package se.elnolia.cello.swmanagement.swmaccess;

import se.elnolia.cello.moframework.MoAccessException;

public class ServiceDeciderException extends MoAccessException
{

	public ServiceDeciderException(String msg)
    {
        super(msg);
    }

}
