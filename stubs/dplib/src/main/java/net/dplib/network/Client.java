// Stand-in for DPLib (stubs/dplib), not the real library.
package net.dplib.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import net.dplib.network.event.ClientEvent;
import net.dplib.network.event.ClientListener;

/**
 * Stand-in for DPLib's TLS client: one message is one UTF-8 line. Key and trust store come from
 * the JSSE system properties.
 */
public class Client
{
    private final CopyOnWriteArrayList<ClientListener> listeners = new CopyOnWriteArrayList<ClientListener>();
    private volatile SSLSocket socket;
    private PrintWriter output;

    public void addListener(ClientListener _listener)
    {
        listeners.add(_listener);
    }

    public boolean isRunning()
    {
        return socket != null;
    }

    /**
     * Connects and completes the TLS handshake.
     *
     * @return false if the client runs already or the connection failed.
     */
    public synchronized boolean start(String _ip, int _port)
    {
        if(socket != null)
        {
            return false;
        }
        final SSLSocket tmpSocket;
        final BufferedReader input;
        try
        {
            tmpSocket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(_ip, _port);
            tmpSocket.startHandshake();
            input = new BufferedReader(new InputStreamReader(tmpSocket.getInputStream(), StandardCharsets.UTF_8));
            output = new PrintWriter(new OutputStreamWriter(tmpSocket.getOutputStream(), StandardCharsets.UTF_8));
        }
        catch(IOException e)
        {
            fire(Type.EXCEPTION, e.toString());
            return false;
        }
        socket = tmpSocket;
        Thread reader = new Thread(() -> read(tmpSocket, input), "DPLib client " + _ip + ":" + _port);
        reader.setDaemon(true);
        reader.start();
        fire(Type.CONNECTED, _ip + ":" + _port);
        return true;
    }

    private void read(SSLSocket _socket, BufferedReader _input)
    {
        try
        {
            String line;
            while((line = _input.readLine()) != null)
            {
                fire(Type.INPUT, line);
            }
        }
        catch(IOException e)
        {
            // A socket closed by stop() ends here too.
        }
        if(socket == _socket)
        {
            fire(Type.SERVER_DISCONNECT, "end of stream");
        }
    }

    public synchronized void send(String _text)
    {
        if(socket != null)
        {
            output.println(_text);
            output.flush();
        }
    }

    /**
     * Closes the connection; the client can be started again afterwards.
     */
    public void stop()
    {
        SSLSocket tmpSocket;
        synchronized(this)
        {
            tmpSocket = socket;
            socket = null;
        }
        if(tmpSocket == null)
        {
            return;
        }
        try
        {
            tmpSocket.close();
        }
        catch(IOException e)
        {
            fire(Type.EXCEPTION, e.toString());
        }
        fire(Type.DISCONNECT, "stopped");
    }

    private enum Type { CONNECTED, DISCONNECT, EXCEPTION, SERVER_DISCONNECT, INPUT }

    private void fire(Type _type, String _message)
    {
        ClientEvent e = new ClientEvent(_message);
        for(ClientListener l : listeners)
        {
            switch(_type)
            {
                case CONNECTED: l.onClientConnected(e); break;
                case DISCONNECT: l.onClientDisconnect(e); break;
                case EXCEPTION: l.onException(e); break;
                case SERVER_DISCONNECT: l.onServerDisconnect(e); break;
                default: l.onServerInput(e); break;
            }
        }
    }
}
