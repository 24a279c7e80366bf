package com.pelrivex.TwoPicOneWord;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the phone does and walks it from the start screen, the way a player would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MyApp app;
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void startApp() throws Exception {
        // A frame takes no time, so that drawing the countdown does not run the clock on.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        app = (MyApp) RuntimeEnvironment.getApplication();
        waitForTasks();
    }

    /** Waits for the AsyncTasks handed on so far (they run one after another), then for what they post. */
    protected void waitForTasks() throws Exception {
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get(10, TimeUnit.SECONDS);
        passTime(0);
    }

    /** Moves the clock on by this many seconds at once, then runs what the main thread has due. */
    protected void passTime(int seconds) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The raw ids of the sounds started so far. */
    protected List<Integer> playedSounds() throws Exception {
        waitForTasks();
        List<Integer> ids = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            if (player.getState() != ShadowMediaPlayer.State.PREPARED) {
                ids.add(player.getSourceResId());
            }
        }
        return ids;
    }

    protected Activity_Main startMain() {
        return Robolectric.buildActivity(Activity_Main.class).setup().get();
    }

    /** Taps the start screen's button of this level set; returns the intent that it started. */
    protected Intent openLevelSet(String levelId) {
        Activity_Main main = startMain();
        main.findViewById(android.R.id.content).findViewWithTag(levelId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the level grid that a level set's button starts. */
    protected ActivityController<ActivityLevels> openGrid(String levelId) {
        return Robolectric.buildActivity(ActivityLevels.class, openLevelSet(levelId)).setup();
    }

    /** Opens a level set's grid and taps the tile of the card with this 1-based number. */
    protected Intent openCard(String levelId, int number) {
        ActivityLevels levels = openGrid(levelId).get();
        View tile = levels.findViewById(number);
        tile.performClick();
        return shadowOf(levels).getNextStartedActivity();
    }
}
