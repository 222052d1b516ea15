package com.caltelor.mcnet.netevent;

/**
 * This class is an event for the the {@link NetListener} interface.
 * 
 * The types of NetEvents can be classified into device state changes and
 * player chat messages. <br> <br>
 * 
 * The code to differ between these 2 major types is to check for the information
 * that was provided by the given constructors of this class.<br>
 * <br>
 * 
 * If you want to create a NetEvent-object, do so through one of these constructors:
 * <br> <br>
 * <code> </code>
 * <code> NetEvent(gID, grp, devicePwd, state);</code>
 * <code> </code>
 * OR
 * <code> </code>
 * <code> NetEvent(name, message);</code>
 * <code> </code> <br>
 * <br>
 * The constructor with the name and message arguments is used for chat messages.
 * The other constructor with the id, grp, devicePwd and state arguments is used for
 * an ingame device state change.<br><br>
 * 
 * Per message, don't use both constructors at once. That can lead to problems.
 */
public class NetEvent {
	private int id;
	private String grp;
	private String pwd;
	private boolean state;
	private String name;
	private String msg;
	
	/**
	 * Creates a new NetEvent Object with the given arguments. The NetEvent Object
	 * is created with a device change ingame.
	 * @param _id
	 * @param _grp
	 * @param _pwd
	 * @param _state
	 */
	public NetEvent(int _id, String _grp, String _pwd, boolean _state) {
		this.id = _id;
		this.grp = _grp;
		this.pwd = _pwd;
		this.state = _state;
	}
	
	/**
	 * Creates a new NetEvent Object with the given arguments. The
	 * event is created with a player chatting ingame.
	 * @param _name
	 * @param _msg
	 */
	public NetEvent(String _name, String _msg) {
		this.name = _name;
		this.msg = _msg;
	}

	/**
	 * Returns the ID of the device changed ingame.
	 * @return the ID of the device changed ingame.
	 */
	public int getId() {
		return id;
	}

	/**
	 * Returns the group of the device changed ingame.
	 * @return the group of the device changed ingame.
	 */
	public String getGrp() {
		return grp;
	}

	/**
	 * Returns the device password of the modified device.
	 * @return the device password of the modified device.
	 */
	public String getPwd() {
		return pwd;
	}

	/**
	 * Returns the device state of the modified device.
	 * @return the device state of the modified device.
	 */
	public boolean isState() {
		return state;
	}

	/**
	 * Returns the name of the player that was chatting
	 * ingame, if the NetEvent was created by the ChatListener.
	 * @return the name of the player that was chatting
	 * ingame, if the NetEvent was created by the ChatListener.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the message of the player that was chatting
	 * ingame, if the NetEvent was created by the ChatListener.
	 * @return the message of the player that was chatting ingame.
	 */
	public String getMsg() {
		return msg;
	}
}
