/*
 * Launches SplashActivity under Robolectric against a StubServer fed from stubs/catalogue.json,
 * then reports what ended up on screen. The server URL goes into the "stubs.url" system property
 * and a fixed ANDROID_ID is written before the activity is built, so both are in place for its
 * first run. The main looper is then pumped for a while, and the activation dialog's window
 * replaces the activity's window when that dialog is up. Whichever window wins is printed as text
 * and then drawn at 960×540.
 */
package tv.vivo.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StubServer;

/**
 * The README's start command: starts the stand-in servers from stubs/catalogue.json, launches the
 * manifest's launcher activity under Robolectric, prints the texts of the screen that shows and
 * writes target/start.png. Not one of the tests (surefire runs it only when named).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The URL is read back from the started server rather than built by hand, because the
        // second argument is 0.
        StubServer stub = StubServer.start("stubs/catalogue.json", 0);
        System.setProperty("stubs.url", stub.url());
        // the device id that the registration posts; the host gives none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "3f8a2c71d09be415");
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
        // Sixty rounds of idle plus a 50 ms sleep give about 3 s of wall time. Work that finishes
        // off the main thread can post its results back during that time, and each idle() runs
        // what was posted.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View screen = activity.getWindow().getDecorView();
        // The cast assumes SplashActivity is a FragmentActivity and throws ClassCastException
        // otherwise. The lookup is null when no fragment was added under that tag.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("fragment_activation");
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(screen);
        // Both checks are needed: the fragment may exist without a live Dialog, and getWindow()
        // would then fail.
        if (dialog != null && dialog.getDialog() != null) {
            System.out.println("Dialog: fragment_activation");
            screen = dialog.getDialog().getWindow().getDecorView();
            print(screen);
        }
        // EXACTLY specs force the view to the bitmap's size. layout() must follow measure() before
        // draw(), or the view draws at its previous bounds.
        screen.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 960, 540);
        Bitmap bitmap = Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory is missing.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
        stub.stop();
    }

    /**
     * Walks the tree depth-first in child order and prints every shown, non-empty TextView, which
     * includes subclasses such as Button, each indented by two spaces.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
