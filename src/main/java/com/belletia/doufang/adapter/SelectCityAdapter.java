/*
 * Shows area names in a list and puts a letter header on the first row of each spelling group. The
 * adapter keeps its own reference to the list so that header checks and section scrolling search
 * the same data that the base adapter draws. setLayoutManager must be called before
 * refreshLocationItem, which uses the manager without a null check. The stateChanged flag tracks a
 * pending redraw of row 0, which is retried one second after scrolling to a section that starts
 * with "定".
 */
package com.belletia.doufang.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.AreasEntity;

import java.util.List;

public class SelectCityAdapter extends BaseQuickAdapter<AreasEntity, BaseViewHolder> {
    /**
     * Without this manager, scrollToSection finds matches but never scrolls.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Set by refreshLocationItem; stays true while the location item waits to be refreshed.
     */
    private boolean stateChanged;

    public void setLayoutManager(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
    }

    private List<AreasEntity> areasEntities;

    /**
     * Swaps the lookup list and the base adapter's data, which is what gets drawn, together.
     */
    public void updateData(List<AreasEntity> areasEntities) {
        this.areasEntities = areasEntities;
        setNewInstance(areasEntities);
    }

    /**
     * 刷新定位item
     */
    public void refreshLocationItem() {
        stateChanged = true;
        // 当定位item在第一位的时候才进行刷新
        if (stateChanged && mLayoutManager.findFirstVisibleItemPosition() == 0) {
            stateChanged = false;
            notifyItemChanged(0);
        }
    }

    public SelectCityAdapter(List<AreasEntity> areasEntities) {
        super(R.layout.item_city_text, areasEntities);
        this.areasEntities = areasEntities;
    }

    @Override
    protected void convert(BaseViewHolder holder, AreasEntity entity) {
        TextView tv_index = holder.findView(R.id.tv_index);
        TextView txt_city_name = holder.findView(R.id.txt_city_name);
        String simpleSpelling = entity.getSimpleSpelling();

        // A header shows only on the first entry of its group. For example, with spellings A, A,
        // B, positions 0 and 2 show a header and position 1 hides it. GONE is set explicitly so
        // that a recycled row does not keep an old header.
        if (getItemPosition(entity) == getPositionForSection(simpleSpelling)) {
            tv_index.setVisibility(View.VISIBLE);
            tv_index.setText(entity.getSimpleSpelling());
        } else {
            tv_index.setVisibility(View.GONE);
        }

        txt_city_name.setText(entity.getAreaName());
    }

    /**
     * Returns the index of the first entry whose spelling matches letterStr, ignoring case, or -1
     * if none matches. letterStr must not be null, because equalsIgnoreCase is called on it.
     */
    public int getPositionForSection(String letterStr) {
        for (int i = 0; i < areasEntities.size(); i++) {
            String sortStr = areasEntities.get(i).getSimpleSpelling();
            if (letterStr.equalsIgnoreCase(sortStr)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 滚动到指定item的位置
     */
    public void scrollToSection(String section) {
        if (areasEntities == null || areasEntities.isEmpty()) {
            return;
        }


        if (TextUtils.isEmpty(section)) return;
        int sectionIndex = -1;
        // Unlike getPositionForSection, this match is exact and case-sensitive. Only the first
        // match scrolls, and header rows are added to its index to get the adapter position.
        for (int i = 0, size = areasEntities.size(); i < size; i++) {
            String name = areasEntities.get(i).getSimpleSpelling();
            if (TextUtils.equals(section, name)) {
                sectionIndex = i;

                if (mLayoutManager != null) {
                    // The offset of 0 puts the matched item, after the header rows, at the top of the list.
                    mLayoutManager.scrollToPositionWithOffset(sectionIndex + getHeaderLayoutCount(), 0);
                    // section is known to be non-empty here, so taking its first character cannot
                    // throw.
                    if (TextUtils.equals(section.substring(0, 1), "定")) {
                        // The Handler posts to the looper of the calling thread. After 1000 ms it
                        // redraws row 0, but only if a refresh is still pending.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (stateChanged) {
                                    notifyItemChanged(0);
                                }
                            }
                        }, 1000);
                    }
                    return;
                }
            }
        }
    }
}
