/*
 * Tests the list, its search and registration against a local HTTP server that is started before
 * each test, stopped after it and seeded from SEED. Expected names and counts are read from the
 * same seed file, so the checks follow whatever it holds. The static helpers here are also used by
 * AppTest and Start, so changing how they behave affects those classes too.
 */
package rk.androworld.maroparivar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import familydirectory.FamilyServer;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import rk.androworld.maroparivar.activity.MainActivity;
import rk.androworld.maroparivar.activity.RegistrationActivity;

/** The list, search and registration against the stand-in family server. */
@RunWith(RobolectricTestRunner.class)
public class MemberListTest {

    /**
     * A path relative to the working directory, read both by the server and by seededNames.
     */
    static final String SEED = "stubs/members.json";
    private FamilyServer server;

    @Before
    public void startServer() throws Exception {
        // The port comes from the URL in the familydirectory.server property, which must be set;
        // without it, URI.create is given null and throws.
        server = new FamilyServer(URI.create(System.getProperty("familydirectory.server")).getPort(), SEED);
    }

    @After
    public void stopServer() {
        // Stopping after each test frees the port for the next test's server.
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each sleep, so one that is already true returns at once.
        // There are at most 200 rounds of 50 ms, about 10 seconds, and each round idles the main
        // looper so that posted task results get to run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final assert turns a timeout into a test failure instead of a silent return.
        assertTrue(done.getAsBoolean());
    }

    /** Starts the list screen and waits for both loads. */
    static MainActivity loadedList(Intent intent) throws InterruptedException {
        // A null intent launches the activity as a plain start would; callers pass the splash's or
        // the form's intent to check the hand-off.
        MainActivity list = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TextView total = list.findViewById(R.id.total);
        // Waits until the total text is non-empty, which the list sets on a failed load as well as
        // a successful one.
        await(() -> total.getText().length() > 0);
        return list;
    }

    /** The names that the list's rows show. */
    static List<String> rows(MainActivity list) {
        RecyclerView view = list.findViewById(R.id.song_recyclerview);
        // Measuring and laying out a 1000 by 5000 area makes the RecyclerView create its rows;
        // without it there are no children, and only rows that fit in that height are read.
        view.measure(0, 0);
        view.layout(0, 0, 1000, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            names.add(((TextView) view.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /** The search box in the list's toolbar. */
    static SearchView search(MainActivity list) {
        // The search box is the action view of the toolbar's action_search item.
        return (SearchView) ((Toolbar) list.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
    }

    static String total(MainActivity list) {
        return ((TextView) list.findViewById(R.id.total)).getText().toString();
    }

    private static List<String> seededNames() throws Exception {
        // Names are taken in file order, which is the order the rows are expected in.
        JSONArray seed = new JSONArray(new String(Files.readAllBytes(Paths.get(SEED)), "UTF-8"));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < seed.length(); i++) {
            names.add(seed.getJSONObject(i).getString("name"));
        }
        return names;
    }

    @Test
    public void listShowsEveryMemberAndTheirCount() throws Exception {
        MainActivity list = loadedList(null);
        assertEquals(seededNames(), rows(list));
        // The total ends with a space and the count, for example " 3" for three seeded members.
        assertTrue(total(list), total(list).endsWith(" " + seededNames().size()));
    }

    @Test
    public void membersReachTheSharedListOnlyOnTheMainThread() throws Exception {
        // Running each task on the calling thread makes the load finish inside create(). The
        // adapter still shows 0 items until the main looper is idled, which proves the results are
        // handed over only in the main-thread step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity list = Robolectric.buildActivity(MainActivity.class).create().get();
        RecyclerView view = list.findViewById(R.id.song_recyclerview);
        assertEquals(0, view.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(seededNames(), rows(list));
    }

    @Test
    public void searchFiltersByNameWhateverTheCaseAndClearingShowsAll() throws Exception {
        MainActivity list = loadedList(null);
        shadowOf(Looper.getMainLooper()).idle();
        SearchView search = search(list);
        search.setIconified(false);
        // setQuery without submitting fires the text-change handling. "rAMESH" matching only
        // "Ramesh Patel" shows that matching ignores case, and the empty query restores the full
        // seeded list.
        search.setQuery("rAMESH", false);
        assertEquals(List.of("Ramesh Patel"), rows(list));
        search.setQuery("", false);
        assertEquals(seededNames(), rows(list));
    }

    @Test
    public void registrationReachesTheServerAndTheListShowsTheNewMember() throws Exception {
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.name)).setText("Kiran Desai");
        ((TextView) form.findViewById(R.id.mobile)).setText("9800000009");
        // Only name and mobile are filled; the rest are sent as empty values.
        form.findViewById(R.id.submit).performClick();
        // The form finishes only after a 200 response, so this waits for the server to accept the
        // member.
        await(form::isFinishing);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The list is started with the form's own intent; the new member must appear, and the
        // total must be one more than the seed count.
        MainActivity list = loadedList(next);
        assertTrue(rows(list).contains("Kiran Desai"));
        assertTrue(total(list), total(list).endsWith(" " + (seededNames().size() + 1)));
    }
}
