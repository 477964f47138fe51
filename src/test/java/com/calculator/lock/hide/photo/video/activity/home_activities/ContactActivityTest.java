package com.calculator.lock.hide.photo.video.activity.home_activities;

import static com.calculator.lock.hide.photo.video.activity.home_activities.NoteActivityTest.confirm;
import static com.calculator.lock.hide.photo.video.activity.home_activities.NoteActivityTest.row;
import static com.calculator.lock.hide.photo.video.activity.home_activities.NoteActivityTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.AddNewContactActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.gallery.adapter.ContactAdapter;
import app.notes.FileRepository;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    /**
     * The activity and adapter keep selection in static fields that survive between tests.
     * Clearing them keeps one test's selection from leaking into the next.
     */
    @Before
    public void resetStatics() {
        ContactActivity.selectedContacts.clear();
        ContactAdapter.selectionMode = false;
        ContactActivity.allSelected = false;
    }

    /**
     * Fills and submits the form opened with the given intent. It returns the form so callers can
     * check isFinishing, which is true only for an accepted save, or read its toast.
     */
    private AddNewContactActivity save(Intent intent, String name, String number) {
        AddNewContactActivity form = Robolectric.buildActivity(AddNewContactActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.number)).setText(number);
        form.findViewById(R.id.contact_save).performClick();
        return form;
    }

    @Test
    public void contactAddedCalledTextedEditedAndDeleted() {
        ActivityController<ContactActivity> controller = Robolectric.buildActivity(ContactActivity.class).setup();
        ContactActivity activity = controller.get();
        activity.findViewById(R.id.contact_add).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddNewContactActivity.class.getName(), add.getComponent().getClassName());
        // A successful save finishes the form.
        assertTrue(save(add, "Ann", "+1 555").isFinishing());

        // Pause and resume make the list show the contact that the form saved.
        controller.pause().resume();
        View first = row(activity.recyclerView, 0);
        assertEquals("Ann", text(first, R.id.contact_name));
        assertEquals("+1 555", text(first, R.id.contact_number));
        first.findViewById(R.id.contact_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The number goes into the tel: URI exactly as typed, space included.
        assertEquals("tel:+1 555", call.getDataString());
        first.findViewById(R.id.contact_message).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The smsto URI comes back encoded, so it is decoded before comparing.
        assertEquals("smsto:+1 555", Uri.decode(sms.getDataString()));

        first.findViewById(R.id.contact_back).performClick();
        // Tapping the row opens the form for editing, and afterwards the first stored contact
        // carries the new name.
        save(shadowOf(activity).getNextStartedActivity(), "Ann B", "+1 555");
        assertEquals("Ann B", new FileRepository(activity).getContacts().get(0).name);

        // An intent without extras opens a blank form, so this adds a second contact.
        save(new Intent(), "Bob", "2");
        controller.pause().resume();
        // A long press enters selection mode, which swaps the toolbar for the selection bar.
        row(activity.recyclerView, 0).findViewById(R.id.contact_back).performLongClick();
        assertEquals(View.GONE, ContactActivity.toolbar.getVisibility());
        assertEquals(View.VISIBLE, ContactActivity.selectionBar.getVisibility());
        activity.onOptionsItemSelected(ContactActivity.selectAllItem);
        assertEquals(2, ContactActivity.selectedContacts.size());
        activity.findViewById(R.id.contact_delete).performClick();
        // Nothing is deleted until the dialog's positive button is pressed.
        confirm();
        assertTrue(new FileRepository(activity).getContacts().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_contact).getVisibility());
        // With no contacts left, the empty view shows and the toolbar returns.
        assertEquals(View.VISIBLE, ContactActivity.toolbar.getVisibility());
    }

    @Test
    public void emptyNameOrNumberRefused() {
        // A name of only spaces is refused like an empty one.
        AddNewContactActivity form = save(new Intent(), " ", "123");
        assertEquals(form.getString(R.string.enter_name), ShadowToast.getTextOfLatestToast());
        form = save(new Intent(), "Bob", "");
        assertEquals(form.getString(R.string.enter_phone_number), ShadowToast.getTextOfLatestToast());
        // Neither refused save finishes the form or stores a contact.
        assertFalse(form.isFinishing());
        assertTrue(new FileRepository(form).getContacts().isEmpty());
    }

    @Test
    public void pickedPhoneContactFillsTheForm() {
        AddNewContactActivity form = Robolectric.buildActivity(AddNewContactActivity.class).setup().get();
        shadowOf(form).clickMenuItem(R.id.contacts);
        // The phone-contacts menu item starts the picker for a result with request code 110.
        assertEquals(110, shadowOf(form).getNextStartedActivityForResult().requestCode);
        Uri picked = Uri.parse("content://com.android.contacts/data/1");
        RoboCursor row = new RoboCursor();
        // The column names match those the form reads from the picked row.
        row.setColumnNames(Arrays.asList("display_name", "data1"));
        row.setResults(new Object[][]{{"Cara", " 777 "}});
        shadowOf(form.getContentResolver()).setCursor(picked, row);
        form.onActivityResult(110, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("Cara", text(form.getWindow().getDecorView(), R.id.name));
        // The number is trimmed, so " 777 " fills the field as "777".
        assertEquals("777", text(form.getWindow().getDecorView(), R.id.number));
    }
}
