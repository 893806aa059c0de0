/*
 * Robolectric tests of the start path. The channel splash hands off to MainActivity after a delay,
 * MainActivity shows a timed splash image over the Unity view and then tells the game, and
 * lifecycle and low-memory events reach the channel and the game. isShowSplashView is static, so
 * it is cleared before each test.
 */
package com.gallano.comsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.gallano.comsdk.utils.MCGClientUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void freshStart() {
        MCGClientUtil.isShowSplashView = false;
    }

    @Test
    public void launchOpensMainActivityAfterTheChannelSplash() {
        // Two seconds of looper time let the splash's delayed start run; it must start
        // MainActivity and finish itself.
        SplashWelcomActivity splash = Robolectric.setupActivity(SplashWelcomActivity.class);
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void timedSplashShowsThenSendsSplashEndCall() {
        // Right after setup, the Unity view holds one ImageView, the game has not yet been told,
        // and the splash time reads 3000.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(1, activity.mUnityPlayer.getChildCount());
        assertTrue(activity.mUnityPlayer.getChildAt(0) instanceof ImageView);
        assertFalse(Told.game().contains("SplashEndCall"));
        assertEquals("3000", MCGClientUtil.getInstance().getSplashShowTime());

        // After 3000 ms the image is removed, the game gets exactly one SplashEndCall with an
        // empty message, and the splash time then answers empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, activity.mUnityPlayer.getChildCount());
        assertEquals("Shell.SplashEndCall()\n", Told.game());
        assertEquals("", MCGClientUtil.getInstance().getSplashShowTime());
    }

    @Test
    public void lifeReachesChannelAndLowMemoryReachesGame() {
        // setup sends onCreate, onStart and onResume in order; restart sends onRestart and then
        // onStart again before onDestroy.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Told.channel().contains("onCreate\nonStart\nonResume\n"));
        controller.pause().stop().restart().destroy();
        assertTrue(Told.channel().endsWith("onPause\nonStop\nonRestart\nonStart\nonDestroy\n"));

        controller.get().onLowMemory();
        assertTrue(Told.game().contains("Shell.OnLowMemory()"));
    }
}
