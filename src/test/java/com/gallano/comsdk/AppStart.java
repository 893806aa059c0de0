/*
 * Walks the real start sequence once and prints its results instead of asserting them. The splash
 * activity's next started intent feeds a fresh MainActivity, and the child count of mUnityPlayer
 * shows whether the splash image is up before and after the timed delay.
 */
package com.gallano.comsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start in its host here, not part of the test suite: Android launches the launcher
 * activity, the main looper runs through the channel splash into MainActivity and through its
 * timed splash, then this prints what the game got. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Activity splash = Robolectric.setupActivity(SplashWelcomActivity.class);
        System.out.println("launched " + splash.getLocalClassName());
        // Two seconds of looper time let the channel splash's delayed start run; without it,
        // getNextStartedActivity gives null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("opened " + main.getLocalClassName() + "; splash image shown: "
                + (main.mUnityPlayer.getChildCount() > 0));
        // Ten seconds is well past the 3000 ms splash time that StartTest reads, so the second
        // print should report false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        System.out.println("splash image shown after 10 s: " + (main.mUnityPlayer.getChildCount() > 0));
        System.out.print("the game got:\n" + Told.game());
    }
}
