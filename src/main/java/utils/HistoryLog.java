package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * History of the calculator's results ("2+3*4 = 14.0"), newest last, one per line in the "history" preferences.
 */
public class HistoryLog {
    public static final String PREFS = "history";
    public static final String KEY = "entries";
    public final SharedPreferences prefs;

    public HistoryLog(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void addEntry(String entry) {
        String entries = prefs.getString(KEY, "");
        // An empty store takes the entry alone, with no leading newline. An entry that contains a
        // newline reads back as two.
        prefs.edit().putString(KEY, entries.isEmpty() ? entry : entries + "\n" + entry).apply();
    }
}
