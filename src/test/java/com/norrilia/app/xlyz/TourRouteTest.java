/*
 * Tests the tour route page, TourRouteDescUI, reached from a scenic spot's page. Tapping the route
 * name opens the route at its first step. Tapping one of its steps opens the route with that
 * step's description shown. The page lists the steps, shows the picked step's text in the details
 * view, and its pager shows an ad that opens an album when touched.
 */
package com.norrilia.app.xlyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norrilia.app.xlyz.gui.home.AlbumUI;
import com.norrilia.app.xlyz.gui.home.ScenicSpotUI;
import com.norrilia.app.xlyz.gui.home.TourRouteDescUI;

import org.junit.Test;

import java.util.Arrays;

/** A tour route, opened from its scenic spot's page. */
public class TourRouteTest extends AppTest {

    @Test
    public void routeShowsItsStepsAndTheDescriptionOfThePickedOne() throws Exception {
        // newIntent takes the spot's name and its code; CQ01 is the spot whose route TR01 has two
        // steps.
        ScenicSpotUI spot = start(ScenicSpotUI.class, ScenicSpotUI.Companion.newIntent(app(), "解放碑", "CQ01"));
        final View sroot = spot.findViewById(android.R.id.content);
        waitFor(() -> withText(sroot, "解放碑半日游") != null);
        tap(sroot, "解放碑半日游");
        Intent next = nextStarted(spot);
        assertEquals("TR01", next.getStringExtra("code"));
        final TourRouteDescUI ui = start(TourRouteDescUI.class, next);
        final View root = ui.findViewById(android.R.id.content);
        final TextView details = ui.findViewById(R.id.details);
        waitFor(() -> withText(root, "八一好吃街") != null);
        assertEquals(Arrays.asList("人民解放纪念碑", "八一好吃街"), texts(ui.findViewById(R.id.recyclerView)));
        // With no step named in the intent, the first step's description is shown.
        assertEquals("从纪念碑出发，绕碑一周。", details.getText().toString());
        // the first step's ad opens its album
        touch(ui.findViewById(R.id.vpager));
        // The first step's ad is tied to album AL002.
        Intent album = nextStarted(ui);
        assertEquals(AlbumUI.class.getName(), album.getComponent().getClassName());
        assertTrue(album.toUri(0).contains("AL002"));

        tap(ui.findViewById(R.id.recyclerView), "八一好吃街");
        // Picking another step changes only the description; the wait covers any loading before
        // the text appears.
        waitFor(() -> "沿民族路向东，进入八一路。".equals(details.getText().toString()));
    }

    @Test
    public void aStepTappedOnTheSpotPageOpensTheRouteAtThatStep() throws Exception {
        ScenicSpotUI spot = start(ScenicSpotUI.class, ScenicSpotUI.Companion.newIntent(app(), "解放碑", "CQ01"));
        final View sroot = spot.findViewById(android.R.id.content);
        waitFor(() -> withText(sroot, "八一好吃街") != null);
        tap(sroot, "八一好吃街");
        Intent next = nextStarted(spot);
        // The step tap passes the same route code; the step itself must travel some other way in
        // the intent, since the page opens at it.
        assertEquals("TR01", next.getStringExtra("code"));
        final TourRouteDescUI ui = start(TourRouteDescUI.class, next);
        final TextView details = ui.findViewById(R.id.details);
        waitFor(() -> details.getText().length() > 0);
        // The second step's description shows without any tap on the route page.
        assertEquals("沿民族路向东，进入八一路。", details.getText().toString());
    }

    /** A finger's tap on the view (down and up on the same point). */
    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        // Both events share the gesture's down time t, at the same point (10, 10), with no
        // modifier keys.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The up comes 50 ms later without moving, well under the long-press timeout, so it counts
        // as a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
