package se.elnolia.cello.swmanagement.handler;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Exception for use when conversion of old values for attribute 'loadModuleRefs',
 * of old RPM Data to new values for the Repertoire MO fails.
 */
public class RepertoireMoDataConversionHandlerException extends MoAccessException
{

    public RepertoireMoDataConversionHandlerException(String s)
    {
        super(s);
    }
}
