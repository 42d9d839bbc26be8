package rk.androworld.maroparivar.splashscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import rk.androworld.maroparivar.R;
import rk.androworld.maroparivar.activity.MainActivity;

public class SplashScreen extends Activity {

    private IntentLauncher launcher;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting to turn the title OFF
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Making it full screen
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        StartAnimations();
        // Start timer and launch main activity
        launcher = new IntentLauncher();
        launcher.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash before the wait ends cancels the launch.
        launcher.interrupt();
    }

    private void StartAnimations() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
        // This anim is loaded from xml
        ImageView iv = findViewById(R.id.imagelogo);
        iv.startAnimation(anim);
    }

    private class IntentLauncher extends Thread {
        /**
         * Sleep for some time and then start new activity.
         */
        
        @Override
        public void run() {
            try {
                // Sleeping
                Thread.sleep(4000);
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(intent);
                // Finishing the splash removes it from the back stack, so pressing back in
                // MainActivity does not return here.
                SplashScreen.this.finish();
            } catch (Exception e) {
            }
        }


    }
}
