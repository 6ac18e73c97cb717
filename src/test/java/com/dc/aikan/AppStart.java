package com.dc.aikan;

import android.widget.VideoView;

import com.dc.aikan.ui.activity.SplashActivity;
import com.dc.aikan.ui.activity.SplashVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app from its launcher against the local server, as a new
 * user starts it, and saves a PNG of each screen it reaches under target/screens/.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.save(splash, "1-splash");
        Screens.idle(800);
        SplashVideoActivity splashVideo = Screens.follow(splash, SplashVideoActivity.class);
        Screens.save(splashVideo, "2-splash-video");
        VideoView videoView = splashVideo.findViewById(R.id.videoView);
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        MainActivity main = Screens.follow(splashVideo, MainActivity.class);
        Screens.idle(1000);
        for (int page = 0; page < 5; page++) {
            main.nsViewPager.setCurrentItem(page);
            Screens.idle(1000);
            Screens.save(main, "3-main-tab" + page);
        }
    }
}
