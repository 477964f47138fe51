package com.calculator.lock.hide.photo.video.webview;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.notes.FileRepository;

/**
 * Suggestions of the browser's address field: the addresses loaded before (the History table),
 * newest first, those containing the typed text.
 */
public class SearchHistoryAdapter extends ArrayAdapter<String> {
    private final FileRepository repository;
    private final List<String> history = new ArrayList<>();

    public SearchHistoryAdapter(BrowserActivity activity) {
        // The shown list starts empty and is filled only by filter results.
        super(activity, android.R.layout.simple_dropdown_item_1line, new ArrayList<>());
        repository = new FileRepository(activity);
        SQLiteDatabase db = repository.getReadableDatabase();
        // group by gives each address once, and max(history_id) orders it by its latest visit,
        // newest first.
        Cursor cursor = db.rawQuery("select history_url from History group by history_url order by max(history_id) desc", null);
        while (cursor.moveToNext()) {
            history.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
    }

    /** Keeps a loaded address for later suggestions. */
    public void addHistory(String url) {
        ContentValues values = new ContentValues();
        // The address doubles as the entry's name.
        values.put("history_name", url);
        values.put("history_url", url);
        // The date is kept to the day, e.g. "07/03/2024". Locale.US keeps the digits ASCII.
        values.put("history_date", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()));
        repository.getWritableDatabase().insert("History", null, values);
        // Remove then insert at 0 keeps the list in memory to one entry per address, newest first,
        // like the query. The table itself keeps every visit as its own row.
        history.remove(url);
        history.add(0, url);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint becomes "", which every address contains.
                String typed = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
                List<String> matches = new ArrayList<>();
                for (String url : history) {
                    if (url.toLowerCase(Locale.ROOT).contains(typed)) {
                        matches.add(url);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                clear();
                // values always holds the List<String> built in performFiltering.
                addAll((List<String>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}
