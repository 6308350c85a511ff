/*
 * Profile tab showing the signed-in user's details, counters and three tabs of that user's goods.
 * getUserInfo fetches the latest profile whenever the fragment becomes visible or an EventBus 会员支付
 * event arrives. On success the profile is saved to app preferences and rendered by initUserInfo,
 * and then setTab rebuilds the pager from the saved user. Which counters are shown depends on
 * whether the user type equals the 业务员 code. Clicks on the header and counters open the matching
 * screens, and the WeChat entry copies the stored WeChat id.
 */
package com.belletia.doufang.module.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.common.basis.BasisFragment;
import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.manager.TabLayoutManager;
import com.aries.library.common.retrofit.FastObserver;
import com.aries.library.common.util.FastUtil;
import com.aries.library.common.util.ToastUtil;
import com.aries.library.common.widget.labels.LabelsView;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.tab.SlidingTabLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.LoginEntity;
import com.belletia.doufang.entity.UserEntity;
import com.belletia.doufang.enums.CodeType;
import com.belletia.doufang.enums.IdentityType;
import com.belletia.doufang.enums.ListType;
import com.belletia.doufang.enums.OperateType;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.module.mine.customer.CustomerListActivity;
import com.belletia.doufang.module.mine.statistics.StatisticsActivity;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BasisFragment {
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.txt_user_name)
    TextView txtUserName;
    @BindView(R.id.txt_age)
    TextView txtAge;
    @BindView(R.id.labels)
    LabelsView labels;
    @BindView(R.id.layout_info)
    RelativeLayout layoutInfo;
    @BindView(R.id.txt_sales)
    TextView txtSales;
    @BindView(R.id.txt_prize)
    TextView txtPrize;
    @BindView(R.id.txt_attention)
    TextView txtAttention;
    @BindView(R.id.txt_fans)
    TextView txtFans;
    @BindView(R.id.txt_member)
    TextView txtMember;
    @BindView(R.id.txt_customer)
    TextView txtCustomer;
    @BindView(R.id.txt_house_info)
    TextView txtHouseInfo;
    @BindView(R.id.txt_match)
    TextView txtMatch;
    @BindView(R.id.txt_score)
    TextView txtScore;
    @BindView(R.id.txt_tel)
    TextView txtTel;
    @BindView(R.id.txt_look)
    TextView txtLook;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.txt_wechat)
    TextView txtWechat;

    /**
     * setTab clears and refills this list on every call, so repeated refreshes do not add tabs on
     * top of old ones.
     */
    private List<Fragment> listFragment = new ArrayList<>();

    /**
     * The arguments bundle is empty because the fragment takes no parameters.
     */
    public static MineFragment newInstance() {

        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // The profile is refetched each time the tab becomes visible, and the status bar is
        // switched to light mode. Becoming hidden does nothing.
        if (isVisible) {
            StatusBarUtil.setStatusBarLightMode(mContext);
            getUserInfo();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    private void setTab() {
        // The old pager views and fragments are removed first, because setTab runs again after
        // every successful profile fetch.
        vpContent.removeAllViews();
        listFragment.clear();
        UserEntity userInfo = App.getInstance().getAppPref().getUserInfo();
        // This reads the user that initUserInfo has just saved. If no user is stored, the pager is
        // left empty.
        if (userInfo != null) {
            listFragment.add(HouseListFragment.newInstance(CodeType.作品,userInfo.getUser_ID()));
            listFragment.add(HouseListFragment.newInstance(CodeType.所有房源,userInfo.getUser_ID()));
            listFragment.add(HouseListFragment.newInstance(CodeType.喜欢,userInfo.getUser_ID()));
            // The fragments are listed in the same order as the titles taken from
            // R.array.mine_title: 作品, 所有房源, 喜欢.
            TabLayoutManager.getInstance().setSlidingTabData(this,
                    tabLayout,
                    vpContent,
                    getTitles(R.array.mine_title),
                    listFragment);
            // Each rebuild returns the pager to the first tab.
            tabLayout.setCurrentTab(0);
        }
    }

    private List<String> getTitles(int resId) {
        // The result is a fixed-size list backed by the resource's string array.
        return Arrays.asList(getResources().getStringArray(resId));
    }

    @OnClick({R.id.iv_user_head, R.id.txt_member, R.id.iv_set, R.id.txt_wechat, R.id.txt_attention, R.id.txt_fans,
            R.id.txt_match, R.id.txt_look, R.id.txt_house_info, R.id.txt_customer, R.id.txt_sales})
    public void onClick(View view) {
        // iv_user_head is bound to this handler but has no case of its own, so it reaches default
        // and does nothing.
        switch (view.getId()) {
            case R.id.iv_set:
                FastUtil.startActivity(getActivity(), EditUserInfoActivity.class);
                break;
            case R.id.txt_sales:
                FastUtil.startActivity(getActivity(), StatisticsActivity.class);
                break;
            case R.id.txt_attention:
                FansListActivity.showFansListActivity(getActivity(), ListType.我关注的);
                break;
            case R.id.txt_fans:
                FansListActivity.showFansListActivity(getActivity(), ListType.我的粉丝);
                break;
            case R.id.txt_member:
               FastUtil.startActivity(getActivity(), VipMemberActivity.class);
                break;
            case R.id.txt_customer:
                // 客户列表 and 匹配 open the same customer list screen, only with different CodeType
                // values.
                CustomerListActivity.showCustomerListActivityForResult(getActivity(), CodeType.客户列表);
                break;
            case R.id.txt_match:
                CustomerListActivity.showCustomerListActivityForResult(getActivity(), CodeType.匹配);
                break;
            case R.id.txt_house_info:
                // 房源列表 and 带看记录 likewise share PropertyListActivity.
                PropertyListActivity.showPropertyListActivity(getActivity(), CodeType.房源列表);
                break;
            case R.id.txt_look:
                PropertyListActivity.showPropertyListActivity(getActivity(), CodeType.带看记录);
                break;
            case R.id.txt_wechat:
                copyWechat();
                break;
            default:
                break;
        }
    }

    private void copyWechat() {
        // This needs a stored user, and copies the WeChat value as last saved, without refetching
        // it.
        String user_weChat = App.getInstance().getAppPref().getUserInfo().getUser_WeChat();
        FastUtil.copyToClipboard(getContext(), user_weChat);
        ToastUtil.show("复制成功");
    }

    private void getUserInfo() {
        // Nothing is fetched when logged out. Otherwise the stored user supplies the id for the
        // request.
        if (!App.getInstance().isLogin()) return;
        UserEntity userInfo = App.getInstance().getAppPref().getUserInfo();
        if (userInfo != null) {
            ApiRepository.getInstance()
                    .getUserInfo(userInfo.getUser_ID())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new FastObserver<BaseEntity<LoginEntity>>(null) {
                        @Override
                        public void _onNext(BaseEntity<LoginEntity> loginEntityBaseEntity) {
                            LoginEntity loginEntity = loginEntityBaseEntity.Result;
                            initUserInfo(loginEntity);
                            // initUserInfo must run first, because it saves the fresh user that
                            // setTab then reads.
                            setTab();
                        }
                    });
        }
    }

    private void initUserInfo(LoginEntity loginEntity) {
        UserEntity userEntity = loginEntity.getUser();
        // The fresh profile is saved before rendering, so setTab and copyWechat both read the
        // updated user.
        App.getInstance().getAppPref().saveUserInfo(userEntity);
        String userHead = ImageUrlHelper.buildImageUrl(userEntity.getUser_HeadImg());
        GlideManager.loadCircleImg(userHead, ivUserHead, R.drawable.icon_default_head);
        txtUserName.setText(userEntity.getUser_NikeName());
        // Each value is formatted with %s, so a count of 12 from getKeHu() becomes "客户 12 位" and a
        // null value is shown as "null".
        String age = String.format("%s 岁", userEntity.getUser_Age());
        String zan = String.format("获赞 %s", loginEntity.getZan());
        String guanZhu = String.format("关注 %s", loginEntity.getGuanZhu());
        String fenSi = String.format("粉丝 %s", loginEntity.getFenSi());
        String pingFen = String.format("评分 %s", loginEntity.getPingFen());
        String keHu = String.format("客户 %s 位", loginEntity.getKeHu());
        String piPei = String.format("匹配 %s 位", loginEntity.getPiPei());
        String fangYuan = String.format("房源 %s 套", loginEntity.getFangYuan());
        String dianHua = String.format("电话 %s 个", loginEntity.getDianHua());
        String daiKan = String.format("带看 %s 位", loginEntity.getDaiKan());
        txtAge.setText(age);

        // 业务员 users get the label row with likes, following, fans and score, plus the phone,
        // sales, house, viewing, customer and match entries. Other users get the member, likes,
        // following and fans entries and WeChat. Views that a branch does not touch keep their
        // layout or previous visibility.
        if(userEntity.getUser_Type() == IdentityType.业务员.getCode()) {
            labels.setVisibility(View.VISIBLE);
            txtTel.setVisibility(View.VISIBLE);
            txtSales.setVisibility(View.VISIBLE);
            txtHouseInfo.setVisibility(View.VISIBLE);
            txtLook.setVisibility(View.VISIBLE);
            txtCustomer.setVisibility(View.VISIBLE);
            txtMatch.setVisibility(View.VISIBLE);
            txtMember.setVisibility(View.GONE);
            txtPrize.setVisibility(View.GONE);
            txtAttention.setVisibility(View.GONE);
            txtFans.setVisibility(View.GONE);
            txtScore.setVisibility(View.GONE);
            ArrayList<String> list = new ArrayList<>();
            list.add(zan);
            list.add(guanZhu);
            list.add(fenSi);
            list.add(pingFen);
            labels.setLabels(list);
        }else {
            labels.setVisibility(View.GONE);
            txtMember.setVisibility(View.VISIBLE);
            txtSales.setVisibility(View.GONE);
            txtPrize.setVisibility(View.VISIBLE);
            txtAttention.setVisibility(View.VISIBLE);
            txtFans.setVisibility(View.VISIBLE);
            txtHouseInfo.setVisibility(View.GONE);
            txtCustomer.setVisibility(View.GONE);
            txtWechat.setVisibility(View.VISIBLE);
        }
        // Texts are set on every counter regardless of user type, so visibility alone decides
        // which of them the user sees.
        txtPrize.setText(zan);
        txtAttention.setText(guanZhu);
        txtFans.setText(fenSi);
        txtCustomer.setText(keHu);
        txtHouseInfo.setText(fangYuan);
        txtScore.setText(pingFen);
        txtMatch.setText(piPei);
        txtTel.setText(dianHua);
        txtLook.setText(daiKan);
        // Labels are matched by their text. A label containing 粉丝 opens the fan list, and one
        // containing 关注 opens the following list. The 获赞 and 评分 labels do nothing.
        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView textView, Object o, int i) {
                // The cast holds because the labels were set from a list of Strings.
                String str = (String) o;
                if(str.contains("粉丝")){
                    FansListActivity.showFansListActivity(getActivity(), ListType.我的粉丝);
                }else if(str.contains("关注")){
                   FansListActivity.showFansListActivity(getActivity(), ListType.我关注的);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(OperateType type) {
        // The handler runs on the main thread. Only the 会员支付 type triggers a profile refetch, and
        // other OperateType values are ignored.
        if (type == OperateType.会员支付) {
            getUserInfo();
        }
    }

}
