package com.calculator.lock.hide.photo.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calculator.lock.hide.photo.video.activity.home_activities.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * The start command (README "Start"): launches the app in Robolectric as on a first install, follows the screens
 * it opens (picking the language, going through the intro, waiting out the splash) up to the calculator, and for
 * each screen prints its visible text and saves a PNG under target/start/. Not a test: surefire only runs it when
 * named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartLauncher {
    /**
     * Screenshots are numbered so files sort in visiting order, for example
     * 01-LoadingActivity.png.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        new File("target/start").mkdirs();
        Activity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // At most 12 screens are visited, so screens that open each other in a loop cannot run
        // forever.
        for (int step = 0; step < 12 && activity != null; step++) {
            idle(activity);
            show(activity);
            // A screen that opened the next one on its own is followed first. act is tried only
            // when none was started.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = act(activity);
            }
            // An intent without a component cannot be built as an Activity here, so the walk ends.
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent is passed so its extras reach the next screen.
            activity = Robolectric.buildActivity(screen, next).setup().get();
        }
    }

    /** What a user does on a screen that waits for them; returns the screen it opens, or null. */
    private Intent act(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        if (name.equals("SelectLanguageActivity")) {
            activity.findViewById(R.id.llDone).performClick();
        } else if (name.equals("IntroActivity")) {
            // There are three Next taps. The first page was already shown by start, so only pages
            // two and three are settled and shown here.
            for (int page = 0; page < 3; page++) {
                if (page > 0) {
                    idle(activity);
                    show(activity);
                }
                activity.findViewById(R.id.btNext).performClick();
            }
        } else if (name.equals("LoadingActivity")) {
            // Advances the main looper 12 s of fake time so the splash's delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        } else {
            return null;
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets the screen settle: layout, then a draw pass so that scrolling views (the intro pager) reach their page. */
    private static void idle(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Bitmap.createBitmap rejects a zero width or height, so the draw pass is skipped before
        // the first layout.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.print(text);
        // BufferedImage rejects zero sizes. An unlaid screen still gives a 1x1 image.
        BufferedImage image = new BufferedImage(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        paint(root, g);
        g.dispose();
        // %02d pads the count, so the third shot of IntroActivity is 03-IntroActivity.png.
        File file = new File("target/start", String.format("%02d-%s.png", ++shots, name));
        ImageIO.write(image, "png", file);
        System.out.println("   screenshot: " + file.getPath());
    }

    private static void collectText(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Views fully clipped off screen, such as the pager's other pages, give no visible rect
        // and are left out.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence value = ((TextView) view).getText();
            if (value != null && value.length() > 0) {
                // Newlines are flattened so each view prints as one line.
                out.append("   ").append(value.toString().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the view tree as a plain wireframe: backgrounds, frames of controls, text. */
    private static void paint(View view, Graphics2D g) {
        // Parents are painted before children, so children land on top.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0], y = at[1], w = view.getWidth(), h = view.getHeight();
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            // The true flag keeps the colour's alpha, so translucent backgrounds blend.
            g.setColor(new Color(((ColorDrawable) background).getColor(), true));
            g.fillRect(x, y, w, h);
        }
        // Tinted buttons have no ColorDrawable background, so their tint is filled instead. Gray
        // is used when the state has no colour.
        if (view instanceof Button && !(background instanceof ColorDrawable) && view.getBackgroundTintList() != null) {
            g.setColor(new Color(view.getBackgroundTintList().getColorForState(view.getDrawableState(), 0xFF808080), true));
            // The fill is inset like a button's drawable: a 100x48 button fills 96x40 at (x+2,
            // y+4).
            g.fillRect(x + 2, y + 4, w - 4, h - 8);
        } else if (view instanceof Button || view instanceof CompoundButton || view instanceof EditText) {
            g.setColor(new Color(0xC0C0C0));
            g.setStroke(new BasicStroke(1));
            // w-3 and h-3 keep the one-pixel frame inside the view's bounds.
            g.drawRect(x + 1, y + 1, w - 3, h - 3);
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            g.setColor(new Color(0xE0E0E0));
            g.fillRect(x, y, w, h);
        } else if (view instanceof ProgressBar) {
            g.setColor(new Color(0x1976D2));
            g.setStroke(new BasicStroke(3));
            g.drawOval(x + 4, y + 4, w - 8, h - 8);
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence value = textView.getText();
            if (value != null && value.length() > 0) {
                g.setColor(new Color(textView.getCurrentTextColor(), true));
                g.setFont(new Font(Font.SANS_SERIF, textView.getTypeface() != null && textView.getTypeface().isBold() ? Font.BOLD : Font.PLAIN,
                        Math.max(8, Math.round(textView.getTextSize()))));
                // Robolectric measures text at a pixel a character: wrap it to the screen, centred where the view is
                int screen = view.getRootView().getWidth() - 16;
                java.util.List<String> lines = new java.util.ArrayList<>();
                String line = "";
                for (String word : value.toString().split(" ")) {
                    String longer = line.isEmpty() ? word : line + " " + word;
                    // A single word wider than the screen still goes on a line of its own, because
                    // an empty line always takes the word.
                    if (!line.isEmpty() && g.getFontMetrics().stringWidth(longer) > screen) {
                        lines.add(line);
                        line = word;
                    } else {
                        line = longer;
                    }
                }
                lines.add(line);
                int lineHeight = g.getFontMetrics().getHeight();
                // The lines are centred vertically. With h 48, line height 16 and two lines, the
                // first baseline sits at y+8+ascent.
                int base = y + (h - lineHeight * lines.size()) / 2 + g.getFontMetrics().getAscent();
                for (String text : lines) {
                    int width = g.getFontMetrics().stringWidth(text);
                    int left = x + textView.getPaddingLeft();
                    // The low three bits hold horizontal gravity: 1 is centre, 5 is right or end,
                    // anything else is left.
                    int gravity = textView.getGravity() & 0x07;
                    // Text wider than its view is centred so it overflows evenly on both sides.
                    if (gravity == 0x01 || view instanceof Button || width > w) {
                        left = x + (w - width) / 2;
                    } else if (gravity == 0x05) {
                        left = x + w - textView.getPaddingRight() - width;
                    }
                    // The clamp keeps text at least 8 px from either screen edge, since screen+8
                    // is the root width minus 8.
                    g.drawString(text, Math.max(8, Math.min(left, screen + 8 - width)), base);
                    base += lineHeight;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                paint(((ViewGroup) view).getChildAt(i), g);
            }
        }
    }
}
