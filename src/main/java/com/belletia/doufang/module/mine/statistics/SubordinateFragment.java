/*
 * Lists SonResult entries from getMySon in a refreshable recycler, using the
 * fast_layout_refresh_recycler layout. FastRefreshLoadFragment asks for pages through
 * loadData(page) and takes its adapter from getAdapter. Results go to the app-wide request control
 * and failures switch to the error layout. The request is bound to the fragment's DESTROY event.
 */
package com.belletia.doufang.module.mine.statistics;

import android.os.Bundle;

import com.aries.library.common.FastManager;
import com.aries.library.common.module.fragment.FastRefreshLoadFragment;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.SubordinateAdapter;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.SonResult;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;
import java.util.List;

public class SubordinateFragment extends FastRefreshLoadFragment<SonResult> {


    private SubordinateAdapter subordinateAdapter;
    private ArrayList<SonResult> sonResults;

    public static SubordinateFragment getSubordinateFragment() {
        return new SubordinateFragment();
    }

    @Override
    public void loadData(int page) {
        ApiRepository.getInstance().
                getMySon(page, mDefaultPageSize).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<List<SonResult>>>("") {
                    @Override
                    public void _onNext(final BaseEntity<List<SonResult>> entity) {
                        // Results go through the shared request control together with this
                        // fragment's IHttpRequestControl, the same path DetailFragment uses.
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), entity.Result, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any failure, including one on a later page, replaces the content with
                        // the error layout after the base observer's own handling.
                        mStatusManager.showErrorLayout();
                    }
                });
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        subordinateAdapter = new SubordinateAdapter(sonResults);
        return subordinateAdapter;
    }

    /**
     * Does nothing here. All list setup is left to the base class.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public int getContentLayout() {
        return R.layout.fast_layout_refresh_recycler;
    }
}
