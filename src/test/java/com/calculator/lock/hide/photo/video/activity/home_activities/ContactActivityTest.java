package com.calculator.lock.hide.photo.video.activity.home_activities;

import static com.calculator.lock.hide.photo.video.activity.home_activities.NoteActivityTest.confirm;
import static com.calculator.lock.hide.photo.video.activity.home_activities.NoteActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.AddNewContactActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.gallery.adapter.ContactAdapter;
import app.notes.FileRepository;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    @Before
    public void resetStatics() {
        ContactActivity.selectedContacts.clear();
        ContactAdapter.selectionMode = false;
        ContactActivity.allSelected = false;
    }

    private AddNewContactActivity save(Intent intent, String name, String number) {
        AddNewContactActivity form = Robolectric.buildActivity(AddNewContactActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.number)).setText(number);
        form.findViewById(R.id.contact_save).performClick();
        return form;
    }

    @Test
    public void contactAddedShownCalledAndTexted() {
        ActivityController<ContactActivity> controller = Robolectric.buildActivity(ContactActivity.class).setup();
        ContactActivity activity = controller.get();
        activity.findViewById(R.id.contact_add).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddNewContactActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(save(add, "Ann", "+1 555").isFinishing());

        controller.pause().resume();
        View first = row(activity.recyclerView, 0);
        assertEquals("Ann", ((TextView) first.findViewById(R.id.contact_name)).getText().toString());
        assertEquals("+1 555", ((TextView) first.findViewById(R.id.contact_number)).getText().toString());
        first.findViewById(R.id.contact_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+1 555", call.getDataString());
        first.findViewById(R.id.contact_message).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("+1 555", sms.getData().getSchemeSpecificPart());

        first.findViewById(R.id.contact_back).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, edit.getIntExtra("type", -1));
        save(edit, "Ann B", "+1 555");
        assertEquals("Ann B", new FileRepository(activity).getContacts().get(0).name);
    }

    @Test
    public void emptyNameOrNumberRefused() {
        AddNewContactActivity form = save(new Intent(), " ", "123");
        assertEquals(form.getString(R.string.enter_name), ShadowToast.getTextOfLatestToast());
        form = save(new Intent(), "Bob", "");
        assertEquals(form.getString(R.string.enter_phone_number), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(new FileRepository(form).getContacts().isEmpty());
    }

    @Test
    public void selectedContactsDeleted() {
        save(new Intent(), "Ann", "1");
        save(new Intent(), "Bob", "2");
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        row(activity.recyclerView, 0).findViewById(R.id.contact_back).performLongClick();
        assertEquals(View.GONE, ContactActivity.toolbar.getVisibility());
        assertEquals(View.VISIBLE, ContactActivity.selectionBar.getVisibility());
        activity.onOptionsItemSelected(ContactActivity.selectAllItem);
        assertEquals(2, ContactActivity.selectedContacts.size());
        activity.findViewById(R.id.contact_delete).performClick();
        confirm();
        assertTrue(new FileRepository(activity).getContacts().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_contact).getVisibility());
        assertEquals(View.VISIBLE, ContactActivity.toolbar.getVisibility());
    }

    public static class PhonePicker extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(projection[0].equals("display_name") ? new Object[]{"Cara", " 777 "} : new Object[]{" 777 ", "Cara"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickedPhoneContactFillsTheForm() {
        Robolectric.setupContentProvider(PhonePicker.class, "com.android.contacts");
        AddNewContactActivity form = Robolectric.buildActivity(AddNewContactActivity.class).setup().get();
        shadowOf(form).clickMenuItem(R.id.contacts);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        form.onActivityResult(110, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
        assertEquals("Cara", ((EditText) form.findViewById(R.id.name)).getText().toString());
        assertEquals("777", ((EditText) form.findViewById(R.id.number)).getText().toString());
    }
}
