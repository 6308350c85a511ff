package com.belletia.doufang.module.record;

import android.os.Bundle;
import android.widget.TextView;

import com.aries.library.common.basis.BasisActivity;
import com.belletia.doufang.R;

/**
 * One effect panel of the video editor, chosen by "fragment_type" (1 背景音乐 … 7 转场). 完成
 * returns RESULT_OK, back returns without a result; the editor picks up again either way.
 */
public class TCVideoEffectActivity extends BasisActivity {
    private static final String[] EFFECTS = {"背景音乐", "动效", "速度", "滤镜", "贴纸", "字幕", "转场"};

    @Override
    public int getContentLayout() {
        return R.layout.activity_video_effect;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        int type = getIntent().getIntExtra("fragment_type", 1);
        ((TextView) findViewById(R.id.tv_effect_title)).setText(EFFECTS[Math.max(1, Math.min(EFFECTS.length, type)) - 1]);
        findViewById(R.id.tv_effect_done).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
