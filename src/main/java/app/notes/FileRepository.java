/*
 * Stores notes, contacts, files, hidden-file entries and deletion records in a local SQLite
 * database managed through SQLiteOpenHelper, which creates the tables on first open and recreates
 * them when the version number rises. Each read method runs a full-table query and maps every row
 * to a model object, while writes go through ContentValues inserts or deletes with bound
 * arguments. Names and paths in the Hide and Delete_Data tables are stored with each single quote
 * replaced by "@#", so writes, lookups and removals must apply the same encoding and reads reverse
 * it.
 */
package app.notes;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.webkit.MimeTypeMap;

import app.model.ContactItem;
import app.model.DeleteItem;
import app.model.FileItem;
import app.model.FileRecord;
import app.model.Note;

import java.util.ArrayList;

public final class FileRepository extends SQLiteOpenHelper {

    /**
     * Counts Hide rows by loading the whole table into a cursor; returns 0 if the query gives no
     * cursor, and an exception inside the try leaves the count at whatever it held, 0 if getCount
     * never ran.
     */
    public final int countHides() {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Hide", null);
        if (cursor == null) {
            return 0;
        }
        int count = 0;
        try {
            cursor.moveToFirst();
            count = cursor.getCount();
            cursor.close();
        } catch (Exception e) {

        }
        return count;
    }
    /**
     * Opens note_contact.db at schema version 4; raising that number makes SQLiteOpenHelper run
     * onUpgrade on existing installs.
     */
    public FileRepository(Context context) {
        super(context, "note_contact.db", null, 4);
    }

