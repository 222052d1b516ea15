package com.caltelor.mcnet.pgen.exceptions;

/**
 * Thrown when a raw message does not follow the format of {@link com.caltelor.mcnet.pgen.main.Protocoll}.
 */
public class PackageParseException extends Exception
{
    public PackageParseException(String _message)
    {
        super(_message);
    }
}
