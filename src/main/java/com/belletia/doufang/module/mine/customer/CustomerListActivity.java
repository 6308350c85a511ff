/*
 * Shows a searchable, paged list of the user's customers and acts on a tap according to the
 * CodeType passed by the launcher. The same screen serves three uses: picking a customer for a
 * result, opening house matches for one, or browsing to a customer's details. Only the 客户列表 mode
 * offers adding a new customer. Pages come from the server with the search box text as the keyword
 * and are passed to the shared request control. A 客户添加 event reloads the list.
 */
package com.belletia.doufang.module.mine.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.aries.library.common.FastManager;
import com.aries.library.common.module.activity.FastRefreshLoadActivity;
import com.aries.library.common.retrofit.FastObserver;
import com.aries.library.common.util.FastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.CustomerListAdapter;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.CustomersItemEntity;
import com.belletia.doufang.enums.CodeType;
import com.belletia.doufang.enums.OperateType;
import com.belletia.doufang.module.mine.MatchHouseListActivity;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户列表
 */
public class CustomerListActivity extends FastRefreshLoadActivity<CustomersItemEntity> {

    @BindView(R.id.edt_content)
    EditText mEdtSearch;
    @BindView(R.id.layout_search)
    RelativeLayout mLayoutSearch;

    /**
     * The screen's mode, read in onCreate. It is null if the screen was launched without the
     * extra, and a null mode sends taps to the details screen.
     */
    private CodeType codeType;

    private ArrayList<CustomersItemEntity> customersItemEntities;
    private CustomerListAdapter customerListAdapter;

    public static void showCustomerListActivityForResult(Activity activity, CodeType codeType){
        Intent intent = new Intent(activity,CustomerListActivity.class);
        intent.putExtra("codeType",codeType);
        // The request code is the mode's code, so the calling activity's onActivityResult can tell
        // which mode returned.
        activity.startActivityForResult(intent,codeType.getCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that any override the base class runs during creation
        // already sees the mode.
        codeType = (CodeType) getIntent().getSerializableExtra("codeType");
        super.onCreate(savedInstanceState);
    }
    @Override
    public int getContentLayout() {
        return R.layout.fragment_collect;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        customersItemEntities =new ArrayList<>();
        mLayoutSearch.setVisibility(View.VISIBLE);
        // The search key reloads through the base loadData(). Returning false lets the editor go
        // on with its own handling of the action.
        mEdtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                loadData();
            }
            return false;
        });
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Wraps the list that initView creates, and registers taps on each row's head image as
        // child clicks.
        customerListAdapter = new CustomerListAdapter(customersItemEntities);
        customerListAdapter.addChildClickViewIds(R.id.iv_user_head);
        return customerListAdapter;
    }

    private String getKeyWord(){
        return mEdtSearch.getText().toString();
    }
    @Override
    public void loadData(int pageIndex) {
        // The keyword is the raw text of the box, which is empty when nothing is typed; the page
        // size comes from the base class.
        ApiRepository.getInstance().getMyCustomer(pageIndex,mDefaultPageSize,getKeyWord())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<List<CustomersItemEntity>>>() {
                    @Override
                    public void _onNext(BaseEntity<List<CustomersItemEntity>> baseEntity) {
                        // The page's list goes to the app-wide request control together with this
                        // screen's control, instead of being added to the adapter here.
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(),baseEntity.Result,null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base error handling, the status view switches to the error
                        // layout.
                        mStatusManager.showErrorLayout();
                    }
                });
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("客户列表");
        // Only 客户列表 mode offers 新增, which opens the editor with no customer.
        if (codeType==CodeType.客户列表) {
            titleBar.setRightText("新增")
                    .setOnRightTextClickListener(v -> EditCustomerActivity.showEditCustomerActivity(CustomerListActivity.this, null));
        }
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<CustomersItemEntity, BaseViewHolder> adapter, View view, int position) {
        CustomersItemEntity customersItemEntity = adapter.getItem(position);
        // The bundle is built for every tap but used only in the last branch.
        Bundle bundle =new Bundle();
        bundle.putSerializable("data",customersItemEntity);
        // 选择客户 returns the tapped customer under "data" with RESULT_OK and closes the screen. 匹配
        // opens the matching houses for the customer's ID. Any other mode, null included, opens
        // CustomerInfoActivity, which reads the same "data" key.
        if (codeType==CodeType.选择客户){
            Intent intent =new Intent();
            intent.putExtra("data",customersItemEntity);
            setResult(RESULT_OK,intent);
            finish();
        }else if (codeType==CodeType.匹配){
            MatchHouseListActivity.showMatchHouseListActivity(CustomerListActivity.this, customersItemEntity.getCustomer_ID());
        }else {
            FastUtil.startActivity(CustomerListActivity.this, CustomerInfoActivity.class,bundle,false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(OperateType type) {
        // Reloads after 客户添加 so the list picks up the change made in the editor.
        if (type== OperateType.客户添加)
        loadData();
    }

}
