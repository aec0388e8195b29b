/*
 * Holds one shared NoteBeanDao and offers add, update, delete and search calls on stored notes.
 * initDbHelp must run before any other call, because mNoteBeanDao stays null until it does;
 * searchByID checks for this and returns null. Deletes and single lookups match notes by noteID,
 * while update works on the numeric id.
 */
package com.velmetia.xjcsearchpng.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class NoteBeanSqlUtil {
    /**
     * Created when the class loads; the private constructor keeps this the single instance.
     */
    private static final NoteBeanSqlUtil ourInstance = new NoteBeanSqlUtil();
    private NoteBeanDao mNoteBeanDao;

    public static NoteBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private NoteBeanSqlUtil() {
    }

    /**
     * 初始化数据库
     *
     * @param context
     */
    public void initDbHelp(Context context) {
        // OpenHelper keeps the stored notes when an update raises the schema version; the database
        // file name given here decides which file all notes are stored in.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper
               (context, "DNvoice_app-db", null);
        // Opens the database file, creating it and its tables the first time.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        mNoteBeanDao = daoSession.getNoteBeanDao();
    }

    /**
     * 增加或者修改单个数据
     *
     * @param mNoteBean
     */
    public void add(NoteBean mNoteBean) {
        // A null id inserts a new row; an id already stored, or a noteID another row uses, makes
        // that row be replaced.
        mNoteBeanDao.insertOrReplace(mNoteBean);
    }

    /**
     * 增加或者修改多个数据
     *
     * @param mNoteBeans
     */
    public void addList(List<NoteBean> mNoteBeans) {
        // All notes are written in one transaction.
        mNoteBeanDao.insertOrReplaceInTx(mNoteBeans);
    }

    /**
     * 更新数据
     *
     * @param mNoteBean
     */
    public void update(NoteBean mNoteBean) {
        // Finds the row by the entity's id, so the note must already have one.
        mNoteBeanDao.update(mNoteBean);
    }

    /**
     * 增加或者修改多个数据
     */
    public void updateAll(List<NoteBean> mNoteBeans) {
        try {
            // Same write as addList, but an exception is only printed, so the caller gets no
            // error.
            mNoteBeanDao.insertOrReplaceInTx(mNoteBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据ID删除数据
     */
    public void delByID(String ID) {
        // A null key becomes the empty string, so only notes whose noteID is empty match; NOTE_ID
        // is unique, so at most one row is found and deleted.
        if (ID == null) ID = "";
        List<NoteBean> noteBeans = mNoteBeanDao.queryBuilder().where(NoteBeanDao.Properties.NoteID
                .eq(ID)).list();
        if (noteBeans.size() > 0) {
            mNoteBeanDao.delete(noteBeans.get(0));
        }
    }

    /**
     * 删除全部
     */
    public void delAll() {
        try {
            // Loads every note, then deletes them in one transaction.
            List<NoteBean> noteBeans = mNoteBeanDao.queryBuilder().build().list();
            mNoteBeanDao.deleteInTx(noteBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据ID返回数据
     */
    public NoteBean searchByID(String ID) {
        if (ID == null || mNoteBeanDao == null) return null;
        List<NoteBean> noteBeans = mNoteBeanDao.queryBuilder().where(NoteBeanDao.Properties.NoteID
                .eq(ID)).list();
        if (noteBeans.size() > 0) {
            return noteBeans.get(0);
        }
        return null;
    }

    /**
     * 返回所有数据
     */
    public List<NoteBean> searchAll() {
        // Sorted by id ascending; an empty table gives an empty list.
        List<NoteBean> noteBeans = mNoteBeanDao
                .queryBuilder()
                .orderAsc(NoteBeanDao.Properties.Id)
                .build()
                .list();
        return noteBeans != null ? noteBeans : new ArrayList<>();
    }

    /**
     * 返回指定类型的所有数据
     */
    public List<NoteBean> searchAllByType(String type) {
        // Same ordering, limited to notes whose type equals the given value.
        List<NoteBean> noteBeans = mNoteBeanDao
                .queryBuilder()
                .where(NoteBeanDao.Properties.Type.eq(type))
                .orderAsc(NoteBeanDao.Properties.Id)
                .build()
                .list();
        return noteBeans != null ? noteBeans : new ArrayList<>();
    }

}
