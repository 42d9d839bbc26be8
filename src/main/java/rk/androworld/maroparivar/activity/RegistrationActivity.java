/*
 * Collects a member's details from a form and posts them to the server's registration page. On
 * submit, the click handler reads each view listed in VIEWS, trims its text and pairs it with the
 * key at the same index of FIELDS. An empty name or mobile stops it there. The pairs go to
 * RegisterAsyncTask, which shows a blocking progress dialog and sends the POST off the main
 * thread. Back on the main thread, it either opens MainActivity and closes the form or shows a
 * failure toast. The dialog field is shared between the task's first and last steps.
 */
package rk.androworld.maroparivar.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import rk.androworld.maroparivar.R;

public class RegistrationActivity extends AppCompatActivity {

    /**
     * Created in onPreExecute and cancelled in onPostExecute; it stays null until the first submit
     * that passes the checks.
     */
    ProgressDialog dialog;
    private static final String URL_REGISTER = MainActivity.SERVER + "/Application/SutariyaParivar/Registration.php";
    // The fields of a member record, as the list reads them, and the form's views that hold them.
    private static final String[] FIELDS = {"name", "mobile", "curruntaddress", "address", "birthdate",
            "fathername", "mothername", "brothername", "sistername", "maritalstatus", "wifename",
            "childboyname", "childgirlname", "business", "salary", "businessaddress", "maternal", "maternalvillage"};
    /**
     * Read in step with FIELDS by index, so both arrays must keep the same length and order; the
     * view at index i is sent under the key FIELDS[i].
     */
    private static final int[] VIEWS = {R.id.name, R.id.mobile, R.id.curruntaddress, R.id.address, R.id.birthdate,
            R.id.fathername, R.id.mothername, R.id.brothername, R.id.sistername, R.id.maritalstatus, R.id.wifename,
            R.id.childboyname, R.id.childgirlname, R.id.business, R.id.salary, R.id.businessaddress, R.id.maternal, R.id.maternalvillage};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<NameValuePair> params = new ArrayList<>();
                for (int i = 0; i < FIELDS.length; i++) {
                    EditText field = findViewById(VIEWS[i]);
                    // Trimming means a field of only spaces counts as empty. Because the loop
                    // returns at the first empty required field, only that field gets an error and
                    // nothing is sent.
                    String value = field.getText().toString().trim();
                    // Name and mobile are required.
                    if (i < 2 && value.isEmpty()) {
                        field.setError("Required");
                        field.requestFocus();
                        return;
                    }
                    params.add(new BasicNameValuePair(FIELDS[i], value));
                }
                // A new task is made for each submit, since an AsyncTask runs only once; the
                // params list is handed over, not copied.
                new RegisterAsyncTask(params).execute(URL_REGISTER);
            }
        });
    }

    private class RegisterAsyncTask extends AsyncTask<String, Void, Boolean> {

        private final List<NameValuePair> params;

        RegisterAsyncTask(List<NameValuePair> params) {
            this.params = params;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(RegistrationActivity.this);
            dialog.setMessage("Registering...");
            dialog.show();
            // Not cancelable, so back can't dismiss it while the request runs; it goes away only
            // in onPostExecute.
            dialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                HttpPost httppost = new HttpPost(urls[0]);
                // The body is form-urlencoded in UTF-8, with one key=value pair per field in
                // FIELDS order; empty optional fields are sent as empty values.
                httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httppost);
                httpclient.getConnectionManager().shutdown();
                // Only status 200 counts as success and the response body is not read, so any
                // other code, or an IOException, gives false.
                return response.getStatusLine().getStatusCode() == 200;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        protected void onPostExecute(Boolean result) {
            dialog.cancel();
            if (result) {
                Toast.makeText(getApplicationContext(), "Registered", Toast.LENGTH_LONG).show();
                // Finishing after starting MainActivity keeps the form out of the back stack, so
                // back from the list doesn't return to it.
                startActivity(new Intent(RegistrationActivity.this, MainActivity.class));
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Registration failed, please try again", Toast.LENGTH_LONG).show();
            }
        }
    }
}
