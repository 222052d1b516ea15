/*
 * Holds the JDBC settings for a MySQL database and the names of the authentication table and its
 * user and password columns, as constants in the nested SQLData class.
 */
package com.caltelor.mcnet.pgen.main;

public class MasterServer
{
    public final class SQLData
    {
        public static final String URL = "jdbc:mysql://db.example/appdb";
        public static final String USER = "root";
        public static final String PASS = "DB_PASSWORD_PLACEHOLDER";
        
        //Tables
        public static final String AUTH_TABLE = "chatter_auth";
        //Columns 
        public static final String COL_USER = "user";
        public static final String COL_PASS = "pass";
    }
}
