/*
 * Admin sign-in screen that checks the typed username and password against two fixed strings held
 * in the activity. When both match, it opens the all-customers list; a skip link goes to the home
 * screen instead. Validation sets a separate error on each input layout and navigates only when
 * both fields pass.
 */
package com.selvevia.crickbet.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvevia.crickbet.R;
import com.selvevia.crickbet.utils.CustomIntent;
import com.selvevia.crickbet.utils.CustomToast;
import com.google.android.material.textfield.TextInputLayout;

public class ScrAdmin extends AppCompatActivity {

    private TextView tv_skip;
    private TextInputLayout til_username,til_password;
    private EditText et_username,et_password;
    private Button bt_submit;
    private String username_="<admin_username>";
    private String password_="<admin_password>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_admin);
        initUI();

    }

    public void initUI(){

        tv_skip=findViewById(R.id.tv_skip);
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CustomIntent.startActivity(ScrAdmin.this,ScrHome.class,true);
            }
        });


        til_username=findViewById(R.id.til_username);
        til_password=findViewById(R.id.til_password);
        et_username=findViewById(R.id.et_username);
        et_password=findViewById(R.id.et_password);

        bt_submit=findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears on every tap, before the fields are validated.
                CustomToast.showToast(ScrAdmin.this,"Admin");
                do_validate();
            }
        });


    }


    public void do_validate(){

        String username=et_username.getText().toString();
        String password=et_password.getText().toString();
        // Both fields are always checked, so each shows its own error even when the other one
        // fails.
        boolean isValid=true;


        if (TextUtils.isEmpty(username)){
            til_username.setError("Enter Username");
            isValid=false;
        }else {

            if (username.equals(username_)){
                // Username is checked first, so setting true here never undoes a later password
                // failure.
                isValid=true;
                // Clearing the error removes any message left by an earlier failed attempt.
                til_username.setError(null);
            }else {
                til_username.setError("Wrong username");
                isValid=false;
            }
        }

        if (TextUtils.isEmpty(password)){
            til_password.setError("Enter password");
            isValid=false;
        }else {

            if (password.equals(password_)){
                // Matching is exact and case-sensitive, with no trimming of spaces.
                til_password.setError(null);
            }else {
                til_password.setError("Wrong password");
                isValid=false;
            }
        }

// Navigation happens only when both fields are non-empty and match; otherwise the activity stays
// open with its error messages.
if (isValid){

    CustomToast.showToast(this,"Welcome to Admin access");
    // The admin screen stays on the back stack, so pressing back from the customer list returns
    // here.
    CustomIntent.startActivity(ScrAdmin.this,ScrAllCustomer.class,false);

}


    }
}
