/*
 * Lists secret notes from FileRepository and supports an all-or-nothing selection for deletion.
 * Notes are reloaded from the database in onCreate, onResume and after a delete. Each reload goes
 * through refreshNoteList, which rebuilds the adapter and switches between the list and the
 * empty-state layout. Selection state sits in static fields, NoteAdapter.selectionMode plus
 * allSelected, selectedNotes and the button and menu references here. onBackPressed, the delete
 * handler and onDestroy reset these fields together.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.AddNewNoteActivity;

import java.util.ArrayList;

import app.gallery.adapter.NoteAdapter;
import ads.AdHelper2;
import app.lockscreen.BaseActivity;
import app.notes.FileRepository;
import app.model.Note;

public class NoteActivity extends BaseActivity implements View.OnClickListener {
    public FileRepository dbHelper;
    public LinearLayout emptyNoteLayout;
    public AdHelper2 adManager;
    public RecyclerView recyclerView;
    public ArrayList<Note> notes = new ArrayList<>();
    public NoteAdapter noteAdapter;
    /**
     * Static view references, rebound to the current layout in each onCreate.
     */
    public static ImageView floatingAddButton;
    public static ImageView floatingDeleteButton;
    public static MenuItem selectMenuItem;
    public static boolean allSelected;
    /**
     * Static, so it survives this instance; onDestroy clears it with the flags.
     */
    public static ArrayList<Note> selectedNotes = new ArrayList<>();

    /**
     * true shows the empty layout, which is itself clickable and opens the editor, and hides the
     * add button. false restores the add button. The ad helper is told which case applies.
     */
    public final void updateEmptyState(boolean isVisible) {
        if (isVisible) {
            this.emptyNoteLayout.setVisibility(View.VISIBLE);
            floatingAddButton.setVisibility(View.GONE);
            this.adManager.onListEmpty();
            return;
        }
        this.emptyNoteLayout.setVisibility(View.GONE);
        floatingAddButton.setVisibility(View.VISIBLE);
        this.adManager.onListNotEmpty();
    }

    @Override
    public final void onBackPressed() {
        // With notes selected, Back only leaves selection mode and restores the buttons. It
        // finishes the screen only when nothing is selected.
        if (selectedNotes.size() != 0) {
            allSelected = false;
            NoteAdapter.selectionMode = false;
            selectMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_unselect));
            selectedNotes.clear();
            floatingAddButton.setVisibility(View.VISIBLE);
            floatingDeleteButton.setVisibility(View.GONE);
            selectMenuItem.setVisible(false);
            this.noteAdapter.notifyDataSetChanged();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // The add button and the empty-state layout both open AddNewNoteActivity with type 0. The
        // delete button asks for confirmation first, and other ids do nothing here.
        if (id != R.id.floating_btn_note && id != R.id.no_note) {
            if (id == R.id.floating_del_note) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(this.getString(R.string.delete));
                builder.setMessage(this.getString(R.string.confirm_delete_note));
                builder.setPositiveButton(this.getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (NoteActivity.selectedNotes.size() > 0) {
                            // Deletes each selected note by its note_id, one delete call per note.
                            for (int i2 = 0; i2 < NoteActivity.selectedNotes.size(); i2++) {
                                SQLiteDatabase db = NoteActivity.this.dbHelper.getWritableDatabase();
                                String whereClause = "note_id = ?";
                                String[] whereArgs = new String[]{NoteActivity.selectedNotes.get(i2).id};
                                db.delete("Note", whereClause, whereArgs);
                            }

                            // Reloads from the database instead of editing the list, so the list
                            // shows exactly what remains stored.
                            NoteActivity.this.notes.clear();
                            NoteActivity.this.notes.addAll(NoteActivity.this.dbHelper.getNotes());
                            NoteActivity.this.refreshNoteList();
                            NoteAdapter.selectionMode = false;
                            NoteActivity.allSelected = false;
                            NoteActivity.selectedNotes.clear();
                            NoteActivity.floatingDeleteButton.setVisibility(View.GONE);
                            NoteActivity.selectMenuItem.setVisible(false);
                            NoteActivity.selectMenuItem.setIcon(NoteActivity.this.getResources().getDrawable(R.drawable.ic_unselect));
                        }
                        dialog.dismiss();
                    }
                });
                // Cancel only dismisses the dialog, and the selection stays as it was.
                builder.setNegativeButton(this.getString(R.string.cancel), new NoteCancelListener());
                builder.create().show();
            }
        } else {
            Intent intent = new Intent(this, AddNewNoteActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        // Starts hidden, and each path that clears the selection hides it again.
        selectMenuItem = menu.findItem(R.id.select);
        selectMenuItem.setVisible(false);
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        this.adManager = new AdHelper2();
        this.adManager.adLoader.loadAd(this, null, 3);
        setSupportActionBar(findViewById(R.id.toolbar));
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationIcon(R.drawable.ic_arrow_left);
        setTitle(getString(R.string.secret_notes));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black)));
        floatingAddButton = findViewById(R.id.floating_btn_note);
        floatingDeleteButton = findViewById(R.id.floating_del_note);
        recyclerView = findViewById(R.id.note_recycler);
        emptyNoteLayout = findViewById(R.id.no_note);
        notes.clear();
        dbHelper = new FileRepository(this);
        this.notes.addAll(this.dbHelper.getNotes());
        emptyNoteLayout.setOnClickListener(this);
        floatingAddButton.setOnClickListener(this);
        floatingDeleteButton.setOnClickListener(this);
        refreshNoteList();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the static selection state, so a later instance of this screen does not start in
        // selection mode.
        allSelected = false;
        NoteAdapter.selectionMode = false;
        selectedNotes.clear();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.select && notes.size() > 0) {
            if (!NoteActivity.allSelected) {
                NoteActivity.allSelected = true;
                NoteAdapter.selectionMode = true;
                item.setIcon(this.getResources().getDrawable(R.drawable.ic_select));
                NoteActivity.selectedNotes.clear();
                NoteActivity.selectedNotes.addAll(this.notes);
                floatingAddButton.setVisibility(View.GONE);
                floatingDeleteButton.setVisibility(View.VISIBLE);
            } else {
                NoteActivity.allSelected = false;
                NoteAdapter.selectionMode = false;
                item.setIcon(this.getResources().getDrawable(R.drawable.ic_unselect));
                NoteActivity.selectedNotes.clear();
                floatingAddButton.setVisibility(View.VISIBLE);
                floatingDeleteButton.setVisibility(View.GONE);
                selectMenuItem.setVisible(false);
            }
            // Rebinds the rows so they redraw under the new selectionMode.
            this.noteAdapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on every resume, so notes saved in the editor appear on return.
        this.notes.clear();
        this.notes.addAll(this.dbHelper.getNotes());
        refreshNoteList();
    }

    public final void refreshNoteList() {
        if (this.notes.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            updateEmptyState(false);
            // A fresh adapter is built on each refresh from the current notes list.
            noteAdapter = new NoteAdapter(this, notes);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(noteAdapter);
            return;
        }
        recyclerView.setVisibility(View.GONE);
        floatingDeleteButton.setVisibility(View.GONE);
        floatingAddButton.setVisibility(View.VISIBLE);
        updateEmptyState(true);
    }
}
