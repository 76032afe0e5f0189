/*
 * SQLite helper that owns two tables, StepRecord for step counts with an upload flag and StepLogs
 * for logged step counts. onCreate runs both create statements on a fresh database; onUpgrade
 * rebuilds StepRecord for old versions 1 and 2, carrying over at most one row, and adds StepLogs
 * for any version below 4. The context is stored in a field but the shown methods do not read it.
 */
package com.norterex.bike.model.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDBHelper extends SQLiteOpenHelper {

    /**
     * Shared by onCreate and onUpgrade, so a column change here affects both new installs and the
     * rebuilt table after an upgrade.
     */
    private static final String createDBStr = "create table StepRecord " +
            "(StepInfoID integer primary key autoincrement," +
            "SystemSteps integer," +
            "UploadSteps integer," +
            "CreateTime text,IsUpload integer)";
    private static final String createLogTable = "create table StepLogs" +
            "(LogID integer primary key autoincrement," +
            "SystemSteps integer," +
            "CreateTime text,IsUpdate integer)";

    private Context mContext;

    /**
     * Name, factory and version go straight to SQLiteOpenHelper, which calls onCreate or onUpgrade
     * on first open by comparing the stored version with this one.
     */
    public MyDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createDBStr);
        db.execSQL(createLogTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only old versions 1 and 2 take this path: a row is read before the drop below, because
        // the drop loses every row.
        if(oldVersion == 1 || oldVersion == 2){
            String lastTime = "";
            int lastSystemSteps = 0, lastUploadStesps = 0, isUpload = 0;
            Cursor cur = db.rawQuery("select * from StepRecord order by id DESC limit 1", null);
            // Stays false when the table is empty, and then the rebuilt table is left empty.
            Boolean needInsert = false;
            if(cur.getCount() > 0){
                cur.moveToFirst();
                if (cur.getCount() > 0) {
                    lastSystemSteps = cur.getInt(4);
                    lastUploadStesps = cur.getInt(5);
                    isUpload = cur.getInt(2);
                    lastTime = cur.getString(1);
                    needInsert = true;
                }
            }

            // Recreate the table and keep only the latest record
            db.execSQL("drop table if exists StepRecord");
            db.execSQL(createDBStr);
            // Values are joined into the SQL text; StepInfoID is left out, so the kept row gets a
            // fresh autoincrement key.
            if(needInsert){
                db.execSQL("insert into StepRecord(SystemSteps,UploadSteps,CreateTime,IsUpload) values(" +
                        lastSystemSteps + "," + lastUploadStesps + ",'" + lastTime + "'," + isUpload + ")");
            }
        }

        // Separate from the block above, so both can run: oldVersion 2 rebuilds StepRecord and
        // then creates StepLogs, oldVersion 3 only creates StepLogs, and 4 or higher changes
        // nothing.
        if(oldVersion < 4) {
            db.execSQL(createLogTable);
        }
    }
}
