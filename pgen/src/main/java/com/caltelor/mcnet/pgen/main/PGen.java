package com.caltelor.mcnet.pgen.main;

import com.caltelor.mcnet.pgen.exceptions.PackageParseException;

import java.util.ArrayList;

/**
 * Cuts a package's text into the texts of its queries.
 */
public class PGen
{
    /**
     * @return Every "[...]" of the text in order, tags included.
     * @throws PackageParseException If text stands outside the tags or a tag is left open.
     */
    public static ArrayList<String> extractRawQueries(String _rawMessage) throws PackageParseException
    {
        ArrayList<String> queries = new ArrayList<String>();
        int pos = 0;
        while(pos < _rawMessage.length())
        {
            if(!_rawMessage.startsWith(Protocoll.TAG_OPEN, pos))
            {
                throw new PackageParseException("Text outside a query at " + pos + ": " + _rawMessage);
            }
            int end = _rawMessage.indexOf(Protocoll.TAG_CLOSE, pos);
            int nextOpen = _rawMessage.indexOf(Protocoll.TAG_OPEN, pos + Protocoll.TAG_OPEN.length());
            if(end < 0 || (nextOpen >= 0 && nextOpen < end))
            {
                throw new PackageParseException("Unclosed query at " + pos + ": " + _rawMessage);
            }
            end += Protocoll.TAG_CLOSE.length();
            queries.add(_rawMessage.substring(pos, end));
            pos = end;
        }
        return queries;
    }
}
