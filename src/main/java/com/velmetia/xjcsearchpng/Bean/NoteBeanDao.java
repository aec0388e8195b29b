/*
 * Maps NoteBean objects to rows of the NOTE_BEAN table for greenDAO's AbstractDao, which calls
 * these methods when it saves, loads or deletes notes. Every member follows one column order, id,
 * noteID, noteText, type, imgPath, time: property ordinals 0 to 5, the CREATE TABLE columns,
 * statement bind indexes 1 to 6 and cursor offsets 0 to 5. Writes go through bindValues and reads
 * through readEntity. After an insert, updateKeyAfterInsert stores the new row id in the entity so
 * later updates and deletes by key find the row. A column change must be made in all of these
 * places together.
 */
package com.velmetia.xjcsearchpng.Bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NOTE_BEAN".
*/
public class NoteBeanDao extends AbstractDao<NoteBean, Long> {

    public static final String TABLENAME = "NOTE_BEAN";

    /**
     * Properties of entity NoteBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each property's ordinal is its column position; Id is the primary key and maps to the
         * _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NoteID = new Property(1, String.class, "noteID", false, "NOTE_ID");
        public final static Property NoteText = new Property(2, String.class, "noteText", false, "NOTE_TEXT");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property ImgPath = new Property(4, String.class, "imgPath", false, "IMG_PATH");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
    }


    public NoteBeanDao(DaoConfig config) {
        super(config);
    }
    
    public NoteBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOTE_ID is UNIQUE, so an INSERT OR REPLACE of a note whose noteID already exists removes
        // the old row and writes the new one; with AUTOINCREMENT, a row inserted with a NULL id
        // gets a new id larger than any used before.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NOTE_ID\" TEXT UNIQUE ," + // 1: noteID
                "\"NOTE_TEXT\" TEXT," + // 2: noteText
                "\"TYPE\" TEXT," + // 3: type
                "\"IMG_PATH\" TEXT," + // 4: imgPath
                "\"TIME\" TEXT);"); // 5: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoteBean entity) {
        // Clearing first means a field left null below stays unbound and is written as NULL
        // instead of keeping a value from the statement's previous use, so a null id lets SQLite
        // assign the key. Bind indexes are the ordinal plus one, e.g. imgPath with ordinal 4 binds
        // at 5.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String noteID = entity.getNoteID();
        if (noteID != null) {
            stmt.bindString(2, noteID);
        }
 
        String noteText = entity.getNoteText();
        if (noteText != null) {
            stmt.bindString(3, noteText);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(5, imgPath);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
    }

    /**
     * Same binding as the overload above, for a plain Android SQLiteStatement; the two must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NoteBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String noteID = entity.getNoteID();
        if (noteID != null) {
            stmt.bindString(2, noteID);
        }
 
        String noteText = entity.getNoteText();
        if (noteText != null) {
            stmt.bindString(3, noteText);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(5, imgPath);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; offset + 0 holds the id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NoteBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from six consecutive columns starting at offset, turning SQL NULL
        // into null for each field.
        NoteBean entity = new NoteBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // noteID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // noteText
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgPath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NoteBean entity, int offset) {
        // Overwrites every field of an existing entity in place with the row's values, nulls
        // included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNoteID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNoteText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NoteBean entity, long rowId) {
        // Writes the SQLite row id into the entity so the same object can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NoteBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoteBean entity) {
        // A null id means the entity has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True since every field has a setter, which the in-place readEntity relies on to refresh
        // an existing object.
        return true;
    }
    
}
