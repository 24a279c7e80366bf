/*
 * Runs one card of a picture word puzzle: two images, a row of answer slots and 14 shuffled letter
 * tiles that the player taps to spell the card's answer. Card data, the card indexes, the case
 * mode and the sounds live on the shared application object, and every method here reads or moves
 * them. onCreate binds the views, which also builds the first board, then startLevel starts a 310
 * s countdown and loads the level's images. Tile taps fill slots left to right; once the last slot
 * is filled, checkAnswer runs one second later and either moves to the next card or costs an
 * attempt. Both the countdown and the attempts left lower timeStage, which selects one of four
 * images; a stage of 0 passed through setTimeStage opens the game-over dialog, whose dismissal
 * finishes the activity.
 */
package com.pelrivex.TwoPicOneWord;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import ads.InterstitialAdHelper;

/**
 * One listener, this activity, receives the clicks of every button, letter tile, answer slot and
 * the time text, and onClick tells them apart by view id.
 */
public class Game extends AppCompatActivity implements View.OnClickListener {
    Dialog helpDialog;
    MyApp app;
    InterstitialAdHelper adManager;
    Button skipButton;
    Button hintButton;
    Button helpButton;
    Button backButton;
    Button caseButton;
    Button backspaceButton;
    /**
     * Added, trimmed, to a letter name to pick its drawable. It is "" or "s", and the case button
     * switches between the two.
     */
    String caseSuffix = "";

    int screenWidth, screenHeight;
    /**
     * Index into scoreImages, so it must stay between 0 and 3.
     */
    int timeStage = 0;
    /**
     * The smaller of screen width and height, used as both sides of the square help dialog.
     */
    int dialogSize;
    /**
     * Whole seconds left, parsed from the same text the clock shows.
     */
    int secondsLeft;
    LinearLayout mainLayout;
    ImageView[] extraImages;
    /**
     * Used from index 1 to 16; index 0 is never assigned.
     */
    ImageView[] answerSlots;
    /**
     * Used from index 1 to 14; index 0 is never assigned.
     */
    ImageView[] letterTiles;
    TextView timeText;
    TextView levelText;

    ImageView firstImage;
    ImageView secondImage;
    ImageView timeImage;
    ImageView lifeImage;

    boolean levelActive = true;
    /**
     * True shows the shortened first image name in the help dialog; false shows the whole answer.
     */
    boolean hintMode = false;
    /**
     * Cleared while a check or the next card is pending, so tile and backspace taps are ignored
     * until the board is rebuilt.
     */
    boolean inputEnabled = true;

    Handler handler;

    /**
     * Holds the first image name, the second image name and the answer, in that order, for the
     * card setupBoard last loaded.
     */
    String[] puzzleWords;
    /**
     * Both the bound for answerIndex and the number of tileResIds entries that loadLevelImages
     * fills.
     */
    int imageCount = 3;
    int answerIndex;
    /**
     * Starts at 3, goes back to 3 after each solved card, and drops by one per wrong answer. It is
     * not reset on skip or on a case change.
     */
    int attemptsLeft = 3;
    int currentLevel = 0;
    private CountDownTimer timer;

    int spareCount = 0;
    /**
     * Four drawable ids, one per time stage 0 to 3, looked up again by name on every level load.
     */
    int[] scoreImages;
    int attemptCount = 0;
    /**
     * Only the first imageCount entries are written.
     */
    int[] tileResIds = new int[8];
    /**
     * 1-based index of the next answer slot to fill. Tile taps move it up, and backspace or a slot
     * tap move it back.
     */
    int cursor = 1;
    /**
     * Length of the current answer. Once cursor passes it, input stops and the check is queued.
     */
    int answerLength = 0;
    /**
     * Last value seen by onTick, so a paused countdown can restart where it stopped.
     */
    private long remainingMillis;

    /**
     * Posted one second after a correct answer, when setupBoard has already shown the next card;
     * startLevel then restarts the countdown and the stage image for it.
     */
    private Runnable nextLevelTask = new Runnable() {
        @Override
        public void run() {
            startLevel(currentLevel);
            inputEnabled = true;
        }
    };
    /**
     * Posted one second after the last slot is filled, so the final letter stays visible before
     * the board is judged.
     */
    private Runnable checkAnswerTask = new Runnable() {
        @Override
        public void run() {
            checkAnswer();
        }
    };

