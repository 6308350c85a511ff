/*
 * Tests the search screen. Typing and tapping search starts SearchResultActivity with the text as
 * its "content" extra. The history keeps each text once, newest first. A second screen shows that
 * history, and tapping an entry searches with it again.
 */
package com.belletia.doufang.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belletia.doufang.R;
import com.belletia.doufang.entity.HistoryEntity;
import com.belletia.doufang.module.main.HomeFragment;
import com.belletia.doufang.module.main.SearchActivity;
import com.belletia.doufang.module.main.search.SearchResultActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchTest extends Home {

    static String search(SearchActivity s, String text) {
        ((EditText) s.findViewById(R.id.edt_content)).setText(text);
        idleUntil(() -> true);
        s.findViewById(R.id.txt_search).performClick();
        // getNextStartedActivity consumes the intent, so each call of search checks its own
        // started result screen.
        Intent result = shadowOf(s).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        return result.getStringExtra("content");
    }

    @Test
    public void searchesAreKeptNewestFirstOnceAndSearchAgain() {
        HomeFragment h = home();
        h.getView().findViewById(R.id.iv_search).performClick();
        Intent open = shadowOf(h.getActivity()).getNextStartedActivity();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        // After searching 花园, 别墅 and 花园, the repeated 花园 moves to the front instead of being
        // stored twice.
        assertEquals("花园", search(s, "花园"));
        search(s, "别墅");
        search(s, "花园");
        // An empty search still starts the result screen, with "" as content, but no empty entry
        // appears in the history.
        assertEquals("", search(s, ""));

        // A new screen built from the same intent reads the stored history rather than the first
        // screen's state.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        RecyclerView history = again.findViewById(R.id.history_list);
        List<String> texts = new ArrayList<>();
        for (Object e : ((BaseQuickAdapter<?, ?>) history.getAdapter()).getData()) texts.add(((HistoryEntity) e).getContent());
        assertEquals(Arrays.asList("花园", "别墅"), texts);
        idleUntil(() -> history.findViewHolderForAdapterPosition(1) != null);
        // Position 1 is 别墅. Tapping it starts the result screen with that text.
        history.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("别墅", shadowOf(again).getNextStartedActivity().getStringExtra("content"));
    }
}
