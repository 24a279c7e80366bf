/*
 * Plays each given raw sound from an AsyncTask's background thread, one MediaPlayer per id,
 * started one after another without waiting, so the sounds can overlap.
 */
package helpers;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;

/**
 * Plays the raw sounds whose resource ids it is given, off the main thread.
 */
public class SoundTask extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final int[] ids;

    public SoundTask(Context context, int[] ids) {
        this.context = context;
        this.ids = ids;
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (int id : ids) {
            MediaPlayer player = MediaPlayer.create(context, id);
            // MediaPlayer.create returns null when the resource cannot be prepared; that id is
            // skipped and the rest still play.
            if (player == null) {
                continue;
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Each player frees itself only once its sound has finished playing.
                    mp.release();
                }
            });
            player.start();
        }
        return null;
    }
}