    /**
     * Inserts one File row, deriving file_extend as a MIME type from the path's extension rather
     * than storing the extension itself.
     */
    public final void addFile(FileItem fileItem) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("file_title", fileItem.title);
        values.put("file_path", fileItem.path);
        values.put("file_org_path", fileItem.orgPath);
        String type = null;
        String path = fileItem.path;
        try {
            String extension = null;
            // Takes the text after the last dot only when the dot is past position 0: "clip.mp4"
            // gives "mp4", while ".nomedia" or a name with no dot leaves the type null, as does
            // any exception such as one from a null path.
            int i = path.lastIndexOf('.');
            if (i > 0) {
                extension = path.substring(i + 1);
            }
            if (extension != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }

        } catch (Exception ignored) {
        }
        // Null when the extension is missing or MimeTypeMap does not know it.
        values.put("file_extend", type);
        values.put("file_date", fileItem.date);
        db.insert("File", null, values);
        db.close();
    }
    @SuppressLint("Range")
    public final ArrayList<FileItem> getFiles() {
        ArrayList<FileItem> files = new ArrayList<FileItem>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from File ", null);
        if (cursor.moveToFirst()) {
            do {
                FileItem file = new FileItem();
                file.id = cursor.getString(cursor.getColumnIndex("file_id"));
                file.title = cursor.getString(cursor.getColumnIndex("file_title"));
                file.path = cursor.getString(cursor.getColumnIndex("file_path"));
                file.orgPath = cursor.getString(cursor.getColumnIndex("file_org_path"));
                cursor.getString(cursor.getColumnIndex("file_extend"));
                file.date = cursor.getString(cursor.getColumnIndex("file_date"));
                files.add(file);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return files;
    }

    public final void addHide(FileRecord hide) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Single quotes are stored as "@#"
        String name = hide.name.replace("'", "@#");
        String path = hide.path.replace("'", "@#");
        values.put("hide_name", name);
        values.put("hide_path", path);
        // hide_name is the primary key, so inserting an existing name fails; SQLiteDatabase.insert
        // reports this by returning -1 rather than throwing.
        db.insert("Hide", null, values);
    }

    @SuppressLint("Range")
    public final ArrayList<FileRecord> getHides() {
        ArrayList<FileRecord> hides = new ArrayList<FileRecord>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from Hide", null);
        if (cursor.moveToFirst()) {
            do {
                FileRecord hide = new FileRecord();
                // Reverses the quote encoding applied in addHide.
                String name = cursor.getString(cursor.getColumnIndex("hide_name")).replace("@#", "'");
                String path = cursor.getString(cursor.getColumnIndex("hide_path")).replace("@#", "'");
                hide.name = name;
                hide.path = path;
                hides.add(hide);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return hides;
    }

    @SuppressLint("Range")
    public final FileRecord findHide(String name) {
        SQLiteDatabase db = getReadableDatabase();
        // The name is encoded the same way as in addHide so it matches the stored key, e.g.
        // "Bob's" becomes hide_name='Bob@#s'; since the key is unique, at most one row matches.
        String query = "select * from Hide where hide_name='" + name.replace("'", "@#") + "'";
        Cursor cursor = db.rawQuery(query, null);
        // Stays null when no row matches.
        FileRecord hide = null;
        if (cursor.moveToFirst()) {
            String hideName = cursor.getString(cursor.getColumnIndex("hide_name")).replace("@#", "'");
            String hidePath = cursor.getString(cursor.getColumnIndex("hide_path")).replace("@#", "'");
            hide = new FileRecord();
            hide.name = hideName;
            hide.path = hidePath;
        }
        cursor.close();
        db.close();
        return hide;
    }

    /**
     * Records a name and date in Delete_Data with the same quote encoding; exceptions are logged
     * under the tag "addDelete: " instead of reaching the caller.
     */
    public final void addDelete(DeleteItem item) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            String name = item.name.replace("'", "@#");
            values.put("delete_name", name);
            values.put("delete_date", item.date);
            db.insert("Delete_Data", null, values);
            db.close();
        } catch (Exception ex) {
            android.util.Log.e("addDelete: ",ex.getMessage());
        }
    }

    public final void removeDelete(String name) {
        SQLiteDatabase db = getWritableDatabase();
        // The encoding must match addDelete or the bound value would not equal the stored key.
        name = name.replace("'", "@#");
        db.delete("Delete_Data", "delete_name = ?", new String[]{name});
    }

    public final void removeHide(String name) {
        SQLiteDatabase db = getWritableDatabase();
        // Same encoding as addHide, so "Bob's" deletes the row stored as "Bob@#s".
        name = name.replace("'", "@#");
        db.delete("Hide", "hide_name = ?", new String[]{name});
    }

    /**
     * Deletes by the autoincrement file_id, passed as text and bound as a query argument.
     */
    public final void removeFile(String id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("File", "file_id = ?", new String[]{id});
    }
    @SuppressLint("Range")
    public final ArrayList<ContactItem> getContacts() {
        ArrayList<ContactItem> contacts = new ArrayList<ContactItem>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from Contact", null);
        if (cursor.moveToFirst()) {
            do {
                ContactItem contact = new ContactItem();
                contact.id = cursor.getString(cursor.getColumnIndex("contact_id"));
                contact.name = cursor.getString(cursor.getColumnIndex("contact_name"));
                contact.number = cursor.getString(cursor.getColumnIndex("contact_number"));
                contacts.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return contacts;
    }

    @SuppressLint("Range")
    public final ArrayList<Note> getNotes() {
        ArrayList<Note> notes = new ArrayList<Note>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from Note", null);
        if (cursor.moveToFirst()) {
            do {
                Note note = new Note();
                note.id = cursor.getString(cursor.getColumnIndex("note_id"));
                note.title = cursor.getString(cursor.getColumnIndex("note_title"));
                note.data = cursor.getString(cursor.getColumnIndex("note_data"));
                note.date = cursor.getString(cursor.getColumnIndex("note_date"));
                notes.add(note);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return notes;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Note " +
                "( note_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "note_title TEXT, " +
                "note_data TEXT, " +
                "note_date TEXT  ) ");
        db.execSQL("CREATE TABLE Contact " +
                "( contact_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "contact_name TEXT, " +
                "contact_number TEXT  ) ");
        db.execSQL("CREATE TABLE File " +
                "( file_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "file_title TEXT, " +
                "file_path TEXT, " +
                "file_date TEXT, " +
                "file_extend TEXT, " +
                "file_org_path TEXT ) ");
        db.execSQL("CREATE TABLE Hide " +
                "( hide_name TEXT PRIMARY KEY, " +
                "hide_path TEXT  ) ");
        db.execSQL("CREATE TABLE Delete_Data " +
                "( delete_name TEXT PRIMARY KEY, " +
                "delete_date TEXT  ) ");
        db.execSQL("CREATE TABLE History " +
                "( history_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "history_name TEXT, " +
                "history_url TEXT, " +
                "history_image TEXT, " +
                "history_date TEXT  ) ");
   }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Note");
        db.execSQL("DROP TABLE IF EXISTS Contact");
        db.execSQL("DROP TABLE IF EXISTS Hide");
        db.execSQL("DROP TABLE IF EXISTS Delete_Data");
        db.execSQL("DROP TABLE IF EXISTS History");
        db.execSQL("DROP TABLE IF EXISTS File");
        onCreate(db);
    }


}
