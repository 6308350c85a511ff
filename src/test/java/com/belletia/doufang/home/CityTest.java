/*
 * Robolectric tests of choosing the city for the home feed. One test opens the selection screen
 * from the home tab's title, searches, and picks a hot city. It then checks the tab title, the
 * saved location, the reloaded feed and the history list. The other test gives the city adapter
 * new data and checks the rows and their index headers after an explicit layout.
 */
package com.belletia.doufang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.SelectCityAdapter;
import com.belletia.doufang.entity.AreasEntity;
import com.belletia.doufang.module.main.HomeFragment;
import com.belletia.doufang.module.main.SelectCityActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

public class CityTest extends Home {

    static int size(RecyclerView list) {
        // Returns -1 while no adapter is set, so a wait can tell an unset list apart from an empty
        // one.
        return list.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void aChosenCityRetitlesTheTabIsSavedAndReloadsTheFeed() throws Exception {
        // Posts two listings, one for each of the two cities used below. The saved location makes
        // the feed start on the first city.
        listings("13900000011", new Object[]{"北京房", 0, "101"}, new Object[]{"上海房", 0, "102"});
        App.getInstance().getAppPref().saveUserLocation("北京市");
        HomeFragment h = home();
        idleUntil(() -> Collections.singletonList("北京房").equals(names(h, 0)));
        TextView title = ((SlidingTabLayout) h.getView().findViewById(R.id.tabLayout)).getTitleView(0);
        title.performClick();
        Intent open = shadowOf(h.getActivity()).getNextStartedActivity();
        SelectCityActivity c = Robolectric.buildActivity(SelectCityActivity.class, open).setup().get();
        RecyclerView cities = c.findViewById(R.id.city_list);
        RecyclerView hot = c.findViewById(R.id.hot_list);
        // Waits until the city list has 9 entries and the hot list has 6.
        idleUntil(() -> size(cities) == 9 && size(hot) == 6);

        EditText text = c.findViewById(R.id.edt_content);
        // Search filters the city list: the full name gives one match, the shared character gives
        // two, and clearing the text restores all 9.
        text.setText("广州");
        assertEquals(1, size(cities));
        text.setText("州");
        assertEquals(2, size(cities));
        text.setText("");
        assertEquals(9, size(cities));
        // Dispatches a touch at (5, 5) on the side index bar. No check follows it.
        c.findViewById(R.id.side_bar).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));

        idleUntil(() -> hot.findViewHolderForAdapterPosition(1) != null);
        hot.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Advances the main looper by 200 ms. After that, the screen must have finished and the
        // chosen city must be applied everywhere.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(c.isFinishing());
        assertEquals("上海市", title.getText().toString());
        assertEquals("上海市", App.getInstance().getAppPref().getUserLocation());
        idleUntil(() -> Collections.singletonList("上海房").equals(names(h, 0)));

        // Reopening with the same intent shows one history entry, the city chosen above.
        SelectCityActivity again = Robolectric.buildActivity(SelectCityActivity.class, open).setup().get();
        assertEquals(1, size(again.findViewById(R.id.history_list)));
    }

    @Test
    public void updatedCitiesAreTheRowsShownUnderTheirIndexHeaders() {
        SelectCityActivity c = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        RecyclerView cities = c.findViewById(R.id.city_list);
        idleUntil(() -> size(cities) == 9);
        ArrayList<AreasEntity> update = new ArrayList<>();
        // Both cities share the index letter S, so only the first row shows the index header.
        for (String name : new String[]{"上海市", "深圳市"}) {
            AreasEntity city = new AreasEntity();
            city.setAreaName(name);
            city.setSimpleSpelling("S");
            update.add(city);
        }
        ((SelectCityAdapter) cities.getAdapter()).updateData(update);
        // An exact 1080 by 20000 measure and layout lets both rows be laid out and found by
        // position. The cities sit at positions 1 and 2.
        cities.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        cities.layout(0, 0, 1080, 20000);
        assertEquals(2, size(cities));
        for (int row = 1; row <= 2; row++) {
            View item = cities.getLayoutManager().findViewByPosition(row);
            assertEquals(update.get(row - 1).getAreaName(), ((TextView) item.findViewById(R.id.txt_city_name)).getText().toString());
            assertEquals(row == 1 ? View.VISIBLE : View.GONE, item.findViewById(R.id.tv_index).getVisibility());
        }
    }
}
