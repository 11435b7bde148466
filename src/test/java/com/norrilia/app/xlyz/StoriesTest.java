/*
 * Tests StoriesUI, the list of albums for one destination. One test reaches it from the home
 * page's country tile, checks the single album's row and opens it. The other fills the server's
 * store with twelve albums for one destination and then scrolls row by row. Each scroll lets the
 * loading row fetch further pages, until the shown album names match the stored ones in order.
 */
package com.norrilia.app.xlyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.norrilia.app.xlyz.gui.MainUI;
import com.norrilia.app.xlyz.gui.home.AlbumUI;
import com.norrilia.app.xlyz.gui.home.StoriesUI;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The stories (albums) of a destination. */
public class StoriesTest extends AppTest {

    @Test
    public void countryStoryFromHomeListsItsAlbumsAndOpensOne() throws Exception {
        placeAt(29.5710002003, 106.5571393991);
        MainUI main = start(MainUI.class, new Intent());
        final View home = main.findViewById(android.R.id.content);
        // The tile's text holds a line break, so the tap must match the whole two-line string.
        waitFor(() -> withText(home, "中国故事\n山城、古都与天府之国") != null);
        tap(home, "中国故事\n山城、古都与天府之国");
        StoriesUI ui = start(StoriesUI.class, nextStarted(main));
        final View root = ui.findViewById(android.R.id.content);
        waitFor(() -> withText(root, "从山城到京城") != null);
        // Exact texts of the whole list in order: the count header, then the album row's fields,
        // including its price "￥0".
        assertEquals(Arrays.asList("共1讲", "中国故事", "陈教授", "从山城到京城", "￥0"), texts(ui.findViewById(R.id.recyclerView)));
        assertTrue(texts(root).contains("中国"));
        tap(root, "从山城到京城");
        Intent album = nextStarted(ui);
        assertEquals(AlbumUI.class.getName(), album.getComponent().getClassName());
        assertTrue(album.toUri(0).contains("AL007"));
    }

    @Test
    public void albumsArePagedToTheEndOfTheList() throws Exception {
        List<String> names = new ArrayList<>();
        // The server reads the store from its own thread, so the rows are added while holding the
        // store's lock.
        synchronized (server.store()) {
            // Twelve albums are more than one page of ten, so at least one further page must be
            // fetched.
            for (int i = 1; i <= 12; i++) {
                JsonObject a = new JsonObject();
                a.addProperty("album_code", "RM" + i);
                a.addProperty("album_name", "罗马故事" + i);
                a.addProperty("quotient_code", "QT02");
                a.addProperty("single_price", "0");
                a.addProperty("team_price", "0");
                // dest_type "3" and dest_code "ROM" match the arguments given to newIntent below,
                // which is what puts these albums on this list.
                a.addProperty("dest_type", "3");
                a.addProperty("dest_code", "ROM");
                server.store().table("albums").add(a);
                names.add("罗马故事" + i);
            }
        }
        StoriesUI ui = start(StoriesUI.class, StoriesUI.Companion.newIntent(app(), "罗马", "3", "ROM"));
        final RecyclerView list = ui.findViewById(R.id.recyclerView);
        // ten a page; the user scrolls down row by row: the loading row at the end asks for the next page,
        // and an empty page ends the list (the loading row goes away)
        List<String> shown = new ArrayList<>();
        for (int i = 0; ; i++) {
            final int row = i;
            // The row is scrolled to only if the adapter already has it; otherwise the wait below
            // decides whether the list has ended.
            if (row < list.getAdapter().getItemCount()) list.scrollToPosition(row);
            // A row with more than one text is a filled album row. The single-text or empty
            // loading row fails the check, so the wait keeps polling until the next page replaces
            // it or the list shrinks below this position.
            waitFor(() -> list.getAdapter().getItemCount() <= row || texts(itemAt(list, row)).size() > 1);
            if (list.getAdapter().getItemCount() <= row) break;
            // The second text of a row is compared with the album names, so it must be the album's
            // name.
            shown.add(texts(itemAt(list, row)).get(1));
        }
        assertEquals(names, shown);
    }

    /** The row view at the adapter position, or an empty view while it is not laid out. */
    private static View itemAt(RecyclerView list, int position) {
        // A position that is scrolled away or not yet laid out has no view holder, so the empty
        // view keeps the wait at 276 polling instead of throwing.
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? new View(list.getContext()) : h.itemView;
    }
}
