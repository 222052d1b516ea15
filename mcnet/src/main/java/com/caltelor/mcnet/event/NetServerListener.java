/*
 * Applies events arriving from the network. netMessage shows a network chat line to every player
 * in ChatHandler's chat list, and netState switches output devices whose group, id and password
 * all match the event.
 */
package com.caltelor.mcnet.event;

import com.caltelor.mcnet.data.OutputDevice;
import com.caltelor.mcnet.handler.ChatHandler;
import com.caltelor.mcnet.handler.DeviceHandler;
import com.caltelor.mcnet.netevent.NetEvent;
import com.caltelor.mcnet.netevent.NetListener;
import com.caltelor.mcnet.util.NetPrinter;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class NetServerListener implements NetListener
{
	@Override
	public void netMessage(NetEvent e)
	{
		ArrayList<Player> tmpPlayersInChat = ChatHandler.getInstance().getPlayersInChat();
		for (int i = 0; i < tmpPlayersInChat.size(); i++)
		{
			NetPrinter.globalChat(e.getMsg(), tmpPlayersInChat.get(i), e.getName());
		}
	}
	
	@Override
	public void netState(NetEvent e)
	{
		ArrayList<OutputDevice> tmpDeviceList = DeviceHandler.getInstance().getOutputDevices();
		for (int i = 0; i < tmpDeviceList.size(); i++)
		{
			// Every matching output device is switched, not only the first, so devices sharing one
			// id, group and password act together.
			if (tmpDeviceList.get(i).getGroup().equals(e.getGrp()) && tmpDeviceList.get(i).getID() == e.getId() && tmpDeviceList.get(i).getPass().equals(e.getPwd()))
			{
				tmpDeviceList.get(i).setPowered(e.isState());
			}
		}
	}
}
