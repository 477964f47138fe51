package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RatingBar;

import com.calculator.lock.hide.photo.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.AdHelper2;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void exitDialogNoStaysYesFinishes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExitDialog stay = new ExitDialog(activity, new AdHelper2());
        stay.show();
        // no fill: the dialog's ad space is hidden
        assertEquals(View.GONE, stay.findViewById(R.id.exit_ad_container).getVisibility());
        stay.findViewById(R.id.exit_no).performClick();
        assertFalse(stay.isShowing());
        assertFalse(activity.isFinishing());

        // A second dialog, since the first one was closed by No.
        ExitDialog leave = new ExitDialog(activity, new AdHelper2());
        leave.show();
        leave.findViewById(R.id.exit_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateDialogRoutesStarsToListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder calls = new StringBuilder();
        RateDialog.RateDialogBuilder builder = new RateDialog.RateDialogBuilder(activity);
        // With the threshold at 5, a rating of 5 goes to review, 4 falls below and goes to thanks,
        // and Later gives dismiss; hence "review thanks dismiss ".
        builder.threshold = 5.0F;
        builder.dismissListener = d -> calls.append("dismiss ");
        builder.reviewListener = d -> calls.append("review ");
        builder.thanksListener = d -> calls.append("thanks ");
        RateDialog dialog = new RateDialog(activity, builder);
        dialog.show();
        RatingBar stars = dialog.findViewById(R.id.rate_stars);

        stars.setRating(5);
        dialog.findViewById(R.id.rate_submit).performClick();
        stars.setRating(4);
        dialog.findViewById(R.id.rate_submit).performClick();
        dialog.findViewById(R.id.rate_later).performClick();

        assertEquals("review thanks dismiss ", calls.toString());
    }
}
