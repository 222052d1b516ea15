package com.caltelor.mcnet.handler;

import com.caltelor.mcnet.data.Inventory;
import com.caltelor.mcnet.globals.Globals;
import com.caltelor.mcnet.handler.files.IOManager;
import com.caltelor.mcnet.pgen.elements.NetworkPackage;
import com.caltelor.mcnet.pgen.elements.NetworkQuery;

import java.util.ArrayList;

/**
 * Keeps stored inventories keyed by player name in one list, found by linear search with exact,
 * case-sensitive name matching. setInventory adds or replaces, getInventoryPack turns a stored
 * inventory into a network package, and save and load move the whole list to and from the player
 * data file through IOManager.
 */
public class PlayerDataHandler {
    
    private ArrayList<Inventory> inventories;
    
    public PlayerDataHandler(){
        inventories = new ArrayList<Inventory>();
    }
    
    public void addInventory(Inventory _inventory){
        inventories.add(_inventory);
    }
    
    public boolean containsInventory(String _player){
        if(this.getInventory(_player) != null){
            return true;
        }
        return false;
    }
    
    /**
     * When the name already exists, every entry with that name is replaced; otherwise the
     * inventory is appended without checking its own player name against _player.
     */
    public void setInventory(String _player, Inventory _inv){
        if(!containsInventory(_player)){
            this.addInventory(_inv);
        } else {
            for(int i=0; i<inventories.size(); i++){
                if(inventories.get(i).getPlayer().equals(_player)){
                    inventories.set(i, _inv);
                }
            }
        }  
    }
    
    public NetworkPackage getInventoryPack(String _user){
        if(!this.containsInventory(_user)){
             // A player with no stored inventory gets an "ir" query with no arguments at all, not
             // even "usr".
             return new NetworkPackage(new NetworkQuery("ir"));
        }
        Inventory inv = this.getInventory(_user);
        NetworkQuery q = new NetworkQuery("ir");
        // idl and al are parallel arrays, so index i in both describes the same stack, e.g. an
        // inventory of two stacks gives two IDs and two amounts.
        String[] idValues = new String[inv.size()];
        String[] amountValues = new String[inv.size()];
        for(int i=0; i<inv.size(); i++){
            idValues[i] = String.valueOf(inv.get(i).getItemID());
            amountValues[i] = String.valueOf(inv.get(i).getAmount());
        }
        q.addArgument("usr", _user);
        q.addArgument("idl", idValues);
        q.addArgument("al", amountValues);
        
        return new NetworkPackage(q);
    }
    
    public Inventory getInventory(String _player){
        for(int i=0; i<inventories.size(); i++){
            if(inventories.get(i).getPlayer().equals(_player)){
                return inventories.get(i);
            }
        }
        return null;
    }

    public void save() {
        IOManager.getInstance().save(Globals.PATH_FILE_PLAYERDATA, inventories);
    }

    public void load() {
        // The loaded object replaces the list wholesale, through an unchecked cast to the list
        // type.
        inventories = (ArrayList<Inventory>) IOManager.getInstance().load(Globals.PATH_FILE_PLAYERDATA);
    }
    
}
