// Stand-in for DPLib (stubs/dplib), not the real library.
package net.dplib.network.event;

/**
 * Stand-in for DPLib's client listener.
 */
public interface ClientListener
{
    void onClientConnected(ClientEvent _e);

    void onClientDisconnect(ClientEvent _e);

    void onException(ClientEvent _e);

    void onServerDisconnect(ClientEvent _e);

    void onServerInput(ClientEvent _e);
}
