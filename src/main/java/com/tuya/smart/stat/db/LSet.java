/*
 * Writes log rows to the LDb table and reads them back through DataBaseHelper's shared instance.
 * Every method opens the database and releases it in a finally block, so each open is paired with
 * one close even when the query throws. The public methods are synchronized on the class, so
 * inserts and queries run one at a time. Rows go in through toContentValues and come out through
 * toLbean.
 */
package com.tuya.smart.stat.db;

import static com.tuya.smart.stat.db.LDb.KEY_EVENT_ID;
import static com.tuya.smart.stat.db.LDb.KEY_ID;
import static com.tuya.smart.stat.db.LDb.KEY_LOG;
import static com.tuya.smart.stat.db.LDb.KEY_T;
import static com.tuya.smart.stat.db.LDb.TABLE_L;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class LSet {

    public final static int DEFAULT_RESULT = 0;

    public final static int DATABASE_ERROR = -1;

    /**
     * Returns the new row id from SQLiteDatabase.insert, which gives -1 when it fails without
     * throwing, or DATABASE_ERROR when an exception is thrown.
     */
    public synchronized static long insertL(LBean lBean) {
        ContentValues initialValues = toContentValues(lBean);
        long result = DEFAULT_RESULT;
        SQLiteDatabase db = DataBaseHelper.getInstance().openDatabase();
        try {
            result = db.insert(TABLE_L, null, initialValues);
        } catch (Exception e) {
            e.printStackTrace();
            result = DATABASE_ERROR;
        } finally {
            DataBaseHelper.getInstance().closeDatabase();
        }
        return result;
    }

    /**
     * Inserts the whole list in one transaction, and the result is the sum of the returned row
     * ids, not a row count: ids 4 and 5 give 9, and an insert that fails without throwing adds -1.
     * An exception sets the result to -1, and because setTransactionSuccessful is then skipped,
     * endTransaction rolls back rows already inserted. An empty list commits nothing and returns
     * 0.
     */
    public synchronized static long insertL(List<LBean> lBeanList) {
        long result = DEFAULT_RESULT;
        SQLiteDatabase db = DataBaseHelper.getInstance().openDatabase();
        db.beginTransaction();
        try {
            for (LBean lBean : lBeanList) {
                ContentValues initialValues = toContentValues(lBean);
                // 累加每条插入sql的执行结果
                result += db.insert(TABLE_L, null, initialValues);
            }
            // 标记SQL执行成功!
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // SQL执行报错, 执行结果置为 -1.
            e.printStackTrace();
            result = DATABASE_ERROR;
        } finally {
            // The transaction must end before the helper closes the database, so this order
            // matters.
            db.endTransaction();
            DataBaseHelper.getInstance().closeDatabase();
        }
        return result;
    }

    /**
     * 查询所有本地日志
     */
    public synchronized static ArrayList<LBean> findAllLBean() {
        // Returns the oldest rows first, and rows sharing a timestamp come back in no fixed order.
        // If an exception is thrown, the list holds only the rows read before it, possibly none.
        SQLiteDatabase db = DataBaseHelper.getInstance().openDatabase();
        String query = "SELECT * FROM " + TABLE_L + " ORDER BY " + KEY_T + " ASC";
        ArrayList<LBean> lBeanArrayList = new ArrayList<>();
        try {
            Cursor c = db.rawQuery(query, null);
            if (c.moveToFirst()) {
                do {
                    lBeanArrayList.add(toLbean(c));
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DataBaseHelper.getInstance().closeDatabase();
        }
        return lBeanArrayList;
    }


    /**
     * 查询所有本地日志按日志记录时间排序
     */
    public synchronized static ArrayList<LBean> findAllLBeanByDesc() {
        // Mirrors findAllLBean with the newest timestamp first, and has the same partial-list
        // result on errors.
        SQLiteDatabase db = DataBaseHelper.getInstance().openDatabase();
        String query = "SELECT * FROM " + TABLE_L + " ORDER BY " + KEY_T + " DESC";
        ArrayList<LBean> lBeanArrayList = new ArrayList<>();
        try {
            Cursor c = db.rawQuery(query, null);
            if (c.moveToFirst()) {
                do {
                    lBeanArrayList.add(toLbean(c));
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DataBaseHelper.getInstance().closeDatabase();
        }
        return lBeanArrayList;
    }

    /**
     * Runs the caller's SELECT text unchanged. Each row must carry all four LDb columns, because
     * toLbean looks each one up by name, and an exception leaves only the rows read so far.
     * try-with-resources closes the cursor before the finally block releases the database.
     */
    public synchronized static ArrayList<LBean> findBySql(String query) {
        SQLiteDatabase db = DataBaseHelper.getInstance().openDatabase();
        ArrayList<LBean> lBeanArrayList = new ArrayList<>();
        try (Cursor c = db.rawQuery(query, null)) {
            if (c.moveToFirst()) {
                do {
                    lBeanArrayList.add(toLbean(c));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DataBaseHelper.getInstance().closeDatabase();
        }
        return lBeanArrayList;
    }

    /**
     * Reads columns by name, so it does not depend on the column order that SELECT * returns.
     */
    private static LBean toLbean(Cursor c) {
        LBean lBean = new LBean();
        lBean.setId(c.getLong(c.getColumnIndex(KEY_ID)));
        lBean.setEventId(c.getString(c.getColumnIndex(KEY_EVENT_ID)));
        lBean.setT(c.getLong(c.getColumnIndex(KEY_T)));
        lBean.setLog(c.getString(c.getColumnIndex(KEY_LOG)));
        return lBean;
    }

    /**
     * A null id is left out so SQLite assigns the INTEGER PRIMARY KEY itself. A timestamp of 0 and
     * null text fields are also left out, so the column defaults from LDb apply.
     */
    private static ContentValues toContentValues(LBean lBean) {
        ContentValues values = new ContentValues();
        if (null != lBean.getId()) {
            values.put(KEY_ID, lBean.getId());
        }
        if (null != lBean.getLog()) {
            values.put(KEY_LOG, lBean.getLog());
        }
        if (lBean.getT() != 0) {
            values.put(KEY_T, lBean.getT());
        }
        if (null != lBean.getEventId()) {
            values.put(KEY_EVENT_ID, lBean.getEventId());
        }
        return values;
    }
}
