// Stand-in for DPLib (stubs/dplib), not the real library.
package net.dplib.network.event;

/**
 * Stand-in for DPLib's client event: what a {@link net.dplib.network.Client} reports.
 */
public class ClientEvent
{
    private String message;

    public ClientEvent(String _message)
    {
        message = _message;
    }

    /**
     * @return The line received, or a description of what happened.
     */
    public String getEventMessage()
    {
        return message;
    }
}
