/*
 * Runs one set of checks against whichever puzzle screen a level set's tile opens; subclasses
 * choose the set and give its card count. Each test reaches the screen as a player does, through
 * the start screen and the level grid, then drives it by tapping views looked up by resource name
 * and by moving the shadow clock on. Results are read back from the views, the app's card list and
 * done flags, the database and the sounds started.
 */
package com.pelrivex.TwoPicOneWord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Jobs of a puzzle screen, run for Game (level set "2") and game2 (level set "1").
 */
public abstract class PuzzleScreenTest extends AppTestBase {
    /**
     * cardCount must equal the set's number of cards, because the first test opens the last card
     * and expects a dash in it.
     */
    private final String levelId;
    private final int cardCount;
    /**
     * Both are set by open; JUnit builds a new instance for each test, so they never carry over
     * between tests.
     */
    private ActivityController<Activity> controller;
    private Activity screen;

    PuzzleScreenTest(String levelId, int cardCount) {
        this.levelId = levelId;
        this.cardCount = cardCount;
    }

    /** Opens the screen at this card (1-based), from the start screen through the level grid. */
    @SuppressWarnings("unchecked")
    private void open(int number) throws Exception {
        Intent intent = openCard(levelId, number);
        // The screen class comes from the intent the tile started, so the same code opens Game for
        // set "2" and game2 for set "1".
        controller = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup();
        screen = controller.get();
        // Runs what the screen posts while starting, such as the first countdown tick.
        passTime(0);
    }

    /**
     * Ids are looked up by name at run time, so one helper serves both screens as long as their
     * layouts use the same id names.
     */
    private View view(String name) {
        return screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
    }

    private String answer() {
        return app.cards.get(app.currentIndex).getAnswer();
    }

    /** Taps, for each letter of the word, a letter tile that holds it; dashes are prefilled. */
    private void type(String word) {
        for (char letter : word.replace("-", "").toCharArray()) {
            for (int i = 1; ; i++) {
                ImageView tile = (ImageView) view("iv_alpq_" + i);
                if (tile.getTag().equals(String.valueOf(letter))) {
                    tile.performClick();
                    break;
                }
            }
        }
    }

