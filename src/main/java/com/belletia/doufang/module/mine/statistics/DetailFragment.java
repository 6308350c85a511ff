/*
 * Shows the stored user's money balance above a paged list of money records, and opens
 * WithdrawActivity from the withdraw button. FastRefreshLoadFragment drives the list: it takes the
 * adapter from getAdapter and asks for pages through loadData(page), whose results are handed to
 * the app-wide request control. loadData() is overridden so that every full load also fetches the
 * balance. An OperateType.提现成功 event received by update repeats that full load. Both requests are
 * bound to the fragment's DESTROY event, so responses arriving later are dropped.
 */
package com.belletia.doufang.module.mine.statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.common.FastManager;
import com.aries.library.common.module.fragment.FastRefreshLoadFragment;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.retrofit.FastObserver;
import com.aries.library.common.util.FastUtil;
import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.WithdrawRecordAdapter;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.LoginEntity;
import com.belletia.doufang.entity.RecordEntity;
import com.belletia.doufang.entity.UserEntity;
import com.belletia.doufang.enums.OperateType;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailFragment extends FastRefreshLoadFragment<RecordEntity> {

    /**
     * Backing list handed to WithdrawRecordAdapter. It is created in initView, so it must exist
     * before getAdapter runs, or the adapter gets null.
     */
    private ArrayList<RecordEntity> recordEntities;


    /**
     * Plain factory with no arguments. The fragment reads nothing from a Bundle.
     */
    public static DetailFragment getDetailFragment() {
        return new DetailFragment();
    }

    @BindView(R.id.txt_money)
    TextView txtMoney;
    @BindView(R.id.txt_withdraw)
    RadiusTextView txtWithdraw;

    private WithdrawRecordAdapter withdrawRecordAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        recordEntities = new ArrayList<>();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        withdrawRecordAdapter = new WithdrawRecordAdapter(recordEntities);
        return withdrawRecordAdapter;
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Only the stored user's id is sent. With no stored user, the balance request is skipped
        // and txtMoney keeps its current text.
        UserEntity userEntity = App.getInstance().getAppPref().getUserInfo();
        if (userEntity != null) {
            ApiRepository.getInstance()
                    .getUserInfo(userEntity.getUser_ID())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new FastObserver<BaseEntity<LoginEntity>>(null) {
                        @Override
                        public void _onNext(final BaseEntity<LoginEntity> entity) {
                            // Only a non-null Result updates txtMoney. A response without one
                            // leaves the shown balance unchanged.
                            LoginEntity loginEntity = entity.Result;
                            if (loginEntity != null) {
                                txtMoney.setText(loginEntity.getUser().getUser_Money());
                            }
                        }
                    });
        }
    }

    @Override
    public void loadData() {
        // The base class's load runs first, then the balance is fetched on its own. The list and
        // the balance are two independent requests that may finish in either order.
        super.loadData();
        this.getUserInfo();
    }

    @Override
    public void loadData(int page) {
        // The page number is passed straight through with the base class's mDefaultPageSize. The
        // third argument stays 1 for every page.
        ApiRepository.getInstance()
                .getMoneyRecordList(page, mDefaultPageSize, 1)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<List<RecordEntity>>>("") {
                    @Override
                    public void _onNext(final BaseEntity<List<RecordEntity>> entity) {
                        // Passes the page's records, together with this fragment's request
                        // control, to the app-wide request control, which decides how the list and
                        // its refresh state are updated.
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), entity.Result, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base observer's error handling, the whole fragment switches to
                        // its error layout, even when only a later page failed.
                        mStatusManager.showErrorLayout();
                    }
                });
    }

    @OnClick({R.id.txt_withdraw})
    public void onClick(View v) {
        // The id check keeps this method correct if more ids are added to @OnClick.
        if (v.getId() == R.id.txt_withdraw) {
            FastUtil.startActivity(getActivity(), WithdrawActivity.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(OperateType operateType) {
        // Only OperateType.提现成功 triggers a reload of both the list and the balance. Other values
        // are ignored.
        if (operateType == OperateType.提现成功) {
            this.loadData();
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.withdraw_detail;
    }
}
