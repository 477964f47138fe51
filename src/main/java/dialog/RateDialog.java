package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;

import com.calculator.lock.hide.photo.video.R;

/**
 * Asks for a star rating. Submitting at least the builder's threshold calls its reviewListener, fewer
 * stars its thanksListener; "later" calls its dismissListener. The listeners close the dialog themselves.
 */
public class RateDialog extends Dialog {
    public final RateDialogBuilder builder;

    /**
     * The builder is kept rather than copied, so the click handlers read its threshold and
     * listeners when pressed, not when the dialog is built.
     */
    public RateDialog(Context context, RateDialogBuilder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if they are
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate);
        final RatingBar stars = findViewById(R.id.rate_stars);
        findViewById(R.id.rate_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An equal rating counts as a review: with threshold 4, four stars go to
                // reviewListener and 3.5 to thanksListener.
                if (stars.getRating() >= builder.threshold) {
                    builder.reviewListener.onReviewClick(RateDialog.this);
                } else {
                    builder.thanksListener.onThanksClick(RateDialog.this);
                }
            }
        });
        findViewById(R.id.rate_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismissListener.onDismissClick(RateDialog.this);
            }
        });
    }

    /**
     * Set all three listeners before the dialog is shown, because the buttons call them with no
     * null check.
     */
    public static class RateDialogBuilder {
        public final Context context;
        /** Stars from which a rating goes to the store review. */
        public float threshold;
        public RateDismissCallback dismissListener;
        public RateConfirmCallback reviewListener;
        public RateThanksCallback thanksListener;

        public RateDialogBuilder(Context context) {
            this.context = context;
        }

        public interface RateDismissCallback {
            void onDismissClick(RateDialog rateDialog);
        }

        public interface RateConfirmCallback {
            void onReviewClick(RateDialog rateDialog);
        }

        public interface RateThanksCallback {
            void onThanksClick(RateDialog rateDialog);
        }
    }
}
