/*
 * Shows the activity_aboutus layout when created; the screen keeps no state and handles no input
 * of its own.
 */
package rk.androworld.maroparivar.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import rk.androworld.maroparivar.R;

public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
    }
}
