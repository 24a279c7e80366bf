/*
 * Checks the level grid a set's button opens: tile count, rows and lock images read from table
 * wordlist1, a redraw on resume after a card is solved, and which puzzle screen a tile opens with
 * which current index.
 */
package com.pelrivex.TwoPicOneWord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class LevelsTest extends AppTestBase {

    /**
     * Gives the drawable resource id that the tile's background was built from, so lock and unlock
     * images can be told apart.
     */
    private int background(View tile) {
        return shadowOf(tile.getBackground()).getCreatedFromResId();
    }

    @Test
    public void gridShowsOneTilePerCardFiveARowLockedAsTheDatabaseSays() {
        // Tile 2 must show unlock after this, so "rainbow" is card 2 of set "2"; its six cards
        // give one row of five and one row of one.
        app.execSql("update wordlist1 set isdone = 'Y' where word = 'rainbow'");
        ActivityLevels levels = openGrid("2").get();
        ViewGroup grid = levels.findViewById(R.id.llgrid);
        assertEquals(2, grid.getChildCount());
        assertEquals(5, ((ViewGroup) grid.getChildAt(0)).getChildCount());
        assertEquals(1, ((ViewGroup) grid.getChildAt(1)).getChildCount());
        assertEquals("6", ((TextView) levels.findViewById(6)).getText().toString());
        assertEquals(R.drawable.lock, background(levels.findViewById(1)));
        assertEquals(R.drawable.unlock, background(levels.findViewById(2)));
    }

    @Test
    public void gridRedrawsWhenTheScreenComesBackAfterACardIsSolved() {
        // The change is made while the grid is paused, so only the redraw on resume can show it.
        ActivityController<ActivityLevels> levels = openGrid("2").pause();
        app.currentIndex = 3;
        app.markCurrentDone();
        levels.resume();
        assertEquals(R.drawable.unlock, background(levels.get().findViewById(3)));
        assertEquals(R.drawable.lock, background(levels.get().findViewById(4)));
    }

    @Test
    public void tileOpensGame2ForSetOneAndGameForTheOthersAtThatCard() {
        assertEquals(game2.class.getName(), openCard("1", 2).getComponent().getClassName());
        // Tiles are numbered from 1 and currentIndex from 0: tile 2 gives 1, tile 5 gives 4.
        assertEquals(1, app.currentIndex);
        assertEquals(Game.class.getName(), openCard("2", 5).getComponent().getClassName());
        assertEquals(4, app.currentIndex);
    }
}
