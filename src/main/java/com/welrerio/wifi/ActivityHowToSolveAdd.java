/*
 * Shows a fixed help screen under a toolbar whose navigation arrow closes the activity.
 */
package com.welrerio.wifi;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ryan.wifi.R;

public class ActivityHowToSolveAdd extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_solve_add);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        // Finishing straight from the navigation click means no onOptionsItemSelected handling is
        // needed for Up.
        toolbar.setNavigationOnClickListener(v -> finish());
    }
}
