package app.model;

import java.io.Serializable;

/**
 * One photo or video, hidden in the vault, in the recycle bin or found in the gallery.
 * Intents carry it (and lists of it) as a Serializable extra.
 */
public class MediaItem implements Serializable {
    /** Display file name. */
    public String name;
    public String path;
    public String parentPath;
    /** Size in bytes, as a decimal string. */
    public String size;
    /** Last change, as {@code Date.toString()} writes it. */
    public String dateModified;
    public String dateAdded;
    public String bucketName;
    /** Play time as "mm:ss", filled when the thumbnail is shown. */
    public String duration;
}
