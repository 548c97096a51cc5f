/*
 * Adapts a list of MatrimonalBean to item_matrimonial rows. Each Holder looks up its four views
 * once, and binding fills them from the bean at that position. The list is the caller's own, so
 * the caller must notify the adapter after changing it.
 */
package com.telrorix.marriage.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrorix.marriage.R;
import com.telrorix.marriage.bean.MatrimonalBean;

import java.util.ArrayList;

/**
 * Marriage posts: photo, nickname, age and city, text. The list is held by reference; each post's
 * id is its stable item id.
 */
public class MatrimonialListAdapter extends RecyclerView.Adapter<MatrimonialListAdapter.Holder> {

    public final Activity activity;
    public final ArrayList<MatrimonalBean> items;

    public MatrimonialListAdapter(Activity activity, ArrayList<MatrimonalBean> items) {
        this.activity = activity;
        // Not copied; adds and removes by the caller show up here once the adapter is notified.
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_matrimonial, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MatrimonalBean bean = items.get(position);
        // Glide is tied to the activity, so loads stop when it is destroyed.
        Glide.with(activity).load(bean.avatar).into(holder.avatar);
        holder.nickName.setText(bean.nickName);
        // age 25 with a city gives "25岁 " followed by the city; a null age leaves only the city,
        // and both null give an empty text.
        holder.info.setText((bean.age == null ? "" : bean.age + "岁 ") + (bean.city == null ? "" : bean.city));
        holder.content.setText(bean.content);
    }

    @Override
    public long getItemId(int position) {
        // These ids take effect only when stable ids are switched on for this adapter.
        return items.get(position).id;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final TextView nickName;
        public final TextView info;
        public final TextView content;

        public Holder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            nickName = itemView.findViewById(R.id.tv_nickname);
            // The combined age and city text goes into the view with the id age.
            info = itemView.findViewById(R.id.age);
            content = itemView.findViewById(R.id.content);
        }
    }
}
