/*
 * A bottom popup that shows the given QueryTypeEntity list as a multi-select list, with an
 * optional title, a confirm button and a close button. The constructor stores the title, entries
 * and callback and attaches the content layout. onCreate then finds the views, wires the buttons,
 * builds a MultipleChoiceAdapter in multi-select mode and applies the dark or light theme.
 * Confirming hands the adapter's selected positions to the callback and dismisses the popup, while
 * closing only dismisses it.
 */
package com.belletia.doufang.pop;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.EasyAdapter;
import com.belletia.doufang.adapter.MultipleChoiceAdapter;
import com.belletia.doufang.callback.ICallback1;
import com.belletia.doufang.entity.QueryTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 筛选列表，多选筛选列表
 */
public class SelectListPop extends BottomPopupView {
    /**
     * A null or empty title hides both the title view and the xpopup_divider.
     */
    private String title;

    /**
     * Created only in onCreate, so the confirm handler and getSelectItem depend on onCreate having
     * run first.
     */
    protected MultipleChoiceAdapter multipleChoiceAdapter;

    RecyclerView recyclerView;
    TextView tv_title;

    TextView tv_ok;
    ImageView iv_close;

    private ArrayList<QueryTypeEntity> sortEntities;
    View vv_divider;
    /**
     * Receives the selected positions on confirm. When it is null, confirm just dismisses the
     * popup.
     */
    private ICallback1<List<Integer>> callback1;

    public SelectListPop(@NonNull Context context, String title, ArrayList<QueryTypeEntity> sortEntities, ICallback1<List<Integer>> iCallback) {
        super(context);
        this.callback1 = iCallback;
        this.sortEntities = sortEntities;
        this.title = title;
        // Attaches the layout from getImplLayoutId now, so it is in place before onCreate looks up
        // its child views.
        addInnerContent();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        // The theme methods later cast this view to VerticalRecyclerView, so the layout's
        // recyclerView must be that type or the cast throws.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        tv_title = findViewById(R.id.tv_title);
        tv_ok = findViewById(R.id.tv_ok);
        iv_close = findViewById(R.id.iv_close);
        vv_divider = findViewById(R.id.vv_divider);

        //确定之后回调
        if (tv_ok != null) {
            // The callback runs before dismiss, so the caller gets the selection while the popup
            // is still open.
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter is assigned further down in onCreate, before any click can
                    // arrive, so it is set by the time this runs.
                    if (callback1 != null) callback1.callback(multipleChoiceAdapter.getMultiSelectedPosition());
                    dismiss();
                }
            });
        }
        //点击关闭
        if (iv_close != null) {
            // Closing skips the callback, so the caller receives nothing when the user cancels.
            iv_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if (tv_title != null) {
            // TextUtils.isEmpty treats null and "" alike, so either value hides the title and, if
            // the layout has it, the divider under it.
            if (TextUtils.isEmpty(title)) {
                tv_title.setVisibility(GONE);
                if (findViewById(R.id.xpopup_divider) != null) {
                    findViewById(R.id.xpopup_divider).setVisibility(GONE);
                }
            } else tv_title.setText(title);
        }

        // The adapter is built over the same list passed to the constructor, so positions reported
        // on confirm index into sortEntities.
        multipleChoiceAdapter = new MultipleChoiceAdapter(getContext(), sortEntities);
        //设置为多选模式
        multipleChoiceAdapter.setSelectMode(EasyAdapter.SelectMode.MULTI_SELECT);
        recyclerView.setAdapter(multipleChoiceAdapter);
        // Runs last, after all the views have been looked up, because both theme branches recolour
        // them.
        applyTheme();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.choose_list_layout;
    }

    /**
     * Chooses the branch from popupInfo.isDarkTheme, which is read when onCreate runs.
     */
    protected void applyTheme() {
        if (popupInfo.isDarkTheme) {
            applyDarkTheme();
        } else {
            applyLightTheme();
        }
    }

    /**
     * Turns on the list's dark divider, makes the confirm text white, darkens both dividers and
     * sets a dark background with its top corners rounded by popupInfo.borderRadius and its bottom
     * corners square.
     */
    @Override
    protected void applyDarkTheme() {
        super.applyDarkTheme();
        ((VerticalRecyclerView) recyclerView).setupDivider(true);
        if (tv_ok != null) {
            tv_ok.setTextColor(ContextCompat.getColor(getContext(), R.color._xpopup_white_color));
        }
        findViewById(R.id.xpopup_divider).setBackgroundColor(ContextCompat.getColor(getContext(), R.color._xpopup_list_dark_divider));
        if (vv_divider!=null){
            vv_divider.setBackgroundColor(Color.parseColor("#1B1B1B"));
        }
        getPopupImplView().setBackground(
                XPopupUtils.createDrawable(ContextCompat.getColor(getContext(), R.color._xpopup_dark_color),
                        popupInfo.borderRadius,
                        popupInfo.borderRadius, 0f, 0f
                )
        );
    }

    /**
     * Mirrors the dark branch with light colours. Here the xpopup_divider is recoloured only when
     * tv_ok exists, and vv_divider is set to white.
     */
    @Override
    protected void applyLightTheme() {
        super.applyLightTheme();
        ((VerticalRecyclerView) recyclerView).setupDivider(false);
        if (tv_ok != null) {
            findViewById(R.id.xpopup_divider).setBackgroundColor(ContextCompat.getColor(getContext(), R.color._xpopup_list_divider));
        }
        if (vv_divider!=null){
            vv_divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color._xpopup_white_color));
        }
        getPopupImplView().setBackground(
                XPopupUtils.createDrawable(ContextCompat.getColor(getContext(), R.color._xpopup_light_color),
                        popupInfo.borderRadius,
                        popupInfo.borderRadius, 0f, 0f
                )
        );
    }

    /**
     * 获取已选项的索引列表
     */
    protected List<Integer> getSelectItem() {
        // Returns the same positions the confirm button passes to the callback, and like it needs
        // onCreate to have created the adapter.
        return multipleChoiceAdapter.getMultiSelectedPosition();
    }

}
