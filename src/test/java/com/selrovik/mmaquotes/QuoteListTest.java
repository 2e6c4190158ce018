/*
 * Exercises QuoteListActivity: paging through a category's quotes, the styled message and keeping
 * the page across a recreate. It also covers the favourite button, its effect on the menu count
 * and on the favourites list, sharing the shown quote, and JSONUtils' favourites file.
 */
package com.selrovik.mmaquotes;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrovik.mmaquotes.activity.QuoteListActivity;
import com.selrovik.mmaquotes.model.Quote;
import com.selrovik.mmaquotes.utils.JSONUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuoteListTest extends AppTestBase {

    /**
     * instantiateItem is used to reach the fragment of the current item; idling first lets pending
     * fragment work run so that its view exists.
     */
    private static View page(Activity list) {
        ViewPager pager = list.findViewById(R.id.view_pager);
        idle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static int favIcon(Activity list) {
        return backgroundId(list.findViewById(R.id.fav_button));
    }

    @Test
    public void tappingFightingOpensItsQuotesAndAnEmptyCategoryIgnoresTaps() throws Exception {
        Activity menu = launch().get();
        // With no favourites saved, tapping the favourites row must start nothing.
        row(menu, 0).findViewById(R.id.favView).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        ActivityController<QuoteListActivity> fighting = openFighting(menu);
        Activity list = fighting.get();
        // Pages are numbered from 1, out of the category's 5 quotes.
        assertEquals("1 of 5", text(page(list), R.id.quotes_number_text_view));
        TextView message = page(list).findViewById(R.id.message_text_view);
        assertEquals("Sample Fighting quote number 1.\n\nFighting", message.getText().toString());
        Spanned spanned = (Spanned) message.getText();
        ForegroundColorSpan colour = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0];
        assertEquals(app.getResources().getColor(R.color.mmaYellow), colour.getForegroundColor());
        // The colour span covers only the author: the message is 31 characters plus two newlines,
        // so in the 41-character text the span starts at 33.
        assertEquals(spanned.length() - "Fighting".length(), spanned.getSpanStart(colour));
        AlignmentSpan alignment = spanned.getSpans(0, spanned.length(), AlignmentSpan.class)[0];
        // The alignment span right-aligns the author in left-to-right text.
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, alignment.getAlignment());

        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals("2 of 5", text(page(list), R.id.quotes_number_text_view));
        assertEquals("Sample Fighting quote number 2.\n\nFighting", text(page(list), R.id.message_text_view));

        // After recreate the second page is still shown, so the activity must keep its current
        // item across the configuration change.
        list = fighting.recreate().get();
        assertEquals("2 of 5", text(page(list), R.id.quotes_number_text_view));
        assertEquals("Sample Fighting quote number 2.\n\nFighting", text(page(list), R.id.message_text_view));
    }

    @Test
    public void favButtonSavesAndRemovesTheShownQuoteAndTheMenuCountFollows() throws Exception {
        ActivityController<? extends Activity> menu = launch();
        Activity list = openFighting(menu.get()).get();
        ViewPager pager = list.findViewById(R.id.view_pager);
        // A fresh store has nothing favourited, so the plain icon shows first.
        assertEquals(R.drawable.fav_quote_icon, favIcon(list));

        list.findViewById(R.id.fav_button).performClick();
        assertEquals(R.drawable.fav_quote_selected_icon, favIcon(list));
        // 101 is the id of the first Fighting quote.
        assertEquals("101", JSONUtils.getFavQuoteList(list).get(0).getQuoteID());
        pager.setCurrentItem(1);
        // The icon follows the shown page: quote 2 is not favourited, and quote 1 still is when
        // the pager returns to it.
        assertEquals(R.drawable.fav_quote_icon, favIcon(list));
        pager.setCurrentItem(0);
        assertEquals(R.drawable.fav_quote_selected_icon, favIcon(list));

        // The menu count is checked only after the menu goes through stop and resume, so the
        // resumed menu must reread the count.
        menu.pause().stop().restart().resume();
        assertEquals("1", text(row(menu.get(), 0), R.id.quotes_textView));

        list.findViewById(R.id.fav_button).performClick();
        assertEquals(R.drawable.fav_quote_icon, favIcon(list));
        assertEquals(0, (int) JSONUtils.getNumberOfFavQuotes(list));
        menu.pause().stop().restart().resume();
        assertEquals("0", text(row(menu.get(), 0), R.id.quotes_textView));
    }

    @Test
    public void unfavouritingInTheFavouritesRemovesThePageAndTheLastOneClosesTheScreen() throws Exception {
        ActivityController<? extends Activity> menu = launch();
        Activity fighting = openFighting(menu.get()).get();
        ViewPager fightingPager = fighting.findViewById(R.id.view_pager);
        // Favourites the first three Fighting quotes, one per page.
        for (int i = 0; i < 3; i++) {
            fightingPager.setCurrentItem(i);
            fighting.findViewById(R.id.fav_button).performClick();
        }
        menu.pause().stop().restart().resume();

        row(menu.get(), 0).findViewById(R.id.favView).performClick();
        Activity favourites = next(QuoteListActivity.class).get();
        assertEquals("1 of 3", text(page(favourites), R.id.quotes_number_text_view));
        assertEquals(R.drawable.fav_quote_selected_icon, favIcon(favourites));

        favourites.findViewById(R.id.fav_button).performClick();
        // Removing the shown favourite drops its page at once: the count falls to 2 and Fighting
        // quote 2 moves into the first slot.
        assertEquals("1 of 2", text(page(favourites), R.id.quotes_number_text_view));
        assertEquals("Sample Fighting quote number 2.\n\nFighting", text(page(favourites), R.id.message_text_view));
        assertEquals(R.drawable.fav_quote_selected_icon, favIcon(favourites));
        ((ViewPager) favourites.findViewById(R.id.view_pager)).setCurrentItem(1);
        favourites.findViewById(R.id.fav_button).performClick();
        // Removing the second of two favourites leaves one page, and the screen stays open.
        assertEquals("1 of 1", text(page(favourites), R.id.quotes_number_text_view));
        assertFalse(favourites.isFinishing());

        favourites.findViewById(R.id.fav_button).performClick();
        // Removing the last favourite finishes the screen and leaves the stored list empty.
        assertTrue(favourites.isFinishing());
        assertEquals(0, (int) JSONUtils.getNumberOfFavQuotes(favourites));
    }

    @Test
    public void shareButtonSharesTheShownQuote() throws Exception {
        // The share button is found as the second child of the favourite button's parent, so
        // reordering that layout breaks this test.
        Activity list = openFighting(launch().get()).get();
        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(2);
        ((ViewGroup) list.findViewById(R.id.fav_button).getParent()).getChildAt(1).performClick();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        // Intent.createChooser wraps the send intent in EXTRA_INTENT; the third page holds quote
        // 3, joined to its author by a blank line.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Sample Fighting quote number 3.\n\nFighting", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouritesFileKeepsTheOthersWhenOneIsRemoved() {
        Quote first = new Quote("1", "One", "A", false);
        Quote second = new Quote("2", "Two", "B", false);
        // Removing a quote that is not in the favourites, and removing one twice, must leave the
        // file intact.
        JSONUtils.removeQuoteFromFavourites(app, first);
        JSONUtils.addQuoteToFavourites(app, first);
        JSONUtils.addQuoteToFavourites(app, second);
        JSONUtils.removeQuoteFromFavourites(app, first);
        JSONUtils.removeQuoteFromFavourites(app, first);

        ArrayList<Quote> favourites = JSONUtils.getFavQuoteList(app);
        assertEquals(1, favourites.size());
        assertEquals("2", favourites.get(0).getQuoteID());
        assertEquals("Two", favourites.get(0).getQuoteMessage());
        assertEquals("B", favourites.get(0).getQuoteAuthor());
        // Entries read back from the favourites file are marked favourite, while fighting.json
        // still reports false for its first quote.
        assertTrue(favourites.get(0).getFavourite());
        assertFalse(JSONUtils.getQuoteListFromFile(app, "fighting.json").get(0).getFavourite());
    }
}
