/*
 * Drives the Calculation_History screen, which builds layout_history in code from the three rows
 * saved by SavedCalculations. The helpers below read that layout as alternating children: a
 * divider View, then a horizontal row holding a CheckBox and a column. The column holds a hidden
 * name EditText, the name TextView and a details layout with two TextViews. Ticking a row marks
 * its record, and the delete and edit buttons then act only on ticked rows.
 */
package com.dalrilia.simplediscountcalculator;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Calculation_HistoryTest extends SavedCalculations {
    Calculation_History start() {
        // setup() takes the activity through create, start and resume, so the rows exist before
        // any assertion.
        return Robolectric.buildActivity(Calculation_History.class).setup().get();
    }

    /** The horizontal row of entry i; the divider above it is child 2 * i. */
    static LinearLayout row(Calculation_History activity, int i) {
        LinearLayout history = (LinearLayout) activity.findViewById(R.id.layout_history);
        // For example, entry 2 (Shoes) is child 5, after dividers 0, 2 and 4.
        return (LinearLayout) history.getChildAt(2 * i + 1);
    }

    static LinearLayout column(Calculation_History activity, int i) {
        return (LinearLayout) row(activity, i).getChildAt(1);
    }

    static String name(Calculation_History activity, int i) {
        return ((TextView) column(activity, i).getChildAt(1)).getText().toString();
    }

    static EditText nameField(Calculation_History activity, int i) {
        return (EditText) column(activity, i).getChildAt(0);
    }

    /**
     * performClick toggles the box and runs its listener, which is what marks the record.
     */
    static void tick(Calculation_History activity, int i) {
        ((CheckBox) row(activity, i).getChildAt(0)).performClick();
    }

    static int rows(Calculation_History activity) {
        // Halves the child count because each entry adds a divider and a row.
        return ((LinearLayout) activity.findViewById(R.id.layout_history)).getChildCount() / 2;
    }

    @Test
    public void showsOneRowPerCalculationNewestFirst() {
        Calculation_History activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_record).getVisibility());
        assertEquals(3, rows(activity));
        // The first child is a bare View, the divider, not a row.
        assertEquals(View.class, ((LinearLayout) activity.findViewById(R.id.layout_history)).getChildAt(0).getClass());
        assertEquals("Coat", name(activity, 0));
        assertEquals("Shoes", name(activity, 2));
        assertEquals(View.GONE, nameField(activity, 0).getVisibility());
        LinearLayout details = (LinearLayout) column(activity, 2).getChildAt(2);
        // Price shows "100" because SavedCalculations stores it as "100"; the text is built from
        // the stored strings.
        assertEquals("Price : 100\n- Discount : 10\n + Tax : 5\nDate: 01/12/2026\nTime: 10:00",
                ((TextView) details.getChildAt(0)).getText().toString());
        assertEquals("Total :\n95", ((TextView) details.getChildAt(1)).getText().toString());

        db.empty_table();
        // A new activity over the empty table shows the no-record text and adds no rows.
        activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_record).getVisibility());
        assertEquals(0, rows(activity));
    }

    @Test
    public void deleteRemovesTickedRowsOnly() {
        Calculation_History activity = start();
        // With nothing ticked, delete leaves all three rows.
        activity.findViewById(R.id.btn_delete).performClick();
        assertEquals(3, rows(activity));

        tick(activity, 0);
        // Ticking rows 0 and 2 marks Coat and Shoes, so only Hat remains.
        tick(activity, 2);
        activity.findViewById(R.id.btn_delete).performClick();
        assertEquals(1, rows(activity));
        assertEquals("Hat", name(activity, 0));
        assertEquals(1, db.get_calculation().size());
    }

    @Test
    public void editRenamesTickedRowAndLeavesItUnmarked() {
        Calculation_History activity = start();
        // Text typed into an unticked row's hidden field must not be saved; Coat keeps its name
        // below.
        nameField(activity, 0).setText("Typed before any tick");
        tick(activity, 1);
        assertEquals(View.VISIBLE, nameField(activity, 1).getVisibility());
        nameField(activity, 1).setText("Cap");
        activity.findViewById(R.id.btn_edit).performClick();
        assertEquals("Coat", name(activity, 0));
        assertEquals("Cap", name(activity, 1));
        assertEquals("Cap", db.get_calculation().get(1).getName());

        tick(activity, 0);
        // Only Coat is ticked now; the edited row was unmarked, so Cap and Shoes both survive.
        activity.findViewById(R.id.btn_delete).performClick();
        assertEquals(2, rows(activity));
        assertEquals("Cap", name(activity, 0));
        assertEquals("Shoes", name(activity, 1));
    }
}
