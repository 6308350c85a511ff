/*
 * Shows a paged, two-column grid of one user's goods for a single category. newInstance stores the
 * category and user id in the arguments, and initView reads them back. The refresh/load base class
 * then calls loadData with a page number, using the adapter from getAdapter and the layout manager
 * from getLayoutManager. Each page's Result list goes to the framework's HTTP request control for
 * this fragment, and a failure shows the error layout. Tapping a cell opens the video detail
 * screen for that item with the same category.
 */
package com.belletia.doufang.module.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.belletia.doufang.enums.CodeType;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;
import java.util.List;

public class HouseListFragment extends FastRefreshLoadFragment<GoodsEntity> {

    private CodeType codeType;
    private String user_id;

    /**
     * This is the only path that sets the arguments that initView reads. Creating the fragment
     * another way leaves codeType and user_id unset, and loadData and onItemClicked both use
     * codeType.
     */
    public static HouseListFragment newInstance(CodeType code, String user_id){
        Bundle bundle = new Bundle();
        HouseListFragment fragment = new HouseListFragment();
        bundle.putSerializable("codeType", code);
        bundle.putString("user_id", user_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    private ArrayList<GoodsEntity> houseItemEntities;

    private GoodsListAdapter houseListAdapter;

    @Override
    public int getContentLayout() {
        return R.layout.fast_layout_refresh_recycler;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        houseItemEntities = new ArrayList<>();

        // The keys "codeType" and "user_id" must match the ones written in newInstance.
        codeType = (CodeType) getArguments().getSerializable("codeType");
        user_id = getArguments().getString("user_id");
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // The grid has 2 columns, scrolls vertically and is not reversed.
        return new GridLayoutManager(mContext,2,GridLayoutManager.VERTICAL,false);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // The adapter wraps the list instance that initView creates.
        houseListAdapter = new GoodsListAdapter(houseItemEntities);
        return houseListAdapter;
    }

    @Override
    public void loadData(int page) {
        // The category goes to the server as codeType.getCode(), with the page number and the base
        // class's page size. The subscription is bound to DESTROY, so a response that arrives
        // after the fragment is destroyed is not delivered.
        ApiRepository.getInstance().getMyGoodsInfo(user_id, codeType.getCode(), page, mDefaultPageSize)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<List<GoodsEntity>>>("") {

                    @Override
                    public void _onNext(BaseEntity<List<GoodsEntity>> listBaseEntity) {
                        FastManager.getInstance().getHttpRequestControl()
                                .httpRequestSuccess(getIHttpRequestControl(), listBaseEntity.Result, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // This runs after the base observer's own error handling, and replaces the
                        // list with the error view.
                        mStatusManager.showErrorLayout();
                    }
                });
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<GoodsEntity, BaseViewHolder> adapter, View view, int position) {
        GoodsEntity goodsEntity = adapter.getItem(position);
        // The item's category is passed along, so the detail screen opens in the same category as
        // the tab it came from.
        VideoDetailActivity.showVideoDetailActivity(getActivity(), goodsEntity, codeType);
    }
}
