/*
 * Runs one screen of a picture word puzzle: the player sees an image loaded from assets and taps
 * shuffled letter tiles to fill underlined answer slots. onCreate binds the views, then startLevel
 * restarts a 310-second countdown, sets the level text and loads the score images, while
 * setupLetters reads the current card from the shared MyApp (its cards list with currentIndex and
 * levelIndex) and lays out the keyboard and slots. Filling the last slot blocks input and posts
 * checkAnswer one second later. A right answer advances currentIndex and posts the next level; a
 * wrong one costs an attempt, and at zero attempts a game-over dialog closes the activity.
 */
package com.pelrivex.TwoPicOneWord;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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

public class game2 extends AppCompatActivity implements View.OnClickListener {


    /**
     * Whole seconds remaining, parsed on each tick from the same text shown in timeText; it drives
     * the lives cap in onTick.
     */
    int secondsLeft;
    /**
     * Number of entries of pictureIds that loadPictures fills, and the bound passed to randomInt
     * when choosing correctIndex.
     */
    int pictureCount = 3;

    TextView timeText, levelText;
    ImageView scoreImage, lifeImage, pictureView;

    int screenWidth, screenHeight;
    LinearLayout mainLayout;
    MyApp app;
    Handler handler;
    InterstitialAdHelper adHelper;


    Button skipButton, hintButton, helpButton, backButton, caseButton, backspaceButton;

    String[] words; //first image, second image, answer

    /**
     * Drawable ids indexed by the lives value 0 to 3; built in loadPictures, so it must exist
     * before updateLives or onTick reads it.
     */
    int[] scoreImages;
    /**
     * The view arrays are 1-based: index 0 stays null and slot i of the layout is stored at index
     * i.
     */
    ImageView[] answerViews, letterViews, spareViews;

    /**
     * attemptsLeft counts wrong answers still allowed on the current card and returns to 3 after a
     * right answer; levelIndex is set to 1 by every startLevel call.
     */
    int attemptsLeft = 3, levelIndex = 0, counter = 0, attempts = 0;
    /**
     * Value shown by scoreImage; updateLives sets it from attemptsLeft and each timer tick may
     * lower it further.
     */
    int lives = 0;

    int[] pictureIds = new int[8];


    /**
     * Appended to letter names when looking up tile drawables; the case button switches it between
     * "" and "s".
     */
    String caseSuffix = "";

    /**
     * Posted one second after a right answer. The card shown comes from app.currentIndex, which
     * checkAnswer has already advanced; the levelIndex argument only feeds startLevel's
     * wrap-around check.
     */
    private Runnable nextLevelTask = new Runnable() {
        @Override
        public void run() {
            startLevel(levelIndex);
            // Re-opens letter input, which was blocked when the last slot was filled.
            inputEnabled=true;
        }
    };

