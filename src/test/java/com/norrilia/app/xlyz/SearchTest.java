/*
 * Exercises the search screen through an ActivityController, so each test can pause and resume it.
 * Pausing is when the keyword left in the box is added to the history list. The type helper only
 * sets the field's text and the screen searches on its own, so the tests wait for the results list
 * to show a destination. Picked results are checked as intents by class and code extra, and the
 * history is read from its list on the same screen or on a newly started one.
 */
package com.norrilia.app.xlyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.home.CityUI;
import com.norrilia.app.xlyz.gui.home.CountryUI;
import com.norrilia.app.xlyz.gui.home.ScenicSpotUI;
import com.norrilia.app.xlyz.gui.home.SearchUI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** Search from Home, by hot destination or keyword, with the keywords kept as history. */
public class SearchTest extends AppTest {

    @Test
    public void searchFromHomeOpensTheCountryCityOrSpotPicked() throws Exception {
        placeAt(29.5710002003, 106.5571393991);
        MainUI main = start(MainUI.class, new Intent());
        main.findViewById(R.id.tv_search).performClick();
        // The screen is built by hand rather than through start, so the controller can pause and
        // resume it later.
        ActivityController<SearchUI> screen = Robolectric.buildActivity(SearchUI.class, nextStarted(main)).setup();
        final SearchUI ui = screen.get();
        final View root = ui.findViewById(android.R.id.content);
        // Waiting for a spot's name lets the server's hot lists load before they are read.
        waitFor(() -> withText(root, "卢浮宫") != null);
        // the hot countries, cities and spots of the server
        List<String> shown = texts(ui.findViewById(R.id.list_country));
        // The country list must hold exactly these three, in this order.
        assertEquals(Arrays.asList("中国", "日本", "法国"), shown);
        assertTrue(texts(ui.findViewById(R.id.list_city)).containsAll(Arrays.asList("重庆", "东京", "巴黎")));
        tap(ui.findViewById(R.id.list_country), "日本");
        assertOpened(ui, CountryUI.class, "JP");

        // a keyword lists the matching destinations of every kind with their kind
        final RecyclerView results = type(ui, "成");
        waitFor(() -> withText(results, "成都") != null);
        // A result row shows the name and then its kind, so the list's texts alternate between the
        // two.
        assertEquals(Arrays.asList("成都", "城市"), texts(results));
        tap(results, "成都");
        assertOpened(ui, CityUI.class, "CD");
        // Pausing and resuming keeps the keyword now in the box as history.
        screen.pause().resume();

        type(ui, "Louvre");
        waitFor(() -> withText(results, "卢浮宫") != null);
        assertEquals(Arrays.asList("卢浮宫", "景点"), texts(results));
        tap(results, "卢浮宫");
        assertOpened(ui, ScenicSpotUI.class, "PAR01");
        screen.pause().resume();

        // the keywords are kept, newest first, and shown as history on the next visit
        SearchUI again = start(SearchUI.class, new Intent(app(), SearchUI.class));
        assertEquals(Arrays.asList("Louvre", "成"), texts(again.findViewById(R.id.list_history)));
        tap(again.findViewById(R.id.list_history), "成");
        // Tapping a history entry puts it back in the box, which starts the search again.
        assertEquals("成", ((EditText) again.findViewById(R.id.tv_search)).getText().toString());
        final RecyclerView list = again.findViewById(R.id.recyclerView);
        waitFor(() -> withText(list, "成都") != null);
    }

    @Test
    public void aKeywordWithoutMatchEmptiesTheResults() throws Exception {
        ActivityController<SearchUI> screen = Robolectric.buildActivity(SearchUI.class, new Intent(app(), SearchUI.class)).setup();
        SearchUI ui = screen.get();
        final RecyclerView results = type(ui, "重");
        waitFor(() -> withText(results, "重庆") != null);
        screen.pause().resume();
        type(ui, "火星");
        // A keyword with no match empties the adapter but leaves the list shown.
        waitFor(() -> results.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(0, results.getChildCount());
        screen.pause().resume();

        // blank input hides the list and is not kept
        type(ui, "  ");
        screen.pause().resume();
        assertEquals(View.GONE, results.getVisibility());
        // The blank input was not kept, so the history is still the two earlier keywords, newest
        // first.
        assertEquals(Arrays.asList("火星", "重"), texts(ui.findViewById(R.id.list_history)));
    }

    @Test
    public void historyKeepsTheTenNewestAndLeavesARepeatInPlace() throws Exception {
        ActivityController<SearchUI> screen = Robolectric.buildActivity(SearchUI.class, new Intent(app(), SearchUI.class)).setup();
        SearchUI ui = screen.get();
        // typed a letter at a time: only the keyword in the box when the screen is left is kept
        for (int i = 1; i <= 11; i++) {
            // Typing k and then kN leaves only kN in the box when the screen pauses, so k itself
            // never enters the history.
            type(ui, "k");
            type(ui, "k" + i);
            screen.pause().resume();
        }
        type(ui, "k5");
        // After the loop the history held k11 down to k2, with k1 dropped as the oldest of eleven;
        // repeating k5 must leave that order unchanged.
        screen.pause().resume();
        assertEquals(Arrays.asList("k11", "k10", "k9", "k8", "k7", "k6", "k5", "k4", "k3", "k2"),
                texts(ui.findViewById(R.id.list_history)));
    }

    /** Types the text into the search field as the user does; returns the results list. */
    private static RecyclerView type(SearchUI ui, String text) {
        EditText field = ui.findViewById(R.id.tv_search);
        // setText fires the field's text listeners just as typing does, so the search starts
        // without any key event.
        field.setText(text);
        return ui.findViewById(R.id.recyclerView);
    }

    private static void assertOpened(SearchUI ui, Class<?> screen, String code) {
        Intent next = nextStarted(ui);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The code must equal the code extra exactly, not merely appear somewhere in the intent.
        assertEquals(code, next.getStringExtra("code"));
    }
}
