/*
 * Admin screen that downloads every customer from the server each time it comes to the front. It
 * merges them into the shared CustomerList singleton and shows them in a vertical RecyclerView
 * through CustomerAdapter. The response is parsed from a raw JSON string and handled according to
 * its numeric message code; any failure ends in a generic toast. A share menu item writes an email
 * whose body lists the name and contact of every cached customer.
 */
package com.selvevia.crickbet.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.crickbet.R;
import com.selvevia.crickbet.communication.ApiInterface;
import com.selvevia.crickbet.communication.JSONResponse;
import com.selvevia.crickbet.communication.Messages;
import com.selvevia.crickbet.communication.RetrofitBase;
import com.selvevia.crickbet.model.Customer;
import com.selvevia.crickbet.model.CustomerList;
import com.selvevia.crickbet.utils.CustomDialog;
import com.selvevia.crickbet.utils.CustomToast;
import com.selvevia.crickbet.view.adapter.CustomerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScrAllCustomer extends AppCompatActivity {
    private ApiInterface apiInterface;
    RecyclerView rv_customer;
    private CustomerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_all_customer);

        // The Retrofit interface must exist before onResume, which runs after onCreate, triggers
        // the first fetch.
        initRetrofit();
        initUI();
    }

    public void initRetrofit() {
        apiInterface = RetrofitBase.getInstance().create(ApiInterface.class);
    }

    public void initUI() {
        rv_customer = findViewById(R.id.rv_customer);
        // Fixed size means item changes do not resize the RecyclerView itself, which saves layout
        // passes.
        rv_customer.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rv_customer.setLayoutManager(mLayoutManager);

        // The adapter is given only the activity; the fetch below signals changes through
        // notifyAdapter.
        adapter = new CustomerAdapter(this);
        rv_customer.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume does not duplicate rows, because addCustomer skips ids
        // already cached. Nothing removes entries, so customers gathered earlier in the process
        // stay in the cache.
        getAllCustomers();
    }


    public void notifyAdapter() {
        // Retrofit on Android delivers enqueue callbacks on the main thread. Posting again keeps
        // the refresh on the UI thread even if this is called from elsewhere.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                Log.d("TAG", "run: Customer list size: " + adapter.getItemCount());

            }
        });
    }


    public void getAllCustomers() {
        // The progress dialog is closed on every path that follows: success, HTTP error, parse
        // error and network failure.
        CustomDialog.showDialog(this, "Please Wait...");

        Call<String> stringCall = apiInterface.get_all_Customers();
        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // The body carries customer passwords, so only the status code is logged
                Log.d("TAG", "onResponse: " + response.code());
                Log.d("TAG", "onResponse: url " + call.request().url().toString());

                // Closes the dialog first, so any toast below appears with the dialog already
                // gone.
                CustomDialog.closeDialog(ScrAllCustomer.this);
                // Any non-2xx status is treated as a generic failure, without reading the body.
                if (!response.isSuccessful())
                    CustomToast.showToast(ScrAllCustomer.this, "Some thing went wrong please try again later.");
                else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());

                        // The message field holds a numeric code rather than text. A code outside
                        // the three cases does nothing, leaving the list and the screen unchanged.
                        int message_code = jsonObject.getInt(JSONResponse.message);
                        switch (message_code) {
                            case Messages.MESSAGE_ALL_CUSTOMER_SUCCESS: {
                                // Each element must have all six keys. A missing key throws
                                // JSONException, which stops the loop; customers added before that
                                // element stay in the cache.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    int c_id = jsonObject1.getInt("c_id");
                                    String c_name = jsonObject1.getString("c_name");
                                    String c_contact = jsonObject1.getString("c_contact");
                                    String c_budget = jsonObject1.getString("c_budget");
                                    String c_password = jsonObject1.getString("c_password");
                                    String c_time= jsonObject1.getString("c_time");


                                    Customer customer=new Customer(c_id,c_name,c_contact,c_budget,c_password,c_time);
                                   // Customers already cached under the same c_id keep their old
                                   // fields, because addCustomer skips duplicates.
                                   CustomerList.getInstance().addCustomer(customer);

                                }
                                // The adapter is notified once, after the whole array has been
                                // merged.
                                notifyAdapter();
                                // The log line contains every cached name and contact.
                                Log.d("TAG", "onResponse: customer list for gmail : " + CustomerList.getInstance().getCustomerNamesAndContacts());
                            }
                            break;
                            case Messages.MESSAGE_ALL_CUSTOMER_FAILED:{
                                CustomToast.showToast(ScrAllCustomer.this,"Failed");
                            }break;
                            case Messages.MESSAGE_ALL_CUSTOMER_NO_DATA:{
                             CustomToast.showToast(ScrAllCustomer.this,"No data found");
                            }break;

                        }

                    } catch (JSONException e) {
                        CustomDialog.closeDialog(ScrAllCustomer.this);
                        e.printStackTrace();
                        // A malformed body, or a missing message field, lands here.
                        CustomToast.showToast(ScrAllCustomer.this, "Some thing went wrong please try again later.");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network error or timeout means no response arrived; the cache stays as it was.
                CustomDialog.closeDialog(ScrAllCustomer.this);
                Log.d("TAG", "onFailure: " + t.getMessage());
                CustomToast.showToast(ScrAllCustomer.this, "Some thing went wrong please try again later.");
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share, menu);
        // Returning true makes the inflated share menu visible.
        return true;
    }

    public void send_email() {
        String to = "support@mail.example";
        String subject = "Want to knw Cricket Prediction";
        // The body holds the whole cache at the moment of sharing, for example "Hello, \n NAME : A
        // \nCONTACT : 12, \n\n". It is empty after the greeting if no fetch has succeeded yet.
        String message = "Hello, \n "+
              CustomerList.getInstance().getCustomerNamesAndContacts();


        Intent email = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle email.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT,message);

        try {
            startActivity(Intent.createChooser(email, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            // Thrown when no installed app can receive the send intent.
            Toast.makeText(ScrAllCustomer.this, "There are no email clients installed.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.share: {
                send_email();
                return true;
            }
        }
        // Other menu items are passed to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
