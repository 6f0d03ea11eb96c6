/*
 * Drives History_Activity, the ListView version of the history screen, over the three saved rows.
 * Each list row has a checkBox, an ed_name field shown only while the row is ticked, a
 * tv_price_discount_tax text that begins with the name, and a tv_total. After start and after each
 * button press the main looper is idled so posted work finishes, and only then are child views or
 * the database read. The last test hands a row view to another position to show that a ticked
 * state and a typed name stay with their record, not with the view.
 */
package com.dalrilia.simplediscountcalculator;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class History_ActivityTest extends SavedCalculations {
    History_Activity start() {
        History_Activity activity = Robolectric.buildActivity(History_Activity.class).setup().get();
        // Without idling, the ListView may not have laid out its child rows yet, and getChildAt
        // would return null.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    static View row(History_Activity activity, int i) {
        // This is the i-th laid-out child; with three short rows from the top, it matches adapter
        // position i.
        return ((ListView) activity.findViewById(R.id.list_history)).getChildAt(i);
    }

    static String text(History_Activity activity, int i, int id) {
        return ((TextView) row(activity, i).findViewById(id)).getText().toString();
    }

    static void press(History_Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void showsOneListRowPerCalculationNewestFirst() {
        History_Activity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_record).getVisibility());
        assertEquals(3, ((ListView) activity.findViewById(R.id.list_history)).getAdapter().getCount());
        // The name is the first line, and the details follow in the same format as
        // Calculation_History.
        assertEquals("Coat\nPrice : 50\n- Discount : 5\n + Tax : 2\nDate: 03/12/2026\nTime: 12:00",
                text(activity, 0, R.id.tv_price_discount_tax));
        assertEquals("Total :\n47", text(activity, 0, R.id.tv_total));
        assertTrue(text(activity, 1, R.id.tv_price_discount_tax).startsWith("Hat\n"));

        db.empty_table();
        assertEquals(View.VISIBLE, start().findViewById(R.id.tv_no_record).getVisibility());
    }

    @Test
    public void deleteRemovesTickedRowsAndShowsNoRecordWhenEmpty() {
        History_Activity activity = start();
        // Pressing delete with nothing ticked keeps all three rows.
        press(activity, R.id.btn_delete);
        assertEquals(3, db.get_calculation().size());

        ((CheckBox) row(activity, 0).findViewById(R.id.checkBox)).performClick();
        // Only Coat was ticked, so Hat moves to the top.
        press(activity, R.id.btn_delete);
        assertEquals(2, db.get_calculation().size());
        assertTrue(text(activity, 0, R.id.tv_price_discount_tax).startsWith("Hat\n"));

        ((CheckBox) row(activity, 0).findViewById(R.id.checkBox)).performClick();
        ((CheckBox) row(activity, 1).findViewById(R.id.checkBox)).performClick();
        press(activity, R.id.btn_delete);
        assertEquals(0, db.get_calculation().size());
        // Once the last rows go, the list is hidden and the no-record text is shown in its place.
        assertEquals(View.GONE, activity.findViewById(R.id.list_history).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_record).getVisibility());
    }

    @Test
    public void editRenamesTheTickedRowThroughItsOwnField() {
        History_Activity activity = start();
        ((CheckBox) row(activity, 0).findViewById(R.id.checkBox)).performClick();
        EditText field = row(activity, 0).findViewById(R.id.ed_name);
        assertEquals(View.VISIBLE, field.getVisibility());
        // Only the ticked row's field is revealed; Hat's stays hidden.
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.ed_name).getVisibility());
        field.setText("Jacket");
        press(activity, R.id.btn_edit);
        assertEquals("Jacket", db.get_calculation().get(0).getName());
        // Hat was not ticked, so it keeps its name.
        assertEquals("Hat", db.get_calculation().get(1).getName());
        assertTrue(text(activity, 0, R.id.tv_price_discount_tax).startsWith("Jacket\n"));
    }

    @Test
    public void aRecycledRowShowsAndRenamesOnlyItsNewRecord() {
        History_Activity activity = start();
        ListView list = (ListView) activity.findViewById(R.id.list_history);
        View reused = row(activity, 0);
        ((CheckBox) reused.findViewById(R.id.checkBox)).performClick();
        ((EditText) reused.findViewById(R.id.ed_name)).setText("Jacket");
        // The ListView hands the first row's view back to the adapter for the third record.
        list.getAdapter().getView(2, reused, list);
        CheckBox cb = reused.findViewById(R.id.checkBox);
        assertFalse(cb.isChecked());
        assertEquals(View.GONE, reused.findViewById(R.id.ed_name).getVisibility());
        cb.performClick();
        ((EditText) reused.findViewById(R.id.ed_name)).setText("Boots");
        press(activity, R.id.btn_edit);
        // Coat still gets Jacket: its tick and typed name were kept for record 0 after its view
        // was rebound.
        assertEquals("Jacket", db.get_calculation().get(0).getName());
        // Boots lands on record 2, the record now bound to the reused view.
        assertEquals("Boots", db.get_calculation().get(2).getName());
    }
}
