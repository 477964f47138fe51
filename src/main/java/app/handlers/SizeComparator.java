/*
 * Orders MediaItems by size, smallest first, using their decimal byte-count strings.
 */
package app.handlers;

import java.util.Comparator;

import app.model.MediaItem;

public final class SizeComparator implements Comparator {
    public static final SizeComparator instance = new SizeComparator();

    @Override
    public final int compare(Object obj1, Object obj2) {
        MediaItem item1 = (MediaItem) obj1;
        MediaItem item2 = (MediaItem) obj2;
        // Returns only -1, 0 or 1 rather than casting the long difference to int: "2048" against
        // "512" gives 1, so the larger item sorts after.
        return Long.parseLong(item1.size) - Long.parseLong(item2.size) <= 0 ? Long.parseLong(item1.size) - Long.parseLong(item2.size) == 0 ? 0 : -1 : 1;
    }
}
