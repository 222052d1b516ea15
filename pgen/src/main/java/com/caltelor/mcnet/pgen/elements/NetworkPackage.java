/*
 * Groups network queries into low, normal and high priority lists and converts them to and from
 * one raw message. addQuery files each query by its priority. queries() flattens the lists high
 * first, then normal, then low, and both prepare and merge walk that order. extract parses a raw
 * message into a new package, with one query per raw query string.
 */
package com.caltelor.mcnet.pgen.elements;

import com.caltelor.mcnet.pgen.exceptions.PackageParseException;
import com.caltelor.mcnet.pgen.main.PGen;

import java.util.ArrayList;

public class NetworkPackage
{
    /**
     * Each list keeps insertion order within its priority; only queries() fixes the order between
     * priorities.
     */
    private ArrayList<NetworkQuery> queriesLow = new ArrayList();
    private ArrayList<NetworkQuery> queriesNorm = new ArrayList();
    private ArrayList<NetworkQuery> queriesHigh = new ArrayList();

    public NetworkPackage()
    {
        this(null);
    }
    
    public NetworkPackage(NetworkQuery _q)
    {
        // A null query yields an empty package rather than being filed.
        if(_q != null)
        {
            addQuery(_q);
        }
    }
    
    public void addQuery(NetworkQuery _query)
    {
        switch(_query.getPriority())
        {
            case LOW:
                queriesLow.add(_query);
                break;
            case NORMAL:
                queriesNorm.add(_query);
                break;
            case HIGH:
                queriesHigh.add(_query);
                break;
        }
    }
    
    public String prepare()
    {
        String currRawMessage = "";
        for(int i = 0; i < queries().size(); i++)
        {
            // An empty package gives an empty string; with a HIGH query h and a LOW query l, the
            // result is h's text followed by l's.
            currRawMessage += queries().get(i).prepare();
        }
        
        return currRawMessage;
    }

    public void merge(NetworkPackage _p)
    {
        // queries() returns a new list, so merging a package into itself adds each query once more
        // instead of growing the list being read.
        ArrayList<NetworkQuery> q = _p.queries();
        for(int i = 0; i < q.size(); i++)
        {
            addQuery(q.get(i));
        }
    }

    public void clear()
    {
        queriesLow.clear();
        queriesNorm.clear();
        queriesHigh.clear();
    }

    public ArrayList<NetworkQuery> queries()
    {
        ArrayList<NetworkQuery> tmp = new ArrayList();
        tmp.addAll(queriesHigh);
        tmp.addAll(queriesNorm);
        tmp.addAll(queriesLow);
        return tmp;
    }

    public static NetworkPackage extract(String _rawMessage) throws PackageParseException
    {
        NetworkPackage pack = new NetworkPackage();
        
        ArrayList<String> queries = PGen.extractRawQueries(_rawMessage);
        
        for(int i = 0; i < queries.size(); i++)
        {
            pack.addQuery(NetworkQuery.extract(queries.get(i)));
        }
        
        return pack;
    }
    
}
