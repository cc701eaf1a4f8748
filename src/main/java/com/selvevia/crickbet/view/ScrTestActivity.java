/*
 * Screen that shows a vertical list of TestModel entries through TestAdapter and refetches the
 * leaderboard endpoint every time it resumes. On a successful reply that parses as JSON with a
 * "message" string, the shared TestModelList singleton is refilled with eight fixed entries and
 * handed to the adapter sorted by count, highest first. The singleton is emptied before the
 * success check, so a failed or unparsable reply leaves it empty, and the adapter is not told to
 * redraw.
 */
package com.selvevia.crickbet.view;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.crickbet.R;
import com.selvevia.crickbet.communication.ApiInterface;
import com.selvevia.crickbet.communication.RetrofitBase;
import com.selvevia.crickbet.model.TestModel;
import com.selvevia.crickbet.model.TestModelList;
import com.selvevia.crickbet.utils.CustomDialog;
import com.selvevia.crickbet.utils.CustomToast;
import com.selvevia.crickbet.view.adapter.TestAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScrTestActivity extends AppCompatActivity {

    private RecyclerView rv_customer;
    private TestAdapter adapter;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_all_customer);
        apiInterface = RetrofitBase.getInstance().create(ApiInterface.class);
        rv_customer = findViewById(R.id.rv_customer);
        // Tells RecyclerView that changes in adapter content do not change its own size, so it can
        // skip a full relayout on updates.
        rv_customer.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_customer.setLayoutManager(layoutManager);
        adapter = new TestAdapter(this);
        rv_customer.setAdapter(adapter);
        // Nothing has been given to the adapter yet; the entries arrive from callLeaderBoard once
        // onResume runs.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate means every return to the screen refetches and
        // shows the progress dialog again.
        callLeaderBoard();
    }

    public void callLeaderBoard() {
        CustomDialog.showDialog(this, "Please wait");
        Call<String> call = apiInterface.leaderboard();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                CustomDialog.closeDialog(ScrTestActivity.this);
                // Clearing first keeps repeated resumes from appending a second copy of the
                // entries to the shared list.
                TestModelList.getInstance().clearList();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // getString throws JSONException when "message" is absent, so the entries
                        // below are added only when the reply carries it.
                        String message = jsonObject.getString("message");

                        // The server reply is only checked; the list is filled with fixed sample data
                        TestModelList.getInstance().addTestData(new TestModel(1, "Jennifer Lawrence", 9));
                        TestModelList.getInstance().addTestData(new TestModel(2, "Scarlett Johansson", 15));
                        TestModelList.getInstance().addTestData(new TestModel(3, "Natalie Portman", 1));
                        TestModelList.getInstance().addTestData(new TestModel(4, "Emma Stone", 7));
                        TestModelList.getInstance().addTestData(new TestModel(5, "Gal Gadot", 23));
                        TestModelList.getInstance().addTestData(new TestModel(6, "Margot Robbie", 11));
                        TestModelList.getInstance().addTestData(new TestModel(7, "Megan Fox", 9));
                        TestModelList.getInstance().addTestData(new TestModel(8, "Cristen Stuart", 100));
                        // Sorted by count, highest first: with the counts above, the order begins
                        // 100, 23, 15, 11.
                        adapter.setList(TestModelList.getInstance().getdescendingOrderListBasedOnCount());
                        adapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                CustomDialog.closeDialog(ScrTestActivity.this);
                Log.d("TAG", "onResponseSingleLeader: failure : " + t.getMessage());
                CustomToast.showToast(ScrTestActivity.this, "Something went wrong please try again later.");
            }
        });


    }
}
