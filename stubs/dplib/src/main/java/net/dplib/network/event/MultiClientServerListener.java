// Stand-in for DPLib (stubs/dplib), not the real library.
package net.dplib.network.event;

/**
 * Stand-in for DPLib's server listener.
 */
public interface MultiClientServerListener
{
    void onServerStarted(MultiClientServerEvent _e);

    void onServerStopped(MultiClientServerEvent _e);

    void onClientConnected(MultiClientServerEvent _e);

    void onClientDisconnected(MultiClientServerEvent _e);

    void onClientInput(MultiClientServerEvent _e);

    void onException(MultiClientServerEvent _e);
}
