/*
 * Registration screen. It validates name, a ten-digit mobile, budget, password and its
 * confirmation, then posts all four values through ApiInterface.register. The integer message code
 * in the reply decides the outcome. On success it starts ScrLogin with the entered number as the
 * "c_number" extra and finishes itself, which makes ScrLogin show its success dialog and pre-fill
 * the field. The progress dialog opened before the request is closed in both callbacks.
 */
package com.selvevia.crickbet.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.selvevia.crickbet.R;
import com.selvevia.crickbet.communication.ApiInterface;
import com.selvevia.crickbet.communication.Messages;
import com.selvevia.crickbet.communication.RetrofitBase;
import com.selvevia.crickbet.utils.CustomDialog;
import com.selvevia.crickbet.utils.CustomToast;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScrRegister extends AppCompatActivity implements View.OnClickListener {
    private TextInputLayout til_name, til_number, til_budget, til_password, til_confirm_password;
    private EditText et_name, et_number, et_budget, et_password, et_confirm_password;
    private Button bt_log;
    private String name, number, budget, password, confirm_password;
    private ApiInterface apiInterface;
    /**
     * Exactly ten ASCII digits. String.matches tests the whole string, so "12345678901" (eleven
     * digits) or "12345 67890" fail.
     */
    private String number_valide = "[0-9]{10}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_register);
        initUI();
    }

    public void initUI() {
        til_name = findViewById(R.id.til_name);
        til_number = findViewById(R.id.til_number);
        til_budget = findViewById(R.id.til_budget);
        til_password = findViewById(R.id.til_password);
        til_confirm_password = findViewById(R.id.til_confirm_password);
        et_name = findViewById(R.id.et_name);
        et_number = findViewById(R.id.et_number);
        et_budget = findViewById(R.id.et_budget);
        et_password = findViewById(R.id.et_password);
        et_confirm_password = findViewById(R.id.et_confirm_password);
        bt_log = findViewById(R.id.bt_log);
        bt_log.setOnClickListener(this);
        // Runs last in initUI; register dereferences apiInterface, so a click cannot be handled
        // correctly before this has run.
        initRetrofit();
    }

    public void initRetrofit() {
        apiInterface = RetrofitBase.getInstance().create(ApiInterface.class);
    }

    public void doRegister() {
        // Every field is checked even after one fails, so all error messages show at once; chk
        // only ever moves from true to false.
        boolean chk = true;
        name = et_name.getText().toString();
        number = et_number.getText().toString();
        budget = et_budget.getText().toString();
        password = et_password.getText().toString();
        confirm_password = et_confirm_password.getText().toString();
        if (TextUtils.isEmpty(name)) {
            til_name.setError("Enter full name");
            chk = false;
        } else {
            til_name.setError(null);
        }
        if (TextUtils.isEmpty(number)) {
            til_number.setError("Enter mobile");
            chk = false;
        } else if (number.matches(number_valide)) {
            til_number.setError(null);
        } else {
            til_number.setError("Number should be 10 digits");
            chk = false;
        }
        if (TextUtils.isEmpty(budget)) {
            til_budget.setError("Enter your budget");
            chk = false;
        } else {
            til_budget.setError(null);
        }
        if (TextUtils.isEmpty(password)) {
            til_password.setError("Enter password");
            chk = false;
        } else if (password.length() < 6) {
            til_password.setError("Minimum password length should be 6 digits");
            chk = false;
        } else {
            til_password.setError(null);
        }
        if (TextUtils.isEmpty(confirm_password)) {
            til_confirm_password.setError("Enter password");
            chk = false;
        } else if (!password.equals(confirm_password)) {
            til_confirm_password.setError("Password did not matched");
            chk = false;
        } else {
            til_confirm_password.setError(null);
        }
        if (chk) {
            CustomDialog.showDialog(this, "Please Wait...");
            // The confirmation is sent as the password; when chk is true, the check above
            // guarantees it equals password.
            register(name, number, budget, confirm_password);
        }
    }

    public void register(String name, String number, String budget, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("c_name", String.valueOf(name));
        params.put("c_contact", String.valueOf(number));
        params.put("c_budget", String.valueOf(budget));
        params.put("c_password", String.valueOf(password));

        Call<String> call = apiInterface.register(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                CustomDialog.closeDialog(ScrRegister.this);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int msg = jsonObject.getInt("message");
                        switch (msg) {
                            case Messages.MESSAGE_CUSTOMER_ALREADY_EXIST:
                                CustomToast.showToast(ScrRegister.this, "User with this contact is already exist.");
                                break;
                            case Messages.MESSAGE_CUSTOMER_REGISTER_SUCCESS:
                                CustomToast.showToast(ScrRegister.this, "Registered");
                                Intent i = new Intent(ScrRegister.this, ScrLogin.class);
                                // ScrRegister.this.number is the field filled in doRegister, which
                                // holds the same value passed in as the number parameter; ScrLogin
                                // reads it under the "c_number" key.
                                i.putExtra("c_number", ScrRegister.this.number);
                                startActivity(i);
                                // Finishing removes this form from the back stack, so back from
                                // ScrLogin does not return to the filled fields.
                                finish();
                                break;
                            case Messages.MESSAGE_CUSTOMER_REGISTER_FAILED:
                                CustomToast.showToast(ScrRegister.this, "Fail to Register");
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CustomToast.showToast(ScrRegister.this, "Fail to Register");
                    }
                } else {
                    // Unlike ScrLogin, a non-2xx reply here is reported to the user instead of
                    // being ignored.
                    CustomToast.showToast(ScrRegister.this, "Something went wrong please try again later.");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                CustomDialog.closeDialog(ScrRegister.this);
                CustomToast.showToast(ScrRegister.this, "Something went wrong please try again later.");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_log:
                doRegister();
                break;
        }
    }
}
