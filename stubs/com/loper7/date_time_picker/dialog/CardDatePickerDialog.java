// Stand-in for loper7 DateTimePicker's CardDatePickerDialog (com.github.loperSeven:DateTimePicker, not on Maven Central).
package com.loper7.date_time_picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Date picker dialog: one wheel per displayed field (0 year, 1 month, 2 day), no later than the
 * max time; the choose button hands the picked time (ms) to the listener.
 */
public class CardDatePickerDialog extends Dialog {

    public static final int CARD = 0, STACK = 1;

    private final Calendar calendar = Calendar.getInstance();
    private final NumberPicker year, month, day;
    private final TextView info;

    public static class Builder {
        private final Context context;
        private String title = "", chooseText = "确定";
        private int[] displayType = {0, 1, 2};
        private boolean backNow = true, focusDateInfo = true, wrapSelectorWheel = true;
        private long defaultTime = System.currentTimeMillis(), maxTime = Long.MAX_VALUE;
        private int model = CARD;
        private Function1<Long, Unit> onChoose;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDisplayType(int... displayType) {
            this.displayType = displayType;
            return this;
        }

        public Builder showBackNow(boolean show) {
            backNow = show;
            return this;
        }

        public Builder showFocusDateInfo(boolean show) {
            focusDateInfo = show;
            return this;
        }

        public Builder setWrapSelectorWheel(boolean wrap) {
            wrapSelectorWheel = wrap;
            return this;
        }

        public Builder setDefaultTime(long millis) {
            defaultTime = millis;
            return this;
        }

        public Builder setBackGroundModel(int model) {
            this.model = model;
            return this;
        }

        public Builder setMaxTime(long millis) {
            maxTime = millis;
            return this;
        }

        public Builder setOnChoose(String text, Function1<Long, Unit> onChoose) {
            chooseText = text;
            this.onChoose = onChoose;
            return this;
        }

        public CardDatePickerDialog build() {
            return new CardDatePickerDialog(this);
        }
    }

    private CardDatePickerDialog(Builder b) {
        super(b.context);
        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        TextView title = new TextView(b.context);
        title.setText(b.title);
        root.addView(title);
        info = new TextView(b.context);
        info.setVisibility(b.focusDateInfo ? TextView.VISIBLE : TextView.GONE);
        root.addView(info);
        LinearLayout wheels = new LinearLayout(b.context);
        root.addView(wheels);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(b.maxTime == Long.MAX_VALUE ? System.currentTimeMillis() + 100L * 365 * 86400000 : b.maxTime);
        // Only year, month and day wheels are built, so any hour or minute type passed to
        // setDisplayType is ignored here, while the library's picker also offers hour and minute
        // wheels.
        year = wheel(wheels, 1970, max.get(Calendar.YEAR), b, 0);
        month = wheel(wheels, 1, 12, b, 1);
        day = wheel(wheels, 1, 31, b, 2);
        setTime(b.defaultTime);
        if (b.backNow) {
            Button now = new Button(b.context);
            now.setText("回到现在");
            now.setOnClickListener(v -> setTime(System.currentTimeMillis()));
            root.addView(now);
        }
        Button choose = new Button(b.context);
        choose.setText(b.chooseText);
        choose.setOnClickListener(v -> {
            dismiss();
            if (b.onChoose != null) b.onChoose.invoke(Math.min(picked(), b.maxTime));
        });
        root.addView(choose);
        setContentView(root);
        getWindow().setGravity(b.model == STACK ? Gravity.BOTTOM : Gravity.CENTER);
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max, Builder b, int type) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(b.wrapSelectorWheel);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> info.setText(String.format("%tF", picked())));
        boolean shown = false;
        for (int t : b.displayType) shown |= t == type;
        picker.setVisibility(shown ? NumberPicker.VISIBLE : NumberPicker.GONE);
        parent.addView(picker);
        return picker;
    }

    private void setTime(long millis) {
        calendar.setTimeInMillis(millis);
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        info.setText(String.format("%tF", millis));
    }

    private long picked() {
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, year.getValue());
        c.set(Calendar.MONTH, month.getValue() - 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c.getTimeInMillis();
    }
}
