package com.caltelor.mcnet.netevent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * This class handles the calling of the events.
 * 
 * It contains 2 queues, one for each message type.
 * 
 * <br><br>
 * 
 * This class is mainly needed because when client receives an event from the server
 * it needs to know where to send it. So every network class that should receive
 * an event should be registered in the list of the listeners.
 * <br><br>
 * <code> <br> 
 * 	public void startEvent() { <br> 
 * 		 someClass.registerEvent(NEQW_MESSAGE, e); <br> 
 * 		 otherClass.registerEvent(NEQW_STATE, e); <br> 
 *		 . <br> 
 *	 	 . <br> 
 *		 . <br> 
 *		 lastClas.registerEvent(NEQW_*, e); <br> 
 * 	} <br>
 * 	<br>
 * </code> 
 * The memory on the heap won't get filled up because the NetEventQueueWorker is removing 
 * each event, as soon as it is fired.
 */
public class NetEventQueueWorker implements Runnable{
	public static final int NEQW_MESSAGE = 0;
	public static final int NEQW_STATE = 1;
	
	private boolean newQueueEntry = false;
	private ArrayList<NetListener> networkListeners;
	private LinkedBlockingQueue<NetEvent> stateChangedQueue;
	private LinkedBlockingQueue<NetEvent> messageReceivedQueue;
	private Thread workerThread;
	
	/**
	 * Creates a new NetEventWorker Object.
	 * 
	 * The NetEventWorker Object is the receiver class for the NetEvents on Client side.
	 */
	public NetEventQueueWorker() {
		networkListeners = new ArrayList<NetListener>();
		stateChangedQueue =  new LinkedBlockingQueue<NetEvent>();
		messageReceivedQueue = new LinkedBlockingQueue<NetEvent>();
		workerThread = new Thread(this);
		workerThread.start();
	}
	
	/**
	 * Methods for the worker-thread to send the network event for message-received
	 * or state-changed messages to the listeners.
	 */
	@Override
	public void run() {
		Iterator<NetListener> listIterator;
		NetEvent e;
		
		do {
			newQueueEntry = false;
			
			while(!stateChangedQueue.isEmpty()) {
				e = stateChangedQueue.poll();
				listIterator = networkListeners.iterator();
				while(listIterator.hasNext()) {
					listIterator.next().netState(e);
				}
			}
			
			while(!messageReceivedQueue.isEmpty()) {
				e = messageReceivedQueue.poll();
				listIterator = networkListeners.iterator();
				while(listIterator.hasNext()) {
					listIterator.next().netMessage(e);
				}
			}
			
		} while(newQueueEntry == true);
	}
	
	/**
	 * Starts the worker thread again.
	 */
	public synchronized void start() {
		if(workerThread.getState() != Thread.State.TERMINATED) {
			newQueueEntry = true;
			return;
		}
		
		workerThread = new Thread(this);
		workerThread.start();
	}
	
	/**
	 * Adds a new NetEvent receiver to the list.
	 * @param _listener the receiver object to register.
	 */
	public synchronized void addNetListener(NetListener _listener) {
		while(workerThread.getState() != Thread.State.TERMINATED);
		networkListeners.add(_listener);
	}
	
	/**
	 * Removes a NetEvent receiver object from the list.
	 * @param _listener
	 */
	public synchronized void removeNetListener(NetListener _listener) { 
		while(workerThread.getState() != Thread.State.TERMINATED);
		networkListeners.remove(_listener);
	}
	
	/**
	 * Adds the event with the type STATE to the stateChangedQueue list to
	 * send it to the receivers. The object e gives information to what has been changed.
	 */
	public synchronized void addStateChangedEvent(NetEvent e) { 
		while(workerThread.getState() != Thread.State.TERMINATED);
		stateChangedQueue.add(e); 
	} 
	
	/**
	 * Adds the event with the type MESSAGE to the messageReceivedQueue list to
	 * send it to the receivers. The object e gives information to what has been changed.
	 */
	public synchronized void addMessageReceivedEvent(NetEvent e) { 
		while(workerThread.getState() != Thread.State.TERMINATED);
		messageReceivedQueue.add(e); 
	} 
}
