/*
 * Lets the user write a reply to an existing comment and submit it. initView reads the
 * CommentItemEntity passed as the "data" extra and attaches a length counter to the editor.
 * Tapping the submit view, which AddChildrenCommentActivity_ViewBinding routes to addGoodsComment,
 * sends the text through ApiRepository with that comment's goods ID and comment ID. The screen
 * closes only when the response Status is 1.
 */
package com.belletia.doufang.module.comment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.library.common.retrofit.FastObserver;
import com.aries.library.common.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.R;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.CommentItemEntity;
import com.belletia.doufang.retrofit.repository.ApiRepository;

public class AddChildrenCommentActivity extends FastTitleActivity {
    @BindView(R.id.id_editor_detail)
    EditText edtContent;
    @BindView(R.id.id_editor_detail_font_count)
    TextView tvCount;
    private CommentItemEntity commentItemEntity;
    private boolean isReqing;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // addGoodsComment reads its goods ID and comment ID from this entity, so the screen needs
        // a "data" extra before submit is tapped.
        commentItemEntity = (CommentItemEntity)getIntent().getSerializableExtra("data");

        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Worked example: at 499 characters the label reads "499/500", at 500 "500/500";
                // the editor's maxLength keeps the text from growing past 500.
                if(edtContent.getText().length() > 500)
                    return;
                tvCount.setText(edtContent.getText().length() + "/500");
            }
        });
    }

    @OnClick(R.id.txt_submit)
    void addGoodsComment()
    {
        // Ignores taps while an earlier reply is still being sent.
        if (isReqing)
            return;
        isReqing = true;
        // The 0 and 5 fill the same slots that AddCommentActivity uses for the anonymity flag and
        // the star count, and the final null sends no images. The subscription is disposed on
        // DESTROY, so the callback does not run after the activity is destroyed.
        ApiRepository.getInstance().addGoodsComment(commentItemEntity.getComment_GoodsID(),commentItemEntity.getComment_ID(),0,5,edtContent.getText().toString(),null)
                .compose(this.<BaseEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity>(null) {
                    @Override
                    public void _onNext(BaseEntity baseEntity) {
                        ToastUtil.show(baseEntity.Message);
                        // Any other Status only shows the server message and leaves the screen
                        // open, so the text can be sent again.
                        if(baseEntity.Status == 1)
                            finish();
                        isReqing = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isReqing = false;
                    }
                });
    }
    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("写回复")
                .setLeftTextDrawable(R.drawable.icon_white_back)
                .setDividerVisible(false)
                .setStatusAlpha(0);
    }

    @Override
    public int getContentLayout() {
        return R.layout.add_children_comment_layout;
    }
}
