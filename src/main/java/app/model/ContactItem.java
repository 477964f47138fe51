package app.model;

import java.io.Serializable;

/**
 * A hidden contact: a row of the Contact table, handed to the editor as the "data" extra.
 */
public class ContactItem implements Serializable {
    public String id;
    public String name;
    public String number;
}
