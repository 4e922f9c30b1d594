/*
 * Checks JHSplashActivity through a subclass that only records when onJHSplashFinish runs. The
 * splash is a full-screen image on a white layout, picked by orientation. The finish callback
 * arrives after two seconds of main-looper time, not earlier.
 */
package com.privevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talvalio.dingdingmao.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class JHSplashActivityTest {
    public static class Launcher extends JHSplashActivity {
        boolean finished;

        @Override
        public void onJHSplashFinish() {
            finished = true;
        }
    }

    private Launcher launcher;

    /**
     * Builds a fresh activity and asserts the white background. It stores the activity in launcher
     * for the caller's later checks and returns the resource id the splash image was loaded from.
     */
    private int shownSplash() {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.WHITE, ((ColorDrawable) layout.getBackground()).getColor());
        return shadowOf(((ImageView) layout.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void portraitSplashShowsFullScreenThenFinishesAfterTwoSeconds() {
        assertEquals(R.drawable.splash_portrait, shownSplash());
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Idling one second at a time brackets the delay: the activity is still unfinished at 1 s
        // and finished by 2 s.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(launcher.finished);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(launcher.finished);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsLandscapeSplash() {
        assertEquals(R.drawable.splash_landscape, shownSplash());
    }
}
