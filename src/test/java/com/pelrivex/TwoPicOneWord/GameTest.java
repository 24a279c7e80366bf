/*
 * Runs every puzzle-screen check against level set "2", six cards.
 */
package com.pelrivex.TwoPicOneWord;

public class GameTest extends PuzzleScreenTest {
    public GameTest() {
        super("2", 6);
    }
}