    /**
     * Any running countdown is cancelled before a new one starts. When a countdown finishes, the
     * activity closes without a dialog.
     */
    private void startTimer(long millisInFuture) {
        if (this.timer != null) {
            this.timer.cancel();
        }
        // A 1 ms interval asks for ticks as often as the framework will deliver them, so the clock
        // text and stage are refreshed often.
        this.timer = new CountDownTimer(millisInFuture, 1) {
            @Override
            public void onFinish() {
                Game.this.finish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // "%2d" pads to at least two characters. 5400 ms left shows "00: 5" and 309500 ms
                // shows "00:309", because the minutes part is never computed.
                Game.this.timeText.setText("00:" + String.format("%2d", millisUntilFinished / 1000));
                // The same padded text is trimmed before parsing, since a leading space would make
                // parseInt throw.
                Game.this.secondsLeft = Integer.parseInt(String.format("%2d", millisUntilFinished / 1000).trim());
                // Stage caps by seconds left: above 200 at most 3, 101 to 200 at most 2, 1 to 100
                // at most 1, 0 or less gives 0. The timer only ever lowers timeStage. Wrong
                // answers lower it too through setTimeStage, so the lower of the two limits is
                // what shows.
                // Lower the time stage as the remaining seconds drop
                if (Game.this.secondsLeft > 200) {
                    if (Game.this.timeStage > 3) {
                        Game.this.timeStage = 3;
                    }
                } else if (Game.this.secondsLeft > 100) {
                    if (Game.this.timeStage > 2) {
                        Game.this.timeStage = 2;
                    }
                } else if (Game.this.secondsLeft <= 0) {
                    // Reaching zero here only changes the image. The game-over dialog opens only
                    // through setTimeStage, and onFinish closes the activity instead.
                    Game.this.timeStage = 0;
                } else {
                    if (Game.this.timeStage > 1) {
                        Game.this.timeStage = 1;
                    }
                }
                // Uses scoreImages, which loadLevelImages must have filled before the first tick.
                Game.this.timeImage.setImageResource(Game.this.scoreImages[Game.this.timeStage]);
                // Kept so that showPauseDialog can restart the countdown from this point.
                Game.this.remainingMillis = millisUntilFinished;
            }
        }.start();
    }

    /**
     * Builds the help dialog once. showHintDialog only fills and shows it, so this must run before
     * either help button is used.
     */
    private void initCorrectDialog() {
        this.helpDialog = new Dialog(this, R.style.CustomDialogDrawer);
        this.helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.helpDialog.setContentView(R.layout.correctans);
        this.helpDialog.setCanceledOnTouchOutside(true);
        this.helpDialog.setCancelable(true);
        // Sets the window size after the content view, as a dialogSize by dialogSize square.
        this.helpDialog.getWindow().setLayout(this.dialogSize, this.dialogSize);
    }

