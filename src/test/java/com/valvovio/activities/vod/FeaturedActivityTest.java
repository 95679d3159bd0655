/*
 * Loads the VOD catalogue through TabBarActivity and then builds FeaturedActivity, waiting on its
 * videoList field for data from the local back end. The first test checks the carousel's title and
 * description, the category list behind the category submenu button and the page view beacon the
 * server records. It also checks the info screen opened with the first video and category. The
 * second test drives the carousel with touch events and steps its scroll frame by frame to see a
 * cancelled drag return to where it started.
 */
package com.valvovio.activities.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.valvovio.R;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.model.Category;
import com.valvovio.session.SessionManager;
import com.valvovio.start.StandIn;
import com.valvovio.views.CyclicDraggableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/** The VOD tab's first screen and a movie's info screen, as the VOD group opens them, with the stand-in's catalogue; the screen's page view beacon (O13). */
@RunWith(RobolectricTestRunner.class)
@Config(application = PlayMediaNexPlayerActivityTest.BoundApp.class)
public class FeaturedActivityTest {
    static {
        // Both properties are set once as the class loads, and the tracking one gets the base URL
        // without its scheme.
        System.setProperty("optik.sessionServer", StandIn.start().base() + "/optik");
        System.setProperty("dorrivan.trackingServer", StandIn.start().base().substring("http://".length()));
    }

    /**
     * One polling step runs what is queued on the main looper, then sleeps 50 ms for other
     * threads. Loops call it up to 100 times, which is about 5 seconds at most.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    @Test
    public void featuredCarouselCategoriesAndMovieInfo() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(TabBarActivity.class).setup();
        for (int i = 0; i < 100 && SessionManager.getInstance().categories == null; i++) idle();
        assertNotNull(SessionManager.getInstance().categories);

        FeaturedActivity featured = Robolectric.buildActivity(FeaturedActivity.class).setup().get();
        for (int i = 0; i < 100 && featured.videoList == null; i++) idle();
        // The featured list has four entries. The first one supplies the title and the "year,
        // rating" description.
        assertEquals(4, featured.videoList.size());
        assertEquals("The Quiet Harbour", ((TextView) featured.findViewById(R.id.featured_content_title)).getText().toString());
        assertEquals("2019, PG", ((TextView) featured.findViewById(R.id.featured_content_description)).getText().toString());
        assertEquals("movies-drama", ((Category) featured.categories.get(0)).contentId);
        String beacon = null;
        // After each idle step, scans a toArray snapshot of the request lines the server received.
        // The beacon is a GET under the account path whose pageName is VOD/Featured in URL-encoded
        // form.
        for (int i = 0; i < 100 && beacon == null; i++, idle()) {
            for (String r : StandIn.start().received.toArray(new String[0])) {
                if (r.startsWith("GET /b/ss/YOUR_DORRIVAN_ACCOUNT/") && r.contains("pageName=VOD%2FFeatured")) beacon = r;
            }
        }
        // The received list is used as the failure message, so a missing beacon shows every
        // request the server saw.
        assertTrue(String.valueOf(StandIn.start().received), beacon != null && beacon.contains("ch=VOD"));

        // The category submenu hides the carousel and the rental list and shows a list of three
        // categories.
        featured.findViewById(R.id.submenu_button_category).performClick();
        ListView categories = featured.findViewById(R.id.category_list);
        assertEquals(View.VISIBLE, featured.findViewById(R.id.category_content_layout).getVisibility());
        assertTrue(categories.isShown());
        assertFalse(featured.findViewById(R.id.featured_draggable).isShown());
        assertFalse(featured.findViewById(R.id.rental_list).isShown());
        assertEquals(3, categories.getAdapter().getCount());

        // The first video and the first category go in as Serializable extras under the same keys
        // the info screen reads.
        Intent info = new Intent(ApplicationProvider.getApplicationContext(), VodMovieInfoActivity.class)
                .putExtra("INTENT_KEY_CONTENT", (java.io.Serializable) featured.videoList.get(0))
                .putExtra("INTENT_KEY_CATEGORY", (java.io.Serializable) featured.categories.get(0));
        VodMovieInfoActivity movie = Robolectric.buildActivity(VodMovieInfoActivity.class, info).setup().get();
        assertEquals("The Quiet Harbour", ((TextView) movie.findViewById(R.id.text_title)).getText().toString());
        assertEquals("Drama", ((TextView) movie.findViewById(R.id.text_genre_info)).getText().toString());
        assertEquals("Mira Santos", ((TextView) movie.findViewById(R.id.text_director_info)).getText().toString());
        assertEquals("Available until 2027-06-30", ((TextView) movie.findViewById(R.id.text_availability)).getText().toString());
        // With no login, the info screen shows its login button.
        assertEquals(View.VISIBLE, movie.findViewById(R.id.button_login).getVisibility());
    }

    /** A swipe of the featured carousel that is cancelled midway (a parent takes the gesture) settles back on its page. */
    @Test
    public void cancelledSwipeSettlesOnAPage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(TabBarActivity.class).setup();
        for (int i = 0; i < 100 && SessionManager.getInstance().categories == null; i++) idle();
        FeaturedActivity featured = Robolectric.buildActivity(FeaturedActivity.class).setup().get();
        for (int i = 0; i < 100 && featured.videoList == null; i++) idle();
        CyclicDraggableLayout carousel = featured.findViewById(R.id.featured_draggable);
        // This is the starting scroll position. A drag leftward from x 300 to 260 must move the
        // scroll by +40, so the content follows the finger one to one.
        int start = carousel.getScrollX();
        carousel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 50, 0));
        carousel.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 260, 50, 0));
        assertEquals(start + 40, carousel.getScrollX());
        // A cancel instead of an up ends the drag midway, and the carousel must animate back on
        // its own.
        carousel.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_CANCEL, 260, 50, 0));
        // Fifty steps of 16 ms each, about 800 ms of frames. Each step advances the looper clock
        // and calls computeScroll by hand so the scroll position is applied.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            carousel.computeScroll();
        }
        assertEquals(start, carousel.getScrollX());
    }
}
