/*
 * Manages a SQLite file on external storage that holds channels and schedules. The static
 * openDatabase opens or reopens one shared connection at a fixed path. The insert methods write
 * through that static connection, so openDatabase has to run first. The SQLiteOpenHelper hooks are
 * empty at version 1, so the tables must already exist in the file.
 */
package com.valvovio.guideparsers;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

public class DatabaseHelper extends SQLiteOpenHelper {

	public static String databaseDir = Environment.getExternalStorageDirectory().toString() + "/";
	public static String quoteChar = "'";
	public static String separator = ",";
	public static String databaseName = "RemotePVR.sqlite";
	private long lastInsertId;

	private final Context context;
	/**
	 * Shared by every instance; closeDatabase closes it but keeps the reference.
	 */
	public static SQLiteDatabase database;

	public DatabaseHelper(Context context) {
		super(context, databaseName, null, 1);
		this.context = context;
	}

	public static SQLiteDatabase openDatabase() {
		// Opens again when the field is null or the previous connection was closed, so a call
		// after closeDatabase gets a fresh connection.
		if(database==null){
			database = SQLiteDatabase.openDatabase("/sdcard" + File.separator
				+ databaseName, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		} else if(!database.isOpen()){
			database = SQLiteDatabase.openDatabase("/sdcard" + File.separator
				+ databaseName, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		}
		return database;
	}

	public static void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {

	}

	public long insertChannel(Object channelObj) {
		ContentValues initialValues = new ContentValues();
		ChannelListObject _currentChannel = (ChannelListObject) channelObj;
		initialValues.put("ZID", _currentChannel.channelId);
		initialValues.put("ZNUMBER", _currentChannel.channelNumber);
		initialValues.put("ZCALLSIGN", _currentChannel.callSign);
		initialValues.put("ZNAME", _currentChannel.channelName);
		initialValues.put("ZGUID", _currentChannel.guid);
		initialValues.put("TYPE", _currentChannel.type);
		initialValues.put("SCNAME", _currentChannel.scheduleName);
		// SQLiteDatabase.insert returns -1 rather than throwing on a failed insert. The catch
		// covers other failures, such as a null database, and then the previous id is returned,
		// which is 0 on first use.
		try{
			lastInsertId = database.insert("ZCHANNEL", null, initialValues);
		} catch(Exception e) {
			
		}
		return lastInsertId;
	}

	public long insertSchedule(Object scheduleObj) {
		ContentValues initialValues = new ContentValues();
		SchRespData _schData = (SchRespData) scheduleObj;
		initialValues.put("ZNEW", _schData.isNew);
		initialValues.put("ZDURATION", _schData.duration);
		initialValues.put("ZHD",_schData.isHd);
		initialValues.put("ZID", _schData.scheduleId);
		initialValues.put("ZCHANNEL", _schData.channelId);
		initialValues.put("ZEND", _schData.endTime);
		initialValues.put("ZSTART", _schData.startTime);
		initialValues.put("ZPROGRAM_ID", _schData.programId);
		initialValues.put("ZMOVIE_RATING", "N/A");
		initialValues.put("ZPROGRAM_TITLE", _schData.programTitle);
		initialValues.put("ZSERIES_ID", _schData.seriesId);
		initialValues.put("ZRATING", "N/A");
		// Unlike insertChannel, there is no catch here, so exceptions reach the caller.
		lastInsertId =  database.insert("ZSCHEDULE ", null, initialValues);
		return lastInsertId;
	}

}
