/*
 * Shows a bottom sheet that collects a minimum and a maximum value as two text fields and hands
 * both strings to an ICallback2. The constructor stores the title and callback. onCreate then
 * finds the views and wires the close and confirm buttons, so the popup must be created before its
 * fields hold views. Confirm checks that neither field is empty and then calls back and dismisses.
 */
package com.belletia.doufang.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aries.library.common.util.ToastUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.belletia.doufang.R;
import com.belletia.doufang.callback.ICallback2;

public class AreaPop extends BottomPopupView{
    private ImageView iv_close;
    private EditText edt_min,edt_max;
    private TextView tv_ok;
    private TextView tv_title;
    private String title;
    private ICallback2<String, String> callback2;

    /**
     * Reads the current text each time it is called, so the validation and the callback see the
     * same text unless it changes in between.
     */
    private String getMin() {
        return edt_min.getText().toString();
    }

    private String getMax() {
        return edt_max.getText().toString();
    }

    public AreaPop(Context context,String title, ICallback2<String, String> callback2) {
        super(context);
        this.callback2 = callback2;
        this.title = title;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        iv_close = findViewById(R.id.iv_close);
        edt_min = findViewById(R.id.edt_min);
        edt_max = findViewById(R.id.edt_max);
        tv_ok = findViewById(R.id.tv_ok);
        tv_title = findViewById(R.id.tv_title);
        // Each view is null-checked, so a layout without one of these ids does not crash; it just
        // loses that control.
        if(iv_close != null ){
            iv_close.setOnClickListener(view -> dismiss());
        }
        if(tv_title != null){
            // A null or empty title hides the title view instead of showing blank space.
            if(TextUtils.isEmpty(title)){
                tv_title.setVisibility(View.GONE);
            }else{
                tv_title.setText(title);
            }
        }
        if(tv_ok != null){
            tv_ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only emptiness is checked: "abc" or a minimum above the maximum still passes
                    // and reaches the callback as raw strings.
                    if(TextUtils.isEmpty(getMin())){
                        ToastUtil.show("请输入最小值");
                        return;
                    }
                    if(TextUtils.isEmpty(getMax())){
                        ToastUtil.show("请输入最大值");
                        return;
                    }
                    // With no callback, a valid tap neither reports nor dismisses, and the popup
                    // stays open.
                    if(callback2 != null){
                        callback2.callback(getMin(),getMax());
                        dismiss();
                    }
                }
            });
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.input_area;
    }
}
