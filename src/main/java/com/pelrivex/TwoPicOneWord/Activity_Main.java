/*
 * Sets up the start screen: onCreate inflates the layout, grabs the shared MyApp and wires the
 * buttons, while LevelClick records the chosen game mode, loads that mode's cards into MyApp and
 * opens the level grid. Floating buttons come from FabView's builder, and the speaker button reads
 * and flips MyApp's soundOn flag, which is state shared across the app.
 */
package com.pelrivex.TwoPicOneWord;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrivex.TwoPicOneWord.Extras.ActivityMoreApps;

import base.BaseActivity;

public class Activity_Main extends BaseActivity {
    MyApp app;
    public void setupButtons()
    {

        // The more-apps button is created only when MyApp reports a network connection, so offline
        // the top-start corner stays empty.
        if(app.isNetworkAvailable(this))
        {

            FabView fabMoreApp = new FabView.FabBuilder(this)
                    .setDrawable(getResources().getDrawable(R.mipmap.ic_moreapps))
                    .setButtonColor(getResources().getColor(R.color.colorwhite))
                    .setGravity(Gravity.START|Gravity.TOP)
                    .setMargins(0,0,5,5)
                    .build();
            fabMoreApp.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getBaseContext(),ActivityMoreApps.class));
                }
            });
        }

        final FabView fab = new FabView.FabBuilder(this)
                .setDrawable(getResources().getDrawable(R.mipmap.ic_speaker))
                .setButtonColor(getResources().getColor(R.color.colorwhite))
                .setGravity(Gravity.END|Gravity.TOP)
                .setMargins(5,5,5,5)
                .build();
        // The icon starts out matching the stored sound setting, so with sound off the screen
        // opens showing ic_speaker rather than ic_speakeron.
        if(app.soundOn)
            fab.setFloatingActionButtonDrawable(getResources().getDrawable(R.mipmap.ic_speakeron));
        else
            fab.setFloatingActionButtonDrawable(getResources().getDrawable(R.mipmap.ic_speaker));

        fab.setOnClickListener(new View.OnClickListener()
        {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                //insert game sounds turning on/off
                app.setSoundOn(!app.soundOn);
                // Checked after setSoundOn so the icon shows the new value; fab is declared final
                // so this listener can reach it.
                if(app.soundOn)
                    fab.setFloatingActionButtonDrawable(getResources().getDrawable(R.mipmap.ic_speakeron));
                else
                    fab.setFloatingActionButtonDrawable(getResources().getDrawable(R.mipmap.ic_speaker));
            }
        });

        //rateus
        ImageView jrate = (ImageView) findViewById(R.id.rateus);
        // The rate-us image and the rate-us text each open the same store page through an
        // ACTION_VIEW intent.
        jrate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.TwoPicOneWord&hl=en"));
                startActivity(browserIntent);
            }
        });

        TextView jratetext = (TextView) findViewById(R.id.tv_rateus);
        jratetext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.TwoPicOneWord&hl=en"));
                startActivity(browserIntent);
            }
        });




    }
    //button clicked
    public void LevelClick(View view)
    {
        // The clicked view's tag becomes the game mode; ActivityLevels later compares it with "1"
        // to launch game2 instead of Game.
        app.levelId=view.getTag().toString();
        // Must run before ActivityLevels starts, because that activity sizes its grid and reads
        // each level's done flag from app.cards.
        app.loadCards();

        //now go the levels activity
        Intent i;
        i = new Intent(this,ActivityLevels.class);
        startActivity(i);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // app has to be set before setupButtons, which reaches soundOn and the network check
        // through it; setContentView comes first so findViewById can find the rate-us views.
        app = (MyApp) getApplication();
        setupButtons();

    }

}
