/*
 * Checks app start and the start screen: MyApp copies and opens the word database and loads its
 * sound settings, solved flags survive a new start, the floating sound and more-apps buttons work,
 * the rate links open the store, sounds play only while sound is on, and a level-set button loads
 * its cards before opening the grid. The helpers pick out the floating buttons among the content
 * frame's direct children and tell them apart by layout gravity.
 */
package com.pelrivex.TwoPicOneWord;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import model.PuzzleLevel;

public class MainScreenTest extends AppTestBase {

    /**
     * Only direct children of the content frame are scanned; a FabView nested deeper is not found.
     */
    private List<FabView> fabs(Activity_Main main) {
        ViewGroup content = main.findViewById(android.R.id.content);
        List<FabView> fabs = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FabView) {
                fabs.add((FabView) content.getChildAt(i));
            }
        }
        return fabs;
    }

    /**
     * The sound button sits at END|TOP and the more-apps button at START|TOP; the gravity must
     * match exactly, or an AssertionError names it.
     */
    private FabView fab(Activity_Main main, int gravity) {
        for (FabView fab : fabs(main)) {
            if (((FrameLayout.LayoutParams) fab.getLayoutParams()).gravity == gravity) {
                return fab;
            }
        }
        throw new AssertionError("no button at gravity " + gravity);
    }

    /**
     * Decodes the mipmap into a bitmap so that sameAs compares pixels with the button's icon.
     */
    private Bitmap mipmap(int id) {
        return ((BitmapDrawable) app.getResources().getDrawable(id)).getBitmap();
    }

    @Test
    public void startCopiesAndOpensTheDatabaseAndReadsTheSettings() {
        assertTrue(app.getDatabasePath("words.db").exists());
        Cursor c = app.dbHelper.getWritableDatabase().rawQuery("select count(*) from wordlist1", null);
        c.moveToFirst();
        // Nine rows: the three cards of set "1" and the six of set "2" that the other tests open.
        assertEquals(9, c.getInt(0));
        c.close();
        assertTrue(app.soundOn);
        assertEquals(26, app.letters.length);
        // Order counts: other tests use soundIds[0] as the right-answer sound and soundIds[2] as
        // the wrong one.
        assertArrayEquals(new int[]{R.raw.right, R.raw.tone1, R.raw.wrong, R.raw.tone3, R.raw.pause}, app.soundIds);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Activity_Main.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void aNewStartKeepsTheSolvedCardsOfTheCopiedDatabase() throws Exception {
        app.execSql("update wordlist1 set isdone = 'Y' where word = 'moon'");
        // The start runs again, and the database file already exists by now, so createDataBase
        // skips the copy and "moon", card 2 of set "1", stays solved.
        app.onCreate();
        // Lets the AsyncTasks the new start hands on finish before the level set is opened.
        waitForTasks();
        openLevelSet("1");
        assertArrayEquals(new String[]{"N", "Y", "N"}, app.doneFlags);
    }

    @Test
    public void soundButtonFlipsTheSoundAndItsIcon() {
        FabView sound = fab(startMain(), Gravity.END | Gravity.TOP);
        assertTrue(sound.icon.sameAs(mipmap(R.mipmap.ic_speakeron)));
        sound.performClick();
        assertFalse(app.soundOn);
        assertTrue(sound.icon.sameAs(mipmap(R.mipmap.ic_speaker)));
        sound.performClick();
        assertTrue(app.soundOn);
        assertTrue(sound.icon.sameAs(mipmap(R.mipmap.ic_speakeron)));
    }

    @Test
    public void moreAppsButtonOpensTheMoreAppsScreen() {
        Activity_Main main = startMain();
        fab(main, Gravity.START | Gravity.TOP).performClick();
        assertEquals(com.pelrivex.TwoPicOneWord.Extras.ActivityMoreApps.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutANetworkThereIsNoMoreAppsButton() {
        // With no active network only the sound button is added.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(1, fabs(startMain()).size());
    }

    @Test
    public void rateImageAndTextOpenTheStoreLink() {
        Activity_Main main = startMain();
        // The image and its caption must each open a VIEW intent to the app's store page.
        for (int id : new int[]{R.id.rateus, R.id.tv_rateus}) {
            main.findViewById(id).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        }
    }

    @Test
    public void soundsPlayOnlyWhileSoundIsOn() throws Exception {
        app.playSound(app.soundIds[0]);
        app.setSoundOn(false);
        app.playSound(app.soundIds[2]);
        // The second sound is dropped; playedSounds waits for the SoundTasks and skips players
        // still in the PREPARED state, so only sounds that started are listed.
        assertEquals(List.of(R.raw.right), playedSounds());
    }

    @Test
    public void levelSetButtonLoadsThatSetAndOpensTheGrid() {
        Intent intent = openLevelSet("1");
        assertEquals(ActivityLevels.class.getName(), intent.getComponent().getClassName());
        List<String> words = new ArrayList<>();
        for (PuzzleLevel card : app.cards) {
            words.add(card.getWord());
        }
        // The cards come in the set's order, with one done flag per card.
        assertEquals(List.of("apple", "moon", "ice-cream"), words);
        assertEquals(3, app.doneFlags.length);
    }
}
