// Stand-in for DPLib (stubs/dplib), not the real library.
package net.dplib.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLServerSocketFactory;

import net.dplib.network.event.MultiClientServerEvent;
import net.dplib.network.event.MultiClientServerListener;

/**
 * Stand-in for DPLib's TLS server for many clients: one message is one UTF-8 line. Each client is
 * known by the host address and port of its connection, e.g. "127.0.0.1:50412".
 */
public class MultiClientServer
{
    private final CopyOnWriteArrayList<MultiClientServerListener> listeners = new CopyOnWriteArrayList<MultiClientServerListener>();
    private final ConcurrentHashMap<String, Socket> sockets = new ConcurrentHashMap<String, Socket>();
    private final ConcurrentHashMap<String, PrintWriter> outputs = new ConcurrentHashMap<String, PrintWriter>();
    private volatile ServerSocket serverSocket;
    private Thread acceptor;

    public void addListener(MultiClientServerListener _listener)
    {
        listeners.add(_listener);
    }

    public boolean isRunning()
    {
        return serverSocket != null;
    }

    /**
     * Listens on the port when it returns; a failure is reported through onException.
     */
    public synchronized void start(int _port)
    {
        if(serverSocket != null)
        {
            return;
        }
        ServerSocket tmpServer = null;
        try
        {
            tmpServer = SSLServerSocketFactory.getDefault().createServerSocket();
            tmpServer.setReuseAddress(true);
            tmpServer.bind(new InetSocketAddress(_port));
        }
        catch(IOException e)
        {
            fire(Type.EXCEPTION, null, e.toString());
            if(tmpServer != null)
            {
                try
                {
                    tmpServer.close();
                }
                catch(IOException closing)
                {
                    // Not bound: nothing to release.
                }
            }
            return;
        }
        final ServerSocket listening = tmpServer;
        serverSocket = listening;
        acceptor = new Thread(() -> accept(listening), "DPLib server " + _port);
        acceptor.setDaemon(true);
        acceptor.start();
        fire(Type.STARTED, null, String.valueOf(_port));
    }

    private void accept(ServerSocket _server)
    {
        while(!_server.isClosed())
        {
            try
            {
                Socket client = _server.accept();
                String ip = client.getInetAddress().getHostAddress() + ":" + client.getPort();
                sockets.put(ip, client);
                outputs.put(ip, new PrintWriter(new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8)));
                Thread reader = new Thread(() -> read(ip, client), "DPLib server client " + ip);
                reader.setDaemon(true);
                reader.start();
                fire(Type.CONNECTED, ip, null);
            }
            catch(IOException e)
            {
                if(!_server.isClosed())
                {
                    fire(Type.EXCEPTION, null, e.toString());
                }
            }
        }
    }

    private void read(String _ip, Socket _client)
    {
        try
        {
            BufferedReader input = new BufferedReader(new InputStreamReader(_client.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while((line = input.readLine()) != null)
            {
                fire(Type.INPUT, _ip, line);
            }
        }
        catch(IOException e)
        {
            if(!_client.isClosed())
            {
                fire(Type.EXCEPTION, _ip, e.toString());
            }
        }
        stop(_ip);
    }

    /**
     * Sends one line to the client of that address; unknown addresses are ignored.
     */
    public void send(String _ip, String _text)
    {
        PrintWriter output = outputs.get(_ip);
        if(output != null)
        {
            synchronized(output)
            {
                output.println(_text);
                output.flush();
            }
        }
    }

    /**
     * Disconnects one client.
     */
    public void stop(String _ip)
    {
        Socket client = sockets.remove(_ip);
        outputs.remove(_ip);
        if(client == null)
        {
            return;
        }
        try
        {
            client.close();
        }
        catch(IOException e)
        {
            fire(Type.EXCEPTION, _ip, e.toString());
        }
        fire(Type.DISCONNECTED, _ip, null);
    }

    /**
     * Disconnects every client and stops listening; the server can be started again afterwards.
     */
    public void stop()
    {
        ServerSocket tmpServer;
        Thread tmpAcceptor;
        synchronized(this)
        {
            tmpServer = serverSocket;
            tmpAcceptor = acceptor;
            serverSocket = null;
        }
        if(tmpServer == null)
        {
            return;
        }
        try
        {
            tmpServer.close();
            // The port is free once the accepting thread has let go of the socket.
            tmpAcceptor.join(5000);
        }
        catch(IOException | InterruptedException e)
        {
            fire(Type.EXCEPTION, null, e.toString());
        }
        for(String ip : new ArrayList<String>(sockets.keySet()))
        {
            stop(ip);
        }
        fire(Type.STOPPED, null, null);
    }

    private enum Type { STARTED, STOPPED, CONNECTED, DISCONNECTED, INPUT, EXCEPTION }

    private void fire(Type _type, String _ip, String _message)
    {
        MultiClientServerEvent e = new MultiClientServerEvent(_ip, _message);
        for(MultiClientServerListener l : listeners)
        {
            switch(_type)
            {
                case STARTED: l.onServerStarted(e); break;
                case STOPPED: l.onServerStopped(e); break;
                case CONNECTED: l.onClientConnected(e); break;
                case DISCONNECTED: l.onClientDisconnected(e); break;
                case INPUT: l.onClientInput(e); break;
                default: l.onException(e); break;
            }
        }
    }
}
