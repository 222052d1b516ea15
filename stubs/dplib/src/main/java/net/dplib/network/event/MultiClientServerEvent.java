// Stand-in for DPLib (stubs/dplib), not the real library.
package net.dplib.network.event;

/**
 * Stand-in for DPLib's server event: the client it concerns ("host:port") and its line.
 */
public class MultiClientServerEvent
{
    private String ip;
    private String message;

    public MultiClientServerEvent(String _ip, String _message)
    {
        ip = _ip;
        message = _message;
    }

    public String getIP()
    {
        return ip;
    }

    public String getEventMessage()
    {
        return message;
    }
}
