/*
 * Holds one query, an ident with named arguments in insertion order, and turns it into text and
 * back. prepare() writes the open tag, the ident, each argument's own prepared form and the close
 * tag. extract() splits the text on the same separators and URL-decodes each value as UTF-8.
 * Malformed text raises PackageParseException. Nothing in this class changes the priority from
 * NORMAL.
 */
package com.caltelor.mcnet.pgen.elements;

import com.caltelor.mcnet.pgen.exceptions.PackageParseException;
import com.caltelor.mcnet.pgen.main.Protocoll;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * One query: an ident and its arguments, as text "[ident°arg$value~arg$value]".
 */
public class NetworkQuery
{
    private String ident;
    private Priority priority = Priority.NORMAL;
    /**
     * Duplicate names are allowed and kept in order; getArgument returns the first.
     */
    private ArrayList<NetworkArg> arguments = new ArrayList<NetworkArg>();

    public NetworkQuery(String _ident)
    {
        ident = _ident;
    }

    public String getIdent()
    {
        return ident;
    }

    public Priority getPriority()
    {
        return priority;
    }

    public void addArgument(String _name, String... _values)
    {
        arguments.add(new NetworkArg(_name, _values));
    }

    /**
     * @return The first argument of that name, or null if the query has none.
     */
    public NetworkArg getArgument(String _name)
    {
        for(int i = 0; i < arguments.size(); i++)
        {
            if(arguments.get(i).getName().equals(_name))
            {
                return arguments.get(i);
            }
        }
        return null;
    }

    public String prepare()
    {
        String raw = Protocoll.TAG_OPEN + ident;
        for(int i = 0; i < arguments.size(); i++)
        {
            // The ident separator only precedes the first argument, e.g. "[is°idl$1$4~al]"; a
            // query without arguments prepares as just "[cc]".
            raw += (i == 0 ? Protocoll.IDENT_SEP : Protocoll.ARG_SEP) + arguments.get(i).prepare();
        }
        return raw + Protocoll.TAG_CLOSE;
    }

    /**
     * Reads back one query text as prepare() writes it, decoding its values.
     */
    public static NetworkQuery extract(String _rawQuery) throws PackageParseException
    {
        if(!_rawQuery.startsWith(Protocoll.TAG_OPEN) || !_rawQuery.endsWith(Protocoll.TAG_CLOSE)
                || _rawQuery.length() < Protocoll.TAG_OPEN.length() + Protocoll.TAG_CLOSE.length())
        {
            throw new PackageParseException("Query is not enclosed in tags: " + _rawQuery);
        }
        String body = _rawQuery.substring(Protocoll.TAG_OPEN.length(), _rawQuery.length() - Protocoll.TAG_CLOSE.length());
        // Limit 2 splits only at the first ident separator, so any later one stays in the argument
        // text.
        String[] identAndArgs = body.split(Pattern.quote(Protocoll.IDENT_SEP), 2);
        // An empty ident, as in "[]" or "[°usr$a]", is rejected.
        if(identAndArgs[0].isEmpty())
        {
            throw new PackageParseException("Query has no ident: " + _rawQuery);
        }
        NetworkQuery query = new NetworkQuery(identAndArgs[0]);
        if(identAndArgs.length < 2)
        {
            return query;
        }
        // Limit -1 keeps empty pieces, so "[m°]" still yields one argument with an empty name and
        // no values.
        String[] args = identAndArgs[1].split(Pattern.quote(Protocoll.ARG_SEP), -1);
        for(int i = 0; i < args.length; i++)
        {
            String[] nameAndValues = args[i].split(Pattern.quote(Protocoll.VALUE_SEP), -1);
            // A piece without a value separator, such as "al", gives an argument with an empty
            // value array.
            String[] values = Arrays.copyOfRange(nameAndValues, 1, nameAndValues.length);
            for(int v = 0; v < values.length; v++)
            {
                try
                {
                    // URLDecoder turns "+" into a space and throws on an incomplete escape such as
                    // "100%", which is rethrown as a parse error.
                    values[v] = URLDecoder.decode(values[v], StandardCharsets.UTF_8);
                }
                catch(IllegalArgumentException e)
                {
                    throw new PackageParseException("Badly encoded value in: " + _rawQuery);
                }
            }
            query.addArgument(nameAndValues[0], values);
        }
        return query;
    }
}
