/*
 * Defines the string constants of the text wire format: the protocol version, the brackets around
 * a tag, the separators between identifier, arguments and values, and the short identifier and
 * argument keys.
 */
package com.caltelor.mcnet.pgen.main;

public final class Protocoll
{
    /**
     * VERSION is a string, so its leading zero is kept whenever it is compared or sent.
     */
    public static final String VERSION = "025";
    
    //Network tags
    public final static String TAG_OPEN = "[";
    public final static String TAG_CLOSE = "]";
    //Network seperators
    public final static String IDENT_SEP = "°";
    public final static String ARG_SEP = "~";
    public final static String VALUE_SEP = "$";
    
    //Network Identifiers
    public final static String IDENT_MSG = "m";
    public final static String IDENT_STATE = "s";
   
    public final static String IDENT_CC = "cc";
    public final static String IDENT_CD = "cd";
    public final static String IDENT_INVL = "ir";
    public final static String IDENT_INVS = "is";
    
    //Arguments
    public final static String ARG_USER = "usr";
    public final static String ARG_MSG = "msg";
    public final static String ARG_ID = "id";
    public final static String ARG_NUMBER = "nr";
    public final static String ARG_PW = "pw";
    public final static String ARG_GRP = "grp";
    public final static String ARG_LIST_ID = "idl";
    public final static String ARG_LIST_AMOUNT = "al";
}
