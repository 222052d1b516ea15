package com.caltelor.mcnet.netevent;

/**
 * This is class is an adapter class to the {@link NetListener} class. The purpose of 
 * this class is to override only the methods you need and not every single one of the 
 * interface item methods.
 * 
 */

public class NetAdapter implements NetListener {

	@Override
	public void netMessage(NetEvent e) {}

	@Override
	public void netState(NetEvent e) {}

}
