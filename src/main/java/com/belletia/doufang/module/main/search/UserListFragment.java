/*
 * Lists users who match a search keyword, using the library's refresh-and-load list with a
 * SearchUserAdapter. The keyword comes from the fragment arguments and is replaced by a
 * SearchEvent whose index is 1, which triggers a reload. Each load sends type 1 with the keyword
 * to getSearchList and passes the user list to the library's request control, which updates the
 * list.
 */
package com.belletia.doufang.module.main.search;

import android.os.Bundle;

import com.aries.library.common.FastManager;
import com.aries.library.common.module.fragment.FastRefreshLoadFragment;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.SearchUserAdapter;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.SearchResultEntity;
import com.belletia.doufang.entity.UserEntity;
import com.belletia.doufang.event.SearchEvent;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserListFragment extends FastRefreshLoadFragment<UserEntity> {

    private ArrayList<UserEntity> userEntities;
    private SearchUserAdapter userAdapter;
    private String content;

    public static UserListFragment newInstance(String searchWord) {
        UserListFragment fragment = new UserListFragment();
        Bundle bundle = new Bundle();
        // Stored with putSerializable and read back with getString, which works because the value
        // is a String.
        bundle.putSerializable("content", searchWord);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle bundle) {

        content = getArguments().getString("content");
        // This list is what getAdapter gives to SearchUserAdapter.
        userEntities = new ArrayList<>();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fast_layout_refresh_recycler;
    }


    @Override
    public BaseQuickAdapter getAdapter() {
        userAdapter = new SearchUserAdapter(userEntities);
        return userAdapter;
    }

    @Override
    public void loadData(int page) {

        // Requests the given page with mDefaultPageSize, using type 1 for users. The subscription
        // ends at fragment DESTROY.
        ApiRepository.getInstance().getSearchList(page, mDefaultPageSize, 1, content)
                .compose(this.<BaseEntity<SearchResultEntity>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<SearchResultEntity>>("") {
                    @Override
                    public void _onNext(BaseEntity<SearchResultEntity> result) {
                        // If Result is null nothing is passed on, so the list keeps its current
                        // state.
                        if (result.Result != null) {
                            ArrayList<UserEntity> userList = result.Result.getUserList();
                            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), userList, null);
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

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loadList(SearchEvent event) {
        // Index 1 is the user tab's position in SearchResultActivity, so searches made from the
        // video tab are ignored here.
        if (event.getIndex() == 1) {
            content = event.getContent();
            loadData();
        }
    }
}
