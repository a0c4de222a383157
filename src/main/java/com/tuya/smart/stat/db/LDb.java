/*
 * Defines the name, columns and create statement of a local log table, where each row has an id
 * key, an event id, a timestamp and log text.
 */
package com.tuya.smart.stat.db;

public class LDb {

    public static final String TABLE_L = "table_l";

    public static final String KEY_ID = "id";

    public static final String KEY_LOG = "log";

    public static final String KEY_EVENT_ID = "eventId";

    public static final String KEY_T = "timestamp";

    /**
     * IF NOT EXISTS lets this run on an existing database without error, and columns left unset
     * default to empty text or a timestamp of 0.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_L + " (" +
            KEY_ID + " INTEGER PRIMARY KEY," +
            KEY_EVENT_ID + " text DEFAULT ''," +
            KEY_T + " INTEGER  DEFAULT 0," +
            KEY_LOG + " text DEFAULT ''" +
            ");";

}
