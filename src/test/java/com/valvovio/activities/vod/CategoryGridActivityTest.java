/*
 * Sets up TabBarActivity so the session loads the category tree from the local back end, then
 * opens CategoryGridActivity with a Category under "INTENT_KEY_CONTENT". One test uses the loaded
 * "movies" category to check its grid, the switch to the list view and that a list click starts
 * ProductActivity. The other passes a category built by hand with no children and waits for the
 * screen to fetch them.
 */
package com.valvovio.activities.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.valvovio.R;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.model.Category;
import com.valvovio.session.SessionManager;
import com.valvovio.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** The category grid, opened as the host would with a category of the stand-in's catalogue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PlayMediaNexPlayerActivityTest.BoundApp.class)
public class CategoryGridActivityTest {
    static {
        // Set once as the class loads, before any activity is built. The tracking property gets
        // the base URL without its scheme.
        String base = StandIn.start().base();
        System.setProperty("optik.sessionServer", base + "/optik");
        System.setProperty("dorrivan.trackingServer", base.substring("http://".length()));
    }

    @Test
    public void showsTheCategorysProductsInGridAndList() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(TabBarActivity.class).setup();
        // Polls up to 100 rounds, each an idle of the main looper and a 50 ms sleep, until
        // SessionManager has filled its categories.
        for (int i = 0; i < 100 && SessionManager.getInstance().categories == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Takes index 1 of the root's children, and the next line checks that it is the "movies"
        // category.
        Category movies = (Category) SessionManager.getInstance().categories.children.get(1);
        assertEquals("movies", movies.contentId);

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CategoryGridActivity.class)
                .putExtra("INTENT_KEY_CONTENT", movies);
        CategoryGridActivity grid = Robolectric.buildActivity(CategoryGridActivity.class, intent).setup().get();
        GridView cells = grid.findViewById(R.id.gridview);
        // Both subcategories show as cells in the order checked below, and the empty-products text
        // stays hidden.
        assertEquals(2, cells.getAdapter().getCount());
        assertEquals("New releases", ((Category) cells.getAdapter().getItem(0)).title);
        assertEquals("Drama", ((Category) cells.getAdapter().getItem(1)).title);
        assertEquals(View.GONE, grid.findViewById(R.id.text_no_products).getVisibility());

        // The switch button shows the list view with the same two entries.
        grid.findViewById(R.id.button_switch_view).performClick();
        ListView rows = grid.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(2, rows.getAdapter().getCount());

        // performItemClick with a null view, position 1 and id 1 calls the list's item listener
        // directly, which must start ProductActivity.
        rows.performItemClick(null, 1, 1);
        Intent product = shadowOf(grid).getNextStartedActivity();
        assertNotNull(product);
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
    }

    /** A category whose subcategories are not loaded yet shows them once the server sends them. */
    @Test
    public void showsTheSubcategoriesLoadedFromTheServer() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(TabBarActivity.class).setup();
        StandIn.waitFor(5, () -> SessionManager.getInstance().categories != null);
        // Built with only its id, title and parent, so the screen has no children to show until it
        // loads them.
        Category movies = new Category();
        movies.contentId = "movies";
        movies.title = "Movies";
        movies.parent = SessionManager.getInstance().categories;

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CategoryGridActivity.class)
                .putExtra("INTENT_KEY_CONTENT", movies);
        CategoryGridActivity grid = Robolectric.buildActivity(CategoryGridActivity.class, intent).setup().get();
        GridView cells = grid.findViewById(R.id.gridview);
        // The test waits until exactly two cells appear, which happens only after the fetched
        // subcategories reach the adapter.
        StandIn.waitFor(5, () -> cells.getAdapter().getCount() == 2);
        assertEquals("New releases", ((Category) cells.getAdapter().getItem(0)).title);
        assertEquals("Drama", ((Category) cells.getAdapter().getItem(1)).title);
    }
}
