/*
 * Wraps one PayPassView in a Dialog that has no title bar and cannot be cancelled. The setters
 * change the dialog's window and return this, so calls can be chained, e.g. new
 * PayPassDialog(context).setAlertDialog().setWindowSize(w, h, 0.5f).
 */
package com.netease.nim.uikit.view.pay;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The dialog holding a PayPassView; setAlertDialog() shows it, the setters place it.
 */
public class PayPassDialog {
    private final Dialog dialog;
    private final PayPassView payPassView;

    public PayPassDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        payPassView = new PayPassView(context);
        dialog.setContentView(payPassView);
        // With cancelable off, the back key does not close the dialog; it stays open until
        // dismiss() is called.
        dialog.setCancelable(false);
    }

    /**
     * Shows the dialog, and returns this so the window setters can follow in the same chain.
     */
    public PayPassDialog setAlertDialog() {
        dialog.show();
        return this;
    }

    /**
     * dimAmount is how dark the screen behind the window gets, from 0 for none to 1 for fully
     * dark.
     */
    public PayPassDialog setWindowSize(int width, int height, float dimAmount) {
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    public PayPassDialog setGravity(int animStyle, int gravity) {
        dialog.getWindow().setWindowAnimations(animStyle);
        dialog.getWindow().setGravity(gravity);
        return this;
    }

    public PayPassView getPayViewPass() {
        return payPassView;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
