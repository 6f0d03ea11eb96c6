/*
 * Shows the saved history in a ListView and lets the user mark entries to rename or delete them.
 * Two lists come from the same query: array_calculation feeds CustomAdapter, and
 * array_calculation_change collects each row's status and typed name by position. getView binds
 * one record to a row that may be reused, restoring the row's mark and name from the pending list
 * before attaching new listeners. The delete and edit buttons send the pending list to the
 * database, reload both lists and set a new adapter.
 */
package com.dalrilia.simplediscountcalculator;

import Bean.Bean_Discount;

import DatabaseHandler.DataBaseHandler;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class History_Activity extends ActionBarActivity {


    ListView list_calculation_history;
    Button btn_delete, btn_edit;
    TextView tv_no_record;
    /**
     * The list the adapter shows; each CustomAdapter keeps this list object itself rather than a
     * copy.
     */
    ArrayList<Bean_Discount> array_calculation = new ArrayList<Bean_Discount>();
    /**
     * Pending statuses and names by position, from a separate query in the same order as
     * array_calculation.
     */
    ArrayList<Bean_Discount> array_calculation_change = new ArrayList<Bean_Discount>();
    DataBaseHandler db;

    /**
     * Set true at the first check and never reset here; until then, the text watchers ignore
     * typing.
     */
    boolean is_any_selected = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        db = new DataBaseHandler(this);
        FetchID();
    }

    private void FetchID() {

        list_calculation_history = (ListView) findViewById(R.id.list_history);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_edit = (Button) findViewById(R.id.btn_edit);
        tv_no_record = (TextView) findViewById(R.id.tv_no_record);
        array_calculation = db.get_calculation();
        array_calculation_change = db.get_calculation();
        if (array_calculation.size() == 0) {
            tv_no_record.setVisibility(View.VISIBLE);
        } else {
            tv_no_record.setVisibility(View.GONE);
        }
        // A new adapter is made on each load because the lists are replaced rather than refilled.
        CustomAdapter adapter = new CustomAdapter(array_calculation);
        adapter.notifyDataSetChanged();
        list_calculation_history.setAdapter(adapter);

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the marked entries, then clears the old lists before swapping in fresh
                // query results; the old adapter holds the cleared list until the new adapter is
                // set below.
                db.delete_selected_record(array_calculation_change);
                array_calculation_change.clear();
                array_calculation.clear();

                array_calculation = db.get_calculation();
                array_calculation_change = db.get_calculation();

                CustomAdapter adapter = new CustomAdapter(array_calculation);
                adapter.notifyDataSetChanged();
                list_calculation_history.setAdapter(adapter);

                if (array_calculation.size() == 0) {
                    tv_no_record.setVisibility(View.VISIBLE);
                    list_calculation_history.setVisibility(View.GONE);
                } else {
                    tv_no_record.setVisibility(View.GONE);
                    list_calculation_history.setVisibility(View.VISIBLE);
                }
            }
        });
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the typed names of marked entries; the reloaded entries carry the table's
                // status, which getView uses to set each checkbox.
                db.update_history(array_calculation_change);
                array_calculation_change.clear();
                array_calculation.clear();

                array_calculation = db.get_calculation();
                array_calculation_change = db.get_calculation();

                CustomAdapter adapter = new CustomAdapter(array_calculation);
                adapter.notifyDataSetChanged();
                list_calculation_history.setAdapter(adapter);


                if (array_calculation.size() == 0) {
                    tv_no_record.setVisibility(View.VISIBLE);
                    list_calculation_history.setVisibility(View.GONE);
                } else {
                    tv_no_record.setVisibility(View.GONE);
                    list_calculation_history.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Kept in a row's tag so a reused row skips findViewById; watcher holds the row's current
     * TextWatcher so getView can remove it before binding another record.
     */
    static class ViewHolder {
        LinearLayout layout_main;
        TextView tv_price_discount_tax, tv_total;
        CheckBox cb;
        EditText ed_name;
        TextWatcher watcher;
    }


    public class CustomAdapter extends BaseAdapter {
        LayoutInflater li = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v;
        ArrayList<Bean_Discount> bean = new ArrayList<Bean_Discount>();
        ViewHolder viewholder;

        private CustomAdapter(ArrayList<Bean_Discount> _bean) {
            bean = _bean;
        }

        @Override
        public int getCount() {
            return bean.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the record, as getItemId does.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            v = convertView;
            if (v == null) {
                viewholder = new ViewHolder();
                // Inflated without a parent, so the layout params on the XML root are not applied.
                v = li.inflate(R.layout.calculation_history_layout, null, false);
                viewholder.layout_main = (LinearLayout) v.findViewById(R.id.layout_main);
                viewholder.tv_price_discount_tax = (TextView) v.findViewById(R.id.tv_price_discount_tax);
                viewholder.tv_total = (TextView) v.findViewById(R.id.tv_total);
                viewholder.cb = (CheckBox) v.findViewById(R.id.checkBox);
                viewholder.ed_name = (EditText) v.findViewById(R.id.ed_name);
                // The tag is set only when the row is inflated, so a reused row keeps the position
                // it was first built for; the log in the check listener prints that value.
                viewholder.ed_name.setTag(position);
                v.setTag(viewholder);

            } else {
                viewholder = (ViewHolder) v.getTag();
            }
            // Texts come from bean, the adapter's list, while the mark and typed name come from
            // array_calculation_change at the same position.
            viewholder.tv_price_discount_tax.setText(bean.get(position).getName() + "\nPrice : " + bean.get(position).getPrice() + "\n- Discount : " + bean.get(position).getDiscount() + "\n + Tax : " + bean.get(position).getTax() + "\nDate: " + bean.get(position).getDate() + "\nTime: " + bean.get(position).getTime());
            viewholder.tv_total.setText("Total :\n" + bean.get(position).getTotal());

            // The listeners use this row's own holder, not the field, which holds the row bound last.
            final ViewHolder holder = viewholder;
            // A recycled row drops the watcher and listener of the record it showed before and
            // shows this record's mark and pending name.
            viewholder.ed_name.removeTextChangedListener(viewholder.watcher);
            viewholder.cb.setOnCheckedChangeListener(null);
            // The row shows the record's own state, e.g. an entry with status "0" shows checked
            // with its pending name, while any other status shows unchecked with an empty, hidden
            // box.
            boolean is_marked = array_calculation_change.get(position).getStatus().equalsIgnoreCase("0");
            // No listener is attached at this point, so setting the box here and the text below
            // writes nothing back; the old listeners would have written into the previous record's
            // position.
            viewholder.cb.setChecked(is_marked);
            viewholder.ed_name.setText(is_marked ? array_calculation_change.get(position).getName() : "");
            viewholder.ed_name.setVisibility(is_marked ? View.VISIBLE : View.GONE);
            viewholder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked == true) {
                        // Rebuilds the entry from the stored record with status "0", so after an
                        // uncheck and recheck the pending name is the stored one until the box's
                        // text changes again.
                        array_calculation_change.set(position, new Bean_Discount(bean.get(position).getId(), bean.get(position).getName(), bean.get(position).getPrice(), bean.get(position).getDiscount(), bean.get(position).getTax(), bean.get(position).getTotal(), "0", bean.get(position).getDate(), bean.get(position).getTime()));
                        holder.ed_name.setVisibility(View.VISIBLE);
                        Log.e("", "" + holder.ed_name.getTag());
                        is_any_selected = true;
                    } else {
                        // Status "1" makes delete and edit skip this entry.
                        array_calculation_change.set(position, new Bean_Discount(bean.get(position).getId(), bean.get(position).getName(), bean.get(position).getPrice(), bean.get(position).getDiscount(), bean.get(position).getTax(), bean.get(position).getTotal(), "1", bean.get(position).getDate(), bean.get(position).getTime()));
                        holder.ed_name.setVisibility(View.GONE);
                    }
                }
            });
            viewholder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Writes the box text with status "0" at this position, e.g. typing "Shoes" on
                    // entry 0 gives it the name "Shoes", which the edit button then saves.
                    if (is_any_selected) {
                        array_calculation_change.set(position, new Bean_Discount(bean.get(position).getId(), holder.ed_name.getText().toString(), bean.get(position).getPrice(), bean.get(position).getDiscount(), bean.get(position).getTax(), bean.get(position).getTotal(), "0", bean.get(position).getDate(), bean.get(position).getTime()));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            // Added after the setText above, so binding a record does not count as typing.
            viewholder.ed_name.addTextChangedListener(viewholder.watcher);

            return v;
        }
    }
}
