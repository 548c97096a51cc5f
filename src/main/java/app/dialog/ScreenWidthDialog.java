/*
 * Shows dialog_screen_width in a window 80 narrower than ScreenUtil.getDisplayWidth, with its
 * height following the content and a transparent background.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.telrorix.marriage.R;

public class ScreenWidthDialog extends Dialog {

    public final Context context;

    public ScreenWidthDialog(Context context) {
        super(context);
        this.context = context;
        initWindow();
    }

    public final void initWindow() {
        setContentView(R.layout.dialog_screen_width);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a reported width of 1080 gives a window width of 1000.
        params.width = ScreenUtil.getDisplayWidth() - 80;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

}
