package app.model;

/**
 * Hide record: the vault file's name and the path it was moved from.
 */
public class FileRecord {
    public String name;
    public String path;
}
