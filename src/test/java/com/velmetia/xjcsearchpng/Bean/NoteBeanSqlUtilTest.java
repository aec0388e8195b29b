/*
 * Exercises the note store singleton through add, search by type and by id, delete by id, and
 * delete all; it empties the table first so rows from earlier runs cannot change the joined
 * results.
 */
package com.velmetia.xjcsearchpng.Bean;

import static org.junit.Assert.*;

import com.velmetia.xjcsearchpng.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class NoteBeanSqlUtilTest {

    /**
     * Joins the note texts with commas so the content and order of a list can be compared as one
     * string.
     */
    static String texts(List<NoteBean> notes) {
        return notes.stream().map(NoteBean::getNoteText).collect(Collectors.joining(","));
    }

    @Test
    public void addReplaceSearchAndDelete() {
        TestEnv.app().init();
        NoteBeanSqlUtil db = NoteBeanSqlUtil.getInstance();
        db.delAll();
        db.add(new NoteBean(null, "n1", "a", "ocr", "/p1", "t1"));
        db.add(new NoteBean(null, "n2", "b", "cut", "/p2", "t2"));
        db.add(new NoteBean(null, "n3", "c", "ocr", "/p3", "t3"));
        // A second note with id "n3" replaces the first instead of adding a row, so searchAll
        // gives "a,b,c2" and never "c".
        db.add(new NoteBean(null, "n3", "c2", "ocr", "/p3", "t4"));
        assertEquals("a,b,c2", texts(db.searchAll()));
        assertEquals("a,c2", texts(db.searchAllByType("ocr")));
        NoteBean b = db.searchByID("n2");
        assertEquals("b cut /p2 t2", b.getNoteText() + " " + b.getType() + " " + b.getImgPath() + " " + b.getTime());
        // An unknown id yields null rather than throwing.
        assertNull(db.searchByID("nx"));

        db.delByID("n1");
        assertNull(db.searchByID("n1"));
        assertEquals("b,c2", texts(db.searchAll()));
        db.delAll();
        assertTrue(db.searchAll().isEmpty());
    }
}
