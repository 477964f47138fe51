package app.picker;

import java.util.ArrayList;

/**
 * Options of the file picker screen, shared by its callers through one instance: a caller sets
 * them, then starts FilePickerActivity, which reads them.
 */
public final class PickerConfig {
    public boolean multipleSelection;
    /** Folder the picker opens at; null means the root of external storage. */
    public String rootPath;
    public boolean showHidden;
    /** Lower-case file extensions to list; null lists every file. */
    public ArrayList<String> extensions;
    /** Draws a divider between the rows. */
    public boolean useFilters;
    public int themeId;
    public boolean directoriesOnly;
    public int requestCode;

    public static final class FilePickerConfigHolder {
        public static final PickerConfig instance = new PickerConfig();
    }
}
