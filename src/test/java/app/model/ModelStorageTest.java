package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ModelStorageTest {

    @Test
    public void mediaItemListSurvivesIntentExtra() {
        MediaItem item = new MediaItem();
        item.name = "clip.mp4";
        item.path = "/vault/.videos/clip.mp4";
        item.duration = "01:05";
        ArrayList<MediaItem> list = new ArrayList<>();
        list.add(item);
        // An ArrayList extra travels as a Serializable, so MediaItem has to stay Serializable.
        Intent intent = new Intent().putExtra("videodata", list);
        Parcel parcel = Parcel.obtain();
        // Writing and rereading the parcel forces real serialization. Reading the original Intent
        // would return the same objects.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        @SuppressWarnings("unchecked")
        ArrayList<MediaItem> back = (ArrayList<MediaItem>) received.getSerializableExtra("videodata");
        assertEquals("clip.mp4", back.get(0).name);
        assertEquals("/vault/.videos/clip.mp4", back.get(0).path);
        assertEquals("01:05", back.get(0).duration);
    }

    @Test
    public void cameraInfoAndSecurityQuestionJsonUnderStoredNames() {
        Gson gson = new Gson();
        CameraInfo camera = new CameraInfo("1", "Front");
        camera.time = 3;
        String cameraJson = gson.toJson(camera);
        // The JSON keys are checked literally because saved data uses them. Renaming these fields
        // would orphan stored values.
        assertTrue(cameraJson, cameraJson.contains("\"time\":3") && cameraJson.contains("\"cameraId\":\"1\""));
        CameraInfo cameraBack = gson.fromJson(cameraJson, CameraInfo.class);
        assertEquals(3, cameraBack.time);
        assertEquals("1", cameraBack.cameraId);

        // The constructor's first argument must come back as index.
        SecurityQuestion question = new SecurityQuestion(2, "First pet?");
        question.answer = "Rex";
        String questionJson = gson.toJson(question);
        assertTrue(questionJson, questionJson.contains("\"question\":\"First pet?\""));
        SecurityQuestion questionBack = gson.fromJson(questionJson, SecurityQuestion.class);
        assertEquals(2, questionBack.index);
        assertEquals("First pet?", questionBack.question);
        assertEquals("Rex", questionBack.answer);
    }
}
