/*
 * Shows a searchable list of family member records downloaded as JSON, with a toolbar menu, a
 * banner ad and a back-press exit dialog. onCreate starts two background tasks. One fetches a JSON
 * array whose "total" field fills the Total string. The other fetches the full record list into a
 * private buffer. On the UI thread, the list task copies that buffer into lstHome, the same list
 * the HomeAdapter was built with, then notifies the adapter and writes the count. Search text
 * filters lstHome by name and hands the matches to the adapter, leaving lstHome itself intact.
 */
package rk.androworld.maroparivar.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rk.androworld.maroparivar.R;
import rk.androworld.maroparivar.adapter.HomeAdapter;
import rk.androworld.maroparivar.model.Home;

public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Member count as text from the total endpoint. It stays null until that task parses a row,
     * and while it is null the list task shows the number of loaded records instead.
     */
    String Total;
    TextView total;
    /**
     * Progress dialog shared by JSONAsyncTask's pre- and post-execute steps and by onStop, which
     * dismisses it if it is still showing.
     */
    ProgressDialog dialog;
    /**
     * Base address read from a JVM system property, with a default used when the property is
     * unset. Both endpoint URLs are built from it once, at class load.
     */
    static final String SERVER = System.getProperty("familydirectory.server", "http://familydirectory.example");
    private static final String URL_LIST = SERVER + "/Application/SutariyaParivar/SutariyaParivarList.php";
    private static final String URL_TOTAL = SERVER + "/Application/SutariyaParivar/TotalRecord.php";
    private RecyclerView myrecyclerview;
    /**
     * Full, unfiltered record list. The adapter is constructed with this same instance, so records
     * added here appear after notifyDataSetChanged.
     */
    private List<Home> lstHome;
    private HomeAdapter homeAdapter;
    private AdView mAdView;
    private SearchView searchView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("\u0ab8\u0ac1\u0aa4\u0ab0\u0ac0\u0aaf\u0abe \u0aaa\u0ab0\u0abf\u0ab5\u0abe\u0ab0");
        toolbar.setSubtitle("- \u0ab8\u0acc \u0ab8\u0abe\u0aa5\u0ac7 \u0ab0\u0ab9\u0ac0\u0a8f -");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.YELLOW);
        toolbar.setLogo(R.drawable.khodiyarmaa);
        setSupportActionBar(toolbar);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        myrecyclerview = findViewById(R.id.song_recyclerview);
        total = findViewById(R.id.total);

        lstHome = new ArrayList<>();
        // Both tasks start before the adapter exists. This works because their onPostExecute runs
        // on the main thread, which cannot happen until onCreate has returned and homeAdapter is
        // set.
        new JSONTotalAsyncTask().execute(URL_TOTAL);
        new JSONAsyncTask().execute(URL_LIST);
        // Tells the RecyclerView that its own size does not depend on adapter content, so item
        // changes need not trigger a relayout of the view itself.
        myrecyclerview.setHasFixedSize(true);

        homeAdapter = new HomeAdapter(MainActivity.this, lstHome);
        myrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        homeAdapter.notifyDataSetChanged();
        myrecyclerview.setAdapter(homeAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // The search item's action view is the SearchView; keeping it in a field lets
        // onBackPressed collapse it later.
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        searchView.setOnQueryTextListener(this);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search item expands its own action view, so it is consumed here with no further
        // action.
        if (id == R.id.action_search) {
            return true;
        }

        if (id == R.id.action_register) {
            // Registration replaces this screen: finish() removes it from the back stack, unlike
            // the other menu targets, which return here on back.
            startActivity(new Intent(this, RegistrationActivity.class));
            finish();
            return true;
        }

        if (id == R.id.action_updaterelated) {
            startActivity(new Intent(this, UpdateRelatedActivity.class));
            return true;
        }

        if (id == R.id.action_aboutus) {
            startActivity(new Intent(this, AboutUsActivity.class));
            return true;
        }

        if (id == R.id.action_shareapp) {
            // Any failure while building or launching the share chooser is swallowed, and the item
            // is still reported as handled.
            try {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "\u0ab8\u0ac1\u0aa4\u0ab0\u0ac0\u0aaf\u0abe \u0aaa\u0ab0\u0abf\u0ab5\u0abe\u0ab0");
                String sAux = "- \u0a86\u0aaa\u0aa3\u0abe \u0aaa\u0ab0\u0abf\u0ab5\u0abe\u0ab0\u0aa8\u0ac0 \u0a8f\u0a95\u0aa4\u0abe \u0a85\u0aa8\u0ac7 \u0aaa\u0acd\u0ab0\u0aa4\u0abf\u0ab7\u0acd\u0aa0\u0abe\u0aa8\u0ac7 \u0aa7\u0acd\u0aaf\u0abe\u0aa8\u0aae\u0abe\u0a82 \u0ab0\u0abe\u0a96\u0ac0\u0aa8\u0ac7 \u0a86 \u0a8f\u0a95 \u0a85\u0ab9\u0aae \u0aaa\u0a97\u0ab2\u0ac1\u0a82 \u0a86\u0aaa\u0aa3\u0abe \u0a95\u0ac1\u0a9f\u0ac1\u0a82\u0aac\u0aa8\u0ac0 \u0a8f\u0a95\u0aa4\u0abe\u0aae\u0abe\u0a82 \u0ab5\u0aa7\u0abe\u0ab0\u0acb \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0a9b\u0ac7, \u0aa4\u0acb \u0a9a\u0abe\u0ab2\u0acb \u0a86\u0aaa\u0aa3\u0ac7 \u0aac\u0aa7\u0abe \u0ab8\u0abe\u0aa5\u0ac7 \u0ab0\u0ab9\u0ac0\u0a8f...\n" +
                        "- \u0a86 \u0a8f\u0aaa\u0acd\u0ab2\u0abf\u0a95\u0ac7\u0ab6\u0aa8\u0aa8\u0ac7 \u0ab0\u0ac7\u0a9f \u0a95\u0ab0\u0acb \u0a85\u0aa8\u0ac7 \u0a86\u0aaa\u0aa3\u0abe \u0a95\u0ac1\u0a9f\u0ac1\u0a82\u0aac\u0aa8\u0abe \u0ab8\u0aad\u0acd\u0aaf\u0acb \u0ab8\u0abe\u0aa5\u0ac7 \u0a8f\u0aaa\u0acd\u0ab2\u0abf\u0a95\u0ac7\u0ab6\u0aa8 \u0ab6\u0ac7\u0ab0 \u0a95\u0ab0\u0acb.\n" +
                        "\u0a86 \u0a8f\u0aaa\u0acd\u0ab2\u0abf\u0a95\u0ac7\u0ab6\u0aa8 Sample Apps \u0aa6\u0acd\u0ab5\u0abe\u0ab0\u0abe \u0aac\u0aa8\u0abe\u0ab5\u0ab5\u0abe\u0aae\u0abe\u0a82 \u0a86\u0ab5\u0ac0 \u0a9b\u0ac7.\n" +
                        "\uD83D\uDE4F...\u0a86\u0aad\u0abe\u0ab0...\uD83D\uDE4F\n\n";

                sAux = sAux + "https://play.google.com/store/apps/details?id=rk.androworld.maroparivar";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "\u0ab6\u0ac7\u0ab0 \u0a95\u0ab0\u0acb..."));
            } catch (Exception e) {
            }
            return true;
        }

        if (id == R.id.action_moreapp) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Apps")));
            return true;
        }

        if (id == R.id.action_rateus) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=rk.androworld.maroparivar")));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Matching is a case-insensitive substring test on the name. For example, typing "Ra"
        // becomes "ra" and matches a name "Karan". An empty query matches every record, since
        // every string contains the empty string.
        newText = newText.toLowerCase();
        ArrayList<Home> myHomelist = new ArrayList<>();

        // Always filters from the full lstHome rather than the previous result, so deleting
        // characters widens the match set again.
        for (Home home : lstHome) {
            String name = home.getName().toLowerCase();
            if (name.contains(newText)) {
                myHomelist.add(home);
            }
        }
        homeAdapter.setFilter(myHomelist);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling; filtering
        // already happens on each keystroke.
        return false;
    }

    @Override
    public void onBackPressed() {
        // With search expanded, a back press only collapses it; the exit dialog appears only once
        // search is iconified.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        } else {
            // Three-way dialog: positive finishes the activity, negative opens the store listing,
            // neutral just closes the dialog.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("\uD83D\uDE4F...\u0a86\u0aad\u0abe\u0ab0...\uD83D\uDE4F");
            alert.setMessage("\u0ab6\u0ac1\u0a82 \u0aa4\u0aae\u0ac7 \u0a96\u0ab0\u0ac7\u0a96\u0ab0 \u0aac\u0ab9\u0abe\u0ab0 \u0aa8\u0ac0\u0a95\u0ab3\u0ab5\u0abe \u0aae\u0abe\u0a82\u0a97\u0acb \u0a9b\u0acb.?");
            alert.setPositiveButton("\u0ab9\u0abe", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });

            alert.setNegativeButton("\u2b50\u2b50\u2b50\u2b50\u2b50", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=rk.androworld.maroparivar")));
                }
            });

            alert.setNeutralButton("\u0aa8\u0ab9\u0abf", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alert.create().show();
        }
    }

    /**
     * Downloads the member list, turning each JSON object into a Home, then publishes the records
     * and the count on the UI thread.
     */
    private class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {

        // Records read off the main thread; lstHome takes them in onPostExecute.
        private final List<Home> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(MainActivity.this);
            dialog.setMessage("\u0aa8\u0abe\u0aae \u0ab6\u0acb\u0aa7\u0ac0 \u0ab0\u0ab9\u0acd\u0aaf\u0abe \u0a9b\u0ac7");
            dialog.setTitle("\u0a95\u0ac3\u0aaa\u0ac0\u0aaf\u0abe \u0ab0\u0abe\u0ab9 \u0a9c\u0ac1\u0ab5\u0acb");
            dialog.show();
            // Non-cancelable, so back cannot dismiss it while loading; it is closed only by
            // onPostExecute or onStop.
            dialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                // Only the first URL passed to execute is used.
                HttpGet httpget = new HttpGet(urls[0]);
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpget);
                // The response body is read whole into a string before the connection manager is
                // shut down.
                String jsonResult = EntityUtils.toString(response.getEntity());
                httpclient.getConnectionManager().shutdown();
                // The body must be a top-level JSON array. getString throws JSONException if any
                // listed key is missing from an object, which aborts the loop and makes the task
                // return false.
                JSONArray homeJson = new JSONArray(jsonResult);
                for (int i = 0; i < homeJson.length(); i++) {
                    JSONObject json_data = homeJson.getJSONObject(i);
                    Home homeobject = new Home();

                    homeobject.setName(json_data.getString("name"));
                    homeobject.setMobile(json_data.getString("mobile"));
                    homeobject.setCurruntAddress(json_data.getString("curruntaddress"));
                    homeobject.setPhoto(json_data.getString("image"));
                    homeobject.setAddress(json_data.getString("address"));
                    homeobject.setBirthdate(json_data.getString("birthdate"));

                    homeobject.setFathername(json_data.getString("fathername"));
                    homeobject.setMothername(json_data.getString("mothername"));
                    homeobject.setBrothername(json_data.getString("brothername"));
                    homeobject.setSistername(json_data.getString("sistername"));

                    homeobject.setMaritalstatus(json_data.getString("maritalstatus"));
                    homeobject.setWifename(json_data.getString("wifename"));
                    homeobject.setChildboyname(json_data.getString("childboyname"));
                    homeobject.setChildgirlname(json_data.getString("childgirlname"));

                    homeobject.setBusiness(json_data.getString("business"));
                    homeobject.setSalary(json_data.getString("salary"));
                    homeobject.setBusinessaddress(json_data.getString("businessaddress"));

                    homeobject.setMaternal(json_data.getString("maternal"));
                    homeobject.setMaternalvillage(json_data.getString("maternalvillage"));
                    loaded.add(homeobject);


                }
                // Reached only after every array element was converted and buffered.
                return true;

            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return false;
        }

        /**
         * Runs on the main thread, so lstHome is only changed here and never from doInBackground.
         */
        protected void onPostExecute(Boolean result) {

            dialog.cancel();

            // Records parsed before a failure are still added. On failure, only the count text is
            // then overwritten with 0.
            lstHome.addAll(loaded);
            // Prefers the server's total. If Total is still null, for example because its request
            // failed, this shows lstHome.size(), such as 42 after 42 records have loaded.
            total.setText("\u0a9f\u0acb\u0a9f\u0ab2 \u0ab8\u0aad\u0acd\u0aaf \u0ab8\u0a82\u0a96\u0acd\u0aaf\u0abe : " + (Total != null ? Total : lstHome.size()));
            homeAdapter.notifyDataSetChanged();
            if (!result) {
                total.setText("\u0a9f\u0acb\u0a9f\u0ab2 \u0ab8\u0aad\u0acd\u0aaf \u0ab8\u0a82\u0a96\u0acd\u0aaf\u0abe : " + 0);
                Toast.makeText(getApplicationContext(),"\u0aa1\u0ac7\u0a9f\u0abe \u0ab2\u0acb\u0aa1 \u0ab8\u0aae\u0ab8\u0acd\u0aaf\u0abe \u0a85\u0aa5\u0ab5\u0abe \u0a95\u0acb\u0a88 \u0a87\u0aa8\u0acd\u0a9f\u0ab0\u0aa8\u0ac7\u0a9f \u0a95\u0aa8\u0ac7\u0a95\u0acd\u0ab6\u0aa8 \u0aa8\u0aa5\u0ac0",Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers a stop before JSONAsyncTask's onPreExecute has created the dialog.
        // Dismissing here keeps the dialog window from outliving the visible activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // Loads the total member count into Total.
    private class JSONTotalAsyncTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                HttpGet httpget = new HttpGet(urls[0]);
                HttpClient httpclient = new DefaultHttpClient();

                HttpResponse response = httpclient.execute(httpget);
                String jsonResult = EntityUtils.toString(response.getEntity());
                httpclient.getConnectionManager().shutdown();

                JSONArray totalJson = new JSONArray(jsonResult);
                // Each element overwrites Total, so with several objects the last one's "total"
                // wins; an empty array leaves Total null.
                for (int i = 0; i < totalJson.length(); i++) {
                    JSONObject json_data = totalJson.getJSONObject(i);
                    Total = json_data.getString("total");
                }
                return true;

            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return false;
        }

        /**
         * Nothing happens on completion; the value is consumed only when JSONAsyncTask's
         * onPostExecute reads Total.
         */
        protected void onPostExecute(Boolean result) {
        }
    }
}
