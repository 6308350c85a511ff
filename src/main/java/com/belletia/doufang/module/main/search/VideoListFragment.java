/*
 * Shows goods matching a search keyword in a two-column grid, using the library's refresh-and-load
 * list with a GoodsListAdapter. The keyword comes from the fragment arguments and is replaced by a
 * SearchEvent whose index is 0, which triggers a reload. Each load sends type 0 with the keyword
 * to getSearchList and passes the goods list to the library's request control. Tapping an item
 * opens VideoDetailActivity for that item with CodeType.搜索.
 */
package com.belletia.doufang.module.main.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.common.FastManager;
import com.aries.library.common.module.fragment.FastRefreshLoadFragment;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.GoodsListAdapter;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.SearchResultEntity;
import com.belletia.doufang.enums.CodeType;
import com.belletia.doufang.event.SearchEvent;
import com.belletia.doufang.module.mine.VideoDetailActivity;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoListFragment extends FastRefreshLoadFragment<GoodsEntity> {

    private ArrayList<GoodsEntity> houseItemEntities;
    private GoodsListAdapter houseListAdapter;
    private String content;

    public static VideoListFragment newInstance(String searchWord) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        // Stored with putSerializable and read back with getString in initView, which works
        // because the value is a String.
        bundle.putSerializable("content", searchWord);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void initView(Bundle bundle) {

        // This list is what getAdapter gives to GoodsListAdapter.
        houseItemEntities = new ArrayList<>();
        content = getArguments().getString("content");
    }


    @Override
    public int getContentLayout() {
        return R.layout.fast_layout_refresh_recycler;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two vertical columns, unlike the default layout used by UserListFragment.
        return new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        houseListAdapter = new GoodsListAdapter(houseItemEntities);
        return houseListAdapter;
    }

    @Override
    public void loadData(int page) {

        // Requests the given page with mDefaultPageSize, using type 0 for goods, the same endpoint
        // UserListFragment calls with type 1. The subscription ends at fragment DESTROY.
        ApiRepository.getInstance().getSearchList(page, mDefaultPageSize, 0, content)
                .compose(this.<BaseEntity<SearchResultEntity>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<SearchResultEntity>>("") {
                    @Override
                    public void _onNext(BaseEntity<SearchResultEntity> result) {
                        // If Result is null nothing is passed on, so the grid keeps its current
                        // items.
                        if (result.Result != null) {
                            ArrayList<GoodsEntity> goodsEntities = result.Result.getGoodsList();
                            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), goodsEntities, null);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        // After the observer's own error handling, the status manager switches to
                        // the error layout.
                        mStatusManager.showErrorLayout();
                    }
                });
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<GoodsEntity, BaseViewHolder> adapter, View view, int position) {
        // Reads the tapped item from the adapter and passes it to VideoDetailActivity with
        // CodeType.搜索.
        GoodsEntity goodsEntity = adapter.getItem(position);
        VideoDetailActivity.showVideoDetailActivity(getActivity(), goodsEntity, CodeType.搜索);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loadList(SearchEvent event) {
        // Index 0 is the video tab's position in SearchResultActivity. A match replaces the
        // keyword and reloads from the first page.
        if (event.getIndex() == 0) {
            content = event.getContent();
            loadData();
        }
    }


}
