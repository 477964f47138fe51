package app.model;

import java.io.Serializable;

/**
 * A secret note: a row of the Note table, handed to the editor as the "data" extra.
 */
public class Note implements Serializable {
    public String id;
    public String title;
    /** The note's text (column note_data). */
    public String data;
    public String date;
}