    private void showHintDialog() {
        String text;
        // Cuts the last four characters off the first image name. A nine-character name
        // "abcde.xyz" shows as "ABCDE...". Any name shorter than four characters makes substring
        // throw.
        if (this.hintMode) {
            text = "   " + this.puzzleWords[0].substring(0, this.puzzleWords[0].length() - 4).toUpperCase() + "...   ";
        } else {
            // The help button shows the whole answer, uppercased. Both texts have three spaces on
            // each side.
            text = "   " + this.puzzleWords[2].toUpperCase() + "   ";
        }
        ((ImageView) this.helpDialog.findViewById(R.id.iv_helpme)).setImageBitmap(app.renderTextBitmap(text, R.color.colorAccent, 0, 30));
        ((ImageView) this.helpDialog.findViewById(R.id.iv_helpme)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Game.this.helpDialog.dismiss();
            }
        });
        this.helpDialog.show();
    }

    /**
     * Reads the slot tags and not the slot images, so the letter drawable style does not matter.
     */
    public void checkAnswer() {
        String answer = "";
        for (int i = 1; i <= this.answerLength; i++) {
            // Tags are lowercased but the stored answer is not, so an answer with capital letters
            // can never match. Dash slots contribute "-" to the joined word.
            answer = answer + this.answerSlots[i].getTag().toString().toLowerCase();
        }
        // For answer "cat" with slots tagged "C", "a", "t", the joined word is "cat" and it
        // matches.
        if (answer.equals(this.puzzleWords[2])) {
            app.playSound(app.soundIds[0]);
            // The index is advanced before setupBoard, so the board rebuilt below already shows
            // the next card. setupBoard wraps the index to 1 once it reaches the card count.
            app.currentIndex++;
            // Stops the old countdown; a new one starts when nextLevelTask calls startLevel.
            this.timer.cancel();
            this.attemptsLeft = 3;


            app.markCurrentDone();
            setupBoard();

            this.handler.postDelayed(this.nextLevelTask, 1000);
            // The ad helper is told about each finished card here and on skip.
            adManager.onLevelEnd();

            return;
        }
        // Wrong answer: a different sound, and one attempt is lost.
        this.app.playSound(this.app.soundIds[2]);
        this.attemptsLeft--;
        // With three attempts, the misses show stage 2, then 1, then 0, and the third miss opens
        // the game-over dialog.
        setTimeStage(this.attemptsLeft);
        if (this.attemptsLeft > 0) {
            // While attempts remain, the board is cleared for another try. At zero, setTimeStage
            // has already shown the game-over dialog.
            setupBoard();
        }
        // Only the wrong path gets here. The correct path returns early and leaves input off until
        // nextLevelTask runs.
        this.inputEnabled = true;
    }

    /**
     * Restarts the countdown and refreshes the level label and stage image. The card shown comes
     * from app.currentIndex through setupBoard and loadLevelImages, not from index.
     */
    public void startLevel(int index) {
        // Only an index above the card count wraps. The wrap sends play back to card 1 and resets
        // both app-wide indexes to 1.
        if (index > this.app.cards.size()) {
            index = 1;
            this.app.levelIndex = 1;
            this.app.currentIndex = 1;
        }
        this.levelActive = true;
        this.attemptCount = 0;
        // A pending check would read the new card's empty slots and count a miss.
        this.handler.removeCallbacks(this.checkAnswerTask);
        this.inputEnabled = true;
        // 310000 ms is 310 s, so a level starts above the 200 s threshold. startTimer cancels
        // the old timer first, so two timers never tick at once.
        startTimer(260000 + 50000);
        // Stored so that nextLevelTask can call startLevel again with the same value.
        this.currentLevel = index;
        // Must come before setTimeStage, because that call indexes scoreImages, which this call
        // fills.
        loadLevelImages();
        setTimeStage(this.attemptsLeft);
    }

    /**
     * A full-screen dialog that ends the game. Closing it by its close icon or by back cancels the
     * countdown and finishes the activity.
     */
    public void showGameOverDialog() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the window's current attributes, so only width and height change.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = this.screenWidth;
        layoutParams.height = this.screenHeight;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background, so only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.gamedialog);
        ((ImageView) dialog.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Game.this.timer.cancel();
                Game.this.finish();
            }
        });
        // The countdown is stopped as soon as the dialog is shown, so onFinish cannot close the
        // activity under the open dialog.
        this.timer.cancel();
    }

    /**
     * Stops the countdown while a full-screen pause screen is open, and resumes it when that
     * screen is dismissed.
     */
    public void showPauseDialog() {
        this.app.playSound(this.app.soundIds[4]);
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = this.screenWidth;
        layoutParams.height = this.screenHeight;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.gamepaused);
        ((ImageView) dialog.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        this.timer.cancel();
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Restarts from the last tick's value. A pause at 123456 ms left resumes with a
                // new 123456 ms countdown.
                Game.this.startTimer(Game.this.remainingMillis);
            }
        });
    }

    /**
     * Sets the level label, chooses which of the first imageCount entries gets the first image,
     * and reloads the stage images. Missing drawable names resolve to id 0.
     */
    public void loadLevelImages() {
        // The label is one above the 0-based currentIndex, so index 4 shows "Level - 5".
        this.levelText.setText("Level - " + String.valueOf(this.app.currentIndex + 1));
        String firstImageName = this.app.cards.get(this.app.currentIndex).getFirstImageName();

        String secondImageName = this.app.cards.get(this.app.currentIndex).getSecondImageName();
        // With imageCount 3 this returns 0, 1 or 2.
        this.answerIndex = randomInt(0, this.imageCount);
        int resourceId = getResources().getIdentifier(firstImageName, "drawable", getPackageName());
        int resourceId2 = getResources().getIdentifier(secondImageName, "drawable", getPackageName());
        for (int i = 0; i < this.imageCount; i++) {
            // This zero is always overwritten by one of the two branches below.
            this.tileResIds[i] = 0;
            if (i == this.answerIndex) {
                this.tileResIds[i] = resourceId;
            } else {
                this.tileResIds[i] = resourceId2;
            }
        }
        this.scoreImages = new int[4];
        // The four stage images are looked up by name in this fixed order, so index 0 is the image
        // used for stage 0.
        this.scoreImages[0] = getResources().getIdentifier("three_stars", "drawable", getPackageName());
        this.scoreImages[1] = getResources().getIdentifier("one_score", "drawable", getPackageName());
        this.scoreImages[2] = getResources().getIdentifier("two_score", "drawable", getPackageName());
        this.scoreImages[3] = getResources().getIdentifier("three_score", "drawable", getPackageName());
    }

    /**
     * Sets the stage directly, raising or lowering it. Timer ticks can only lower it afterwards.
     */
    public void setTimeStage(int stage) {
        this.timeStage = stage;
        // stage must be 0 to 3, because scoreImages has exactly four entries.
        this.timeImage.setImageResource(this.scoreImages[stage]);
        if (stage <= 0) {
            // Having no attempts left ends the game through the game-over dialog.
            showGameOverDialog();
        }
    }


    /**
     * Loads the current card's images and answer, deals 14 shuffled letter tiles, and resets the
     * answer slots. The cursor goes back to slot 1 and any typed letters are lost.
     */
    public void setupBoard() {
        this.cursor = 1;
        // Both indexes go back to 1 as soon as either reaches the card count, so a run past the
        // last card starts again at card 1.
        if (this.app.levelIndex >= this.app.cards.size() || this.app.currentIndex >= this.app.cards.size()) {
            this.app.levelIndex = 1;
            this.app.currentIndex = 1;
        }
        this.puzzleWords = new String[]{
                this.app.cards.get(this.app.currentIndex).getFirstImageName(),
                this.app.cards.get(this.app.currentIndex).getSecondImageName(),
                this.app.cards.get(this.app.currentIndex).getAnswer(),
        };
        this.answerLength = this.puzzleWords[2].length();
        // Images come from the app's assets under game_images, named by the card; the level's
        // drawables are loaded separately in loadLevelImages.
        this.firstImage.setImageDrawable(this.app.loadAssetDrawable(this, "game_images/" + this.puzzleWords[0]));
        this.secondImage.setImageDrawable(this.app.loadAssetDrawable(this, "game_images/" + this.puzzleWords[1]));

        String[] alphabet = app.letters;

        // Splits the answer into one-character strings. For "cat" the list is "c", "a", "t".
        List<String> list = new ArrayList<String>(Arrays.asList(this.puzzleWords[2].trim().split("")));

        for (int i = 0; i < list.size(); i++) {
            // Removes any empty strings the split produced, so that every entry names a letter.
            if (list.get(i).equals("")) {
                list.remove(i);
            }
        }
        // Pad with filler letters up to 14 tiles
        for (int j = list.size(); j < 14; j++) {
            // Fillers are taken by position. A 5-letter answer adds alphabet[5] to alphabet[13].
            // The answer must be 14 characters or fewer, or some of its letters never reach a
            // tile.
            list.add(alphabet[j]);
        }
        // Shuffling after padding mixes the answer letters among the fillers, so tile position
        // gives no clue.
        Collections.shuffle(list);

        for (int i = 1; i <= 14; ++i) {

            // Dashes are prefilled in the answer slots, so a dash tile is swapped for alphabet[i].
            // letters needs at least 15 entries for this.
            if (list.get(i - 1).equals("-")) list.set(i - 1, alphabet[i]);

            // The drawable name is the letter plus the case suffix, so "a" with suffix "s" loads
            // "as". The tag keeps the plain letter, and checkAnswer and onClick read that tag.
            this.letterTiles[i].setImageResource(getResources().getIdentifier(list.get(i - 1) + this.caseSuffix.trim(), "drawable", "com.pelrivex.TwoPicOneWord"));
            this.letterTiles[i].setTag(list.get(i - 1));
        }

        // All 16 slots are reset and hidden, then only the first answerLength are shown. An answer
        // longer than 16 characters would get no slot for its extra letters.
        for (int i = 1; i < 17; i++) {
            this.answerSlots[i].setImageResource(getResources().getIdentifier("uline", "drawable", "com.pelrivex.TwoPicOneWord"));
            this.answerSlots[i].setTag("");
            this.answerSlots[i].setVisibility(View.GONE);
            if (i <= this.puzzleWords[2].length()) {
                this.answerSlots[i].setVisibility(View.VISIBLE);
                if (this.puzzleWords[2].substring(i - 1, i).equals("-")

                ) {
                    // Dash positions are filled at once and tagged "-". onClick ignores taps on
                    // them, and checkAnswer reads them as dashes.
                    this.answerSlots[i].setImageBitmap(this.app.renderTextBitmap("-", R.color.white, 1, 10));
                    this.answerSlots[i].setTag("-");
                }
            }

        }

    }

    /**
     * Finds the views and registers this activity as their click listener, then builds the first
     * board. onCreate must have set app before this runs, since setupBoard reads the card list.
     */
    public void bindViews() {
        this.mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        this.secondImage = (ImageView) findViewById(R.id.iv_img_2);

        // Sized one above the highest id number, so the ids can be used as indexes starting at 1.
        this.answerSlots = new ImageView[17];
        this.letterTiles = new ImageView[15];
        this.firstImage = (ImageView) findViewById(R.id.iv_img_1);

        // Letter images for selecting answers
        this.letterTiles[1] = (ImageView) findViewById(R.id.iv_alpq_1);
        this.letterTiles[2] = (ImageView) findViewById(R.id.iv_alpq_2);
        this.letterTiles[3] = (ImageView) findViewById(R.id.iv_alpq_3);
        this.letterTiles[4] = (ImageView) findViewById(R.id.iv_alpq_4);
        this.letterTiles[5] = (ImageView) findViewById(R.id.iv_alpq_5);
        this.letterTiles[6] = (ImageView) findViewById(R.id.iv_alpq_6);
        this.letterTiles[7] = (ImageView) findViewById(R.id.iv_alpq_7);
        this.letterTiles[8] = (ImageView) findViewById(R.id.iv_alpq_8);
        this.letterTiles[9] = (ImageView) findViewById(R.id.iv_alpq_9);
        this.letterTiles[10] = (ImageView) findViewById(R.id.iv_alpq_10);
        this.letterTiles[11] = (ImageView) findViewById(R.id.iv_alpq_11);
        this.letterTiles[12] = (ImageView) findViewById(R.id.iv_alpq_12);
        this.letterTiles[13] = (ImageView) findViewById(R.id.iv_alpq_13);
        this.letterTiles[14] = (ImageView) findViewById(R.id.iv_alpq_14);
        this.skipButton = (Button) findViewById(R.id.ib_skip);
        this.hintButton = (Button) findViewById(R.id.ib_hint);
        this.helpButton = (Button) findViewById(R.id.ib_help);
        this.backButton = (Button) findViewById(R.id.ib_bak);
        this.caseButton = (Button) findViewById(R.id.chgcase);
        this.backspaceButton = (Button) findViewById(R.id.bkspace);
        this.skipButton.setOnClickListener(this);
        this.hintButton.setOnClickListener(this);
        this.helpButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.caseButton.setOnClickListener(this);
        this.backspaceButton.setOnClickListener(this);

        this.letterTiles[1].setOnClickListener(this);
        this.letterTiles[2].setOnClickListener(this);
        this.letterTiles[3].setOnClickListener(this);
        this.letterTiles[4].setOnClickListener(this);
        this.letterTiles[5].setOnClickListener(this);
        this.letterTiles[6].setOnClickListener(this);
        this.letterTiles[7].setOnClickListener(this);
        this.letterTiles[8].setOnClickListener(this);
        this.letterTiles[9].setOnClickListener(this);
        this.letterTiles[10].setOnClickListener(this);
        this.letterTiles[11].setOnClickListener(this);
        this.letterTiles[12].setOnClickListener(this);
        this.letterTiles[13].setOnClickListener(this);
        this.letterTiles[14].setOnClickListener(this);

        this.answerSlots[1] = (ImageView) findViewById(R.id.iv_alp_1);
        this.answerSlots[2] = (ImageView) findViewById(R.id.iv_alp_2);
        this.answerSlots[3] = (ImageView) findViewById(R.id.iv_alp_3);
        this.answerSlots[4] = (ImageView) findViewById(R.id.iv_alp_4);
        this.answerSlots[5] = (ImageView) findViewById(R.id.iv_alp_5);
        this.answerSlots[6] = (ImageView) findViewById(R.id.iv_alp_6);
        this.answerSlots[7] = (ImageView) findViewById(R.id.iv_alp_7);
        this.answerSlots[8] = (ImageView) findViewById(R.id.iv_alp_8);
        this.answerSlots[9] = (ImageView) findViewById(R.id.iv_alp_9);

        this.answerSlots[10] = (ImageView) findViewById(R.id.iv_alp_10);
        this.answerSlots[11] = (ImageView) findViewById(R.id.iv_alp_11);
        this.answerSlots[12] = (ImageView) findViewById(R.id.iv_alp_12);
        this.answerSlots[13] = (ImageView) findViewById(R.id.iv_alp_13);
        this.answerSlots[14] = (ImageView) findViewById(R.id.iv_alp_14);
        this.answerSlots[15] = (ImageView) findViewById(R.id.iv_alp_15);
        this.answerSlots[16] = (ImageView) findViewById(R.id.iv_alp_16);
        this.answerSlots[1].setOnClickListener(this);
        this.answerSlots[2].setOnClickListener(this);
        this.answerSlots[3].setOnClickListener(this);
        this.answerSlots[4].setOnClickListener(this);
        this.answerSlots[5].setOnClickListener(this);
        this.answerSlots[6].setOnClickListener(this);
        this.answerSlots[7].setOnClickListener(this);
        this.answerSlots[8].setOnClickListener(this);
        this.answerSlots[9].setOnClickListener(this);
        this.answerSlots[10].setOnClickListener(this);
        this.answerSlots[11].setOnClickListener(this);
        this.answerSlots[12].setOnClickListener(this);
        this.answerSlots[13].setOnClickListener(this);
        this.answerSlots[14].setOnClickListener(this);
        this.answerSlots[15].setOnClickListener(this);
        this.answerSlots[16].setOnClickListener(this);

        // Runs once the tiles and slots are bound, since setupBoard writes to both. The time and
        // level views are bound after this, and setupBoard does not use them.
        setupBoard();


        this.timeText = (TextView) findViewById(R.id.tv_btn_time);
        this.levelText = (TextView) findViewById(R.id.tv_btn_level);
        this.timeImage = (ImageView) findViewById(R.id.tv_btn_nextimg);
        this.lifeImage = (ImageView) findViewById(R.id.tv_btn_life);

        this.timeText.setOnClickListener(this);
        this.levelText.setOnClickListener(this);
        // Eight entries are allocated, but none is filled here.
        this.extraImages = new ImageView[8];
    }

    /**
     * (max - min) + min equals max, so this is nextInt(max) + min. For min 0 and max 3 the result
     * is 0, 1 or 2. A new Random is made on every call.
     */
    public int randomInt(int min, int max) {
        return new Random().nextInt((max - min) + min) + min;
    }

    @Override
    public void onBackPressed() {
        // Back closes the game screen at once, with no pause or confirm step.
        finish();
    }

    @Override
    public void onClick(View view) {
        // The id of the empty-slot underline, used when a tapped slot is cleared.
        int uline = getResources().getIdentifier("uline", "drawable", "com.pelrivex.TwoPicOneWord");
        // Fixed dash slots cannot be edited
        if (view.getTag() == null || !view.getTag().equals("-")) {
            switch (view.getId()) {
                // Steps the cursor back and clears that slot. With slots 1 and 2 filled, cursor 3
                // becomes 2 and slot 2 is cleared. At slot 1 the cursor only drops to 0 and is set
                // back to 1, with nothing cleared.
                case R.id.bkspace: {
                    if (this.inputEnabled) {
                        this.cursor--;
                        if (this.cursor <= 0) {
                            this.cursor = 1;
                            return;
                        }
                        // If the slot behind the cursor holds a fixed dash, the cursor steps back
                        // once more and clears the letter before it.
                        if(this.answerSlots[this.cursor].getTag().equals("-")){
                            --this.cursor;
                        }
                        this.answerSlots[this.cursor].setImageResource(getResources().getIdentifier("uline", "drawable", "com.pelrivex.TwoPicOneWord"));
                        this.answerSlots[this.cursor].setTag("");
                        return;
                    }
                    return;
                }
                // Switches the letter drawables between the two case styles. caseMode 0 becomes 1
                // with no suffix, and anything else becomes 0 with suffix "s".
                case R.id.chgcase: {
                    if (this.app.caseMode == 0) {
                        this.app.caseMode = 1;
                        this.caseSuffix = "";
                    } else {
                        this.app.caseMode = 0;
                        this.caseSuffix = "s";
                    }
                    this.timer.cancel();
                    // Rebuilding the board reshuffles the tiles and clears the slots, and
                    // startLevel restarts the full countdown, so a case change starts the card
                    // over.
                    setupBoard();
                    startLevel(this.app.levelIndex);
                    return;
                }
                case R.id.ib_bak:
                    finish();
                    return;
                case R.id.ib_help:
                    // Help shows the whole answer.
                    this.hintMode = false;
                    showHintDialog();
                    return;
                case R.id.ib_hint:
                    // Hint shows the shortened first image name.
                    this.hintMode = true;
                    showHintDialog();
                    return;
                case R.id.ib_skip:
                    // Both indexes advance, so the skipped card is passed over without a check and
                    // without losing an attempt.
                    this.app.levelIndex++;
                    this.app.currentIndex++;
                    this.timer.cancel();
                    setupBoard();
                    startLevel(this.app.levelIndex);
                    this.adManager.onLevelEnd();
                    return;
                case R.id.tv_btn_time:
                    // Tapping the clock pauses the countdown.
                    showPauseDialog();
                    return;
                default:
                    switch (view.getId()) {
                        case R.id.iv_alp_1:
                            // Tapping a filled slot clears it and moves the cursor there. The next
                            // tiles fill from this slot onward and overwrite any later letters.
                            // Slots 15 and 16 have no case here, so tapping them does nothing.
                            this.cursor = 1;
                            this.answerSlots[1].setImageResource(uline);
                            this.answerSlots[this.cursor].setTag("");

                            return;
                        case R.id.iv_alp_10:
                            this.cursor = 10;
                            this.answerSlots[10].setImageResource(uline);
                            this.answerSlots[this.cursor].setTag("");
                            return;
                        case R.id.iv_alp_11:
                            this.cursor = 11;
                            this.answerSlots[11].setImageResource(uline);
                            this.answerSlots[this.cursor].setTag("");
                            return;
                        case R.id.iv_alp_12:
                            this.cursor = 12;
                            this.answerSlots[12].setImageResource(uline);
                            this.answerSlots[this.cursor].setTag("");
                            return;
                        case R.id.iv_alp_13:
                            this.cursor = 13;
                            this.answerSlots[13].setImageResource(uline);
                            this.answerSlots[this.cursor].setTag("");
                            return;
                        case R.id.iv_alp_14:
                            this.cursor = 14;
                            this.answerSlots[14].setImageResource(uline);
                            this.answerSlots[this.cursor].setTag("");
                            return;
                        case R.id.iv_alp_2:
                            this.cursor = 2;
                            this.answerSlots[2].setImageResource(uline);
                            this.answerSlots[this.cursor].setTag("");
                            return;
                        case R.id.iv_alp_3:
                            this.cursor = 3;
                            this.answerSlots[3].setImageResource(uline);
                            this.answerSlots[this.cursor].setTag("");
                            return;
                        case R.id.iv_alp_4:
                            this.cursor = 4;
                            this.answerSlots[4].setImageResource(uline);
                            this.answerSlots[this.cursor].setTag("");
                            return;
                        case R.id.iv_alp_5:
                            this.cursor = 5;
                            this.answerSlots[5].setImageResource(uline);
                            this.answerSlots[this.cursor].setTag("");
                            return;
                        case R.id.iv_alp_6:
                            this.cursor = 6;
                            this.answerSlots[6].setImageResource(uline);
                            this.answerSlots[this.cursor].setTag("");
                            return;
                        case R.id.iv_alp_7:
                            this.cursor = 7;
                            this.answerSlots[7].setImageResource(uline);
                            this.answerSlots[this.cursor].setTag("");
                            return;
                        case R.id.iv_alp_8:
                            this.cursor = 8;
                            this.answerSlots[8].setImageResource(uline);
                            this.answerSlots[this.cursor].setTag("");
                            return;
                        case R.id.iv_alp_9:
                            this.cursor = 9;
                            this.answerSlots[9].setImageResource(uline);
                            this.answerSlots[this.cursor].setTag("");
                            return;
                        case R.id.iv_alpq_1:
                        case R.id.iv_alpq_10:
                        case R.id.iv_alpq_11:
                        case R.id.iv_alpq_12:
                        case R.id.iv_alpq_13:
                        case R.id.iv_alpq_14:
                        case R.id.iv_alpq_2:
                        case R.id.iv_alpq_3:
                        case R.id.iv_alpq_4:
                        case R.id.iv_alpq_5:
                        case R.id.iv_alpq_6:
                        case R.id.iv_alpq_7:
                        case R.id.iv_alpq_8:
                        case R.id.iv_alpq_9:
                            // Tile taps are ignored while a check or the next card is pending.
                            if (this.inputEnabled) {
                                // Steps over one fixed dash. For "a-b", after "a" the cursor is on
                                // slot 2, the dash, so the next letter goes to slot 3.
                                if (this.answerSlots[this.cursor].getTag().equals("-")) {
                                    this.cursor++;
                                }

                                // The letter is drawn with the current case suffix, and the tag
                                // keeps the plain letter for checkAnswer.
                                this.answerSlots[this.cursor].setImageResource(getResources().getIdentifier(view.getTag().toString() + this.caseSuffix.trim(), "drawable", "com.pelrivex.TwoPicOneWord"));
                                this.answerSlots[this.cursor].setVisibility(View.VISIBLE);
                                this.answerSlots[this.cursor].setTag(view.getTag().toString());
                                this.cursor++;

                                // For a 3-letter answer the third tile moves the cursor to 4, so
                                // input stops and the check is queued one second later.
                                if (this.cursor > this.answerLength) {
                                    this.inputEnabled = false;
                                    this.handler.postDelayed(this.checkAnswerTask, 1000);
                                    return;
                                }
                                return;
                            }
                            return;
                        default:
                            return;
                    }
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_game);
        // Uses the default display size in pixels for the full-screen dialogs.
        Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        this.screenWidth = defaultDisplay.getWidth();
        this.screenHeight = defaultDisplay.getHeight();
        this.dialogSize = this.screenWidth;
        // dialogSize becomes the shorter side, so the square help dialog fits either orientation.
        if (this.screenHeight < this.dialogSize) {
            this.dialogSize = this.screenHeight;
        }
        this.app = (MyApp) getApplication();
        this.adManager = new InterstitialAdHelper(this, this, 10);
        // The handler runs the delayed check and next-card tasks on this thread, and onDestroy
        // removes them.
        this.handler = new Handler();
        bindViews();
        // Play resumes from the app-wide levelIndex.
        this.currentLevel = this.app.levelIndex;
        startLevel(this.currentLevel);
        // The help dialog is built last and needs dialogSize from above.
        initCorrectDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from calling finish on a destroyed activity, and removing the
        // pending check or next card stops them from starting a new timer.
        this.timer.cancel();
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen for any reason ends the game, since onBackPressed finishes the
        // activity.
        onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown so that it cannot tick or finish while the activity is not visible.
        this.timer.cancel();
    }
}
