package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of five kinds. Each kind puts its own sign before the text, so an error, a success,
 * a warning and a notice look different.
 */
public class ToastUtil {

    public static Toast make(Context context, CharSequence msg) {
        return Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, CharSequence msg) {
        return make(context, "✖ " + msg);
    }

    public static Toast success(Context context, CharSequence msg) {
        return make(context, "✔ " + msg);
    }

    public static Toast warning(Context context, CharSequence msg) {
        return make(context, "⚠ " + msg);
    }

    public static Toast info(Context context, CharSequence msg) {
        return make(context, "ℹ " + msg);
    }
}
