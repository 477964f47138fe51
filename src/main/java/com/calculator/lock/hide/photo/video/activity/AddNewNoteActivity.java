/*
 * Screen for writing a new note or editing an existing one in the local Note table. The "type"
 * extra picks the mode: 1 loads the serialized "data" note into the fields, and anything else
 * starts empty. The done menu item first checks that the body is not blank. saveNote then checks
 * the title, writes one row stamped with today's date and closes the screen.
 */
package com.calculator.lock.hide.photo.video.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.lockscreen.BaseActivity;
import app.notes.FileRepository;

import app.model.Note;

import com.calculator.lock.hide.photo.video.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import ads.AdHelper;

public class AddNewNoteActivity extends BaseActivity {
    public FileRepository dbHelper;
    public EditText noteField;
    public EditText titleField;
    public Note editingNote;
    public int mode;

    /**
     * Called only from the done item after the body check, so the title check here runs second; a
     * blank title leaves the screen open with a prompt.
     */
    @SuppressLint("SimpleDateFormat")
    public final void saveNote() {
        if (this.titleField.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, getString(R.string.enter_title), Toast.LENGTH_SHORT).show();
            return;
        }

        switch (this.mode) {
            case 0: //add mode
                Note note = new Note();
                note.title = this.titleField.getText().toString().trim();
                note.data = this.noteField.getText().toString().trim();
                // The date is stored as a formatted string with day first, not as a timestamp.
                note.date = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
                //now insert in database
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put("note_title", note.title);
                values.put("note_data", note.data);
                values.put("note_date", note.date);

                db.insert("Note", null, values);
                db.close();
                break;
            case 1: //edit mode
                Note note1 = new Note();
                // The edited note's id keeps the update on its own row; editing also replaces the
                // stored date with today's.
                note1.id = this.editingNote.id;
                note1.title = this.titleField.getText().toString().trim();
                note1.date = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
                note1.data = this.noteField.getText().toString().trim();
                //now update in database
                SQLiteDatabase db1 = this.dbHelper.getWritableDatabase();

                ContentValues values1 = new ContentValues();
                values1.put("note_title", note1.title);
                values1.put("note_data", note1.data);
                values1.put("note_date", note1.date);

                // If no row has that id, nothing changes but the screen still finishes.
                db1.update("Note", values1, "note_id = ?", new String[]{note1.id});
                db1.close();
                break;
            // Any other mode writes nothing and leaves the screen open.
            default:
                return;
        }
        finish(); //then finish current activity
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_note);
        setSupportActionBar(findViewById(R.id.toolbar));
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationIcon(R.drawable.ic_arrow_left);
        setTitle(getString(R.string.notes));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black)));

        this.noteField = findViewById(R.id.note);
        // Focus starts in the body field, not the title.
        this.noteField.requestFocus();
        this.titleField = findViewById(R.id.edtTitle);

        this.dbHelper = new FileRepository(this);

        // A missing extra gives 0, so a plain launch opens in add mode.
        this.mode = getIntent().getIntExtra("type", 0);

        if (this.mode == 1) { //edit mode
            // Edit mode expects a serialized Note under "data"; its body and title prefill the two
            // fields.
            this.editingNote = (Note) getIntent().getSerializableExtra("data");
            this.noteField.setText(this.editingNote.data);
            this.titleField.setText(this.editingNote.title);
        }

        new AdHelper().loadAd(this, null, 1);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.done) {
            // Both modes apply the same body check. A mode other than 0 or 1 makes the done item
            // do nothing.
            switch (this.mode) {
                case 0:
                    if (this.noteField.getText().toString().trim().length() <= 0) {
                        Toast.makeText(this, getString(R.string.please_enter_notes), Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    saveNote();
                    break;
                case 1:
                    if (this.noteField.getText().toString().trim().length() <= 0) {
                        Toast.makeText(this, getString(R.string.please_enter_notes), Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    saveNote();
                    break;
            }

        }
        // Returns false for every item, including the handled ones.
        return false;
    }
}
