package app.model;

/**
 * A hidden document: a row of the File table.
 */
public class FileItem {
    public String id;
    /** Display name (column file_title). */
    public String title;
    /** Where the hidden copy lies (column file_path). */
    public String path;
    /** Where the file came from (column file_org_path). */
    public String orgPath;
    /** "dd-MM-yyyy". */
    public String date;
}
