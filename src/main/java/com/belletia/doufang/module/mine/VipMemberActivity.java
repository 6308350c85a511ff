/*
 * Shows the signed-in user's avatar and nickname, loads the membership plans into a three-column
 * grid, and lets the user pick one and pay for it. Tapping a plan stores it in vipItemEntity and
 * shows its content text. Tapping the open-member button then opens a payment-method popup, whose
 * choice sets recharge_type before addRecharge asks the server for a recharge record. The server
 * result goes to PayHelper, and once payment calls back, an OperateType event is posted on
 * EventBus and the screen closes. loadData fills mAdapter, so initView must have created the
 * adapter first.
 */
package com.belletia.doufang.module.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.common.decortion.GridSpaceItemDecoration;
import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.util.DimensUtils;
import com.aries.library.common.util.SizeUtil;
import com.aries.library.common.util.ToastUtil;
import com.aries.library.common.widget.CircleImageView;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.VipListAdapter;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.callback.ICallBack;
import com.belletia.doufang.entity.VipItemEntity;
import com.belletia.doufang.enums.ClickItemType;
import com.belletia.doufang.enums.OperateType;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.helper.PayHelper;
import com.belletia.doufang.pop.SelectPayPop;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VipMemberActivity extends FastTitleActivity {
    @BindView(R.id.iv_user_head)
    CircleImageView ivUserHead;
    @BindView(R.id.txt_user_name)
    TextView tvUserName;
    @BindView(R.id.txt_open_member)
    TextView txtOpenMember;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.text_content)
    TextView txtContent;

    /**
     * Empty list handed to the adapter before any data arrives; loaded plans reach the grid
     * through mAdapter.setList in loadData.
     */
    private ArrayList<VipItemEntity> vipItemResulteEntities;
    private VipListAdapter mAdapter;
    /**
     * Plan chosen by the last grid tap. It stays null until the user taps one, and onViewClicked
     * checks for that before any payment starts.
     */
    private VipItemEntity vipItemEntity;
    /**
     * Payment method picked in the popup: 0 for the WeChatPay branch and 1 for the aliPay branch.
     * addRecharge sends it to the server and reads it again to choose between those two branches.
     */
    private int recharge_type;

    @Override
    public int getContentLayout() {
        return R.layout.layout_vip_member;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        vipItemResulteEntities = new ArrayList<>();
        // User info comes from the app preferences. ImageUrlHelper turns the stored head image
        // path into a full URL, and the default head drawable is used as the placeholder.
        GlideManager.loadCircleImg(ImageUrlHelper.buildImageUrl(App.getInstance().getAppPref().getUserInfo().getUser_HeadImg()), ivUserHead, R.drawable.icon_default_head);
        tvUserName.setText(App.getInstance().getAppPref().getUserInfo().getUser_NikeName());
        // The back arrow lives in the layout itself, because setTitleBar hides the title bar.
        findViewById(R.id.iv_back_page).setOnClickListener((view) -> finish());
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(3, SizeUtil.dp2px(25), false));
        mAdapter = new VipListAdapter(vipItemResulteEntities);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap only records the plan, updates the adapter's check state and shows that
                // plan's description. No payment starts until the open-member button is tapped.
                vipItemEntity=(VipItemEntity)adapter.getItem(position);
                mAdapter.setItemCheck(vipItemEntity);
                txtContent.setText(vipItemEntity.getRecharge_Content());
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }
    /**
     * The callback receives the popup's chosen item. Any type other than the two payment items
     * leaves recharge_type at its previous value (0 at first), and addRecharge is still called.
     */
    private void selectPayType(VipItemEntity entity) {
        SelectPayPop pop = new SelectPayPop(this, new ICallBack() {
            @Override
            public void clickItem(ClickItemType type) {
                if (type ==  ClickItemType.微信支付) {
                    recharge_type = 0;
                } else if (type == ClickItemType.支付宝支付) {
                    recharge_type = 1;
                }
                addRecharge(entity);
            }
        });
        // The popup is shown 60dp down, without a shadow background. It is destroyed on dismiss,
        // so each tap builds a new one.
        new XPopup.Builder(this).isDestroyOnDismiss(true)
                .offsetY(DimensUtils.dip2px(this, 60f))
                .isViewMode(true)
                .hasShadowBg(false)
                .asCustom(pop)
                .show();
    }


    @Override
    public void setTitleBar(TitleBarView titleBar) {
       // Hides the framework title bar; the layout supplies its own back button.
       titleBar.setStatusBarLightMode(true).setVisibility(View.GONE);

    }

    @OnClick({R.id.txt_open_member})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.txt_open_member) {
            // With no plan chosen, a prompt toast is shown and no popup opens.
            if (vipItemEntity == null) {
                ToastUtil.show("请选择会员类型");
                return;
            }
            selectPayType(vipItemEntity);
        }
    }


    /**
     * Sends the plan ID and recharge_type to create a recharge record. The subscription is dropped
     * when the activity is destroyed.
     */
    private void addRecharge(VipItemEntity entity) {
        ApiRepository.getInstance().addRechargeRecord(entity.getRecharge_ID(), recharge_type)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity>("") {
                    @Override
                    public void _onNext(BaseEntity entity) {
                        // Result is cast to String, and only the aliPay branch uses it; the
                        // WeChatPay branch ignores it.
                        String result=(String) entity.Result;
                        // 1 is the Alipay item from selectPayType. Every other value, including
                        // the initial 0, goes to WeChatPay.
                        if (recharge_type == 1) {
                                //支付宝支付
                                new PayHelper(VipMemberActivity.this,new ICallBack() {
                                    @Override
                                    public void clickItem(ClickItemType clickItemType) {
                                        // Both branches post the same event so listening screens
                                        // can react, then close this one.
                                        EventBus.getDefault().post(OperateType.会员支付);
                                        finish();
                                    }
                                }).aliPay(result);
                        } else {
                            new PayHelper(VipMemberActivity.this,new ICallBack() {
                                @Override
                                public void clickItem(ClickItemType clickItemType) {
                                    EventBus.getDefault().post(OperateType.会员支付);
                                    finish();
                                }
                            }).WeChatPay();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void loadData() {
        // Fetches the plan list while a loading text is shown, unsubscribing on destroy.
        ApiRepository.getInstance().getRechargeList()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<List<VipItemEntity>>>("正在获取...") {
                    @Override
                    public void _onNext(BaseEntity<List<VipItemEntity>> listBaseEntity) {
                        // When the response is not a success, nothing changes and the grid stays
                        // empty.
                        if (listBaseEntity.isSuccess()) {
                            // The first plan's content becomes the default description.
                            // vipItemEntity is not set here, so the user must still tap a plan
                            // before paying.
                            if (listBaseEntity.Result != null && listBaseEntity.Result.size() > 0) {
                                VipItemEntity entity = listBaseEntity.Result.get(0);
                                txtContent.setText(entity.getRecharge_Content());
                            }
                            // Runs outside the size check, so the adapter receives Result even
                            // when it is empty.
                            mAdapter.setList(listBaseEntity.Result);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });

    }
}
