/*
 * Database file name and the SQL that creates the PushMessage table, with an auto-incrementing
 * message id, only when it does not already exist.
 */
package com.zalrenex.ecenter.db.entity;

public class DBConstants {
	public static String DB_NAME="ecenter.db";
	public static  String CREATE_MSG_DB="CREATE TABLE IF NOT EXISTS PushMessage (msgid INTEGER PRIMARY KEY AUTOINCREMENT, title VARCHAR, content VARCHAR, created VARCHAR, isRead SMALLINT, mobile VARCHAR)";
}
