/*
 * Binds AddTeamAnnouncementActivity's title bar, counter and text field from the given source
 * view. It also routes clicks on btn_action to the activity's onClick through a debouncing
 * listener that suppresses rapid repeat clicks. unbind reverses all of this and may run only once.
 */
package com.telrorix.marriage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorix.marriage.R;
import com.telrorix.marriage.view.TitleBar;

public class AddTeamAnnouncementActivity_ViewBinding implements Unbinder {
    private AddTeamAnnouncementActivity target;

    /**
     * Kept so unbind can remove the click listener; the button itself is not a field of the
     * activity.
     */
    private View actionView;

    @UiThread
    public AddTeamAnnouncementActivity_ViewBinding(final AddTeamAnnouncementActivity target,
                                                   View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.announcement_count = Utils.findRequiredViewAsType(source, R.id.announcement_count, "field 'announcement_count'", TextView.class);
        target.announcement_content = Utils.findRequiredViewAsType(source, R.id.announcement_content, "field 'announcement_content'", EditText.class);
        // The description names the onClick method, so the error message identifies what needed
        // the view if it is missing.
        actionView = Utils.findRequiredView(source, R.id.btn_action, "method 'onClick'");
        actionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Goes through the activity's onClick, which dispatches on the view ID and calls
                // submitAnnouncement.
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddTeamAnnouncementActivity target = this.target;
        // target is nulled first, so a second unbind call throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.announcement_count = null;
        target.announcement_content = null;

        // Removes the listener so the button no longer calls into the released activity.
        actionView.setOnClickListener(null);
        actionView = null;
    }
}
