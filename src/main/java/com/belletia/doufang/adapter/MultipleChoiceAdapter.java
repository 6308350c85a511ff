/*
 * Lists QueryTypeEntity options, each row showing the option's query name next to a checkbox whose
 * state comes from EasyAdapter's isSelected for that position. The adapter keeps the list it was
 * given, sizes itself from that list, and inflates rows with the stored Context.
 */
package com.belletia.doufang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belletia.doufang.R;
import com.belletia.doufang.adapter.viewholder.MultipleChoiceViewHolder;
import com.belletia.doufang.entity.QueryTypeEntity;

import java.util.ArrayList;

public class MultipleChoiceAdapter extends EasyAdapter<MultipleChoiceViewHolder> {

    private ArrayList<QueryTypeEntity> arrayList;
    private Context context;

    public MultipleChoiceAdapter(Context context, ArrayList<QueryTypeEntity> list) {
        this.arrayList = list;
        this.context = context;
    }

    @Override
    public void whenBindViewHolder(MultipleChoiceViewHolder holder, int position) {
        TextView text = holder.itemView.findViewById(R.id.tv_text);
        CheckBox check = holder.itemView.findViewById(R.id.check_view);

        // The position is stored as the label's tag, so code holding only the view can recover
        // which list index the view shows now.
        text.setTag(position);
        text.setText(arrayList.get(position).getQuery_Name());
        // The check state is set on every bind because holders are recycled, and a reused row
        // would otherwise keep the previous option's check.
        check.setChecked(isSelected(position));

    }

    @Override
    public MultipleChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflating with a null parent means the root layout params of the row layout are not
        // resolved against the RecyclerView.
        View itemView = View.inflate(context, R.layout.select_list_text_layout, null);
        return new MultipleChoiceViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, because the item count is read from
        // it directly.
        return arrayList.size();
    }
}
