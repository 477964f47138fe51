package app.model;

/**
 * Recycle-bin record: the binned file's name and the day it was deleted ("dd/MM/yyyy").
 */
public class DeleteItem {
    public String name;
    public String date;
}
