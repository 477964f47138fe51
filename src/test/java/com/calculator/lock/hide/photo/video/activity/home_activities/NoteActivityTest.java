package com.calculator.lock.hide.photo.video.activity.home_activities;

import static org.junit.Assert.*;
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

import app.gallery.adapter.NoteAdapter;
import app.notes.FileRepository;

@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest {

    @Before
    public void resetStatics() {
        // Selection lives in static fields that outlive each test.
        NoteActivity.selectedNotes.clear();
        NoteAdapter.selectionMode = false;
    }

    /**
     * Measures and lays out the list at 1080×1920 so RecyclerView creates its rows. It returns the
     * child at i, which is null when no such row was laid out.
     */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Presses the positive button of the latest dialog, which must be an AppCompat AlertDialog. It
     * then runs whatever the click posted to the main looper.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills title and body and presses the done menu item. It returns the editor so its finishing
     * state and toast can be checked.
     */
    private AddNewNoteActivity save(Intent intent, String title, String body) {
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
        assertTrue(save(add, "Shopping", "milk").isFinishing());

        // Pause and resume make the list show the note that the editor saved.
        controller.pause().resume();
        View first = row(activity.recyclerView, 0);
        assertEquals("Shopping", text(first, R.id.note_title));
        first.findViewById(R.id.note_back).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // Opening a note for editing passes type 1.
        assertEquals(1, edit.getIntExtra("type", -1));
        save(edit, "Shopping", "milk and bread");
        // The edited body replaces the data of the first stored note.
        assertEquals("milk and bread", new FileRepository(activity).getNotes().get(0).data);

        save(new Intent(), "Second", "text");
        controller.pause().resume();
        // Long-pressing the second row enters selection mode and shows the delete button.
        row(activity.recyclerView, 1).findViewById(R.id.note_back).performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.floating_del_note).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.select);
        assertEquals(2, NoteActivity.selectedNotes.size());
        activity.findViewById(R.id.floating_del_note).performClick();
        confirm();
        assertTrue(new FileRepository(activity).getNotes().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_note).getVisibility());
        // With no notes left, the select menu item is hidden again.
        assertFalse(NoteActivity.selectMenuItem.isVisible());
    }

    @Test
    public void emptyTitleOrBodyRefused() {
        // A body of only spaces is refused, and the editor stays open.
        AddNewNoteActivity editor = save(new Intent(), "Title", "  ");
        assertEquals(editor.getString(R.string.please_enter_notes), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        editor = save(new Intent(), "", "body");
        assertEquals(editor.getString(R.string.enter_title), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // Neither refused save stores a note.
        assertTrue(new FileRepository(editor).getNotes().isEmpty());
    }
}
