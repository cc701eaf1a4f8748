/*
 * Shows the customers held by the shared CustomerList singleton in a RecyclerView and opens a
 * details dialog when a card is tapped. Binding stores each Customer as its card's tag. The
 * holder's click reads the tag back, records it as the selected customer in the singleton, then
 * calls startDialoge, which reads that selection to fill the dialog. The selection must be set
 * before startDialoge runs.
 */
package com.selvevia.crickbet.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.crickbet.R;
import com.selvevia.crickbet.model.Customer;
import com.selvevia.crickbet.model.CustomerList;

import java.util.ArrayList;
import java.util.Objects;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.AddressViewHolder> {

    private Context context;
    private ArrayList<Customer> list;

    public CustomerAdapter(Context context) {
        this.context = context;
        // The list is fetched once here; getItemCount and onBindViewHolder both read whatever this
        // field holds.
        list= CustomerList.getInstance().getCustomerlist();
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.customer_item, parent, false);
        return new AddressViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        Customer s = list.get(position);
        holder.tv_name.setText(s.getC_name());
        holder.tv_contact.setText(s.getC_contact());
        // Holders are recycled across positions, so the tag is what lets onClick recover the
        // customer currently bound to this card.
        holder.cardview_id.setTag(s);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name, tv_contact;
        CardView cardview_id;

        public AddressViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_contact = itemView.findViewById(R.id.tv_contact);
            cardview_id = itemView.findViewById(R.id.cardview_id);
            // Each holder is its own click listener, so the click handler can reach the card it
            // was bound to.
            cardview_id.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the card's id is handled; a click from any other view falls through and does
            // nothing.
            switch (view.getId()) {
                case R.id.cardview_id:
                    Customer s = (Customer) view.getTag();
                    CustomerList.getInstance().setSelectedCustomer(s);
                    startDialoge();
                    break;
            }
        }

    }


    public void startDialoge() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.frg_display_customer);
        // requireNonNull throws NullPointerException if the dialog has no window; the transparent
        // background leaves only the layout's own drawing visible.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The customer comes from the singleton rather than a parameter, so this relies on onClick
        // having called setSelectedCustomer just before.
        Customer selectedcustomer = CustomerList.getInstance().getSelectedCustomer();
        TextView name, contact, budget, password, time;

        name = dialog.findViewById(R.id.tv_name);
        contact = dialog.findViewById(R.id.tv_contact);
        budget = dialog.findViewById(R.id.tv_budget);
        password = dialog.findViewById(R.id.tv_password);
        time = dialog.findViewById(R.id.tv_time);

        name.setText(selectedcustomer.getC_name());
        contact.setText(selectedcustomer.getC_contact());
        budget.setText(selectedcustomer.getC_budget());
        password.setText(selectedcustomer.getC_password());
        time.setText(selectedcustomer.getC_time());

        Button button = dialog.findViewById(R.id.bt_edit);

        // The edit button only closes the dialog.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
