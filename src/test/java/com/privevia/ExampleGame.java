/*
 * Runs a game start under Robolectric and prints what a player would see, without asserting
 * anything. Launcher shows the splash. When the splash finishes, Launcher builds the plugin class
 * named by the plugin system property by reflection. It then drives that plugin through
 * application init, splash action, activity init and login, in that order. The play test advances
 * the main looper five seconds, then prints four things: the splash drawable's entry name, the
 * showing dialog's own text views, the latest toast and the uid from the plugin's login data.
 */
package com.privevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shjuhe.sdk.plugin.PluginProtocol;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: a game whose launcher extends JHSplashActivity, and the aggregator's part (not served here), which
 * creates the plugin named by -Dplugin= and calls it. Run: mvn -B -ntp test -Dtest=ExampleGame [-Dplugin=...]
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    /**
     * JHSplashActivityTest shows the base class calls onJHSplashFinish two seconds of looper time
     * after setup, not before.
     */
    public static class Launcher extends JHSplashActivity {
        /**
         * Stays null until the splash finishes; play reads it only after idling the looper, so an
         * earlier read would throw a NullPointerException.
         */
        PluginProtocol plugin;

        @Override
        public void onJHSplashFinish() {
            System.out.println("splash finished");
            try {
                // Without -Dplugin this loads BlankPlugin. The named class needs an accessible
                // no-argument constructor and must implement PluginProtocol, or the cast throws
                // ClassCastException.
                plugin = (PluginProtocol) Class.forName(System.getProperty("plugin", "com.privevia.sdk.BlankPlugin"))
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // A missing class, a missing constructor or a constructor that throws is rethrown
                // unchecked, so the test fails with the cause attached.
                throw new IllegalStateException(e);
            }
            // Application init comes before activity init and login; OppoSdkEnginePluginTest shows
            // that a plugin asked to log in without init reports failure at once.
            plugin.initApplication(getApplication());
            plugin.splashAction(this);
            plugin.initActivity(this);
            plugin.login(this);
        }
    }

    @Test
    public void play() {
        ShadowLog.stream = System.out;
        // setup() runs create, start and resume, so the splash is on screen and its finish is
        // already queued on the main looper.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        ImageView splash = (ImageView) layout.getChildAt(0);
        // getCreatedFromResId gives the drawable's resource id, mapped back to an entry name, e.g.
        // splash_portrait in the default portrait configuration.
        System.out.println("showing: " + launcher.getResources().getResourceEntryName(
                shadowOf(splash.getDrawable()).getCreatedFromResId()) + " on a white full screen");
        // Five seconds covers the two-second splash delay plus the two-second delayed sign-in seen
        // in OppoSdkEnginePluginTest, so login has resolved before printing.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Only the most recent dialog is printed; with BlankPlugin that is its login form.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("showing: dialog");
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // opt gives null instead of throwing when no uid is set, e.g. while the BlankPlugin form
        // is still open; a null login data object would throw here.
        System.out.println("logged-in uid: " + launcher.plugin.getLoginData().opt("uid"));
    }

    /**
     * Walks the tree depth first and prints every TextView, including EditText and Button
     * subclasses, whose id belongs to the app's own package, with its text and any hint. Framework
     * views in the window decor fail the package check and are skipped.
     */
    private static void print(View view) {
        // NO_ID is tested first because getResourcePackageName throws for an id with no resource
        // behind it.
        if (view instanceof TextView && view.getId() != View.NO_ID
                && view.getResources().getResourcePackageName(view.getId()).equals(view.getContext().getPackageName())) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId())
                    + ": \"" + text.getText() + "\"" + (text.getHint() == null ? "" : " hint \"" + text.getHint() + "\""));
        }
        // The instanceof test runs on every pass, so a leaf view runs no iteration and the cast is
        // reached only for a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
