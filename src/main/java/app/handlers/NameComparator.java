/*
 * Sorts MediaItems by name alphabetically, ignoring case, so "apple" precedes "Banana" and "Photo"
 * equals "photo".
 */
package app.handlers;

import java.util.Comparator;

import app.model.MediaItem;

public final class NameComparator implements Comparator {
    public static final NameComparator instance = new NameComparator();

    @Override
    public final int compare(Object obj1, Object obj2) {
        MediaItem item1 = (MediaItem) obj1;
        MediaItem item2 = (MediaItem) obj2;
        return item1.name.compareToIgnoreCase(item2.name);
    }
}
