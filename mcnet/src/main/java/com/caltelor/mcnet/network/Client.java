package com.caltelor.mcnet.network;

import com.caltelor.mcnet.netevent.NetEvent;
import com.caltelor.mcnet.netevent.NetEventQueueWorker;
import com.caltelor.mcnet.util.NetPrinter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * A Client object can open socket-communications to running
 * TCP/IP-Servers and their server can end a connection to clients
 * on there ends for single clients, or disconnect all clients.
 * 
 * Only a server can create a server, but clients connect to servers
 * and receive messages from them. Because of this, you can receive
 * messages from other server-clients, not from the other servers.
 * 
 *
 */
public class Client implements Runnable{
	private Socket srv;
	private Thread clientThread;
	private BufferedReader input;
	private PrintWriter output;
	private String ip;
	private int port;
	private NetworkDevice networkDevice;
	private boolean isConnected;
	
	/**
	 * Creates a Client object with an expected ip and port argument to connect to.
	 * 
	 * @param _ip the ip the client should connect to.
	 * @param _port the port the client should use.
	 */
	public Client(String _ip, int _port, NetworkDevice _networkDevice) {
		ip = _ip;
		port = _port;
		networkDevice = _networkDevice;
		isConnected = false;
	}
	
	/**
	 * Tries to connect a new socket-connection to the given ip and port.
	 * 
	 * The methode returns true if connection was established and false
	 * if an error occured.
	 * 
	 * @return true if connection was established and false if an error occured.
	 */
	public boolean establishConnection() {
		try {
			// A reader thread that still runs is ended first, so it reads neither socket
			if(clientThread != null && clientThread.isAlive()) {
				disconnect();
				clientThread.join();
			}
			NetPrinter.infoConsole("Attempting to connect to: " + ip + ":" + port);
			srv = new Socket(ip, port);
			input = new BufferedReader(new InputStreamReader(srv.getInputStream()));
			output = new PrintWriter(srv.getOutputStream());
			NetPrinter.infoConsole("Connection established to: " + ip + ":" + port);
			isConnected = true;
			clientThread = new Thread(this);
			clientThread.start();
		} catch (IOException | InterruptedException e) {
			NetPrinter.errorConsole("Couldn't establish connection to: " + ip + ":" + port);
			return false;
		}
		
		return true;
	}

	/**
	 * While the socket is connected, this method reads out what the server
	 * send and processes it then.
	 */
	@Override
	public void run() {
		try {
			while(!srv.isClosed()) {
				String line = input.readLine();
				// end of stream: the server closed the connection
				if(line == null) {
					disconnect();
					break;
				}
				processInput(line);
			}
		} catch (IOException e) {
			if(srv.isClosed()) NetPrinter.infoConsole("Client disconnected successfully.");
			else NetPrinter.errorConsole("Unkown IOException in Client.run() and i have no freakin' idea where.");
		}
	}
	
	/**
	 * Processes the input that was read from the run() method.
	 * 
	 * The input is normally a query from the server that fits the protocol style.
	 * If no command, it will be ignored.
	 * 
	 * @param _input the input that was read from the run() method.
	 */
	private void processInput(String _input) {
		if(_input == null) return;
		
		String[] query = _input.split(Protocol.SEPERATOR);
		if(query[0].equals(Protocol.STATECHANGED)) processStatechanged(query);
		else if(query[0].equals(Protocol.MESSAGE)) processMessage(query);
		else if(query[0].equals(Protocol.DISCONNECT)) processDisconnect(query);
	}

	/**
	 * This method processes the input that was send to this client and is a
	 * device-state query.
	 * 
	 * The query is looked after for the tags and their corresponding values. If
	 * the required amount of tags were found and they all contain a value, the method 
	 * adds the event with the type STATE to the networkDevice object to send it to the receivers.
	 * 
	 * @param _query the query that should be processed.
	 */
	private void processStatechanged(String[] _query) {
		int gID = -1;
		String grp = "";
		String devicePwd = "";
		boolean state = false;
		
		for(int i = 1; i < _query.length; i++) {
			if(_query[i].equals(Protocol.ID_TAG)) {
				if(++i == _query.length) return;
				try {
					gID = Integer.parseInt(_query[i]);
				} catch(NumberFormatException e) {
					return;
				}
			} else if(_query[i].equals(Protocol.GRP_TAG)) {
				if(++i == _query.length) return;
				grp = _query[i];
			} else if(_query[i].equals(Protocol.PWD_TAG)) {
				if(++i == _query.length) return;
				devicePwd = _query[i];
 			} else if(_query[i].equals(Protocol.STATE_TAG)) {
				if(++i == _query.length) return;
				if(_query[i].length() == 0) return;
				state = _query[i].equals("1") ? true : false;
			}
		}
		
		if(gID == -1
			|| grp.equals("")) return;
		
		NetEvent e = new NetEvent(gID, grp, devicePwd, state);
		networkDevice.registerEvent(NetEventQueueWorker.NEQW_STATE, e);
	}

	/**
	 * This method processes the input that was send to this client and is a
	 * message.
	 * 
	 * The query is looked after for the tags and their corresponding values. If
	 * the required amount of tags were found and they all contain a value, the method 
	 * adds the event with the type MESSAGE to the networkDevice object to send it to the receivers.
	 * 
	 * @param _query the query that should be processed.
	 */
	private void processMessage(String[] _query) {
		String name = "";
		String msg = "";
		
		for(int i = 1; i < _query.length; i++) {
			if(_query[i].equals(Protocol.NAME_TAG)) {
				if(++i == _query.length) return;
				name = _query[i];
			} else if(_query[i].equals(Protocol.MSG_TAG)) {
				if(++i == _query.length) return;
				msg = _query[i];
			}
		}
		
		if(name.equals("")
			|| msg.equals("")) return;
		
		NetEvent e = new NetEvent(name, msg);
		networkDevice.registerEvent(NetEventQueueWorker.NEQW_MESSAGE, e);
	}

	/**
	 * This method processes the input that was send to this client, that will
	 * disconnect the server for this client.
	 * 
	 * If a reason argument is provided, the method continue by extracting it out
	 * of the query.
	 * <br><br>
	 * This method terminates the connection and closes the server.
	 * 
	 * @param _query the query that should be processed.
	 */
	private void processDisconnect(String[] _query) {
		disconnect();
		isConnected = false;
		if(_query.length == 1) {
			NetPrinter.infoConsole("Server disconnected.");
			return;
		}
		String rsn = "";
		for(int i = 1; i < _query.length; i++) {
			if(_query[i].equals(Protocol.RSN_TAG)) {
				if(++i == _query.length) return;
				rsn = _query[i];
			}
		}
		
		if(rsn.equals("")) return;
		NetPrinter.infoConsole("Server disconnected. Reason: " + rsn);
	}
	
	/**
	 * Sends a query to the corresponding server ip and port that was
	 * provided by the constructor.
	 * 
	 * @param _msg the message to send to the server.
	 */
	public void sendQuery(String _msg) {
		output.println(_msg);
		output.flush();
	}
	
	/**
	 * Returns if the the Client is connected with a server or not.
	 * 
	 * @return if the the Client is connected with a server or not.
	 */
	public boolean isConnected() { return isConnected; }
	
	/**
	 * Terminates the connection to the server and stops the thread
	 * and freeing the socket.
	 */
	public void disconnect() {
		try {
			isConnected = false;
			srv.close();
		} catch (IOException e) {
			NetPrinter.errorConsole("Unknown IOException in Client.disconnect().");
		}
	}
}
