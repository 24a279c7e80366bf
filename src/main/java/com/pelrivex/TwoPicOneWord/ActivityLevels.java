package com.pelrivex.TwoPicOneWord;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one numbered tile per loaded level, five per row, and opens the matching game screen when
 * a tile is tapped.
 */
public class ActivityLevels extends AppCompatActivity implements View.OnClickListener {
    MyApp app;
    int levelCount=100;
    TextView[] levelButtons; //Array to hold level buttons
    int screenHeight, screenWidth;         //Dimensions of screen
    int headerHeight, buttonSize;          //Sizes of header, buttons
    float density;         //Density (for adjusting to different screen resolutions)
    Resources resources;   //Reference to resources
    //create level grid
    private void buildLevelGrid()
    {
        //5 buttons per row
        int grds = levelCount/5;
        // Rounds the row count up so a partial last row still appears. For 23 levels, 23/5 = 4 and
        // 20 < 23, so there are 5 rows.
        if(grds*5<levelCount) grds++;

        //get reference to activity layout
        LinearLayout playll = (LinearLayout)findViewById(R.id.llgrid);

        //create array of layouts to hold buttons (one for each row)
        LinearLayout[] gridrows = new LinearLayout[grds];
        //create array of button objects (one for each button)
        levelButtons = new TextView[levelCount];

        //track current level displayed
        int currlevel = 0;

        //loop through grid
        for(int gr=0; gr<grds; gr++)
        {
            //create new row
            gridrows[gr] = new LinearLayout(getBaseContext());
            gridrows[gr].setOrientation(LinearLayout.HORIZONTAL);
            gridrows[gr].setGravity(Gravity.CENTER);
            gridrows[gr].setLayoutParams(new ViewGroup.LayoutParams(
                    screenWidth, buttonSize));

            //loop through tiles to add to this row
            for(int t=0; t<5 && currlevel<levelCount; t++, currlevel++)
            {
                //"Y" marks an unlocked level
                String done= app.cards.get(currlevel).getDone();

                // The extra currlevel check in the loop ends the last row early when it is
                // partial.
                levelButtons[currlevel]= new TextView(getBaseContext());
                // Ids are the one-based level number. onClick subtracts 1 to get back the index
                // into app.cards.
                levelButtons[currlevel].setId(currlevel + 1);
                if(done.equals("Y")) {
                    levelButtons[currlevel].setBackgroundResource(R.drawable.unlock);
                }
                else {
                    levelButtons[currlevel].setBackgroundResource(R.drawable.lock);
                }
                levelButtons[currlevel].setLayoutParams(new ViewGroup.LayoutParams(buttonSize, buttonSize));
                levelButtons[currlevel].setText("" + (currlevel+1));
                levelButtons[currlevel].setTextColor(Color.WHITE);
                // getDimension already returns pixels, so the unit is COMPLEX_UNIT_PX to avoid
                // scaling the size twice.
                levelButtons[currlevel].setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.GridTextSize));

                levelButtons[currlevel].setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL  );
                //add button to row
                gridrows[gr].addView(levelButtons[currlevel]);

                //set listener
                levelButtons[currlevel].setOnClickListener(this);
            }
            //add row to grid
            playll.addView(gridrows[gr]);
        }

    }


    @Override
    public void onClick(View view) {
        //game level chosen

        // check the two game mood and call proper activity
        app.levelIndex=view.getId()-1;
        // Both counters start at the zero-based index of the tapped level.
        app.currentIndex=view.getId()-1;
        // Level set "1" opens game2, and every other level set opens Game.
        if (app.levelId.equals("1"))
        {
            startActivity(new Intent(this,game2.class));
        }
        else
        {
            startActivity(new Intent(this, Game.class));
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (MyApp) getApplication();
        //get the resources
        resources = getBaseContext().getResources();

        setContentView(R.layout.activity_levels);

        //get display dimensions
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        //calculate density
        density = getBaseContext().getResources().getDisplayMetrics().density;

        //screen dimensions
        screenHeight = dm.heightPixels;
        // Sizes use raw pixels. On a 1080 px wide screen each tile is 1080/5 = 216 px square.
        screenWidth = dm.widthPixels;

        //header height: a quarter of the screen
        headerHeight = screenHeight/4;

        //button size: five buttons fill the screen width
        buttonSize=screenWidth/5;

        //determine the level count

        levelCount=app.cards.size();
        // levelCount must match app.cards before the grid is built, since every tile reads
        // app.cards by index.
        buildLevelGrid();

    }
    @Override
    public void onResume() {
        super.onResume();
        // Redraws the lock state every time the screen returns, for example after playing a level.
        // It reads app.doneFlags rather than app.cards, so doneFlags needs at least levelCount
        // entries. It also relies on onCreate having already filled levelButtons.
        for(int i=0;i<levelCount;i++)
        {
            if( app.doneFlags[i].equals("Y"))
            {
                levelButtons[i].setBackgroundResource(R.drawable.unlock);

            }
            else
            {
                levelButtons[i].setBackgroundResource(R.drawable.lock);
            }
        }
    }

    

}
