package com.calculator.lock.hide.photo.video.filepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.lock.hide.photo.video.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

import app.picker.PickerConfig;

/**
 * Browses storage from PickerConfig's root folder and returns the chosen files as RESULT_OK with
 * the "filePaths" string list. A tap on a folder opens it; a tap on a file returns it at once, or
 * with multiple selection toggles it until Done.
 */
public class FilePickerActivity extends AppCompatActivity {
    private PickerConfig config;
    private File rootDir;
    private File currentDir;
    private final ArrayList<File> entries = new ArrayList<>();
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    private EntryAdapter adapter;
    private TextView pathText;
    private TextView emptyText;
    private View doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The config comes from a static holder and is read before super.onCreate, because
        // setTheme only takes effect before the content view is created. A themeId of 0 keeps the
        // activity's own theme.
        config = PickerConfig.FilePickerConfigHolder.instance;
        if (config.themeId != 0) {
            setTheme(config.themeId);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_picker);
        pathText = findViewById(R.id.picker_path);
        emptyText = findViewById(R.id.picker_empty);
        doneButton = findViewById(R.id.picker_done);
        findViewById(R.id.picker_back).setOnClickListener(v -> onBackPressed());
        doneButton.setVisibility(config.multipleSelection ? View.VISIBLE : View.GONE);
        // The Done button returns every path toggled so far, from any folder. Paths are absolute,
        // so a selection survives moving between folders.
        doneButton.setOnClickListener(v -> returnPaths(selectedPaths));

        RecyclerView list = findViewById(R.id.picker_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // useFilters only adds the divider lines; extension filtering depends on extensions alone.
        if (config.useFilters) {
            list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }
        adapter = new EntryAdapter();
        list.setAdapter(adapter);

        // With no rootPath, browsing starts at primary external storage. Back never goes above
        // this folder.
        rootDir = new File(config.rootPath != null ? config.rootPath
                : Environment.getExternalStorageDirectory().getAbsolutePath());
        openDir(rootDir);
    }

    /**
     * Replaces the list with the contents of dir. listFiles gives null for an unreadable folder;
     * that shows as an empty list with emptyText.
     */
    private void openDir(File dir) {
        currentDir = dir;
        entries.clear();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isHidden() && !config.showHidden) continue;
                // Folders are always listed, even with directoriesOnly, so the user can still
                // navigate. Files must pass the extension filter.
                if (file.isDirectory() || (!config.directoriesOnly && matches(file))) {
                    entries.add(file);
                }
            }
        }
        // Folders sort before files because false orders before true. Names then sort
        // case-insensitively. Locale.ROOT keeps the order the same in every device language.
        entries.sort(Comparator.comparing((File f) -> !f.isDirectory())
                .thenComparing(f -> f.getName().toLowerCase(Locale.ROOT)));
        pathText.setText(dir.getAbsolutePath());
        emptyText.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * The extension is the text after the last dot, lowercased, so extensions must be stored
     * lowercase without the dot. "Photo.JPG" matches "jpg", and a name with no dot never matches.
     * A null or empty list accepts every file.
     */
    private boolean matches(File file) {
        if (config.extensions == null || config.extensions.isEmpty()) return true;
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 && config.extensions.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    private void onEntryClick(File file) {
        if (file.isDirectory()) {
            openDir(file);
        } else if (!config.multipleSelection) {
            returnPaths(new ArrayList<>(Arrays.asList(file.getAbsolutePath())));
        } else {
            String path = file.getAbsolutePath();
            // remove returns false when the path was not selected, so one call toggles it either
            // way.
            if (!selectedPaths.remove(path)) selectedPaths.add(path);
            // Only the tapped row is rebound. indexOf finds it through File.equals.
            adapter.notifyItemChanged(entries.indexOf(file));
        }
    }

    private void returnPaths(ArrayList<String> paths) {
        Intent data = new Intent();
        // A copy goes into the intent, so later changes to the caller's list do not reach the
        // result.
        data.putStringArrayListExtra("filePaths", new ArrayList<>(paths));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back climbs one folder at a time until rootDir or the top of the file system. From there
        // it cancels.
        if (!currentDir.equals(rootDir) && currentDir.getParentFile() != null) {
            openDir(currentDir.getParentFile());
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    private final class EntryAdapter extends RecyclerView.Adapter<EntryAdapter.Holder> {
        final class Holder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView name;
            final CheckBox check;

            Holder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.picker_item_icon);
                name = itemView.findViewById(R.id.picker_item_name);
                check = itemView.findViewById(R.id.picker_item_check);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_file_picker_row, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            File file = entries.get(position);
            holder.name.setText(file.getName());
            holder.icon.setImageResource(file.isDirectory() ? R.drawable.ic_picker_folder : R.drawable.ic_files);
            // Checkboxes appear only on files in multiple mode. A tap on a folder always opens it.
            boolean selectable = config.multipleSelection && !file.isDirectory();
            holder.check.setVisibility(selectable ? View.VISIBLE : View.GONE);
            holder.check.setChecked(selectedPaths.contains(file.getAbsolutePath()));
            holder.itemView.setOnClickListener(v -> onEntryClick(file));
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }
    }
}
