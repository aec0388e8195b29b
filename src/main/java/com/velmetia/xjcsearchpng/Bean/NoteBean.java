/*
 * Plain data holder for one note, mapped field by field to a table row, with no logic beyond its
 * accessors.
 */
package com.velmetia.xjcsearchpng.Bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * A stored note; table NOTE_BEAN as NoteBeanDao defines it.
 */
@Entity
public class NoteBean {

    /**
     * A null id on insert lets SQLite assign the next row id, which greenDAO then writes back to
     * this field.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Unique index: a second row with an equal noteID breaks the constraint instead of adding a
     * duplicate note.
     */
    @Unique
    private String noteID;
    private String noteText;
    private String type;
    private String imgPath;
    private String time;

    /**
     * Argument order matches the field order; because five of the arguments are Strings, swapping
     * two of them still compiles but stores each value in the wrong column.
     */
    public NoteBean(Long id, String noteID, String noteText, String type, String imgPath, String time) {
        this.id = id;
        this.noteID = noteID;
        this.noteText = noteText;
        this.type = type;
        this.imgPath = imgPath;
        this.time = time;
    }

    public NoteBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNoteID() {
        return this.noteID;
    }

    public void setNoteID(String noteID) {
        this.noteID = noteID;
    }

    public String getNoteText() {
        return this.noteText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgPath() {
        return this.imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
