/*
 * Runs every puzzle-screen check against level set "1", three cards.
 */
package com.pelrivex.TwoPicOneWord;

public class Game2Test extends PuzzleScreenTest {
    public Game2Test() {
        super("1", 3);
    }
}
