/*
 * Orders MediaItems newest first by parsing their dateModified strings, which must follow the
 * Date.toString pattern the scan tasks write; the raw Comparator accepts only MediaItems, since it
 * casts both arguments.
 */
package app.handlers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import app.model.MediaItem;

public final class DateDescComparator implements Comparator {
    public static final DateDescComparator instance = new DateDescComparator();

    @Override
    public final int compare(Object obj1, Object obj2) {
        MediaItem item1 = (MediaItem) obj1;
        MediaItem item2 = (MediaItem) obj2;
        DateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
        try {
            Date date = format.parse(item1.dateModified);
            Date date2 = format.parse(item2.dateModified);
            if (date != null) {
                if (date2 != null) {
                    // The sign is flipped for descending order: item1 at 10:00 and item2 at 11:00
                    // give a negative difference, so 1 is returned and item2 sorts first.
                    return date.getTime() - date2.getTime() <= 0 ? date.getTime() - date2.getTime() == 0 ? 0 : 1 : -1;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An unparseable string makes the pair compare as equal.
        return 0;
    }
}
