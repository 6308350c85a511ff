/*
 * Search entry screen that lists saved search history from DBManager in a three-column staggered
 * grid. It opens SearchResultActivity either for a tapped history entry or for the typed text. Its
 * views come from ButterKnife bindings, and initView sets dbManager before initHistory reads from
 * it.
 */
package com.belletia.doufang.module.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.common.basis.BasisActivity;
import com.aries.library.common.decortion.GridSpaceItemDecoration;
import com.aries.library.common.util.SizeUtil;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.HistoryAdapter;
import com.belletia.doufang.dao.DBManager;
import com.belletia.doufang.entity.HistoryEntity;
import com.belletia.doufang.module.main.search.SearchResultActivity;

import java.util.List;

public class SearchActivity extends BasisActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.edt_content)
    EditText mEdtContent;
    @BindView(R.id.txt_search)
    TextView mTxtSearch;
    @BindView(R.id.history_list)
    RecyclerView mRecyclerView;

    private DBManager dbManager;
    private String getContent() {
        return mEdtContent.getText().toString();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_layout_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        dbManager = DBManager.getInstance(this);
        initHistory();
    }

    /**
     * History is read only once here, so entries that addHistory saves do not show in this grid
     * until the screen is built again.
     */
    private void initHistory() {
        List<HistoryEntity> list = dbManager.queryHistoryList();
        HistoryAdapter adapter = new HistoryAdapter(list);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // A spacing of 10 dp is converted to pixels for the decoration.
        mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(3, SizeUtil.dp2px(10), false));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The tapped entry's saved text is searched again as it is, and this path does not
            // store it a second time.
            SearchResultActivity.showSearchResultActivity(this,((HistoryEntity)adapter1.getItem(position)).getContent());
        });
    }

    @OnClick({R.id.iv_back, R.id.txt_search})
    public void onViewClicked(View view) {
        // The back icon closes the screen; the search button saves the text and then searches.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.txt_search:
                addHistory();
                break;
        }
    }

    private void addHistory(){
        String content = getContent();
        // Only non-empty text is stored in history, but the results screen opens even for empty
        // text.
        if (!TextUtils.isEmpty(content)){
            HistoryEntity historyEntity = new HistoryEntity();
            historyEntity.setContent(content);
            dbManager.insertHistory(historyEntity);
        }
        SearchResultActivity.showSearchResultActivity(this,content);
    }
}
