/*
 * Gives each screen test the same three rows, stored through the real database handler.
 */
package com.dalrilia.simplediscountcalculator;

import DatabaseHandler.DataBaseHandler;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Saves three calculations through DataBaseHandler before each screen test; the screens show them
 * newest first: Coat, Hat, Shoes.
 */
public abstract class SavedCalculations {
    /**
     * Subclasses use this to check what the screens wrote and to empty the table.
     */
    DataBaseHandler db;

    @Before
    public void setUp() {
        db = new DataBaseHandler(RuntimeEnvironment.getApplication());
        // Inserted oldest first, so Coat gets the highest id and is listed first; every row starts
        // unmarked with status "1".
        db.insert_calculation_data("Shoes", "100", "10", "5", "95", "1", "01/12/2026", "10:00");
        db.insert_calculation_data("Hat", "20", "0", "0", "20", "1", "02/12/2026", "11:30");
        db.insert_calculation_data("Coat", "50", "5", "2", "47", "1", "03/12/2026", "12:00");
    }
}
