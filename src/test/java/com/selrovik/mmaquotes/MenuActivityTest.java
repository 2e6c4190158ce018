/*
 * Checks the menu built at launch, with its titles, quote counts and empty price labels, and two
 * static helpers of MenuActivity.
 */
package com.selrovik.mmaquotes;

import android.app.Activity;
import android.view.View;

import com.selrovik.mmaquotes.activity.MenuActivity;
import com.selrovik.mmaquotes.model.MyApplication;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class MenuActivityTest extends AppTestBase {

    @Test
    public void startOpensTheMenuWithItsTenRows() throws Exception {
        Activity menu = launch().get();

        assertTrue(app instanceof MyApplication);
        assertTrue(menu instanceof MenuActivity);
        // Row 0 is the favourites row; a cleared store gives a count of 0.
        assertEquals("0", text(row(menu, 0), R.id.quotes_textView));
        System.out.println("row 0: " + text(row(menu, 0), R.id.quotes_textView) + " favourites, " + text(row(menu, 0), R.id.settingsView));
        // Rows 1 to 9 are the categories; Fighting holds five quotes and each other category
        // three.
        String[] titles = {"Fighting", "Motivational", "Most badass", "Khabib", "McGregor", "St-Pierre", "Lesnar", "Rogan", "Cruz"};
        String[] counts = {"5", "3", "3", "3", "3", "3", "3", "3", "3"};
        for (int i = 1; i < 10; i++) {
            View row = row(menu, i);
            System.out.println("row " + i + ": " + text(row, R.id.titleTextView) + ", " + text(row, R.id.quotes_textView) + " quotes");
            assertEquals(titles[i - 1], text(row, R.id.titleTextView));
            assertEquals(counts[i - 1], text(row, R.id.quotes_textView));
            assertEquals("", text(row, R.id.price_text_view));
        }
        // Fighting needs no purchase here, so its price label is not shown.
        assertNotEquals(View.VISIBLE, row(menu, 1).findViewById(R.id.price_text_view).getVisibility());
    }

    @Test
    public void helpersWorkAsWritten() {
        assertEquals(5, MenuActivity.add(2, 3));
        // The test expects arrayTest to return the array's length, 3 here.
        assertEquals(3, MenuActivity.arrayTest(new int[3]));
    }
}
