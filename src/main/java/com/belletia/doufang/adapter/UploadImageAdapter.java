/*
 * Shows the picked images followed by one "add" cell while fewer than selectMax images are held.
 * Position list.size() is the add cell, and each earlier position shows the image at that index,
 * loaded from a local path if the file exists or else from a built URL. Deleting removes the entry
 * from the list passed in, in place. The add-cell and item listeners are optional.
 */
package com.belletia.doufang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.util.FastFileUtil;
import com.belletia.doufang.R;
import com.belletia.doufang.helper.ImageUrlHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图
 */
public class UploadImageAdapter extends RecyclerView.Adapter<UploadImageAdapter.ViewHolder> {

    // 添加图片
    public static final int TYPE_ADD_IMAGE = 1;
    // 选取图片
    public static final int TYPE_PICTURE = 2;

    private Context context;
    private List<String> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private onAddPicClickListener mOnAddPicClickListener;
    /**
     * The default of 9 is always overwritten, since both constructors set this value.
     */
    private int selectMax = 9;// 选择上传图片的最大数
    /**
     * Zero keeps the layout's own add icon; any other value replaces it with this drawable
     * resource.
     */
    private int defaultImage = 0;

    public UploadImageAdapter(Context context, int selectMax, List<String> list) {
        this.context = context;
        this.selectMax = selectMax;
        // The list is kept by reference, so deletions change the caller's list.
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public UploadImageAdapter(Context context, int selectMax, List<String> list, int defaultImage) {
        this.context = context;
        this.selectMax = selectMax;
        this.list = list;
        this.defaultImage = defaultImage;
        mInflater = LayoutInflater.from(context);
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setonAddPicClickListener(onAddPicClickListener mOnAddPicClickListener) {
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setList(List<String> list) {
        // No notify call is made here, so the caller must refresh the adapter.
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // For example, with selectMax 9 and 3 images the count is 4, with the last cell being the
        // add cell. With 9 images the count is 9 and there is no add cell.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_ADD_IMAGE;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_image_layout, parent, false);
        return new ViewHolder(view);
    }

    private boolean isShowAddItem(int position) {
        // Index list.size() exists only while the list holds fewer than selectMax entries, so it
        // is always the add cell when present.
        return position == list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The drawable is applied on every bind, even on image rows where that view is hidden.
        if (defaultImage != 0) holder.mIvAddPhoto.setImageResource(defaultImage);

        int type = getItemViewType(position);

        if (type == TYPE_ADD_IMAGE) {
            holder.mImg.setVisibility(View.GONE);
            holder.mIvAddPhoto.setVisibility(View.VISIBLE);
            if (mOnAddPicClickListener != null) {
                holder.mIvAddPhoto.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            }
            // INVISIBLE keeps the delete area's space in the layout.
            holder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            String path = list.get(position);
            holder.mImg.setVisibility(View.VISIBLE);
            holder.mIvAddPhoto.setVisibility(View.GONE);
            holder.mImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 判断是否是本地图片
            if (FastFileUtil.fileIsExists(path)) {
                GlideManager.loadImg(path, holder.mImg);
            } else {
                GlideManager.loadImg(ImageUrlHelper.buildImageUrl(path), holder.mImg);
            }
            holder.ll_del.setVisibility(View.VISIBLE);
            holder.ll_del.setOnClickListener(v -> {
                // The index is read at click time, because earlier deletions shift the positions
                // seen at bind time.
                int index = holder.getAbsoluteAdapterPosition();
                // 这里有时会返回-1造成数据下标越界
                if (index != RecyclerView.NO_POSITION) {
                    notifyItemRemoved(index);
                    if (list.size() > 0) {
                        notifyItemRangeChanged(index, list.size());
                        list.remove(index);
                    } else {
                        notifyDataSetChanged();
                    }
                }
            });

            // 设置item点击
            if (mItemClickListener != null) {
                // The listener receives the position at click time, which can be
                // RecyclerView.NO_POSITION.
                holder.itemView.setOnClickListener(v -> {
                    int index = holder.getAbsoluteAdapterPosition();
                    mItemClickListener.onItemClick(index, v);
                });
            }
        }
    }

    /**
     * One layout serves both view types, and its child views are looked up once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mIvAddPhoto;
        LinearLayout ll_del;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.iv_image);
            mIvAddPhoto = view.findViewById(R.id.iv_add_image);
            ll_del = view.findViewById(R.id.ll_del);
        }
    }

    /**
     * This listener is checked at bind time, so setting it only affects rows bound after that.
     */
    protected OnItemClickListener mItemClickListener;

    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * 设置item的监听事件的方法
     *
     * @param mItemClickListener 监听接口
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
