package com.calculator.lock.hide.photo.video.filepicker.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calculator.lock.hide.photo.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.picker.PickerConfig;

@RunWith(RobolectricTestRunner.class)
public class FilePickerActivityTest {

    /**
     * Idles, then measures and lays out the list at 1080x1920, so every adapter position has a
     * bound view holder; without a layout, findViewHolderForAdapterPosition returns null.
     */
    private static ArrayList<String> names(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.picker_item_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void opensFolderFiltersByExtensionAndReturnsTappedFile() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File pictures = new File(root, "Pictures");
        pictures.mkdirs();
        File photo = new File(pictures, "Cat.JPG");
        // Cat.JPG checks that the extension match ignores case; notes.txt has another type and
        // .secret.png is hidden, so both must be left out.
        for (File f : Arrays.asList(photo, new File(pictures, "b.png"), new File(root, "notes.txt"),
                new File(root, ".secret.png"), new File(root, "a.jpeg"))) {
            f.createNewFile();
        }
        // The config is a shared singleton, so set every field the test depends on.
        PickerConfig config = PickerConfig.FilePickerConfigHolder.instance;
        config.rootPath = root.getAbsolutePath();
        config.multipleSelection = false;
        config.showHidden = false;
        config.directoriesOnly = false;
        config.extensions = new ArrayList<>(Arrays.asList("png", "jpg", "jpeg"));

        FilePickerActivity activity = Robolectric.buildActivity(FilePickerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.picker_list);
        // folders first, hidden and other-type files left out
        assertEquals(Arrays.asList("Pictures", "a.jpeg"), names(list));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // "b.png" sorts before "Cat.JPG", so names compare ignoring case; a case-sensitive order
        // would put 'C' first.
        assertEquals(Arrays.asList("b.png", "Cat.JPG"), names(list));
        // Back inside a folder returns to its parent rather than finishing.
        activity.onBackPressed();
        assertEquals(Arrays.asList("Pictures", "a.jpeg"), names(list));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Rebinds the rows after entering the folder; position 1 is then Cat.JPG.
        names(list);
        // With multiple selection off, tapping a file returns it at once and finishes.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Collections.singletonList(photo.getAbsolutePath()),
                shadow.getResultIntent().getStringArrayListExtra("filePaths"));
        assertEquals(true, activity.isFinishing());
    }
}
