/*
 * Shows the saved history as rows built in code and lets the user mark rows to rename or delete
 * them. onCreate loads two lists from the same query: array_calculation for display and
 * array_calculation_change for pending edits, so an index refers to the same record in both. Each
 * row's checkbox writes status "0" (marked) or "1" into the pending list, and its name box, shown
 * while the row is marked, writes the typed name there. The delete and edit buttons pass the
 * pending list to the database handler, reload both lists and rebuild the rows with set_layout, so
 * the rebuilt checkboxes start unchecked.
 */
package com.dalrilia.simplediscountcalculator;

import Bean.Bean_Discount;

import DatabaseHandler.DataBaseHandler;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Calculation_History extends ActionBarActivity {
    Button btn_delete, btn_edit;
    TextView tv_no_record;
    /**
     * Records as loaded; used only to fill the row texts.
     */
    ArrayList<Bean_Discount> array_calculation = new ArrayList<Bean_Discount>();
    /**
     * Pending changes, loaded by a separate query in the same order, so index i is the same record
     * as in array_calculation; the listeners replace its entries with copies carrying status "0"
     * for marked or "1" for unmarked, plus any typed name.
     */
    ArrayList<Bean_Discount> array_calculation_change = new ArrayList<Bean_Discount>();
    DataBaseHandler db;
    LinearLayout layout_history;

    /**
     * Turns true at the first checked box and nothing here sets it back, so it only shows that
     * some row has been checked since the screen opened.
     */
    boolean is_any_selected = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculation__history);
        db = new DataBaseHandler(this);
        // The handler is created first because FetchID queries through it, and FetchID must run
        // before set_layout because it finds layout_history and loads the lists the rows are built
        // from.
        FetchID();
        set_layout();
    }

    private void FetchID() {
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_edit = (Button) findViewById(R.id.btn_edit);
        tv_no_record = (TextView) findViewById(R.id.tv_no_record);
        layout_history = (LinearLayout) findViewById(R.id.layout_history);
        array_calculation = db.get_calculation();
        // A second query rather than a copy of the first list, so replacing pending entries never
        // changes what the rows display.
        array_calculation_change = db.get_calculation();
        if (array_calculation.size() == 0) {
            tv_no_record.setVisibility(View.VISIBLE);
        } else {
            tv_no_record.setVisibility(View.GONE);
        }


        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every entry marked "0", then reloads both lists from the table so their
                // indexes match the rows rebuilt below; the old lists are cleared and replaced,
                // not reused.
                db.delete_selected_record(array_calculation_change);
                array_calculation_change.clear();
                array_calculation.clear();
                array_calculation = db.get_calculation();
                array_calculation_change = db.get_calculation();

                // Both branches rebuild the rows and differ only in the empty-state text; with no
                // records, set_layout just clears the container.
                if (array_calculation.size() == 0) {
                    tv_no_record.setVisibility(View.VISIBLE);
                    set_layout();
                } else {
                    tv_no_record.setVisibility(View.GONE);
                    set_layout();
                }
            }
        });
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the typed names of marked entries to their rows; after the reload the
                // names come from the table, and every rebuilt checkbox starts unchecked.
                db.update_history(array_calculation_change);
                array_calculation_change.clear();
                array_calculation.clear();
                array_calculation = db.get_calculation();
                array_calculation_change = db.get_calculation();

                if (array_calculation.size() == 0) {
                    tv_no_record.setVisibility(View.VISIBLE);
                    set_layout();
                } else {
                    tv_no_record.setVisibility(View.GONE);
                    set_layout();
                }
            }
        });
    }

    private void set_layout() {
        // Old rows are removed first because each call adds a divider and a row per record, e.g.
        // two records add four views.
        layout_history.removeAllViews();
        for (int i = 0; i < array_calculation.size(); i++) {
            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams l1_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            l1_param.setMargins(0, 20, 0, 0);
            ll.setLayoutParams(l1_param);

            final CheckBox cb = new CheckBox(this);

            cb.setBackgroundColor(Color.parseColor("#ffffff"));
            cb.setFocusable(false);
            cb.setFocusableInTouchMode(false);

            LinearLayout.LayoutParams cb_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cb_param.setMargins(0, 10, 0, 0);
            cb_param.gravity = Gravity.CENTER_VERTICAL;
            cb.setLayoutParams(cb_param);


            ll.addView(cb);

            //l2


            LinearLayout l2 = new LinearLayout(this);
            l2.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams l2_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            l2.setLayoutParams(l2_param);


            //Edittext for name
            final EditText ed_name = new EditText(this);
            ed_name.setPadding(10, 10, 10, 10);
            ed_name.setBackgroundResource(R.drawable.edittext_border);
            ed_name.setTextColor(Color.parseColor("#000000"));
            ed_name.setHintTextColor(Color.parseColor("#151515"));
            ed_name.setHint("Name your calculation");
            // Hidden until the row's checkbox is checked, so a name can be typed only for a marked
            // row.
            ed_name.setVisibility(View.GONE);

            LinearLayout.LayoutParams ed_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            ed_name.setLayoutParams(ed_param);


            l2.addView(ed_name);
            //Edittext for name ends here

            // Textview for Name
            final TextView tv_name = new TextView(this);
            tv_name.setTextColor(Color.parseColor("#000000"));
            // Shows the stored name; a name typed in the box appears here only after the edit
            // button reloads the lists and rebuilds the rows.
            tv_name.setText(array_calculation.get(i).getName());
            tv_name.setTypeface(null, Typeface.BOLD);
            tv_name.setTextSize(18);
            tv_name.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams tv_name_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            tv_name_param.setMargins(0, 10, 0, 0);
            tv_name.setLayoutParams(tv_name_param);

            l2.addView(tv_name);
            //Text view for name ends here

            //L3

            LinearLayout l3 = new LinearLayout(this);
            l3.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams l3_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            l3_param.setMargins(0, 0, 0, 10);
            l3_param.gravity = Gravity.CENTER_VERTICAL;

            l3.setLayoutParams(l3_param);

            // Price, discount, tax, date and time
            final TextView tv_price_discount_tax = new TextView(this);
            tv_price_discount_tax.setTextColor(Color.parseColor("#000000"));
            // One text block puts price, discount, tax, date and time on separate lines, each
            // exactly as stored.
            tv_price_discount_tax.setText("Price : " + array_calculation.get(i).getPrice() + "\n- Discount : " + array_calculation.get(i).getDiscount() + "\n + Tax : " + array_calculation.get(i).getTax() + "\nDate: " + array_calculation.get(i).getDate() + "\nTime: " + array_calculation.get(i).getTime());
            tv_price_discount_tax.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams tv_price_discount_tax_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            tv_price_discount_tax.setLayoutParams(tv_price_discount_tax_param);
            l3.addView(tv_price_discount_tax);


            // Total
            final TextView tv_total = new TextView(this);
            tv_total.setTextColor(Color.parseColor("#000000"));
            tv_total.setGravity(Gravity.CENTER_VERTICAL);
            tv_total.setText("Total :\n" + array_calculation.get(i).getTotal());
            tv_total.setTextSize(18);
            LinearLayout.LayoutParams tv_total_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            tv_total_param.setMargins(0, 30, 0, 0);
            tv_total.setLayoutParams(tv_total_param);
            l3.addView(tv_total);
            l2.addView(l3);
            ll.addView(l2);

            // A final copy of the loop index for the listeners; j points at the same record in
            // both lists as long as set_layout runs again after every reload.
            final int j = i;


            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked == true) {
                        // Copies the pending entry with status "0" and keeps any name already
                        // typed, e.g. checking row 0 of records with ids 5 and 4 marks id 5 for
                        // the next delete or edit.
                        array_calculation_change.set(j, new Bean_Discount(array_calculation_change.get(j).getId(), array_calculation_change.get(j).getName(), array_calculation_change.get(j).getPrice(), array_calculation_change.get(j).getDiscount(), array_calculation_change.get(j).getTax(), array_calculation_change.get(j).getTotal(), "0", array_calculation_change.get(j).getDate(), array_calculation_change.get(j).getTime()));
                        ed_name.setVisibility(View.VISIBLE);
                        is_any_selected = true;
                    } else {
                        // Unchecking copies the entry with status "1", so delete and edit skip it;
                        // the name box is hidden but keeps its text.
                        array_calculation_change.set(j, new Bean_Discount(array_calculation_change.get(j).getId(), array_calculation_change.get(j).getName(), array_calculation_change.get(j).getPrice(), array_calculation_change.get(j).getDiscount(), array_calculation_change.get(j).getTax(), array_calculation_change.get(j).getTotal(), "1", array_calculation_change.get(j).getDate(), array_calculation_change.get(j).getTime()));
                        ed_name.setVisibility(View.GONE);
                    }
                }
            });

            ed_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Before any box has been checked, typing is ignored; after that, the box's
                    // text and status "0" go into this row's pending entry, e.g. typing "Shoes" on
                    // row 0 leaves id 5 pending as "Shoes", which the edit button then stores.
                    if (is_any_selected) {
                        array_calculation_change.set(j, new Bean_Discount(array_calculation_change.get(j).getId(), ed_name.getText().toString(), array_calculation_change.get(j).getPrice(), array_calculation_change.get(j).getDiscount(), array_calculation_change.get(j).getTax(), array_calculation_change.get(j).getTotal(), "0", array_calculation_change.get(j).getDate(), array_calculation_change.get(j).getTime()));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            //Horizontal Line

            View view = new View(this);
            LinearLayout.LayoutParams view_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1, 1);
            view_param.setMargins(0, 10, 0, 0);
            view.setLayoutParams(view_param);
            view.setBackgroundColor(Color.parseColor("#000000"));
            layout_history.addView(view);

            // Horizontal Line ends here

            layout_history.addView(ll);
        }
    }
}
