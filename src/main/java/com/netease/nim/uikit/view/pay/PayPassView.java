/*
 * Builds its whole layout in code: a close button, a title, the amount line, a row of six
 * equal-width boxes and a keypad of four rows of three keys. Each digit press goes into a private
 * buffer, and every box is redrawn as a dot or a blank. When a digit brings the buffer to six,
 * onPassFinish receives the digits. cleanAllTv() empties the buffer and the boxes so a new attempt
 * can start.
 */
package com.netease.nim.uikit.view.pay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-digit pay-password pad: the amount, six boxes and a number keyboard. The sixth digit hands
 * the password to the listener.
 */
public class PayPassView extends LinearLayout {
    public interface OnPayClickListener {
        void onPassFinish(String passContent);

        void onPayClose();
    }

    private final TextView money;
    /**
     * The number of boxes fixes the password length, because press() compares the buffer with
     * boxes.length.
     */
    private final TextView[] boxes = new TextView[6];
    /**
     * Holds the digits typed so far, from 0 to boxes.length characters.
     */
    private final StringBuilder password = new StringBuilder();
    /**
     * May be null, so every callback checks it before use.
     */
    private OnPayClickListener listener;

    public PayPassView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        addView(key("关闭", v -> {
            if (listener != null) listener.onPayClose();
        }));
        TextView title = new TextView(context);
        title.setText("请输入支付密码");
        addView(title);
        money = new TextView(context);
        addView(money);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setBackgroundColor(Color.LTGRAY);
            // Zero width with weight 1 shares the row equally among the six boxes; the height 96
            // is in pixels.
            row.addView(boxes[i], new LayoutParams(0, 96, 1));
        }
        addView(row);
        // Twelve keys at three per row give four rows; the empty tenth key becomes a disabled
        // button, so 0 sits under 8.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        // Steps by three and reads keys[j] up to i + 2, so keys.length has to stay a multiple of
        // 3.
        for (int i = 0; i < keys.length; i += 3) {
            LinearLayout keyRow = new LinearLayout(context);
            for (int j = i; j < i + 3; j++) {
                // k is a fresh local on each pass, so each lambda keeps its own key.
                String k = keys[j];
                keyRow.addView(key(k, v -> press(k)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(keyRow);
        }
    }

    private Button key(String text, OnClickListener onClick) {
        Button button = new Button(getContext());
        button.setText(text);
        // A key with empty text is disabled, so the blank key never reaches press().
        button.setEnabled(!text.isEmpty());
        button.setOnClickListener(onClick);
        return button;
    }

    private void press(String key) {
        if ("删除".equals(key)) {
            // Deleting with an empty buffer does nothing.
            if (password.length() > 0) password.setLength(password.length() - 1);
        } else if (password.length() < boxes.length) {
            password.append(key);
        }
        // Redraws every box, e.g. with 3 digits typed, boxes 0 to 2 show ● and boxes 3 to 5 are
        // blank.
        for (int i = 0; i < boxes.length; i++) boxes[i].setText(i < password.length() ? "●" : "");
        // The 删除 key never fires the callback. A digit pressed while the buffer is already full
        // leaves it at six digits and fires again with the same password.
        if (password.length() == boxes.length && listener != null && !"删除".equals(key)) listener.onPassFinish(password.toString());
    }

    public PayPassView setMoney(double amount) {
        // Uses double's default text, e.g. 12.5 gives "¥ 12.5" and 10 gives "¥ 10.0".
        money.setText("¥ " + amount);
        return this;
    }

    public void setPayClickListener(OnPayClickListener listener) {
        this.listener = listener;
    }

    /**
     * Resets the buffer and the boxes without calling the listener.
     */
    public void cleanAllTv() {
        password.setLength(0);
        for (TextView box : boxes) box.setText("");
    }
}
