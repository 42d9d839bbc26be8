package rk.androworld.maroparivar;

import static org.robolectric.Shadows.shadowOf;
import static rk.androworld.maroparivar.MemberListTest.await;
import static rk.androworld.maroparivar.MemberListTest.loadedList;
import static rk.androworld.maroparivar.MemberListTest.rows;
import static rk.androworld.maroparivar.MemberListTest.total;

import android.support.v7.widget.Toolbar;

import familydirectory.FamilyServer;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import rk.androworld.maroparivar.activity.MainActivity;
import rk.androworld.maroparivar.splashscreen.SplashScreen;

/**
 * The README's start command, not a test: starts the stand-in server seeded with -Dseed (the sample
 * file by default), launches the app as a phone does and prints what the list screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Uses the seed file from -Dseed, or the sample seed; the port comes from the address the
        // app calls.
        FamilyServer server = new FamilyServer(URI.create(System.getProperty("familydirectory.server")).getPort(),
                System.getProperty("seed", MemberListTest.SEED));
        try {
            SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
            // Waits through the splash as a phone would, then opens the list with the intent the
            // splash started.
            await(() -> shadowOf(splash).peekNextStartedActivity() != null);
            MainActivity list = loadedList(shadowOf(splash).getNextStartedActivity());
            Toolbar toolbar = list.findViewById(R.id.toolbar);
            System.out.println(toolbar.getTitle() + " " + toolbar.getSubtitle());
            System.out.println(total(list));
            for (String row : rows(list)) {
                System.out.println(row);
            }
        } finally {
            // Stopped in finally so that the port is freed even when a wait fails.
            server.stop();
        }
    }
}
