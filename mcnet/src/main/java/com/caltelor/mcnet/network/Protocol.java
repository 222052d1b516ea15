package com.caltelor.mcnet.network;

/**
 * This class is the place, where the protocol is set on construction.
 * 
 * This protocol looks the same for all networkDevices.
 * 
 * ===========================================================
 * ========================Documentation======================
 * ===========================================================
 * 
 * 	QUERY			DETAILS
 * ===================================================================================
 * statechanged	- Tells the other devices, that a device state has changed.
 * 				  A packet for statechanged carries these options:
 * 
 * 				  ID_TAG, GRP_TAG, PWD_TAG, STATE_TAG
 * 
 * 				  ID_TAG    - The id of the ingame device.
 * 				  GRP_TAG   - The device group where the device is assigned to.
 * 				  PWD_TAG   - The device password.
 * 				  STATE_TAG - 1 if device is powered, else 0.
 * 
 *
 * ===================================================================================
 * 
 * message		- The broadcast of a message that was send to a clients ingame.
 * 				  A packet for message carries these options:
 * 
 * 				  NAME_TAG, MSG_TAG
 * 
 * 				  NAME_TAG - The name of the player that did send that message.
 * 				  MSG_TAG  - The message that was send.
 * 
 * ==================================================================================
 *
 * disconnect	- The client or server wants to disconnect from the other network	
 * 				  group. Now would be a good time to send a message explaining why.
 * 
 * 				  When using additons, an empty reason field will be ignored.
 * 				  Needs no additons.
 * 
 * 				  A packet for disconnect can carry this option:
 * 
 * 				  (RSN_TAG)
 * 
 * 				  (RSN_TAG) - Reason why the disconnect happened.
 * 	
 *
 */
public class Protocol {
	//statechanged
	public static final String STATECHANGED = "statechanged";
	public static final String ID_TAG = "-id";
	public static final String GRP_TAG = "-grp";
	public static final String PWD_TAG = "-pwd";
	public static final String STATE_TAG = "-state";

	//message
	public static final String MESSAGE = "message";
	public static final String NAME_TAG = "-name";
	public static final String MSG_TAG = "-msg";

	//disconnect
	public static final String DISCONNECT = "disconnect";
	public static final String RSN_TAG = "-rsn";

	//A SEPERATOR MUST BE ALWAYS BEHIND THE QUERY COMMAND OR IN BETWEEN THE OPTIONS AND THEIR ADDITONS
	//String.split takes it as a regular expression: it needs no escaping there, and no chat line can hold it
	public static final String SEPERATOR = "§";
}
