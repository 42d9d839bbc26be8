/*
 * Robolectric tests of the app's screens in which every load from the list screen fails. Helpers
 * start the list and idle the main looper, fire toolbar menu items and collect the intent each one
 * starts, click buttons of the latest alert dialog, and read the single text a plain screen shows.
 * Together they cover the splash hand-off, the menu's intents, back handling, the form's required
 * fields and a Home parcel round trip. Waiting, the list start with a wait, and the search and
 * total lookups come from MemberListTest.
 */
package rk.androworld.maroparivar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rk.androworld.maroparivar.MemberListTest.await;
import static rk.androworld.maroparivar.MemberListTest.loadedList;
import static rk.androworld.maroparivar.MemberListTest.search;
import static rk.androworld.maroparivar.MemberListTest.total;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import rk.androworld.maroparivar.activity.AboutUsActivity;
import rk.androworld.maroparivar.activity.MainActivity;
import rk.androworld.maroparivar.activity.MaintanActivity;
import rk.androworld.maroparivar.activity.RegistrationActivity;
import rk.androworld.maroparivar.activity.UpdateRelatedActivity;
import rk.androworld.maroparivar.model.Home;
import rk.androworld.maroparivar.splashscreen.SplashScreen;

/** The app's screens, with no family server running (its address refuses connections). */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The app's store page as the tests expect it: it ends the share text and is opened by rate us
     * and by the back dialog's negative button.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=rk.androworld.maroparivar";

    private static MainActivity list() {
        // setup() takes the activity through create, start, resume and visible. Idling the main
        // looper then runs what those steps posted, but it does not wait for background loads.
        MainActivity list = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static Intent select(MainActivity list, int item) {
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        // getNextStartedActivity removes the intent it returns, so each select sees only what its
        // own item started; an item that starts nothing gives null.
        return shadowOf(list).getNextStartedActivity();
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling after the click runs the handling the click posts, such as dismissing the dialog,
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Class<? extends Activity> screen) {
        ViewGroup content = Robolectric.setupActivity(screen).findViewById(android.R.id.content);
        // Child 0 of the content frame is the layout's root, so this only works for screens whose
        // layout is a single TextView; anything else fails the cast.
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void splashZoomsTheLogoThenStartsTheListAndFinishes() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).create().get();
        // Only create() has run, so the zoom animation must be set in onCreate.
        assertNotNull(splash.findViewById(R.id.imagelogo).getAnimation());
        // await polls for about 10 seconds at most, so the splash's delay must be shorter than
        // that.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftBeforeItsWaitStartsNothing() throws Exception {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // The 4.5 second sleep must outlast the splash's wait, or the null check proves nothing.
        Thread.sleep(4500);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void loadFailureShowsZeroAndTheToast() throws Exception {
        MainActivity list = loadedList(null);
        // The total is set even when the load fails, which is what lets loadedList stop waiting,
        // and it then reads as a count of 0.
        assertTrue(total(list).endsWith(" 0"));
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void bannerShowsItsPlaceholder() {
        AdView banner = list().findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's text comes from its layout, so this checks the placeholder text rather than
        // any loaded ad.
        assertEquals("Ad", banner.getText().toString());
    }

    @Test
    public void menuOpensRegistrationUpdateRelatedAndAboutUs() {
        MainActivity list = list();
        assertEquals(UpdateRelatedActivity.class.getName(), select(list, R.id.action_updaterelated).getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), select(list, R.id.action_aboutus).getComponent().getClassName());
        assertFalse(list.isFinishing());
        // Registration is selected last because it finishes the list, while the update and about
        // items leave it running.
        assertEquals(RegistrationActivity.class.getName(), select(list, R.id.action_register).getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void shareAppOffersAChooserOfPlainText() {
        Intent chooser = select(list(), R.id.action_shareapp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertNotNull(share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));
    }

    @Test
    public void moreAppsAndRateUsViewTheStorePages() {
        MainActivity list = list();
        Intent more = select(list, R.id.action_moreapp);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Apps", more.getDataString());
        Intent rate = select(list, R.id.action_rateus);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_PAGE, rate.getDataString());
    }

    @Test
    public void backClosesAnOpenSearch() {
        MainActivity list = list();
        SearchView search = search(list);
        search.setIconified(false);
        // Counting dialogs, rather than checking that there are none, allows for any shown
        // earlier; back must add none while it closes the search.
        int dialogs = ShadowDialog.getShownDialogs().size();
        list.onBackPressed();
        assertTrue(search.isIconified());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(list.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity list = list();
        list.onBackPressed();
        // Each onBackPressed shows a fresh dialog, so the latest one is the one just opened.
        // Neutral keeps the app open, negative opens the store page and positive finishes.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        assertFalse(list.isFinishing());

        list.onBackPressed();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(STORE_PAGE, shadowOf(list).getNextStartedActivity().getDataString());

        list.onBackPressed();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(list.isFinishing());
    }

    @Test
    public void registrationRefusesAnEmptyNameOrMobile() {
        RegistrationActivity form = Robolectric.setupActivity(RegistrationActivity.class);
        EditText name = form.findViewById(R.id.name);
        EditText mobile = form.findViewById(R.id.mobile);
        // The form's loop stops at the first empty required field, so the first submit flags only
        // the name.
        form.findViewById(R.id.submit).performClick();
        assertNotNull(name.getError());
        assertNull(mobile.getError());

        name.setText("Kiran Desai");
        form.findViewById(R.id.submit).performClick();
        assertNotNull(mobile.getError());
        // No dialog at all means the progress dialog never showed, so no request was started.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(form.isFinishing());
    }

    @Test
    public void screensShowTheirText() {
        assertTrue(text(AboutUsActivity.class).contains("app"));
        assertTrue(text(UpdateRelatedActivity.class).contains("updated"));
        assertTrue(text(MaintanActivity.class).contains("maintenance"));
    }

    @Test
    public void homeKeepsEveryFieldThroughAParcel() {
        String[] v = new String[20];
        for (int i = 0; i < v.length; i++) {
            v[i] = "field" + i;
        }
        Home home = new Home(7, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12],
                v[13], v[14], v[15], v[16], v[17], v[18], v[19]);
        Parcel sent = Parcel.obtain();
        home.writeToParcel(sent, 0);
        // Rewinding to the start is needed before reading back what was written.
        sent.setDataPosition(0);
        Home back = Home.CREATOR.createFromParcel(sent);
        Parcel again = Parcel.obtain();
        back.writeToParcel(again, 0);
        // Each value is distinct ("field0" to "field19"), so any field that createFromParcel reads
        // into the wrong slot changes the bytes of the second write.
        assertArrayEquals(sent.marshall(), again.marshall());
        assertEquals(7, back.getId());
        assertEquals("field0", back.getName());
        // The last constructor argument comes back through getTotalMember.
        assertEquals("field19", back.getTotalMember());
    }
}
