/*
 * Fills each announcement row with its content and time. When the adapter is editable, a more view
 * forwards the tapped view and its item to the listener. editable is fixed at construction.
 */
package com.telrorix.marriage.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrorix.marriage.R;
import com.telrorix.marriage.bean.TeamAnnouncement;

import java.util.List;

/**
 * Team announcements: content and time; the "more" view shows only when the list is editable.
 */
public class TeamAnnouncementAdapter extends BaseQuickAdapter<TeamAnnouncement, BaseViewHolder> {

    private final boolean editable;
    private OnItemMoreListener onItemMoreListener;

    public TeamAnnouncementAdapter(Activity activity, int layoutResId, List<TeamAnnouncement> data, boolean editable) {
        super(layoutResId, data);
        this.editable = editable;
    }

    public void setOnItemMoreListener(OnItemMoreListener onItemMoreListener) {
        this.onItemMoreListener = onItemMoreListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, TeamAnnouncement item) {
        holder.setText(R.id.announcement_text, item.getContent());
        holder.setText(R.id.announcement_time, item.getCreateTime());
        View more = holder.getView(R.id.announcement_more);
        // When not editable, the view is GONE and cannot be tapped.
        more.setVisibility(editable ? View.VISIBLE : View.GONE);
        // The lambda reads the listener at tap time, so a listener set later still applies. It
        // must be set before a more view is tapped on an editable list.
        more.setOnClickListener(v -> onItemMoreListener.onItemMore(v, item));
    }

    public interface OnItemMoreListener {
        void onItemMore(View anchor, TeamAnnouncement item);
    }
}
