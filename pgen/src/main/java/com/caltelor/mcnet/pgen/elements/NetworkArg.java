package com.caltelor.mcnet.pgen.elements;

import com.caltelor.mcnet.pgen.main.Protocoll;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A named argument of a query with any number of values, e.g. "usr$Alice".
 */
public class NetworkArg
{
    private String name;
    private ArrayList<String> values;

    public NetworkArg(String _name, String... _values)
    {
        name = _name;
        values = new ArrayList<String>(Arrays.asList(_values));
    }

    public String getName()
    {
        return name;
    }

    public String value(int _index)
    {
        return values.get(_index);
    }

    /**
     * The live list; an argument without values gives an empty list.
     */
    public ArrayList<String> values()
    {
        return values;
    }

    /**
     * The name followed by VALUE_SEP and the value for every value. Values are URL-encoded (UTF-8),
     * so they hold none of the tags and separators of Protocoll.
     */
    public String prepare()
    {
        String raw = name;
        for(int i = 0; i < values.size(); i++)
        {
            raw += Protocoll.VALUE_SEP + URLEncoder.encode(values.get(i), StandardCharsets.UTF_8);
        }
        return raw;
    }
}
