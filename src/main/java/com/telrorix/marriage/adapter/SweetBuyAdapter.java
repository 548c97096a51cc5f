/*
 * Shows SweetBuyBean purchase options with single selection, where the selection lives in each
 * bean's selected flag. A tap clears every flag and sets the tapped one. It then redraws all rows
 * through notifyDataSetChanged and reports the chosen value to the optional listener. bind() draws
 * each row's price, amount and check icon from its bean.
 */
package com.telrorix.marriage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.telrorix.marriage.bean.SweetBuyBean;

import java.util.ArrayList;

public class SweetBuyAdapter extends RecyclerView.Adapter<SweetBuyAdapter.ViewHolder> {
    public Context context;
    public ArrayList<SweetBuyBean> items;
    /**
     * May be null, in which case a tap only updates the selection.
     */
    public OnValueSelectedListener listener;

    public SweetBuyAdapter(Context context, ArrayList<SweetBuyBean> items, OnValueSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sweet_buy, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView priceView;
        public TextView amountView;
        public ImageView selectedIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.priceView = itemView.findViewById(R.id.price);
            this.amountView = itemView.findViewById(R.id.amount_number);
            this.selectedIcon = itemView.findViewById(R.id.selected);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: clear every item, then mark the tapped one. The amount list
                    // never changes, so the row's laid-out position stays its item's even while the
                    // full refresh below is pending (when the adapter position is unknown).
                    int position = getLayoutPosition();
                    for (int i = 0; i < items.size(); i++) {
                        SweetBuyBean bean = items.get(i);
                        bean.setSelected(false);
                        // Writes the same bean object back into its slot.
                        items.set(i, bean);
                    }
                    items.get(position).setSelected(true);
                    // A full refresh is needed because the previously selected row can be anywhere
                    // in the list and must redraw as unselected.
                    SweetBuyAdapter.this.notifyDataSetChanged();
                    if (listener != null) {
                        // Called after the refresh with the tapped bean's value, the same number
                        // the row shows.
                        listener.onValueSelected(items.get(position).getValue());
                    }

                }
            });
        }

        public void bind(SweetBuyBean item) {
            // Price and amount both come from getValue, so value 30 shows "30元" and "30".
            priceView.setText(item.getValue() + "元");
            amountView.setText("" + item.getValue());
            // The icon follows only the bean's flag, so after the refresh exactly the tapped row
            // shows as selected.
            if (item.isSelected()) {
                selectedIcon.setBackgroundResource(R.drawable.icon_selected);
            } else {
                selectedIcon.setBackgroundResource(R.drawable.icon_unselected);
            }
        }
    }

    /**
     * Receives the selected option's value on each tap, including a repeat tap on the row that is
     * already selected.
     */
    public interface OnValueSelectedListener {
        void onValueSelected(int value);
    }
}
