/*
 * Runs DataBaseHandler under Robolectric against the application context. setUp saves Shoes and
 * then Hat, so every test starts with exactly these two rows. Each test changes rows through
 * update_history, delete_selected_record, empty_table or onUpgrade, then reads them back through
 * get_calculation, which lists the newest row first. Only beans whose status is "0" are acted on;
 * the others pass through untouched.
 */
package DatabaseHandler;

import Bean.Bean_Discount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHandlerTest {
    DataBaseHandler db;

    @Before
    public void setUp() {
        db = new DataBaseHandler(RuntimeEnvironment.getApplication());
        // The arguments follow the column order name, price, discount, tax, total, status, date,
        // time, as the round trip below confirms.
        db.insert_calculation_data("Shoes", "100.50", "10", "5", "95.00", "1", "01/12/2026", "10:00");
        db.insert_calculation_data("Hat", "20", "0", "0", "20", "1", "02/12/2026", "11:30");
    }

    @Test
    public void savedRowsAreListedNewestFirstAsStored() {
        ArrayList<Bean_Discount> list = db.get_calculation();
        assertEquals(2, list.size());
        assertEquals("Hat", list.get(0).getName());
        Bean_Discount shoes = list.get(1);
        // Ids are consecutive in insert order, so Hat's id is Shoes' id plus one.
        assertEquals(Integer.parseInt(shoes.getId()) + 1, Integer.parseInt(list.get(0).getId()));
        // Every column comes back as the exact text inserted, including "100.50" and "95.00".
        assertEquals("Shoes|100.50|10|5|95.00|1|01/12/2026|10:00", shoes.getName() + "|" + shoes.getPrice() + "|"
                + shoes.getDiscount() + "|" + shoes.getTax() + "|" + shoes.getTotal() + "|" + shoes.getStatus() + "|"
                + shoes.getDate() + "|" + shoes.getTime());

        db.empty_table();
        assertTrue(db.get_calculation().isEmpty());
    }

    @Test
    public void updateWritesOnlyMarkedEntriesAndLeavesNoMark() {
        ArrayList<Bean_Discount> list = db.get_calculation();
        list.get(0).setName("Cap");
        list.get(0).setStatus("0");
        // Boots is set on an unmarked bean (status "1"), so update_history must skip it and the
        // row keeps Shoes.
        list.get(1).setName("Boots");
        db.update_history(list);

        ArrayList<Bean_Discount> after = db.get_calculation();
        assertEquals("Cap", after.get(0).getName());
        // Writing a marked entry also stores its status back as "1".
        assertEquals("1", after.get(0).getStatus());
        assertEquals("Shoes", after.get(1).getName());
    }

    @Test
    public void deleteRemovesOnlyMarkedEntries() {
        // An empty list is a no-op: both rows survive.
        db.delete_selected_record(new ArrayList<Bean_Discount>());
        ArrayList<Bean_Discount> list = db.get_calculation();
        assertEquals(2, list.size());

        list.get(1).setStatus("0");
        db.delete_selected_record(list);
        ArrayList<Bean_Discount> after = db.get_calculation();
        assertEquals(1, after.size());
        assertEquals("Hat", after.get(0).getName());
    }

    @Test
    public void emptyTableKeepsIdsGoingUp() {
        // Index 0 is the newest row, so this is the largest id so far.
        int highest = Integer.parseInt(db.get_calculation().get(0).getId());
        db.empty_table();
        db.insert_calculation_data("Coat", "50", "5", "2", "47", "1", "03/12/2026", "12:00");
        ArrayList<Bean_Discount> list = db.get_calculation();
        assertEquals(1, list.size());
        // After empty_table, new ids still go up from where they were; old ids are not handed out
        // again.
        assertTrue(Integer.parseInt(list.get(0).getId()) > highest);

        // After an upgrade from version 1 to 2, the history reads as empty.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertTrue(db.get_calculation().isEmpty());
    }
}
