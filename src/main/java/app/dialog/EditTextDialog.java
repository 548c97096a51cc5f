/*
 * Collects text in a dialog and passes the trimmed result, with an integer mode, to a listener.
 * The caller picks the mode with setMode, which sets the title, width and line setting. The
 * confirm button checks the input against that same mode before it dismisses and calls
 * OnConfirmListener.onConfirm. Modes 6, 10 and 12 let empty input through, and mode 5 caps the
 * text at four characters. Every other mode requires non-empty input. show clears the field, so
 * each showing starts blank.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telrorix.marriage.R;

import toast.ToastUtil;

public class EditTextDialog extends Dialog {

    /**
     * Confirm reads this field twice: the raw text for validation, and the trimmed text for the
     * listener.
     */
    public final EditText editText;
    /**
     * Drives both the setMode layout and the confirm validation. A value setMode does not list
     * keeps the default rule (non-empty input required) and leaves the title and field as the
     * layout defines them.
     */
    public int mode;
    /**
     * May be null; confirm then only dismisses.
     */
    public OnConfirmListener listener;
    public final TextView titleView;

    /**
     * The mode stays 0 until setMode is called.
     */
    public EditTextDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_edit_text);
        // Stretches the dialog to the full window width while its height follows the content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        titleView = findViewById(R.id.title);
        editText = findViewById(R.id.et_input);
        editText.requestFocus();
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is checked before trimming. An all-spaces entry therefore counts as
                // non-empty and reaches the listener as an empty string.
                String input = editText.getText().toString();
                // Nickname modes accept empty input
                if (mode == 6 || mode == 10 || mode == 12) {
                    dismiss();
                    if (listener != null) {
                        listener.onConfirm(editText.getText().toString().trim(), mode);
                    }
                } else {
                    if (!TextUtils.isEmpty(input)) {
                        // Length counts the characters of the untrimmed input. For example,
                        // "abcde" has 5 characters, which is over 4, so a warning is shown and the
                        // dialog stays open. setMaxEms only limits the field's width, so this
                        // check is what enforces the cap.
                        if (mode == 5 && input.length() > 4) {
                            ToastUtil.warning(getContext(), "标签最多只能有4个字").show();
                            return;
                        }
                        // The dialog is dismissed before the listener is notified, in both
                        // branches.
                        dismiss();
                        if (listener != null) {
                            listener.onConfirm(editText.getText().toString().trim(), mode);
                        }
                    } else {
                        // Empty input keeps the dialog open and shows a warning.
                        ToastUtil.warning(getContext(), "输入不可为空").show();
                    }
                }
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Call before show so the title and field settings take effect. This does not clear the text;
     * show does that.
     */
    public void setMode(int mode) {
        this.mode = mode;
        // Modes 11 and 12 skip setSingleLine, so they keep whatever line setting the field already
        // had.
        switch (mode) {
            case 2:
                editText.setMaxEms(20);
                editText.setSingleLine();
                titleView.setText("昵称");
                break;
            case 3:
                editText.setMaxEms(150);
                titleView.setText("征婚宣言");
                editText.setSingleLine();
                break;
            case 4:
                editText.setMaxEms(150);
                titleView.setText("红娘介绍");
                editText.setSingleLine();
                break;
            case 5:
                editText.setMaxEms(4);
                titleView.setText("添加标签");
                editText.setSingleLine();
                break;
            case 6:
                editText.setMaxEms(20);
                editText.setSingleLine();
                titleView.setText("设置昵称");
                break;
            case 7:
                editText.setMaxEms(20);
                editText.setSingleLine(false);
                titleView.setText("群聊名称");
                break;
            case 8:
                editText.setMaxEms(200);
                editText.setSingleLine(false);
                titleView.setText("群聊公告");
                break;
            case 9:
                editText.setMaxEms(150);
                editText.setSingleLine(false);
                titleView.setText("群聊介绍");
                break;
            case 10:
                editText.setMaxEms(20);
                editText.setSingleLine();
                titleView.setText("在本群里的昵称");
                break;
            case 11:
                editText.setMaxEms(150);
                titleView.setText("更多征婚要求");
                break;
            case 12:
                editText.setMaxEms(20);
                titleView.setText("设置群昵称");
                break;
        }
    }

    @Override
    public void show() {
        // The text is cleared after super.show, so input from an earlier showing never carries
        // over.
        super.show();
        if (this.editText != null) {
            editText.setText("");
        }
    }

    /**
     * Receives the trimmed text and the mode the dialog was in, so one listener can serve several
     * fields.
     */
    public interface OnConfirmListener {
        void onConfirm(String content, int mode);
    }
}
