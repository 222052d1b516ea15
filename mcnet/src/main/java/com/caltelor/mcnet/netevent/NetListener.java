package com.caltelor.mcnet.netevent;

/**
 * This interface is the listener to the NetEvents.
 * 
 * To get notified of the message and state events, implement this interface and
 * register its receivers to the NetEventQueueWorker.
 * 
 * <br><br>
 * 
 * These notification processes are sent to the other end by the network server.
 * The listeners can handle them on the client-end.
 * Since a client can only be connected with ONE single server, the server should 
 * send these changes and messages to all connected clients to have all in sync.
 */
public interface NetListener {
	
	/**
	 * This is the first thing you should overwrite, if you want to receive device-changes
	 * from the server you are connected with.
	 * 
	 * The netEvent you receive is the state object that gives information to what changed.
	 * 
	 * @param e the state object that gives information to what changed.
	 */
	public void netState(NetEvent e);
	
	/**
	 * This is the second thing you should overwrite, if you want to receive messages
	 * from the server you are connected with.
	 *  
	 * The netEvent you receive is the message object that gives information to the
	 * message send over the network from the server.
	 * 
	 * @param e the message object that gives information to the message send over the 
	 * 			network from the server.
	 */
	public void netMessage(NetEvent e);
}
