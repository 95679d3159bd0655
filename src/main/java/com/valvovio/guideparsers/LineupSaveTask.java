package com.valvovio.guideparsers;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

/**
 * Saves the lineup just parsed into the ZCHANNEL table, in one transaction, on its own thread. A
 * database that can't be opened or written is only logged.
 */
class LineupSaveTask implements Runnable {
	private final ChannelListXMLHandler handler;

	LineupSaveTask(ChannelListXMLHandler handler) {
		this.handler = handler;
	}

	public void run() {
		try {
			SQLiteDatabase db = DatabaseHelper.openDatabase();
			db.beginTransaction();
			try {
				for (Object channel : new ArrayList(VectorData.items)) {
					handler.dbHelper.insertChannel(channel);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				DatabaseHelper.closeDatabase();
			}
		} catch (SQLException e) {
			Log.e("LineupSaveTask", "Channels not saved: " + e);
		}
	}
}
