package app.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.model.ContactItem;
import app.model.DeleteItem;
import app.model.FileItem;
import app.model.FileRecord;
import app.model.Note;

@RunWith(RobolectricTestRunner.class)
public class FileRepositoryTest {
    private final FileRepository repo = new FileRepository(RuntimeEnvironment.getApplication());

    @Test
    public void hideAndDeleteRecordsKeepQuotesAndOneRowPerName() {
        FileRecord hide = new FileRecord();
        // Apostrophes in names and paths must survive the write and read unchanged.
        hide.name = "P_it's.jpg";
        hide.path = "/sdcard/DCIM/it's.jpg";
        repo.addHide(hide);
        FileRecord again = new FileRecord();
        again.name = hide.name;
        again.path = "/other";
        // A second addHide with the same name adds no row. The count stays 1 and the first path is
        // kept.
        repo.addHide(again);
        assertEquals(1, repo.countHides());
        assertEquals("/sdcard/DCIM/it's.jpg", repo.findHide("P_it's.jpg").path);
        assertEquals("P_it's.jpg", repo.getHides().get(0).name);
        repo.removeHide("P_it's.jpg");
        assertNull(repo.findHide("P_it's.jpg"));

        DeleteItem deleted = new DeleteItem();
        deleted.name = "V_a'b.mp4";
        deleted.date = "01/02/2026";
        repo.addDelete(deleted);
        // Adding the same delete record twice still leaves one row.
        repo.addDelete(deleted);
        // read back as RecycleBinActivity does
        Cursor cursor = repo.getReadableDatabase().rawQuery("select * from Delete_Data", null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // This is read as RecycleBinActivity reads it, with "@#" turned back into an apostrophe.
        // The name must come out as it was given.
        assertEquals("V_a'b.mp4", cursor.getString(cursor.getColumnIndexOrThrow("delete_name")).replace("@#", "'"));
        cursor.close();
        repo.removeDelete("V_a'b.mp4");
        assertEquals(0, repo.getReadableDatabase().rawQuery("select * from Delete_Data", null).getCount());
    }

    @Test
    public void noteContactAndFileRowsReadBackByModelFields() {
        // Note and Contact rows are written as AddNewNoteActivity / AddNewContactActivity write them
        SQLiteDatabase db = repo.getWritableDatabase();
        ContentValues note = new ContentValues();
        note.put("note_title", "Shopping");
        note.put("note_data", "milk");
        note.put("note_date", "12-12-2026");
        db.insert("Note", null, note);
        ContentValues contact = new ContentValues();
        contact.put("contact_name", "Ann");
        contact.put("contact_number", "555");
        db.insert("Contact", null, contact);

        Note readNote = repo.getNotes().get(0);
        // id "1" holds only because each Robolectric test starts with an empty database, so this
        // is the first row.
        assertEquals("1", readNote.id);
        assertEquals("Shopping", readNote.title);
        assertEquals("milk", readNote.data);
        assertEquals("12-12-2026", readNote.date);
        ContactItem readContact = repo.getContacts().get(0);
        assertEquals("Ann", readContact.name);
        assertEquals("555", readContact.number);

        FileItem file = new FileItem();
        file.title = "doc.pdf";
        file.path = "/vault/.files/doc.pdf";
        file.orgPath = "/sdcard/Download/doc.pdf";
        file.date = "12-12-2026";
        repo.addFile(file);
        ArrayList<FileItem> files = repo.getFiles();
        assertEquals(1, files.size());
        assertEquals("doc.pdf", files.get(0).title);
        assertEquals("/vault/.files/doc.pdf", files.get(0).path);
        assertEquals("/sdcard/Download/doc.pdf", files.get(0).orgPath);
        assertEquals("12-12-2026", files.get(0).date);
        // removeFile takes the id read back from the database, not the title.
        repo.removeFile(files.get(0).id);
        assertEquals(0, repo.getFiles().size());
    }
}
