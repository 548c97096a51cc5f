/*
 * Lets the user pick a height or a weight on a RulerView and returns the chosen value as a string.
 * selectedValue starts at the ruler's first mark, and every scroll and end-of-scroll callback
 * overwrites it. Confirm therefore reports the latest position, even mid-scroll.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lsp.RulerView;
import com.telrorix.marriage.R;

public class RulerDialog extends Dialog implements View.OnClickListener, RulerView.OnChooseResulterListener {

    public final RulerView rulerView;

    public String selectedValue;

    public OnChooseListener listener;

    /**
     * A type of 1 selects height; any other value selects weight.
     */
    public RulerDialog(Context context, int type) {
        this(context, R.layout.dialog_ruler, type);
    }

    public RulerDialog(Context context, int layoutResId, int type) {
        super(context);

        this.setContentView(layoutResId);

        this.setCanceledOnTouchOutside(true);

        rulerView = (RulerView) findViewById(R.id.ruler);
        TextView title = (TextView) findViewById(R.id.ruler_title);
        TextView cancel = (TextView) findViewById(R.id.close);
        TextView confirm = (TextView) findViewById(R.id.confirm);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

        // Height runs from 150 to 250 cm starting at 170; weight runs from 50 to 200 kg starting
        // at 110. selectedValue is preset to the first mark, so confirming without scrolling
        // returns "170" or "110". Only height sets a scale count.
        if (type == 1) {
            title.setText("您的身高");
            rulerView.setUnit("cm");
            rulerView.setMaxScale(250);
            rulerView.setMinScale(150);
            rulerView.setFirstScale(170);
            selectedValue = "170";
            rulerView.setScaleCount(2);
        } else {
            title.setText("您的体重");
            rulerView.setUnit("kg");
            rulerView.setMaxScale(200);
            rulerView.setMinScale(50);
            rulerView.setFirstScale(110);
            selectedValue = "110";
        }

        rulerView.setOnChooseResulterListener(this);
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEndResult(String result) {
        selectedValue = result;
    }

    @Override
    public void onScrollResult(String result) {
        selectedValue = result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.confirm:
                // Closes first, then hands the listener the string the ruler last reported.
                dismiss();
                if (listener != null) {
                    listener.onChoose(selectedValue);
                }
                break;
        }
    }

    public interface OnChooseListener {
        void onChoose(String result);
    }
}
