/*
 * Shows a paged, pull-to-refresh list of message items loaded from the server, with the message
 * kind chosen by the "url" argument stored by newInstance. The adapter is built over the list that
 * initView creates. loadData sends type 1 when the argument equals LIKESMESSAGE and 0 for anything
 * else, then hands the page to the shared request control, or shows the error layout if the
 * request fails. onItemClicked reads the same argument to decide between opening a goods detail
 * screen and a comment detail screen.
 */
package com.belletia.doufang.module.message;

import android.os.Bundle;
import android.view.View;

import com.aries.library.common.FastManager;
import com.aries.library.common.module.fragment.FastRefreshLoadFragment;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.util.FastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.LandlordListAdapter;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.constant.AppConstants;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.MessageItemEntity;
import com.belletia.doufang.module.comment.CommentInformationActivity;
import com.belletia.doufang.module.main.GoodsDetailActivity;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;
import java.util.List;

public class LandlordListFragment extends FastRefreshLoadFragment<MessageItemEntity> {

    /**
     * Backing list for the adapter, created empty in initView; getAdapter relies on initView
     * having run first.
     */
    private ArrayList<MessageItemEntity> messageItemEntities;
    private LandlordListAdapter messageListAdapter;

    /**
     * The "url" argument is read again by both loadData and onItemClicked, so the fragment must be
     * created through this factory or those calls fail on a missing argument.
     */
    public static LandlordListFragment newInstance(String url) {

        Bundle args = new Bundle();
        LandlordListFragment fragment = new LandlordListFragment();
        args.putString("url",url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fast_layout_refresh_recycler;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        messageItemEntities = new ArrayList<>();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        messageListAdapter = new LandlordListAdapter(messageItemEntities);
        return messageListAdapter;
    }

    @Override
    public void loadData(int pageIndex) {
        // Only LIKESMESSAGE maps to type 1; COMMENTMESSAGE and every other value map to 0. The
        // subscription is dropped when the fragment is destroyed, so late responses do not touch a
        // dead view.
        ApiRepository.getInstance().getMessageList(getArguments().get("url").equals(AppConstants.LIKESMESSAGE)?
                        1: 0, pageIndex, mDefaultPageSize).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<List<MessageItemEntity>>>("查询信息") {
                    @Override
                    public void _onNext(BaseEntity<List<MessageItemEntity>> list) {
                        // Only the Result payload of the response wrapper is passed on; the
                        // request control decides how to append or replace the page.
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), list.Result, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first, and then the status manager switches to the
                        // error layout.
                        super.onError(e);
                        mStatusManager.showErrorLayout();
                    }
                });
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<MessageItemEntity, BaseViewHolder> adapter, View view, int position) {
        // 点击消息进入跳转界面
        MessageItemEntity itemEntity = adapter.getItem(position);
        // A value matching neither LIKESMESSAGE nor COMMENTMESSAGE falls through both branches,
        // and the click does nothing.
        if(getArguments().get("url").equals(AppConstants.LIKESMESSAGE)){
            // 我赞了房源
            GoodsEntity goodsEntity = new GoodsEntity();
            // For a like message, the message's other ID is used directly as the goods ID, and
            // only that ID is set on the entity passed to the detail screen.
            goodsEntity.setGoods_ID(itemEntity.getMessage_OtherID());
            GoodsDetailActivity.showGoodsDetailActivity(getActivity(), goodsEntity);
        }else if (getArguments().get("url").equals(AppConstants.COMMENTMESSAGE)){
            // 我的评价处理
            Bundle bundle = new Bundle();
            // Only the first "|" is cut. For example, "12|34" gives "34", "1|2|3" gives "2|3", and
            // "56" stays "56".
            String comment_ID = itemEntity.getMessage_OtherID().contains("|")?itemEntity.getMessage_OtherID().substring(itemEntity.getMessage_OtherID().indexOf("|") + 1):itemEntity.getMessage_OtherID();
            // Ids containing "|" keep the text after the separator.
            bundle.putString("id", comment_ID);
            FastUtil.startActivity(getActivity(), CommentInformationActivity.class, bundle, false);
        }

    }
}
