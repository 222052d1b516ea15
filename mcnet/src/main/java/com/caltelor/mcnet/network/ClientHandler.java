package com.caltelor.mcnet.network;

import com.caltelor.mcnet.util.NetPrinter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;

/**
 * A ClientHandler object is used by the {@link Server} to handle its
 * related client socket and input/output comunication.
 * 
 *
 */
public class ClientHandler extends Thread {
	private static int UCID = 0;
	private Socket client;
	private int ucid;
	private String ip;
	private BufferedReader input;
	private PrintWriter output;
	private Server srv;
	
	/**
	 * Creates a new ClientHandler Object to handle a socket and to communicate
	 * with its server and its clients.
	 * 
	 * @param _client
	 * @param _srv
	 */
	public ClientHandler(Socket _client, Server _srv) {
		client = _client;
		srv = _srv;
		ucid = UCID++;
		ip = _client.getInetAddress().getHostAddress();
	}
	
	/**
	 * Tries to instantiate the input and output readers and writers to establish
	 * a connection to its client.
	 * 
	 * @return true if the establishing process went fine, else false.
	 */
	public boolean establishConnection() {
		try {
			input = new BufferedReader(new InputStreamReader(client.getInputStream()));
			output = new PrintWriter(client.getOutputStream());
		} catch (IOException e) {
			NetPrinter.errorConsole("Couldn't establish connection to: " + ip);
			return false;
		}
		NetPrinter.infoConsole("Connection established to: " + ip);
		this.start();
		return true;
	}
	
	/**
	 * While the socket is connected, this method reads out what the client
	 * send and processes it then.
	 */
	@Override
	public void run() {
		try {
			while(!client.isClosed()) {
				String line = input.readLine();
				// end of stream: the client closed the connection
				if(line == null) {
					disconnect();
					srv.removeClient(this);
					break;
				}
				processInput(line);
			}
		} catch (IOException e) {
			if(e instanceof SocketException) NetPrinter.infoConsole("Client disconnected: " + ip);
			else NetPrinter.errorConsole("Unknown IOException in ClientHandler.run() and i have no freakin' idea where.");
			disconnect();
			srv.removeClient(this);
		}
	}
	
	/**
	 * Processes the input that was read from the run() method.
	 * 
	 * The input is normally a query from the client that fits the protocol style.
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
	 * prepares the query to send to all clients of the server.
	 * 
	 * @param _query the query that should be processed.
	 */
	private void processStatechanged(String[] _query) {
		int gID = -1;
		String grp = "";
		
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
			}
		}
		
		if(gID == -1
			|| grp.equals("")) return;
		
		String query = "";
		for(int i = 0; i < _query.length; i++) {
			query += _query[i];
			if(i + 1 != _query.length) query += Protocol.SEPERATOR;
		}
		
		srv.sendAll(query);
	}
	
	/**
	 * This method processes the input that was send to this client and is a
	 * message.
	 * 
	 * The query is looked after for the tags and their corresponding values. If
	 * the required amount of tags were found and they all contain a value, the method 
	 * prepares the query to send to all clients of the server.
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
		
		String query = "";
		for(int i = 0; i < _query.length; i++) {
			query += _query[i];
			if(i + 1 != _query.length) query += Protocol.SEPERATOR;
		}
		
		srv.sendAll(query);
	}

	/**
	 * This method processes the input that was send to this client, that will
	 * disconnect the client.
	 * 
	 * This method terminates the connection, unsubscribes itself from the server
	 * and closes the thread.
	 * 
	 * @param _query the query that should be processed.
	 */
	private void processDisconnect(String[] _query) {
		disconnect();
		srv.removeClient(this);
		NetPrinter.infoConsole("Client disconnected: " + ip);
	}
	
	/**
	 * Sends a query to the corresponding client ip and port that was
	 * provided by the socket.
	 * 
	 * @param _msg the message to send to the client.
	 */
	public void sendQuery(String _msg) {
		output.println(_msg);
		output.flush();
	}
	
	/**
	 * Terminates the connection to the linked client and stops the thread
	 * and freeing the socket.
	 */
	public void disconnect() {
		try {
			client.close();
		} catch (IOException e) {
			NetPrinter.errorConsole("Unknown IOException in ClientHandler.disconnect().");
		}
	}
	
	/**
	 * Returns the universal client ID (UCID) that distinquishes it from
	 * every other socket.
	 * 
	 * @return the universal client ID (UCID) that distinquishes it from
	 * every other socket.
	 */
	public int getUCID() { return ucid; }
}
