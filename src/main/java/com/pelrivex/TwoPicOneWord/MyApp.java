/*
 * Keeps app-wide game state in the Application object: preferences, the letter names, sound
 * resource ids, the current level's puzzle cards with their done flags, and the database helper.
 * onCreate starts database setup on a background task, then loads preferences and five sound ids.
 * loadCards fills cards and doneFlags from the wordlist1 rows of levelId. markCurrentDone then
 * writes 'Y' for the card at currentIndex - 1, both in the table and in doneFlags, so loadCards
 * must run first. playSound and renderTextBitmap supply sounds and text images to screens.
 */
package com.pelrivex.TwoPicOneWord;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;

import helpers.DatabaseHelper;
import model.PuzzleLevel;
import helpers.SoundTask;

public class MyApp extends Application {
    SharedPreferences prefs;
    int[] soundIds;
    String[] letters;
    boolean enabled = true;
    boolean soundOn = true;
    String textCase = "c";
    /**
     * Mode last passed to updateLetters; loadPreferences reapplies it.
     */
    int caseMode = 1;
    /**
     * One-based position of the current card; markCurrentDone reads index currentIndex - 1 of
     * cards and doneFlags.
     */
    int currentIndex = 0;
    int defaultLevel = 1;
    String levelId = "1";
    /**
     * Parallel to cards: one isdone value per row, in query order.
     */
    String[] doneFlags;
    int score = 0;
    Typeface typeface;
    int levelIndex;
    // Database Fields
    DatabaseHelper dbHelper;
    ArrayList<PuzzleLevel> cards = new ArrayList<PuzzleLevel>();
    SoundTask soundTask;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Mode 0 builds the small-letter names, e.g. "a" becomes "as"; any other mode keeps the 26
     * single letters.
     */
    public void updateLetters(int mode){
        caseMode = mode;
        final String[] singleLetters = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j",
        "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y","z"};
        String[] items = singleLetters;
        if (mode == 0) {
            items = new String[26];
            for (int x=0;x<singleLetters.length;x++)
            {
                items[x] = singleLetters[x] + "s";
            }
        }

        letters = items;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        //setup db
        dbHelper = new DatabaseHelper(this);
        // The task runs off the main thread, so onCreate goes on without waiting for the database
        // to be created or opened.
        new DatabaseInitTask().execute();

        // load prefs
        loadPreferences(this);

        // sound ids
        soundIds = new int[5];

        // Only the first five entries are read. A missing entry yields id 0, which playSound
        // ignores. recycle must come after the reads.
        TypedArray sounds = getResources().obtainTypedArray(R.array.l1);
        for (int i = 0; i < 5; ++i) {
            soundIds[i] = sounds.getResourceId(i, 0);
        }
        sounds.recycle();

    }

    /**
     * Copies the pixels into a new ARGB_8888 bitmap so the result does not depend on the
     * TextView's drawing cache. For example, a 40x20 bitmap uses an 800-int buffer read row by row
     * with stride 40.
     */
    private Bitmap copyBitmap(Bitmap bitmap){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap copy = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public void loadPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults apply when a key was never saved: sound on, text case "c".
        soundOn = prefs.getBoolean("SOUND", true);

        // caseMode is not read from preferences here; the current in-memory mode is reapplied.
        textCase = prefs.getString("TEXTCASE", "c");

        // update letter array
        updateLetters(caseMode);

    }

    public Drawable loadAssetDrawable(Context ctx, String img) {
        InputStream stream = null;
        try {
            // Returns null if the asset cannot be opened or decoded. Close errors in finally are
            // ignored.
            stream = ctx.getAssets().open(img);
            return Drawable.createFromStream(stream, null);
        } catch (Exception ex) {
            return null;
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Exception ex) {
            }
        }
    }

    public void markCurrentDone() {
        // Requires currentIndex between 1 and cards.size(). The row is matched by both word and
        // image1, each quoted by sqlEscapeString. The table is updated first, so if execSql
        // throws, doneFlags stays unchanged.
        execSql("update wordlist1 set isdone ='Y' where word = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(cards.get(currentIndex - 1).getWord())) + " and image1="
                + DatabaseUtils.sqlEscapeString(String.valueOf(cards.get(currentIndex - 1).getImage1())));
        doneFlags[currentIndex - 1] = "Y";
    }

    public void playSound(int resId) {
        if (!soundOn) {
            return;
        }

        // Non-positive ids, such as the 0 stored for a missing sound entry, are skipped.
        if (resId <= 0) {
            return;
        }


        int[] ids = new int[1];
        ids[0] = resId;

        // Play the sound in a separate task
        soundTask = new SoundTask(this.getBaseContext(), ids );
        soundTask.execute();

    }

    public void loadCards() {
        // Cleared first, so a level with no rows or a caught SQLiteException leaves cards empty.
        // doneFlags is replaced only when at least one row exists.
        cards.clear();

        String qry = "select image1,image2,word,isdone from wordlist1 where level="
                + levelId ;
        try (Cursor c = dbHelper.getWritableDatabase().rawQuery(qry, null)) {
            if (c != null) {
                if (c.moveToFirst()) {
                    doneFlags = new String[c.getCount()];
                    cards = new ArrayList<PuzzleLevel>(c.getCount());
                    // index keeps doneFlags aligned with the position of each card added.
                    int index = 0;
                    do {
                        PuzzleLevel pc = new PuzzleLevel();
                        pc.setImage1(c.getString(c.getColumnIndex("image1")));
                        pc.setImage2(c.getString(c.getColumnIndex("image2")));
                        pc.setWord(c.getString(c.getColumnIndex("word")));
                        pc.setIsDone(c.getString(c.getColumnIndex("isdone")));

                        doneFlags[index] = c.getString(c.getColumnIndex("isdone"));

                        cards.add(pc);

                        index++;
                    } while (c.moveToNext());
                }
            }
        } catch (SQLiteException e) {
        }
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    /**
     * The statement runs in its own transaction. A failure propagates after endTransaction, which
     * rolls the change back.
     */
    public void execSql(String sql) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(sql);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Renders text to a bitmap by laying out an off-screen TextView at its natural size. color is
     * a color resource id, bold == 1 applies the shared typeface, and fontSize uses TextView's
     * default unit.
     */
    public Bitmap renderTextBitmap(String text, int color, int bold, int fontSize) {
        TextView textView = new TextView(this.getBaseContext());
        textView.setText(text);

        if (bold == 1) {
            textView.setTypeface(this.typeface);
        }
        textView.setTextSize(fontSize);
        textView.setTextColor(this.getResources().getColor(color));
        textView.setDrawingCacheEnabled(true);
        // UNSPECIFIED on both axes lets the text measure at its own size. layout must follow
        // before the cache has content.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        // Destroying first forces a fresh cache, not one from an earlier draw.
        textView.destroyDrawingCache();
        textView.buildDrawingCache();
        return copyBitmap(textView.getDrawingCache());
    }

    public class DatabaseInitTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // An IOException here becomes an Error thrown from the background thread.
                dbHelper.createDataBase();
            } catch (IOException e) {
                throw new Error("Unable to create database");
            }

            try {
                dbHelper.openDataBase();
            } catch (final android.database.SQLException ex) {
                throw ex;
            } catch (SQLException sqlex) {
                sqlex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            onInitFinished(result);
        }

        /**
         * Runs on the main thread after setup with a null result; empty here so subclasses can
         * override it.
         */
        protected void onInitFinished(String result) {

        }
    }
}
