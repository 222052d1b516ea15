package com.caltelor.mcnet.network;

import com.caltelor.mcnet.util.List;
import com.caltelor.mcnet.util.NetPrinter;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A Server object can open socket-communications to other TCP/IP-Clients and their
 * client can connect to their servers on there ends for single clients, or reconnect to
 * any other server.
 * 
 * Only a server can create a server, but clients connect to servers and receive
 * messages from them. Because of this, you can receive messages from other
 * server-clients, not from the other servers.
 * 
 *
 */
public class Server implements Runnable {
	private ServerSocket srv;
	private List clientHandler;
	private boolean isListening;
	private int port;
	private Thread serverThread;
	
	/**
	 * Creates a new Server object for the given port integer.
	 * 
	 * @param _port
	 */
	public Server(int _port) {
		port = _port;
		serverThread = new Thread(this);
	}
	
	/**
	 * Creates a new ServerSocket and is ready to accept new clients through
	 * the run method.
	 */
	public void start() {
		try {
			srv = new ServerSocket(port);
			clientHandler = new List();
			isListening = true;
			serverThread = new Thread(this);
			serverThread.start();
			NetPrinter.infoConsole("Server started successfully.");
		} catch (IOException e) {
			NetPrinter.errorConsole("Server couldn't be started.");
		} catch(IllegalArgumentException e) {
			NetPrinter.errorConsole("Server couldn't start with port: " + port);
		}
	}
	
	/**
	 * Stops the ServerSocket and disconnects all clients that are listed
	 * in the clientHander linear list.
	 */
	public void stop() {
		clientHandler.block();
		clientHandler.toHead();
		while(!clientHandler.isOnTail()) {
			ClientHandler _ch = ((ClientHandler)clientHandler.get());
			_ch.sendQuery(Protocol.DISCONNECT);
			_ch.disconnect();
			clientHandler.next();
		}
		clientHandler.release();
		clientHandler.block();
		clientHandler.clear();
		clientHandler.release();
		isListening = false;
		try {
			srv.close();
		} catch (IOException e) {
			NetPrinter.errorConsole("Unknown IOException in Server.stop().");
		}
	}

	/**
	 * While the server isn't closed, it accepts new clients and links them with each
	 * other with the help of a ClientHandler objects in a linear list.
	 */
	@Override
	public void run() {
		while(isListening) {
			try {
				Socket _client = srv.accept();
				ClientHandler _ch = new ClientHandler(_client, this); 
				if(!_ch.establishConnection()) continue;
				clientHandler.block();
				clientHandler.add(_ch);
				clientHandler.release();
			} catch (IOException e) {
				if(srv.isClosed()) NetPrinter.infoConsole("Server stopped successfully");
				else NetPrinter.errorConsole("An error occurred while server was listening.");
				isListening = false;
			}
		}
	}

	/**
	 * Goes through the current client handler list and at each
	 * point, it sends the specified query to the communication pane
	 * to each client.
	 * <br><br>
	 * 
	 * IMPORTANT: 	When adding new clients to the list, you should block the 
	 * 				list by calling clientHandler.block() and clientHandler.release(). 
	 * 				This prevents any thread-conflicts and null-pointer errors.
	 * 
	 * 				Another thing is that you must ensure that in case your code
	 * 				after the call of the sendAll() method opens again sockets and
	 * 				you are planning on using more than 1 thread to communicate
	 * 				with the clients, always block() the client handler from thread-
	 * 				overwriting conflicts.
	 * 
	 * @param _msg the message to send to all clients.
	 */
	public void sendAll(String _msg) {
		clientHandler.block();
		clientHandler.toHead();
		while(!clientHandler.isOnTail()) {
			((ClientHandler)clientHandler.get()).sendQuery(_msg);
			clientHandler.next();
		}
		clientHandler.release();
	}
	
	/**
	 * Removes a ClientHandler object from the list.
	 * <br><br>
	 * 
	 * IMPORTANT: 	When manipulating new clients in the list, you should block 
	 * 				the list by calling clientHandler.block() and clientHandler.release().
	 * 				This prevents any thread-conflicts and null-pointer errors.
	 * 
	 * 				Another thing is that you must ensure that in case your code
	 * 				after the call of the removeClient() method opens again sockets and
	 * 				you are planning on using more than 1 thread to communicate
	 * 				with the clients, always block() the client handler from thread-
	 * 				overwriting conflicts.
	 * 
	 * @param _cHandler the ClientHandler to remove.
	 */
	public void removeClient(ClientHandler _cHandler) {
		clientHandler.block();
		clientHandler.remove(_cHandler);
		clientHandler.release();
	}
	
	/**
	 * Returns if the serverThread is running or not.
	 * 
	 * @return if the serverThread is running or not.
	 */
	public boolean isRunning() { return serverThread.isAlive(); }
}
