/*
 * Keeps one shared list of players who joined a chat channel: joinChat and leaveChat check config
 * and membership, update the list, then message the player.
 */
package com.caltelor.mcnet.handler;

import com.caltelor.mcnet.globals.Strings;
import com.caltelor.mcnet.handler.files.ConfigFileHandler;
import com.caltelor.mcnet.util.NetPrinter;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class ChatHandler {
    private static ChatHandler instance;
    /**
     * Duplicates are kept out only by joinChat's membership check before adding.
     */
    private ArrayList<Player> playersInChat;
    
    private ChatHandler(){
        this.playersInChat = new ArrayList<Player>();
    }
    
    public void joinChat(Player _player){
        // This is checked before membership, so while chat is disabled even a listed player gets
        // the not-enabled message; leaveChat ignores this setting.
        if(!ConfigFileHandler.getInstance().isChatEnabled()){
            NetPrinter.infoChat(Strings.ERROR_CHAT_NOTENABLED, _player);
            return;
        }
        if(isPlayerInChat(_player)){
            NetPrinter.infoChat(Strings.ERROR_CHAT_ALRDYINCHANNEL, _player);
            return;
        }
        addPlayerToChat(_player);
        NetPrinter.infoChat(Strings.CHAT_JOIN, _player);
    }
    
    public void leaveChat(Player _player){
        if(!isPlayerInChat(_player)){
            NetPrinter.infoChat(Strings.ERROR_CHAT_NOTINCHANNEL, _player);
            return;
        }
        removePlayerFromChat(_player);
        NetPrinter.infoChat(Strings.CHAT_LEAVE, _player);
    }
    
    public boolean isPlayerInChat(Player _player){
        return this.playersInChat.contains(_player);
    }
    
    /**
     * Returns the live list itself, so changes made by callers change membership.
     */
    public ArrayList<Player> getPlayersInChat(){
        return this.playersInChat;
    }
    
    private void addPlayerToChat(Player _player){
        this.playersInChat.add(_player);
    }
    
    private void removePlayerFromChat(Player _player){
        this.playersInChat.remove(_player);
    }
    
    public static ChatHandler getInstance(){
        // The instance is created on the first call and reused after that.
        if(instance == null){
            instance = new ChatHandler();
        }
        return instance;
    }
    
}
