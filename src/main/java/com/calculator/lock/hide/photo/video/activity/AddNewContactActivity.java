/*
 * Screen for creating or editing one saved contact in the local Contact table. The launching
 * intent's "type" extra chooses the mode: 1 fills the fields from the serialized "data" contact
 * and turns the button into an update, and any other value starts empty and inserts. The options
 * menu can open the system phone picker, whose result only fills the two fields. Nothing is
 * written until the save button passes validation; the save then writes one row through the
 * repository's writable database and closes the screen.
 */
package com.calculator.lock.hide.photo.video.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.lockscreen.BaseActivity;
import app.notes.FileRepository;

import app.model.ContactItem;

import com.calculator.lock.hide.photo.video.R;

import ads.AdHelper;

public class AddNewContactActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 0 inserts a new row and 1 updates selectedContact's row; set once in onCreate from the
     * "type" extra, which defaults to 0.
     */
    public int mode;

    public EditText nameField;
    public EditText numberField;
    public TextView saveButton;
    public FileRepository dbHelper;

    /**
     * Display name of the last picked phone contact; it is only copied into nameField here.
     */
    public String selectedName;
    /**
     * Set only in edit mode; its id selects the row to update, so the mode 1 save path depends on
     * onCreate having read it.
     */
    public ContactItem selectedContact;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.contact_save) {
            String string;
            // The name is checked before the number, so with both blank only the name prompt
            // shows. Input made only of whitespace counts as blank because of trim.
            if (nameField.getText().toString().trim().length() <= 0) {
                string = getString(R.string.enter_name);
            } else {
                if (numberField.getText().toString().trim().length() > 0) {
                    ContactItem contact = new ContactItem();
                    contact.name = nameField.getText().toString().trim();
                    contact.number = numberField.getText().toString().trim();

                    // A mode other than 0 or 1 matches neither case, so nothing is written but the
                    // screen still finishes.
                    switch (mode) {
                        case 0: //Add Mode
                            //insert in database
                            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("contact_name", contact.name);
                            values.put("contact_number", contact.number);
                            // The table and column names must match the repository's schema; no id
                            // is put, so this row gets no contact_id from this code.
                            db.insert("Contact", null, values);
                            db.close();
                            break;
                        case 1: //Edit Mode
                            //update in database
                            contact.id = selectedContact.id;
                            db = this.dbHelper.getWritableDatabase();
                            values = new ContentValues();
                            values.put("contact_name", contact.name);
                            values.put("contact_number", contact.number);

                            // Only the row whose contact_id equals the edited contact's id
                            // changes; if no row matches, nothing changes and the screen still
                            // closes.
                            db.update("Contact", values, "contact_id = ?", new String[]{contact.id});
                            db.close();
                            break;
                    }
                    // Reached only after a write attempt; the return skips the number prompt and
                    // the toast below.
                    finish(); //finish activity
                    return;
                }
                // Reached only when the name is present but the trimmed number is empty.
                string = getString(R.string.enter_phone_number);
            }
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_new_contact);
        setSupportActionBar(findViewById(R.id.toolbar));
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationIcon(R.drawable.ic_arrow_left);
        setTitle(getString(R.string.add_contact));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black)));

        nameField = findViewById(R.id.name);
        numberField = findViewById(R.id.number);
        saveButton = findViewById(R.id.contact_save);

        dbHelper = new FileRepository(this);
        saveButton.setOnClickListener(this);

        // A missing extra gives 0, so a plain launch opens in add mode.
        mode = getIntent().getIntExtra("type", 0);
        if (mode == 1) { //edit mode
            // Edit mode expects a serialized ContactItem under "data"; its name and number prefill
            // the fields and the button reads update.
            selectedContact = (ContactItem) getIntent().getSerializableExtra("data");
            nameField.setText(selectedContact.name);
            numberField.setText(selectedContact.number);
            saveButton.setText(getString(R.string.update));
        }

        nameField.requestFocus();

        new AdHelper().loadAd(this, null, 2);
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 is the request code the contacts menu item uses, so only that picker's result is
        // handled here.
        if (requestCode == 110) {
            // Only handle a contact that was actually picked
            if (resultCode == RESULT_OK) {
                //Query the CR(ContentResolver) to get the Data
                Cursor cursor = getContentResolver().query(
                        data.getData(),
                        new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.NUMBER},
                        null,
                        null,
                        null);

                // Only the first row is read; an empty or null cursor leaves the fields unchanged.
                if (cursor != null && cursor.moveToFirst()) {
                    //Get the Index of both column
                    int phoneNumberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    String phoneNumber = cursor.getString(phoneNumberIndex);

                    //Getting the current name
                    selectedName = cursor.getString(nameIndex);
                    // The number is trimmed but the name is not; both replace whatever was typed
                    // before.
                    numberField.setText(phoneNumber.trim());
                    nameField.setText(selectedName);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.contact_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every branch of this method returns false, handled or not.
        if (id == android.R.id.home) {
            onBackPressed();
            return false;
        } else if (id == R.id.contacts) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
            // The picked phone row comes back to onActivityResult under request code 110.
            startActivityForResult(intent, 110);
            return false;
        }

        return false;
    }
}
