/*
 * Looks up the views of CommentInformationActivity's layout and assigns them to the activity's
 * fields, then nulls those fields again on unbind. The constructors fill every field at once, and
 * unbind is the only way to clear them.
 */
package com.belletia.doufang.module.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.library.common.widget.CircleImageView;
import com.aries.library.common.widget.RatingBarView;
import com.belletia.doufang.R;

public class CommentInformationActivity_ViewBinding implements Unbinder {
    private CommentInformationActivity target;

    /**
     * Uses the window's decor view as the lookup root, so ids anywhere in the activity's layout
     * are found.
     */
    public CommentInformationActivity_ViewBinding(CommentInformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommentInformationActivity_ViewBinding(CommentInformationActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class. The quoted
        // field name appears in that error. Ids need not match field names: tvDate uses tat_date
        // and txtTakePrize uses iv_take_prize.
        target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", CircleImageView.class);
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBarView.class);
        target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tat_date, "field 'tvDate'", TextView.class);
        target.txtTakePrize = Utils.findRequiredViewAsType(source, R.id.iv_take_prize, "field 'txtTakePrize'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_countcomment, "field 'tvCount'", TextView.class);


        target.editText = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'editText'", EditText.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
    }

    @Override
    public void unbind() {
        CommentInformationActivity target = this.target;
        // Unbind works once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target and every view field releases the references this binder and the
        // activity hold to the views.
        this.target = null;

        target.ivUserHead = null;
        target.txtUserName = null;
        target.ratingBar = null;
        target.imageList = null;
        target.tvDate = null;
        target.txtTakePrize = null;
        target.tvContent = null;
        target.tvCount = null;
        target.editText = null;
        target.tvSend = null;

    }
}
