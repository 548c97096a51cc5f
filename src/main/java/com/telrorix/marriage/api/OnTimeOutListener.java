/*
 * Callback with no arguments, called when a wait runs out.
 */
package com.telrorix.marriage.api;

public interface OnTimeOutListener {

    void onTimeout();
}
