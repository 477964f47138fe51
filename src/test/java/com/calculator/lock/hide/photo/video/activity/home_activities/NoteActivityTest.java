package com.calculator.lock.hide.photo.video.activity.home_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.AddNewNoteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.gallery.adapter.NoteAdapter;
import app.model.Note;
import app.notes.FileRepository;

@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest {

    @Before
    public void resetStatics() {
        NoteActivity.selectedNotes.clear();
        NoteAdapter.selectionMode = false;
    }

    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AddNewNoteActivity editor(Intent intent, String title, String body) {
        AddNewNoteActivity editor = Robolectric.buildActivity(AddNewNoteActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.edtTitle)).setText(title);
        ((EditText) editor.findViewById(R.id.note)).setText(body);
        shadowOf(editor).clickMenuItem(R.id.done);
        return editor;
    }

    @Test
    public void noteAddedEditedAndDeleted() {
        ActivityController<NoteActivity> controller = Robolectric.buildActivity(NoteActivity.class).setup();
        NoteActivity activity = controller.get();
        activity.findViewById(R.id.floating_btn_note).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddNewNoteActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(editor(add, "Shopping", "milk").isFinishing());

        controller.pause().resume();
        View first = row(activity.recyclerView, 0);
        assertEquals("Shopping", ((TextView) first.findViewById(R.id.note_title)).getText().toString());
        first.findViewById(R.id.note_back).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, edit.getIntExtra("type", -1));
        AddNewNoteActivity editor = Robolectric.buildActivity(AddNewNoteActivity.class, edit).setup().get();
        assertEquals("milk", ((EditText) editor.findViewById(R.id.note)).getText().toString());
        editor(edit, "Shopping", "milk and bread");
        ArrayList<Note> notes = new FileRepository(activity).getNotes();
        assertEquals(1, notes.size());
        assertEquals("milk and bread", notes.get(0).data);

        controller.pause().resume();
        row(activity.recyclerView, 0).findViewById(R.id.note_back).performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.floating_del_note).getVisibility());
        activity.findViewById(R.id.floating_del_note).performClick();
        confirm();
        assertTrue(new FileRepository(activity).getNotes().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_note).getVisibility());
    }

    @Test
    public void emptyTitleOrBodyRefused() {
        Intent add = new Intent().putExtra("type", 0);
        AddNewNoteActivity editor = editor(add, "Title", "  ");
        assertEquals(editor.getString(R.string.please_enter_notes), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        editor = editor(add, "", "body");
        assertEquals(editor.getString(R.string.enter_title), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertTrue(new FileRepository(editor).getNotes().isEmpty());
    }

    @Test
    public void selectAllDeletesEveryNote() {
        FileRepository repository = new FileRepository(org.robolectric.RuntimeEnvironment.getApplication());
        for (String title : new String[]{"a", "b", "c"}) {
            editor(new Intent(), title, "text");
        }
        NoteActivity activity = Robolectric.buildActivity(NoteActivity.class).setup().get();
        row(activity.recyclerView, 1).findViewById(R.id.note_back).performLongClick();
        assertTrue(NoteActivity.selectMenuItem.isVisible());
        shadowOf(activity).clickMenuItem(R.id.select);
        assertEquals(3, NoteActivity.selectedNotes.size());
        activity.findViewById(R.id.floating_del_note).performClick();
        confirm();
        assertTrue(repository.getNotes().isEmpty());
        assertFalse(NoteActivity.selectMenuItem.isVisible());
    }
}
