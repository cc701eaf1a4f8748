/*
 * Login screen activity. It reads a mobile number and password, validates them, and posts them
 * through the Retrofit ApiInterface. When the server's integer message code reports success, it
 * copies the returned customer record into the CustomerData singleton and opens ScrHome. When
 * started with extras, as ScrRegister does after a sign-up, it shows a confirmation dialog and
 * pre-fills the number field. One onClick handles every tappable view, and the WhatsApp and call
 * buttons share one support contact: it is picked at random from Constants.contact_number on first
 * use, then kept in CustomerData so later taps and the permission callback reuse it.
 */
package com.selvevia.crickbet.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selvevia.crickbet.R;
import com.selvevia.crickbet.communication.ApiInterface;
import com.selvevia.crickbet.communication.Constants;
import com.selvevia.crickbet.communication.Messages;
import com.selvevia.crickbet.communication.RetrofitBase;
import com.selvevia.crickbet.storage.CustomerData;
import com.selvevia.crickbet.utils.CustomDialog;
import com.selvevia.crickbet.utils.CustomIntent;
import com.selvevia.crickbet.utils.CustomToast;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScrLogin extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_singin,tv_skip;
    private TextInputLayout til_number, til_password;
    private EditText et_number, et_password;
    private TextView tv_forg_pass, tv_register;
    private Button bt_log;
    /**
     * Hold the values read by the latest doLogin call and are overwritten on every attempt.
     */
    private String password, mobile;
    FloatingActionButton fab_watsapp, fab_call;
    private String number_valide = "[0-9]{10}";
    private ApiInterface apiInterface;
    /**
     * Request code that ties the CALL_PHONE request in makePhoneCall to its result in
     * onRequestPermissionsResult; results with any other code are ignored there.
     */
    private static final int REQUEST_CALL = 1;
    /**
     * Counts taps on tv_singin for the life of this activity instance; nothing resets it, so it
     * keeps growing past the admin threshold.
     */
    private int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_login);
        // initUI must run before set_login_username, because that method writes into et_number,
        // which is only assigned in initUI; initUI also creates apiInterface, which every network
        // call needs.
        initUI();
        set_login_username();
    }

    public void set_login_username() {
        // Any extras at all trigger the success dialog; if the bundle lacks the "c_number" key,
        // getString returns null and that is what the field receives.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            showSuccessDialoge();
            String c_num = bundle.getString("c_number");
            et_number.setText(c_num);
        }
    }

    public void showSuccessDialoge() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Success");
        alertDialog.setMessage("Registration successful please login.");
        // Not cancelable, so back or an outside tap cannot dismiss the dialog; only the okay
        // button closes it.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    public void initUI() {
        tv_singin = findViewById(R.id.tv_singin);
        tv_singin.setOnClickListener(this);
        tv_skip = findViewById(R.id.tv_skip);
        tv_skip.setOnClickListener(this);
        til_number = findViewById(R.id.til_number);
        til_password = findViewById(R.id.til_password);
        et_number = findViewById(R.id.et_number);
        et_password = findViewById(R.id.et_password);
        tv_forg_pass = findViewById(R.id.tv_forg_pass);
        tv_forg_pass.setOnClickListener(this);
        tv_register = findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);
        bt_log = findViewById(R.id.bt_log);
        bt_log.setOnClickListener(this);
        fab_watsapp = findViewById(R.id.fab_watsapp);
        fab_watsapp.setOnClickListener(this);
        fab_call = findViewById(R.id.fab_call);
        fab_call.setOnClickListener(this);
        initRetrofit();
    }

    public void initRetrofit() {
        // Builds the API proxy from the shared Retrofit instance; login_api and register
        // dereference apiInterface, so this must run before any click is handled.
        apiInterface = RetrofitBase.getInstance().create(ApiInterface.class);
    }

    public void doLogin() {
        // chk ends false if either field fails. The mobile checks run first and may set it true,
        // but the password check can then still turn it false.
        boolean chk = true;
        mobile = et_number.getText().toString();
        password = et_password.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            til_number.setError("Enter Mobile Number");
            chk = false;
        } else if (!TextUtils.isEmpty(mobile) && Patterns.PHONE.matcher(mobile).matches()) {
            til_number.setError(null);
            chk = true;
        } else {
            til_number.setError("Enter valid mobile number");
            chk = false;
        }

        if (TextUtils.isEmpty(password)) {
            til_password.setError("Enter Password");
            chk = false;
        } else {
            til_password.setError(null);
        }

        if (chk) {
            // The progress dialog opened here is closed in both callbacks of login_api, so every
            // outcome of the request dismisses it.
            CustomDialog.showDialog(this, "Please Wait...");
            login_api(mobile, password);

        }
    }

    /**
     * Sends the credentials as a map of form fields; on Android, Retrofit delivers these callbacks
     * on the main thread, which is why they can touch views and start activities directly.
     */
    public void login_api(String number, String Password) {
        Map<String, String> params = new HashMap<>();
        params.put("c_contact", String.valueOf(number));
        params.put("c_password", String.valueOf(Password));
        Call<String> call = apiInterface.login(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                CustomDialog.closeDialog(ScrLogin.this);
                // A non-2xx response skips all parsing; the user sees only the dialog close.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // getInt throws JSONException when "message" is missing or not numeric,
                        // which ends in the catch with "Login Failed"; any code other than the two
                        // handled here gives no feedback.
                        int msg = jsonObject.getInt("message");
                        if (msg == Messages.MESSAGE_CUSTOMER_LOGIN_SUCCESS) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Only the first element of "data" is read; an empty array throws and
                            // is reported as "Login Failed".
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            int id = jsonObject1.getInt("c_id");
                            Log.d("LoginTag", "onResponse: " + id);
                            String user_name = jsonObject1.getString("c_name");
                            String user_mobile = jsonObject1.getString("c_contact");
                            String user_budget = jsonObject1.getString("c_budget");
                            String user_password = jsonObject1.getString("c_password");
                            // CustomerData is a process-wide singleton, so these values are what
                            // later screens read as the logged-in customer.
                            CustomerData.getInstance().setID(id);
                            CustomerData.getInstance().setFirstName(user_name);
                            CustomerData.getInstance().setContact(user_mobile);
                            CustomerData.getInstance().setBudget(user_budget);
                            CustomerData.getInstance().setPassword(user_password);
                            Log.d("Name", "onResponse: " + user_name);
                            CustomToast.showToast(ScrLogin.this, "Welcome " + user_name);
                            CustomIntent.startActivity(ScrLogin.this, ScrHome.class, true);
                        } else if (msg == Messages.MESSAGE_CUSTOMER_LOGIN_FAILED) {
                            CustomToast.showToast(ScrLogin.this, "Wrong Credentials");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CustomToast.showToast(ScrLogin.this, "Login Failed");
                    }
                }


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                CustomDialog.closeDialog(ScrLogin.this);
                Log.d("tag", "onFailure: " + t.getMessage());
                CustomToast.showToast(ScrLogin.this, "Something went wrong");
            }
        });
    }

    /**
     * Registers with only name and contact, whereas ScrRegister also sends budget and password.
     * Both the success code and the already-exists code lead to ScrHome, and a failure code only
     * shows a toast.
     */
    public void register(String name, String number) {
        Map<String, String> params = new HashMap<>();
        params.put("c_name", String.valueOf(name));
        params.put("c_contact", String.valueOf(number));
        Call<String> call = apiInterface.register(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("TAG", "onResponse: " + response.body());
                Log.d("TAG", "onResponse: url : " + call.request().url().toString());
                CustomDialog.closeDialog(ScrLogin.this);
                if (response.isSuccessful()) {

                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int msg = jsonObject.getInt("message");
                        // A message code outside these three cases falls through the switch with
                        // no feedback.
                        switch (msg) {
                            case Messages.MESSAGE_CUSTOMER_REGISTER_SUCCESS:
                                CustomToast.showToast(ScrLogin.this, "Welcome " + name);
                                CustomIntent.startActivity(ScrLogin.this, ScrHome.class, true);
                                break;
                            case Messages.MESSAGE_CUSTOMER_REGISTER_FAILED:
                                CustomToast.showToast(ScrLogin.this, "Fail to Register");
                                break;
                            case Messages.MESSAGE_CUSTOMER_ALREADY_EXIST:
                                CustomToast.showToast(ScrLogin.this, "Welcome Again");
                                CustomIntent.startActivity(ScrLogin.this, ScrHome.class, true);
                                break;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        CustomToast.showToast(ScrLogin.this, "Fail to Register");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                CustomDialog.closeDialog(ScrLogin.this);
                CustomToast.showToast(ScrLogin.this, "Something went wrong please try again later.");
            }
        });

    }

    /**
     * This no-argument overload only opens the full registration form; it passes false to
     * CustomIntent, unlike the ScrHome navigations, which pass true.
     */
    public void register() {
        CustomIntent.startActivity(ScrLogin.this, ScrRegister.class, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cached support contact stays null until the first WhatsApp or call tap picks one.
        Log.d("TAG", "onResume: get connected contact " + CustomerData.getInstance().getConnectedContact());
    }

    @Override
    public void onClick(View v) {

        // A random contact is drawn on every click, whatever the view, but it is used only while
        // CustomerData has no connected contact. With three entries, nextInt(3) yields 0, 1 or 2;
        // an empty array makes nextInt throw.
        String contact = Constants.contact_number[new Random().nextInt(Constants.contact_number.length)];
        switch (v.getId()) {
            case R.id.bt_log:
                doLogin();
                break;
            case R.id.tv_register:
                register();
                break;
            case R.id.tv_skip:
                CustomIntent.startActivity(ScrLogin.this, ScrHome.class, true);
                break;
            case R.id.fab_watsapp:
                // The first tap stores the random pick, so WhatsApp and phone calls afterwards go
                // to the same number for the rest of the process.
                if (CustomerData.getInstance().getConnectedContact() != null) {
                    openWhatsApp(CustomerData.getInstance().getConnectedContact());
                } else {
                    CustomerData.getInstance().setConnectedContact(contact);
                    openWhatsApp(contact);
                }
                break;
            case R.id.fab_call:
                if (CustomerData.getInstance().getConnectedContact() != null) {
                    makePhoneCall(CustomerData.getInstance().getConnectedContact());
                } else {
                    CustomerData.getInstance().setConnectedContact(contact);
                    makePhoneCall(contact);
                }
                break;
            case R.id.tv_singin:
                // Tapping the title ten times opens the admin screen
                counter++;
                // The hint appears only on the seventh tap, taps eight and nine show nothing, and
                // the tenth and every later tap start ScrAdmin.
                if (counter == 7) {
                    CustomToast.showToast(ScrLogin.this, "Click three more time to open admin mode");
                } else if (counter >= 10) {
                    CustomIntent.startActivity(ScrLogin.this, ScrAdmin.class, true);
                }
                break;

        }
    }

    private void makePhoneCall(String contact) {
        // The fixed "+91" prefix goes before the stored digits, so a contact c is dialled as
        // "tel:+91" followed by c.
        String number = "+91" + contact;
        // Without the permission, the request is made and this call ends; the dial is retried from
        // onRequestPermissionsResult once the user grants it.
        if (ContextCompat.checkSelfPermission(ScrLogin.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ScrLogin.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL);
        } else {
            String dial = "tel:" + number;
            // ACTION_CALL places the call directly instead of opening the dialer, which is why
            // CALL_PHONE is checked first.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(dial)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CALL) {
            // An empty grantResults array, as on an interrupted request, is handled the same as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Repeats onClick's choice of contact. The connected contact is normally stored
                // before permission is asked, so this random pick is used only if it is still
                // null.
                String contact = Constants.contact_number[new Random().nextInt(Constants.contact_number.length)];
                if (CustomerData.getInstance().getConnectedContact() != null) {
                    makePhoneCall(CustomerData.getInstance().getConnectedContact());
                } else {
                    CustomerData.getInstance().setConnectedContact(contact);
                    makePhoneCall(contact);
                }
            } else {
                Toast.makeText(this, "Permission DENIED", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openWhatsApp(String contact) {
        String number = "+91" + contact;

        PackageManager packageManager = getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);
        String message = "Hello,\nI want to know cricket prediction.";
        try {
            // Builds a WhatsApp click-to-chat link. Spaces and the plus sign are stripped so phone
            // holds digits only, and the greeting is URL-encoded, with the newline becoming %0A
            // and each space becoming +.
            String url = "https://api.whatsapp.com/send?phone=" + number.replace(" ", "").replace("+", "") + "&text=" + URLEncoder.encode(message, "UTF-8");
            // Pinning the intent to the WhatsApp package makes resolveActivity return null when no
            // matching app handles it; in that case nothing happens, and the toast below shows
            // only if building the intent throws.
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));
            if (i.resolveActivity(packageManager) != null) {
                startActivity(i);
            }
        } catch (Exception e) {
            Log.d("TAG", "ERROR_OPEN_MESSANGER" + e.toString());
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

        }
    }
}
