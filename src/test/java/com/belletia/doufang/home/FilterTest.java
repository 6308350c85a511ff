/*
 * Tests the home filter dialog and the shop category screen. filter opens the dialog from the
 * fragment's filter bar and waits until it shows its group list. pick taps an option by its label
 * inside one group's nested option list; FeedTest uses both helpers too. The tests check that a
 * district retitles tab 0, that a group keeps one choice, that the category screen's result
 * reloads the shop tab, and how HomeFilterPop builds options and reports relation ids.
 */
package com.belletia.doufang.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.QueryTypeListEntity;
import com.belletia.doufang.module.main.HomeFragment;
import com.belletia.doufang.module.main.StoreClassifyFilterActivity;
import com.belletia.doufang.pop.HomeFilterPop;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FilterTest extends Home {

    /** Taps the option named text in the group at the row of a list of groups. */
    static void pick(RecyclerView groups, int row, String text) {
        // Waits first for the group row and then for its options to be laid out, because both
        // lists fill in after binding.
        idleUntil(() -> groups.findViewHolderForAdapterPosition(row) != null);
        RecyclerView options = groups.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.labels_recycle);
        idleUntil(() -> options.getChildCount() > 0);
        // Only attached child views are searched, not every adapter item, so an option not laid
        // out is not found. The label must match txt_name exactly, and a miss fails with an
        // AssertionError naming the text.
        for (int i = 0; i < options.getChildCount(); i++) {
            if (text.equals(((TextView) options.getChildAt(i).findViewById(R.id.txt_name)).getText().toString())) {
                options.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    static Dialog filter(HomeFragment h) {
        h.getView().findViewById(R.id.layout_filter).performClick();
        // Waits until the latest dialog is showing and holds filter_list, so callers can look up
        // groups right away.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.filter_list) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void oneChoicePerGroupReloadsTheTabAndADistrictRetitlesIt() throws Exception {
        // Two type-0 listings with districts, and two type-1 listings priced 5000 and 20000.
        listings("13900000021", new Object[]{"北京房", 0, "101"}, new Object[]{"上海房", 0, "102"},
                new Object[]{"便宜房", 1, null, "5000"}, new Object[]{"贵房", 1, null, "20000"});
        App.getInstance().getAppPref().saveUserLocation("北京市");
        HomeFragment h = home();
        idleUntil(() -> Collections.singletonList("北京房").equals(names(h, 0)));

        Dialog d = filter(h);
        pick(d.findViewById(R.id.filter_list), 0, "上海市");
        d.findViewById(R.id.txt_affirm).performClick();
        // The tab title changes to the chosen city as soon as the choice is confirmed. The list
        // reload is awaited afterwards.
        assertEquals("上海市", ((SlidingTabLayout) h.getView().findViewById(R.id.tabLayout)).getTitleView(0).getText().toString());
        idleUntil(() -> Collections.singletonList("上海房").equals(names(h, 0)));

        ((ViewPager) h.getView().findViewById(R.id.vp_content)).setCurrentItem(1);
        // Tab 1 lists newest first, so 贵房 comes before 便宜房.
        idleUntil(() -> Arrays.asList("贵房", "便宜房").equals(names(h, 1)));
        d = filter(h);
        RecyclerView groups = d.findViewById(R.id.filter_list);
        // Both options are in group 0, and the second replaces the first. With 1-3万 kept, only 贵房
        // at 20000 stays.
        pick(groups, 0, "0-10000");
        pick(groups, 0, "1-3万");
        d.findViewById(R.id.txt_affirm).performClick();
        idleUntil(() -> Collections.singletonList("贵房").equals(names(h, 1)));
    }

    @Test
    public void shopCategoriesComeBackAndReloadTheShopTab() throws Exception {
        listings("13900000031", new Object[]{"便宜房", 1, null, "5000"}, new Object[]{"贵房", 1, null, "20000"},
                new Object[]{"推荐房", 2, null, "5000"});
        HomeFragment h = home();
        Activity main = h.getActivity();
        ((SlidingTabLayout) h.getView().findViewById(R.id.tabLayout)).getTitleView(1).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        StoreClassifyFilterActivity s = Robolectric.buildActivity(StoreClassifyFilterActivity.class, request).setup().get();
        RecyclerView types = s.findViewById(R.id.filter_list);
        // Waits for more than five type rows so that row 5 exists, and for row 1 to be bound.
        idleUntil(() -> types.getAdapter().getItemCount() > 5 && types.findViewHolderForAdapterPosition(1) != null);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        pick(types, 5, "0-10000");
        // One choice made gives exactly one chip in the selected list.
        assertEquals(1, ((RecyclerView) s.findViewById(R.id.filter_selected)).getAdapter().getItemCount());
        s.findViewById(R.id.txt_sure).performClick();
        assertEquals(200, shadowOf(s).getResultCode());
        // The category screen's result code 200 and intent are handed back to MainActivity by hand
        // through receiveResult.
        shadowOf(main).receiveResult(request, 200, shadowOf(s).getResultIntent());
        // The shop tab reloads with only 便宜房. 贵房 is above the range, and 推荐房 is type 2.
        idleUntil(() -> Collections.singletonList("便宜房").equals(names(h, 1)));
    }

    @Test
    public void aPriceRangeKeepsOneUnitAndAGroupWithoutATypeIsListed() {
        // The first group has type 2 for Goods_Price and values 10000 and 15000. The second group
        // has no QueryType at all.
        ArrayList<QueryTypeListEntity> groups = GSON.fromJson("[{QueryType:{QueryType_Type:2,RelationID:'Goods_Price'},"
                + "SonList:[{Query_Name:'10000',RelationID:'Goods_Price'},{Query_Name:'15000',RelationID:'Goods_Price'}]},"
                + "{SonList:[{Query_Name:'近地铁',RelationID:'Goods_DiTieID'}]}]", new TypeToken<ArrayList<QueryTypeListEntity>>() {}.getType());
        List<String> chosen = new ArrayList<>();
        HomeFilterPop pop = new HomeFilterPop(home().getActivity(), groups);
        pop.setOnSelectedListener(list -> list.forEach(e -> chosen.add(e.getRelationID())));
        pop.show();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.filter_list);
        // The option label 10000-15000 comes from joining the group's two values into a range. The
        // second group is listed and can be picked even without a type.
        pick(list, 0, "10000-15000");
        pick(list, 1, "近地铁");
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_affirm).performClick();
        // The listener gets one entry per chosen option, in group order.
        assertEquals(Arrays.asList("Goods_Price", "Goods_DiTieID"), chosen);
    }
}