    /**
     * A slot's tag holds the letter placed in it, or "" while empty; slots are numbered from 1.
     */
    private String slot(int i) {
        return ((ImageView) view("iv_alp_" + i)).getTag().toString();
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    /**
     * Gives the drawable resource id that the ImageView's current image was built from.
     */
    private int image(String name) {
        return shadowOf(((ImageView) view(name)).getDrawable()).getCreatedFromResId();
    }

    private int drawable(String name) {
        return screen.getResources().getIdentifier(name, "drawable", screen.getPackageName());
    }

    /**
     * Reads the flag from the database itself rather than the app's cached doneFlags, so it shows
     * what the screen wrote.
     */
    private boolean isDone(String word) {
        Cursor c = app.dbHelper.getWritableDatabase().rawQuery("select isdone from wordlist1 where word = ?", new String[]{word});
        c.moveToFirst();
        boolean done = c.getString(0).equals("Y");
        c.close();
        return done;
    }

    /**
     * Fails unless the latest dialog is showing, closes it by its close view and runs what the
     * close posts.
     */
    private void closeLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_close).performClick();
        passTime(0);
    }

    @Test
    public void rightAnswerMarksThatCardDoneAndShowsTheNext() throws Exception {
        // The set's last card holds a dash, and the next card after it wraps to card 2.
        open(cardCount);
        String word = answer();
        assertEquals("Level - " + cardCount, text("tv_btn_level"));
        // Slots count from 1, so a dash at string index 3, as in "ice-cream", is prefilled in slot
        // 4.
        assertEquals("-", slot(word.indexOf('-') + 1));
        type(word);
        // The answer is checked one second after its last letter; the next card comes a further
        // second later.
        passTime(1);
        assertTrue(isDone(word));
        // Only the solved card is written; card 1 of the set stays unsolved.
        assertFalse(isDone(app.cards.get(0).getWord()));
        assertEquals("Y", app.doneFlags[cardCount - 1]);
        assertEquals(List.of(R.raw.right), playedSounds());
        passTime(1);
        // The card after the last one is card 2, and its first slot starts empty.
        assertEquals("Level - 2", text("tv_btn_level"));
        assertEquals("", slot(1));
    }

    @Test
    public void pauseClosedBeforeTheNextCardLeavesOneCountdown() throws Exception {
        open(1);
        // With 100 seconds spent, the first card's 310-second countdown would run out inside the
        // 250-second wait below (100 + 1 + 1 + 250 = 352), so the screen staying open shows that
        // only the new card's countdown runs.
        passTime(100);
        type(answer());
        passTime(1);
        // The pause comes in the second between the solve and the next card.
        view("tv_btn_time").performClick();
        closeLatestDialog();
        passTime(1);
        assertEquals("Level - 2", text("tv_btn_level"));
        passTime(250);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void leavingBeforeTheNextCardStartsNoCountdown() throws Exception {
        open(1);
        type(answer());
        passTime(1);
        String time = text("tv_btn_time");
        // The screen is destroyed inside the second before the next card is due.
        controller.pause().stop().destroy();
        passTime(5);
        // The time text staying the same over five seconds shows that no countdown started after
        // the screen was gone.
        assertEquals(time, text("tv_btn_time"));
    }

    @Test
    public void eachWrongAnswerCostsAnAttemptAndTheThirdEndsTheScreen() throws Exception {
        open(1);
        String word = answer();
        for (int attemptsLeft = 2; attemptsLeft >= 0; attemptsLeft--) {
            // The reversed answer is wrong for any answer that is not a palindrome.
            type(new StringBuilder(word).reverse().toString());
            passTime(1);
            // The score image drops to two_score, then one_score, and shows three_stars once no
            // attempt is left.
            assertEquals(attemptsLeft == 2 ? drawable("two_score") : attemptsLeft == 1 ? drawable("one_score")
                    : drawable("three_stars"), image("tv_btn_nextimg"));
        }
        assertFalse(isDone(word));
        assertEquals(List.of(R.raw.wrong, R.raw.wrong, R.raw.wrong), playedSounds());
        // After the third miss the screen waits for its dialog and finishes only once that dialog
        // is closed.
        assertFalse(screen.isFinishing());
        closeLatestDialog();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backspaceAndTappingASlotClearALetter() throws Exception {
        open(1);
        String word = answer();
        type(word.substring(0, 2));
        view("bkspace").performClick();
        // Backspace clears the last filled slot and leaves the ones before it.
        assertEquals(word.substring(0, 1), slot(1));
        assertEquals("", slot(2));
        // Tapping a filled slot clears it, and the next letter typed fills that slot, the first
        // empty one.
        view("iv_alp_1").performClick();
        assertEquals("", slot(1));
        type(word.substring(1, 2));
        assertEquals(word.substring(1, 2), slot(1));
    }

    @Test
    public void hintShowsTheFirstPictureNameAndHelpTheWholeAnswer() throws Exception {
        open(1);
        String picture = app.cards.get(0).getImage1();
        String[] buttons = {"ib_hint", "ib_help"};
        // The hint shows the first picture's name without its last four characters, upper-cased,
        // followed by "..."; help shows the whole answer upper-cased; each is padded with three
        // spaces on each side.
        String[] shown = {"   " + picture.substring(0, picture.length() - 4).toUpperCase() + "...   ",
                "   " + answer().toUpperCase() + "   "};
        for (int i = 0; i < 2; i++) {
            view(buttons[i]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            Bitmap bitmap = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_helpme)).getDrawable()).getBitmap();
            // The dialog's image must match, pixel for pixel, the text rendered in colorAccent at
            // size 30.
            assertTrue(bitmap.sameAs(app.renderTextBitmap(shown[i], R.color.colorAccent, 0, 30)));
            // Tapping the image closes the dialog.
            dialog.findViewById(R.id.iv_helpme).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void skipShowsTheNextCardAndBackEndsTheScreen() throws Exception {
        open(1);
        view("ib_skip").performClick();
        assertEquals("Level - 2", text("tv_btn_level"));
        // Skipping moves currentIndex on, so answer() now gives card 2's word.
        assertEquals(app.cards.get(1).getWord(), answer());
        view("ib_bak").performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void skipBeforeTheCheckDropsThatCheck() throws Exception {
        open(1);
        type(answer());
        // The skip comes in the second before the typed answer is checked.
        view("ib_skip").performClick();
        passTime(1);
        // The dropped check plays no sound and leaves the score image at three_score.
        assertEquals(List.of(), playedSounds());
        assertEquals(drawable("three_score"), image("tv_btn_nextimg"));
        String word = answer();
        type(word);
        passTime(1);
        // Only the check is dropped: the skipped-to card can still be solved and is marked done.
        assertTrue(isDone(word));
    }

    @Test
    public void caseButtonSwitchesTheLetterImages() throws Exception {
        open(1);
        ImageView tile = (ImageView) view("iv_alpq_1");
        // A letter tile's image is the drawable named by its tag, and the case button switches it
        // to the drawable named tag + "s" and back again.
        assertEquals(drawable(tile.getTag().toString()), image("iv_alpq_1"));
        view("chgcase").performClick();
        assertEquals(drawable(tile.getTag() + "s"), image("iv_alpq_1"));
        view("chgcase").performClick();
        assertEquals(drawable(tile.getTag().toString()), image("iv_alpq_1"));
    }

    @Test
    public void pauseStopsTheCountdownUntilItsDialogCloses() throws Exception {
        open(1);
        passTime(10);
        String time = text("tv_btn_time");
        view("tv_btn_time").performClick();
        // Opening the pause plays the pause sound.
        assertEquals(List.of(R.raw.pause), playedSounds());
        passTime(10);
        // The shown time stays fixed for as long as the pause dialog is open.
        assertEquals(time, text("tv_btn_time"));
        closeLatestDialog();
        assertFalse(screen.isFinishing());
        passTime(10);
        // After the dialog closes the screen stays open and the countdown runs on.
        assertNotEquals(time, text("tv_btn_time"));
    }

    @Test
    public void scoreImageDropsAt200And100SecondsAndTimeOutCloses() throws Exception {
        open(1);
        // The countdown starts at 310 seconds, in the format this screen shows.
        assertEquals("00:310", text("tv_btn_time"));
        assertEquals(drawable("three_score"), image("tv_btn_nextimg"));
        // After 110 seconds 200 remain, and the score image drops to two_score.
        passTime(110);
        assertEquals(drawable("two_score"), image("tv_btn_nextimg"));
        // After 210 seconds 100 remain, and it drops to one_score.
        passTime(100);
        assertEquals(drawable("one_score"), image("tv_btn_nextimg"));
        assertFalse(screen.isFinishing());
        // At 311 seconds the 310-second countdown has run out, and the screen finishes with no
        // dialog to close.
        passTime(101);
        assertTrue(screen.isFinishing());
    }
}
