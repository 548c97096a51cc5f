package app.dialog;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout滑动的监听
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    // 枚举类，标识AppBarLayout的状态
    public enum State {
        EXPANDED, // AppBar展开时
        COLLAPSED, // AppBar闭合时
        IDLE // 变化中
    }

    // 默认是IDLE状态
    public State state = State.IDLE;

    /**
     * verticalOffset is 0 when fully expanded, down to minus the total scroll range when
     * collapsed. onStateChanged fires only on a change, before the state field is updated, so the
     * field still holds the previous state during the callback.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) { // 展开时，verticalOffset=0
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) { // 完全收缩
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        } else { // 变化中
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

}