    /**
     * Posted one second after the last answer slot is filled, so the final letter is visible
     * before the result.
     */
    private Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkAnswer();
        }
    };

    private CountDownTimer timer;
    /**
     * Remaining time from the latest tick; the pause dialog restarts the countdown from this value
     * when dismissed.
     */
    private long pausedMillis;
    /**
     * hintMode selects what showHintDialog reveals: true shows the image name, false shows the
     * whole answer.
     */
    boolean ready = true, hintMode = false;

    Dialog correctDialog;
    /**
     * dialogSize is the smaller screen side, so the hint dialog is a square that fits either
     * orientation; answerPos is the 1-based slot that the next letter fills.
     */
    int dialogSize, answerPos = 1, answerLength = 0, correctIndex;
    /**
     * Cleared while a check is pending so extra letter or backspace taps cannot change the slots
     * being compared.
     */
    boolean inputEnabled = true;

    /**
     * Starts a countdown of the given length. When it ends the activity closes, and each tick
     * refreshes the clock, the lives cap and pausedMillis.
     */
    private void startTimer(final long millisInFuture) {

        if (timer != null)
            timer.cancel();
        timer = new CountDownTimer(millisInFuture, 1) {
            @Override
            public void onFinish() {
                finish();
            }

            @Override
            public void onTick(long millisUntilFinished) {

                // "%2d" pads to two columns only, so 5 seconds shows "00: 5" and the starting 310
                // seconds shows "00:310".
                timeText.setText("00:" + String.format("%2d", millisUntilFinished / 1000));

                // Parses the same formatted seconds after trimming the padding, e.g. " 5" becomes
                // 5.
                secondsLeft = Integer.valueOf(String.format("%2d", millisUntilFinished/1000).trim());

                // Caps lives by time left: above 200 s at most 3, above 100 s at most 2, above 0
                // at most 1, and 0 once no whole second remains. With 150 s left and lives 3,
                // lives drops to 2; a lower value is never raised.
                if(secondsLeft>200){
                    if(lives>3)
                        lives = 3;
                }else if(secondsLeft>100){
                    if(lives>2)
                        lives=2;
                }else{
                    if(secondsLeft<=0){
                        lives=0;
                    }else {
                        if(lives>1)
                            lives=1;
                    }

                }

                // lives is always 0 to 3 here, a valid index into scoreImages.
                scoreImage.setImageResource(scoreImages[lives]);



                // Saved every tick so that a paused countdown can resume from the last shown time.
                pausedMillis = millisUntilFinished;
            }
        }.start();
    }


    /**
     * Builds the hint dialog once; showHintDialog only refreshes its image and shows it again, so
     * onCreate must call this before any hint or help tap can open it.
     */
    private void setupCorrectDialog() {


        correctDialog = new Dialog(this, R.style.CustomDialogDrawer);
        correctDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        correctDialog.setContentView(R.layout.correctans);
        correctDialog.setCanceledOnTouchOutside(true);
        correctDialog.setCancelable(true);
        // Square size from onCreate, the smaller of screen width and height.
        correctDialog.getWindow().setLayout(dialogSize, dialogSize);

    }

    /**
     * Draws the reveal text into the dialog's image and shows it; three spaces on each side pad
     * the rendered text.
     */
    private void showHintDialog() {


        String answer = "   ";


        // Hint mode reveals the first image name minus its last four characters, e.g. "cat.png"
        // gives "CAT..."; help mode reveals the full answer in capitals.
        if (hintMode) {
            // image file name without its extension
            answer += words[0].substring(0, words[0].length() - 4).toUpperCase() + "...   ";
        } else {
            answer += words[2].toUpperCase() + "   ";
        }

        ImageView ivHelpme = (ImageView) correctDialog.findViewById(R.id.iv_helpme);
        ivHelpme.setImageBitmap(app.renderTextBitmap(answer, R.color.colorAccent, 0, 30));

        // Tapping the revealed text closes the dialog; outside taps and back also close it, as set
        // in setupCorrectDialog.
        ivHelpme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                correctDialog.dismiss();
            }
        });
        correctDialog.show();

    }

    /**
     * Joins the tags of slots 1 to answerLength, lower-cased, and compares the result with the
     * card's answer. Hyphen slots carry the tag "-", so an answer containing a hyphen can still
     * match.
     */
    public void checkAnswer() {

        String answer = "";
        for (int i = 1; i <= answerLength; i++) {
            answer += answerViews[i].getTag().toString().toLowerCase();
        }

        if (answer.equals(words[2])) {
            app.playSound(app.soundIds[0]);
            // Advancing currentIndex first lets setupLetters load the next card's letters now,
            // while the delayed nextLevelTask restarts the timer and level text.
            app.currentIndex++;
            timer.cancel();
            attemptsLeft = 3;
            app.markCurrentDone();
            setupLetters();
            // Input stays blocked for this one second; nextLevelTask re-enables it.
            handler.postDelayed(nextLevelTask, 1000);
            adHelper.onLevelEnd();
        } else {
            app.playSound(app.soundIds[2]);
            // Each miss lowers attemptsLeft, and updateLives shows the game-over dialog when it
            // reaches 0.
            updateLives(--attemptsLeft);
            // With attempts left, setupLetters redraws the same card with empty slots and a fresh
            // shuffle; at zero the board is left as is under the game-over dialog.
            if (attemptsLeft > 0) {
                setupLetters();
            }
            inputEnabled=true;
        }

    }


    /**
     * Resets per-level state, restarts the countdown at 310 seconds, then loads the level text,
     * picture ids and score images and shows the lives for the current attemptsLeft. Its argument
     * only decides whether to wrap both indexes back to 1.
     */
    public void startLevel(int index) {

        // Past the last card both indexes restart at 1, not 0.
        if (index >= app.cards.size()) {
            app.levelIndex = app.currentIndex = 1;
        }

        ready = true;
        attempts = 0;
        // A pending check would read the new card's empty slots and count a miss.
        handler.removeCallbacks(checkTask);
        inputEnabled = true;

        // startTimer cancels the running timer before it replaces the field, so an old one cannot
        // keep ticking and close the activity with its onFinish.
        startTimer(310000);

        // Set to 1 on every call, so nextLevelTask always passes 1 to startLevel.
        levelIndex = 1;
        // loadPictures builds scoreImages, so it must run before updateLives indexes that array.
        loadPictures();
        updateLives(attemptsLeft);
    }

    /**
     * Full-screen dialog shown when lives reach 0. Closing it in any way cancels the timer and
     * finishes the activity.
     */
    public void showGameOverDialog() {

        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = screenWidth;
        lp.height = screenHeight;
        dialog.getWindow().setAttributes(lp);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.gamedialog);


        ImageView ivClose = (ImageView) dialog.findViewById(R.id.iv_close);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The dismiss listener fires for the close icon, back and any other dismissal, so every
        // path ends the activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                timer.cancel();
                finish();
            }
        });
        // Stops the countdown while the dialog is up, so onFinish does not close the activity
        // under it.
        timer.cancel();
    }

    /**
     * Plays a sound, stops the countdown and shows a full-screen pause dialog; on dismissal the
     * countdown resumes from pausedMillis.
     */
    public void showPauseDialog() {

        app.playSound(app.soundIds[4]);

        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = screenWidth;
        lp.height = screenHeight;
        dialog.getWindow().setAttributes(lp);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.gamepaused);


        ImageView ivClose = (ImageView) dialog.findViewById(R.id.iv_close);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Cancelling freezes pausedMillis at the last tick, which is the time the countdown
        // resumes from.
        timer.cancel();
        dialog.show();
        // Any dismissal, not just the close icon, restarts the timer, so the pause always ends
        // with the clock running.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                startTimer(pausedMillis);
            }
        });
    }

    /**
     * Sets the level label to currentIndex + 1, so card index 4 shows "Level - 5", and fills
     * picture and score drawable ids for the current card.
     */
    public void loadPictures() {

        levelText.setText("Level - " + String.valueOf(app.currentIndex + 1));


        String p1 = app.cards.get(app.currentIndex).getFirstImage(), p2 = app.cards.get(app.currentIndex).getSecondImage();

        // randomInt(0, 3) calls nextInt(3), so correctIndex is 0, 1 or 2, one of the pictureCount
        // slots.
        correctIndex = randomInt(0, pictureCount);
        // getIdentifier returns 0 when no drawable of that name exists in the package.
        int res1 = getResources().getIdentifier(p1, "drawable", getPackageName());
        int res2 = getResources().getIdentifier(p2, "drawable", getPackageName());
        // The slot at correctIndex gets the first image's id and every other slot the second's;
        // with correctIndex 1 the result is [res2, res1, res2].
        for (int i = 0; i < pictureCount; i++) {
            pictureIds[i] = 0;
            if (i == correctIndex)
                pictureIds[i] = res1;
            else
                pictureIds[i] = res2;
        }

        // Rebuilt on every level; index 0 is used when lives reach 0 and indexes 1 to 3 for one to
        // three lives.
        scoreImages = new int[4];
        scoreImages[0] = getResources().getIdentifier("three_stars", "drawable", getPackageName());
        scoreImages[1] = getResources().getIdentifier("one_score", "drawable", getPackageName());
        scoreImages[2] = getResources().getIdentifier("two_score", "drawable", getPackageName());
        scoreImages[3] = getResources().getIdentifier("three_score", "drawable", getPackageName());
    }

    /**
     * Stores the new lives value, refreshes its image, and opens the game-over dialog at 0 or
     * below.
     */
    public void updateLives(int lifeCount) {

        lives = lifeCount;

        scoreImage.setImageResource(scoreImages[lives]);
        if (lives <= 0) {
            showGameOverDialog();
        }
    }

    /**
     * Loads the current card into words, shows its first image from assets, and resets the
     * keyboard and answer slots. It sets answerPos back to 1, so later letters start at the first
     * slot.
     */
    public void setupLetters() {


        // Wraps both indexes to 1 if either has run past the last card, so the card lookup below
        // stays in range.
        if (app.levelIndex >= app.cards.size() || app.currentIndex >= app.cards.size()) {
            app.levelIndex = app.currentIndex = 1;
        }

        answerPos = 1;

        words = new String[]{app.cards.get(app.currentIndex).getFirstImage(), app.cards.get(app.currentIndex).getSecondImage(), app.cards.get(app.currentIndex).getAnswer()};
        answerLength = words[2].length();

        // Image is read from the app's assets folder "game_images", not from drawables.
        pictureView.setImageDrawable(app.loadAssetDrawable(this, "game_images/" + words[0]));
        String[] alp = app.letters;
        // split("") breaks the answer into single characters; the loop then drops any empty
        // strings.
        List<String> box = new ArrayList<>(Arrays.asList(words[2].trim().split("")));

        for (int i = 0; i < box.size(); i++) {
            if (box.get(i).equals("")) {
                box.remove(i);
            }
        }

        // fill the keyboard up to 14 letters
        for (int i = box.size(); i < 14; i++) {
            // Filler letters are taken from app.letters at the index they fill, so a 3-letter
            // answer adds letters[3] through letters[13] to reach 14 tiles.
            box.add(alp[i]);
        }
        // Shuffling mixes answer letters among the fillers so their positions give nothing away.
        Collections.shuffle(box);

        for (int i = 1; i <= 14; i++) {

            // A hyphen in the answer cannot be a tile; it becomes letters[i] for this 1-based tile
            // position instead.
            if (box.get(i - 1).equals("-")) {
                box.set(i - 1, alp[i]);
            }

            // Tile image is the letter plus caseSuffix, e.g. "a" or "as"; the tag holds the bare
            // letter that is copied into answer slots.
            letterViews[i].setImageResource(getResources().getIdentifier(box.get(i - 1) + caseSuffix.trim(), "drawable", "com.pelrivex.TwoPicOneWord"));
            letterViews[i].setTag(box.get(i - 1));
        }

        // Covers all 16 answer slots: each is cleared to the underline with an empty tag and
        // hidden, then shown only up to the answer's length.
        for (int i = 1; i < 17; i++) {
            answerViews[i].setImageResource(getResources().getIdentifier("uline", "drawable", "com.pelrivex.TwoPicOneWord"));
            answerViews[i].setTag("");
            answerViews[i].setVisibility(View.GONE);
            if (i <= words[2].length()) {
                answerViews[i].setVisibility(View.VISIBLE);

                // Hyphen positions are pre-filled with a drawn "-" and tagged "-", so onClick
                // ignores taps on them and typing and backspace step over them.
                if (words[2].substring(i - 1, i).equals("-")) {

                    answerViews[i].setImageBitmap(app.renderTextBitmap("-", R.color.white, 1, 10));
                    answerViews[i].setTag("-");

                }
            }

        }

    }

    /**
     * Binds the layout views into 1-based arrays and registers this activity as the click listener
     * for buttons, tiles, slots and the time and level labels.
     */
    public void bindViews() {

        mainLayout = (LinearLayout) findViewById(R.id.ll_main);

        // Sized 17 and 15 so that indexes 1 to 16 and 1 to 14 are usable with index 0 left empty.
        answerViews = new ImageView[17];
        letterViews = new ImageView[15];

        pictureView = (ImageView) findViewById(R.id.iv_img_1);

        letterViews[1] = (ImageView) findViewById(R.id.iv_alpq_1);
        letterViews[2] = (ImageView) findViewById(R.id.iv_alpq_2);
        letterViews[3] = (ImageView) findViewById(R.id.iv_alpq_3);
        letterViews[4] = (ImageView) findViewById(R.id.iv_alpq_4);
        letterViews[5] = (ImageView) findViewById(R.id.iv_alpq_5);
        letterViews[6] = (ImageView) findViewById(R.id.iv_alpq_6);
        letterViews[7] = (ImageView) findViewById(R.id.iv_alpq_7);
        letterViews[8] = (ImageView) findViewById(R.id.iv_alpq_8);
        letterViews[9] = (ImageView) findViewById(R.id.iv_alpq_9);
        letterViews[10] = (ImageView) findViewById(R.id.iv_alpq_10);
        letterViews[11] = (ImageView) findViewById(R.id.iv_alpq_11);
        letterViews[12] = (ImageView) findViewById(R.id.iv_alpq_12);
        letterViews[13] = (ImageView) findViewById(R.id.iv_alpq_13);
        letterViews[14] = (ImageView) findViewById(R.id.iv_alpq_14);


        skipButton = (Button) findViewById(R.id.ib_skip);
        hintButton = (Button) findViewById(R.id.ib_hint);
        helpButton = (Button) findViewById(R.id.ib_help);
        backButton = (Button) findViewById(R.id.ib_bak);
        caseButton = (Button) findViewById(R.id.chgcase);
        backspaceButton = (Button) findViewById(R.id.bkspace);

        skipButton.setOnClickListener(this);
        hintButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        caseButton.setOnClickListener(this);
        backspaceButton.setOnClickListener(this);

        for (int i = 1; i <= 14; i++) {
            letterViews[i].setOnClickListener(this);
        }

        answerViews[1] = (ImageView) findViewById(R.id.iv_alp_1);
        answerViews[2] = (ImageView) findViewById(R.id.iv_alp_2);
        answerViews[3] = (ImageView) findViewById(R.id.iv_alp_3);
        answerViews[4] = (ImageView) findViewById(R.id.iv_alp_4);
        answerViews[5] = (ImageView) findViewById(R.id.iv_alp_5);
        answerViews[6] = (ImageView) findViewById(R.id.iv_alp_6);
        answerViews[7] = (ImageView) findViewById(R.id.iv_alp_7);
        answerViews[8] = (ImageView) findViewById(R.id.iv_alp_8);
        answerViews[9] = (ImageView) findViewById(R.id.iv_alp_9);
        answerViews[10] = (ImageView) findViewById(R.id.iv_alp_10);
        answerViews[11] = (ImageView) findViewById(R.id.iv_alp_11);
        answerViews[12] = (ImageView) findViewById(R.id.iv_alp_12);
        answerViews[13] = (ImageView) findViewById(R.id.iv_alp_13);
        answerViews[14] = (ImageView) findViewById(R.id.iv_alp_14);
        answerViews[15] = (ImageView) findViewById(R.id.iv_alp_15);
        answerViews[16] = (ImageView) findViewById(R.id.iv_alp_16);

        for (int i = 1; i <= 16; i++) {
            answerViews[i].setOnClickListener(this);
        }


        // Runs before the labels below are bound; it only uses pictureView and the tile and slot
        // arrays set above.
        setupLetters();


        timeText = (TextView) findViewById(R.id.tv_btn_time);
        levelText = (TextView) findViewById(R.id.tv_btn_level);
        scoreImage = (ImageView) findViewById(R.id.tv_btn_nextimg);
        lifeImage = (ImageView) findViewById(R.id.tv_btn_life);

        timeText.setOnClickListener(this);
        levelText.setOnClickListener(this);

        spareViews = new ImageView[8];


    }

    /**
     * Draws from Random.nextInt(max - min + min), which reduces to nextInt(max), then adds min;
     * with min 0 the result is 0 to max - 1.
     */
    public int randomInt(int min, int max) {


        return new Random().nextInt(max - min + min) + min;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /*
    button and letter clicks
     */
    @Override
    public void onClick(View v) {

        String bg_alp = "uline";
        int uline = getResources().getIdentifier(bg_alp, "drawable", "com.pelrivex.TwoPicOneWord");

        // Views tagged "-" are the hyphen slots; every tap on them is ignored before the switch.
        if (v.getTag() != null && v.getTag().equals("-")) {
            return;
        }

        switch (v.getId()) {

            case R.id.ib_bak:
                finish();
                break;
            case R.id.ib_hint:
                hintMode = true;
                showHintDialog();
                break;
            case R.id.ib_help:
                hintMode = false;
                showHintDialog();
                break;
            case R.id.ib_skip:
                // Skipping advances both indexes, loads the next card's letters, then restarts the
                // timer and level text through startLevel.
                app.levelIndex++;
                app.currentIndex++;
                timer.cancel();
                setupLetters();
                startLevel(app.levelIndex);
                adHelper.onLevelEnd();
                break;
            // Tapping a filled slot clears it and makes it the next slot to fill. Only slots 1 to
            // 14 have a case here, so a tap on slot 15 or 16 matches no case.
            case R.id.iv_alp_1:
                answerPos = 1;
                answerViews[1].setImageResource(uline);
                answerViews[answerPos].setTag("");
                break;
            case R.id.iv_alp_2:
                answerPos = 2;
                answerViews[2].setImageResource(uline);
                answerViews[answerPos].setTag("");
                break;
            case R.id.iv_alp_3:
                answerPos = 3;
                answerViews[3].setImageResource(uline);
                answerViews[answerPos].setTag("");
                break;
            case R.id.iv_alp_4:
                answerPos = 4;
                answerViews[4].setImageResource(uline);
                answerViews[answerPos].setTag("");
                break;
            case R.id.iv_alp_5:
                answerPos = 5;
                answerViews[5].setImageResource(uline);
                answerViews[answerPos].setTag("");
                break;
            case R.id.iv_alp_6:
                answerPos = 6;
                answerViews[6].setImageResource(uline);
                answerViews[answerPos].setTag("");
                break;
            case R.id.iv_alp_7:
                answerPos = 7;
                answerViews[7].setImageResource(uline);
                answerViews[answerPos].setTag("");
                break;
            case R.id.iv_alp_8:
                answerPos = 8;
                answerViews[8].setImageResource(uline);
                answerViews[answerPos].setTag("");
                break;
            case R.id.iv_alp_9:
                answerPos = 9;
                answerViews[9].setImageResource(uline);
                answerViews[answerPos].setTag("");
                break;
            case R.id.iv_alp_10:
                answerPos = 10;
                answerViews[10].setImageResource(uline);
                answerViews[answerPos].setTag("");
                break;

            case R.id.iv_alp_11:
                answerPos = 11;
                answerViews[11].setImageResource(uline);
                answerViews[answerPos].setTag("");
                break;

            case R.id.iv_alp_12:
                answerPos = 12;
                answerViews[12].setImageResource(uline);
                answerViews[answerPos].setTag("");
                break;

            case R.id.iv_alp_13:
                answerPos = 13;
                answerViews[13].setImageResource(uline);
                answerViews[answerPos].setTag("");
                break;

            case R.id.iv_alp_14:
                answerPos = 14;
                answerViews[14].setImageResource(uline);
                answerViews[answerPos].setTag("");
                break;

            // Toggles the app-wide caseMode and the matching suffix, then redraws the tiles and
            // restarts the level, which also resets the countdown to 310 seconds and clears any
            // typed letters.
            case R.id.chgcase:
                if (app.caseMode == 0) {
                    app.caseMode = 1;
                    caseSuffix = "";
                } else {
                    app.caseMode = 0;
                    caseSuffix = "s";
                }
                timer.cancel();
                setupLetters();
                startLevel(app.levelIndex);
                break;

            case R.id.bkspace:

                if(!inputEnabled)
                    return;

                // Backspace clears the slot before answerPos. If that slot is a hyphen it steps
                // back once more; e.g. with answer "x-y" and answerPos 3, it moves to 2, sees "-",
                // and clears slot 1.
                answerPos--;
                // At the first slot there is nothing to clear, so answerPos is held at 1.
                if (answerPos <= 0) {
                    answerPos = 1;
                    return;
                }

                if(answerViews[answerPos].getTag().equals("-"))
                    answerPos--;

                answerViews[answerPos].setImageResource(getResources().getIdentifier("uline", "drawable", "com.pelrivex.TwoPicOneWord"));
                answerViews[answerPos].setTag("");
                break;

            case R.id.iv_alpq_1:
            case R.id.iv_alpq_2:
            case R.id.iv_alpq_3:
            case R.id.iv_alpq_4:
            case R.id.iv_alpq_5:
            case R.id.iv_alpq_6:
            case R.id.iv_alpq_7:
            case R.id.iv_alpq_8:
            case R.id.iv_alpq_9:
            case R.id.iv_alpq_10:
            case R.id.iv_alpq_11:
            case R.id.iv_alpq_12:
            case R.id.iv_alpq_13:
            case R.id.iv_alpq_14:

                if(!inputEnabled)
                    return;

                // If the target slot holds a pre-filled hyphen, the letter goes into the next slot
                // instead.
                if(answerViews[answerPos].getTag().equals("-"))
                    answerPos++;

                // The tapped tile's tag supplies both the slot's image name, with caseSuffix
                // added, and its tag.
                answerViews[answerPos].setImageResource((getResources().getIdentifier(v.getTag().toString() + caseSuffix.trim(), "drawable", "com.pelrivex.TwoPicOneWord")));
                answerViews[answerPos].setVisibility(View.VISIBLE);
                answerViews[answerPos].setTag(v.getTag().toString());

                answerPos++;
                // Once answerPos passes the answer length, e.g. reaching 4 for a 3-letter answer,
                // input is blocked and the check runs one second later.
                if(answerPos>answerLength) {
                    inputEnabled=false;
                    handler.postDelayed(checkTask, 1000);
                }
                break;

            // Tapping the clock pauses the game; the level label has a listener but no case, so
            // its taps do nothing.
            case R.id.tv_btn_time:
                showPauseDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game2);

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        // The smaller screen side becomes the hint dialog's square size.
        dialogSize = screenHeight < screenWidth ? screenHeight : screenWidth;


        app = (MyApp) getApplication();
        adHelper = new InterstitialAdHelper(this, this, 10);
        handler = new Handler();

        // Views must be bound before startLevel, which writes to timeText, levelText and
        // scoreImage.
        bindViews();
        // Copies the app's saved level into the field and starts that level.
        startLevel(levelIndex = app.levelIndex);
        // Built after the first level starts; nothing opens the hint dialog until a hint or help
        // tap.
        setupCorrectDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks, a pending onFinish and a pending check or next card after the activity is
        // gone.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the activity, for example by leaving the app, finishes it rather than keeping
        // the game in the background.
        onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown so its onFinish does not run while the activity is not visible.
        timer.cancel();
    }
}
