/*
 * Finds the title and subtitle TextViews once in a given view, so callers can reuse them without
 * repeated lookups.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import com.telrorix.marriage.R;

public class TextViewHolder {
    public TextView title, subtitle;

    public TextViewHolder(View view) {
        title = (TextView) view.findViewById(R.id.title);
        subtitle = (TextView) view.findViewById(R.id.sub_title);
    }
}
