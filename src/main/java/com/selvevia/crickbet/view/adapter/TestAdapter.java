/*
 * Lists TestModel items in a RecyclerView, showing each item's reg name and count. The list starts
 * empty and is swapped wholesale through setList.
 */
package com.selvevia.crickbet.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.crickbet.R;
import com.selvevia.crickbet.model.TestModel;

import java.util.ArrayList;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.AddressViewHolder> {

    private Context context;
    /**
     * Starting with an empty list makes getItemCount return 0 before setList is ever called.
     */
    private ArrayList<TestModel> list = new ArrayList<>();

    public TestAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given reference as is; nothing here tells the RecyclerView to redraw.
     */
    public void setList(ArrayList<TestModel> list) {
        this.list = list;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_test, parent, false);
        return new AddressViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        TestModel s = list.get(position);
        holder.tv_name.setText(s.getReg_name());
        // Concatenating with "" turns the count into a String, so setText shows it as text rather
        // than reading an int as a resource id.
        holder.tv_count.setText(""+s.getCount());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name,tv_count;

        public AddressViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_count = itemView.findViewById(R.id.tv_count);
        }
    }


}
