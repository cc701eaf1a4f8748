/*
 * Home screen with four tiles: call, WhatsApp, email and about us. Call and WhatsApp use one
 * support number per user. The first tap picks a random entry from Constants.contact_number and
 * stores it in CustomerData; later taps reuse the stored number, even after a restart. Email opens
 * a chooser with a fixed address and subject. Calls need the CALL_PHONE runtime permission.
 */
package com.selvevia.crickbet.view;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selvevia.crickbet.R;
import com.selvevia.crickbet.communication.Constants;
import com.selvevia.crickbet.storage.CustomerData;
import com.selvevia.crickbet.utils.CustomIntent;

import java.net.URLEncoder;
import java.util.Random;

public class ScrHome extends AppCompatActivity implements View.OnClickListener {

    private final static int REQUEST_CALL = 1;
    private LinearLayout ll_call,ll_watsapp,ll_mail,ll_about_us;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_home);
        initUI();
    }

    public void initUI(){

        ll_call=findViewById(R.id.ll_call);
        ll_call.setOnClickListener(this);
        ll_watsapp=findViewById(R.id.ll_watsapp);
        ll_watsapp.setOnClickListener(this);
        ll_mail=findViewById(R.id.ll_mail);
        ll_mail.setOnClickListener(this);
        ll_about_us=findViewById(R.id.ll_about_us);
        ll_about_us.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // A random index, 0 to 6 for seven numbers, is drawn on every click, even for mail and
        // about-us where it goes unused. It is stored only when no contact is saved yet.
        int rand = new Random().nextInt(Constants.contact_number.length);
        String contact=Constants.contact_number[rand];

        switch (v.getId()){

            case R.id.ll_call: {

                // Once a number is stored, this branch always wins, because clearData does not
                // remove the connected contact.
                if (CustomerData.getInstance().getConnectedContact()!=null){
                    makePhoneCall(CustomerData.getInstance().getConnectedContact());
                }else {
                    // The number is stored before dialing, so it stays bound even if the
                    // permission is still missing and no call is placed.
                    CustomerData.getInstance().setConnectedContact(contact);
                    makePhoneCall(contact);
                }


            }break;


            case R.id.ll_watsapp:{

               if (CustomerData.getInstance().getConnectedContact()!=null){
                    openWhatsApp(CustomerData.getInstance().getConnectedContact());
                }else {
                   CustomerData.getInstance().setConnectedContact(contact);
                    openWhatsApp(contact);
                }




            }break;

            case R.id.ll_mail:{
                send_email();
            }break;

            case R.id.ll_about_us:{
                CustomIntent.startActivity(ScrHome.this,ScrAboutUs.class,false);
            }break;
        }




    }

    private void makePhoneCall(String contact) {
        if (ContextCompat.checkSelfPermission(ScrHome.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // This tap only asks for the permission; a later tap places the call.
            ActivityCompat.requestPermissions(ScrHome.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL);
        } else {
            // The stored numbers carry no country code, so +91 is added here. For example,
            // 9000000001 becomes tel:+919000000001.
            String dial = "tel:+91" + contact;
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(dial)));
        }
    }


    private void openWhatsApp(String contact) {

        PackageManager packageManager = this.getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);

        try {
            // Removing spaces and the plus sign leaves digits only, so "+91" plus the contact
            // becomes "91" followed by the number. The greeting text is URL-encoded in UTF-8 so
            // that its newline survives in the query string.
            String url = "https://api.whatsapp.com/send?phone=" + ("+91"+contact)
                    .replace(" ", "").replace("+", "")
                    + "&text=" + URLEncoder.encode("Hello,"+
                                    "\nI want to know cricket prediction.",
                            "UTF-8");

            // Setting the package restricts the intent to the WhatsApp app. If that app is absent,
            // resolveActivity returns null and the tap silently does nothing; the toast below
            // shows only when an exception is thrown.
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));
            if (i.resolveActivity(packageManager) != null) {
                this.startActivity(i);
            }
        } catch (Exception e) {
            Log.d("TAG", "ERROR_OPEN_MESSANGER" + e.toString());
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }

    }


     public void send_email() {
        String to = "support@mail.example";
        String subject = "Want to knw Cricket Prediction";
        // Unlike the admin share, the body is only a greeting and includes no customer data.
        String message = "Hello,";


        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT,message);

        try {
            // The chooser lets the user pick a mail app and avoids silently opening a default one.
            startActivity(Intent.createChooser(email, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(ScrHome.this, "There are no email clients installed.",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
