package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.AddNewContactActivity;

import java.util.ArrayList;

import ads.AdHelper2;
import app.gallery.adapter.ContactAdapter;
import app.lockscreen.BaseActivity;
import app.model.ContactItem;
import app.notes.FileRepository;

/**
 * Lists hidden contacts; the selection and its bars are static and shared with ContactAdapter,
 * which swaps the toolbar for the selection bar while contacts are selected.
 */
public class ContactActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so the state outlives this screen; clearSelection and onDestroy reset it, and
     * ContactAdapter reads the same objects.
     */
    public static ArrayList<ContactItem> selectedContacts = new ArrayList<>();
    public static View toolbar;
    public static View selectionBar;
    public static MenuItem selectAllItem;
    public static boolean allSelected;
    public FileRepository dbHelper;
    public ArrayList<ContactItem> contacts = new ArrayList<>();
    public ContactAdapter contactAdapter;
    public RecyclerView recyclerView;
    public LinearLayout emptyContactLayout;
    public ImageView floatingAddButton;
    public AdHelper2 adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        adManager = new AdHelper2();
        adManager.adLoader.loadAd(this, null, 3);
        Toolbar mainToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mainToolbar);
        mainToolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        setTitle(getString(R.string.contacts_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black)));
        // Kept in the static field for ContactAdapter, which shows either this toolbar or
        // selectionBar.
        toolbar = mainToolbar;

        // The selection bar carries the select-all item and the delete button.
        Toolbar bar = findViewById(R.id.contact_selection_bar);
        bar.setNavigationIcon(R.drawable.ic_arrow_left);
        bar.setNavigationOnClickListener(v -> onBackPressed());
        bar.inflateMenu(R.menu.menu_select);
        // Routed to onOptionsItemSelected so the bar's select item is handled like an action bar
        // item.
        bar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        selectionBar = bar;
        selectAllItem = bar.getMenu().findItem(R.id.select);
        // Hidden until selection starts; clearSelection hides it again.
        selectAllItem.setVisible(false);

        floatingAddButton = findViewById(R.id.contact_add);
        recyclerView = findViewById(R.id.contact_recycler);
        emptyContactLayout = findViewById(R.id.no_contact);
        dbHelper = new FileRepository(this);
        // Cleared first so the list never holds a contact twice.
        contacts.clear();
        contacts.addAll(dbHelper.getContacts());
        floatingAddButton.setOnClickListener(this);
        emptyContactLayout.setOnClickListener(this);
        findViewById(R.id.contact_delete).setOnClickListener(this);
        refreshContactList();
    }

    @Override
    public void onResume() {
        // Reloads so contacts added or edited in the form show on return.
        super.onResume();
        contacts.clear();
        contacts.addAll(dbHelper.getContacts());
        refreshContactList();
    }

    public void refreshContactList() {
        if (contacts.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContactLayout.setVisibility(View.GONE);
            adManager.onListNotEmpty();
            // A new adapter over the same contacts list on every refresh; in this class the list
            // is only refilled by clear and addAll, never replaced.
            contactAdapter = new ContactAdapter(this, contacts);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(contactAdapter);
            return;
        }
        // No adapter is made while the list is empty; select-all needs at least one contact, and
        // Back only notifies the adapter when something is selected.
        recyclerView.setVisibility(View.GONE);
        emptyContactLayout.setVisibility(View.VISIBLE);
        adManager.onListEmpty();
    }

    /** Leaves selection mode: toolbar back, selection bar and select-all item hidden. */
    public void clearSelection() {
        ContactAdapter.selectionMode = false;
        allSelected = false;
        selectedContacts.clear();
        toolbar.setVisibility(View.VISIBLE);
        selectionBar.setVisibility(View.GONE);
        selectAllItem.setVisible(false);
        // The icon goes back to unselected so the next select-all starts from that state.
        selectAllItem.setIcon(getResources().getDrawable(R.drawable.ic_unselect));
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode, and only then closes the screen.
        if (selectedContacts.size() != 0) {
            clearSelection();
            contactAdapter.notifyDataSetChanged();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.contact_add || id == R.id.no_contact) {
            Intent intent = new Intent(this, AddNewContactActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        } else if (id == R.id.contact_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.delete));
            builder.setMessage(getString(R.string.contacts_confirm_delete));
            builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Rows are deleted by contact_id one at a time; the selection is cleared
                    // before the reload, so the new adapter never sees removed contacts as
                    // selected.
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    for (ContactItem contact : selectedContacts) {
                        db.delete("Contact", "contact_id = ?", new String[]{contact.id});
                    }
                    clearSelection();
                    contacts.clear();
                    contacts.addAll(dbHelper.getContacts());
                    refreshContactList();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new NoteCancelListener());
            builder.create().show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.select && contacts.size() > 0) {
            // Select-all selects every contact; pressed again it clears the selection.
            if (!allSelected) {
                allSelected = true;
                ContactAdapter.selectionMode = true;
                item.setIcon(getResources().getDrawable(R.drawable.ic_select));
                selectedContacts.clear();
                selectedContacts.addAll(contacts);
            } else {
                clearSelection();
            }
            contactAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static selection outlives the activity, so it is reset here for the next
        // ContactActivity.
        ContactAdapter.selectionMode = false;
        allSelected = false;
        selectedContacts.clear();
    }
}
