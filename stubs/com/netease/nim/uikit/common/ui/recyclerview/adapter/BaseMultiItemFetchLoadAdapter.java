// Stand-in for the NetEase UI kit's message list adapter: each message through the view holder registered for it.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub has no fetch-more or load-more paging and no header or footer, unlike the UI kit's
 * adapter, and its view types are indexes into a list of holder classes.
 */
public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.Holder> {
    private final Context context;
    private final List<IMMessage> data;
    private final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();

    public BaseMultiItemFetchLoadAdapter(Context context, List<IMMessage> data) {
        this.context = context;
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> type = NimUIKit.getViewHolderClass(data.get(position));
        if (!types.contains(type)) types.add(type);
        return types.indexOf(type);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            MsgViewHolderBase base = types.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            return new Holder(base, parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.base.bind(data.get(position));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final MsgViewHolderBase base;

        Holder(MsgViewHolderBase base, ViewGroup parent) {
            super(base.createItemView(parent));
            this.base = base;
        }
    }
}
