/*
 * A bottom sheet that lists eight fixed group gifts on ViewPager pages with a dot indicator, for a
 * team id given at construction. Tapping a gift passes the team id, gift name and gift key to the
 * session listener's onSendGroupGift and closes the sheet, with no count or confirm step. The page
 * listener keeps curIndex, which turns a page-local cell position into an index in the gift list.
 */
package com.netease.nim.uikit.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.bean.GiftBean;
import com.netease.nim.uikit.common.adapter.GridViewAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;

import java.util.ArrayList;
import java.util.List;

public class BottomGroupGiftDialog extends BottomDialogBase implements View.OnClickListener {

    private LayoutInflater inflater;
    private GiftViewPager mPager;
    private List<View> mPagerList;
    private List<GiftBean> mDatas;
    private LinearLayout mLlDot;
    private int pageCount;
    private int pageSize = 8;
    private int curIndex = 0;


    private Context context;
    private String teamId;


    /**
     * Builds the layout and listeners at once through onCreate; the team id is passed unchanged
     * with every gift sent.
     */
    public BottomGroupGiftDialog(Context context, String teamId) {
        super(context);
        this.context = context;
        this.teamId = teamId;
        onCreate();
    }

    /**
     * Grid order follows list order; eight gifts fill exactly one page of pageSize 8.
     */
    private void initDatas() {
        // 初始化数据
        mDatas = new ArrayList<>();
        mDatas.add(new GiftBean("玫瑰花束", R.drawable.icon_gift_rose, 1, 1));
        mDatas.add(new GiftBean("星星", R.drawable.icon_group_gift_2, 1, 2));
        mDatas.add(new GiftBean("巧克力", R.drawable.icon_group_gift_4, 1, 3));
        mDatas.add(new GiftBean("棒棒糖", R.drawable.icon_group_gift_3, 1, 4));
        mDatas.add(new GiftBean("水蜜桃", R.drawable.icon_group_gift_5, 1, 5));
        mDatas.add(new GiftBean("蛋糕", R.drawable.icon_group_gift_6, 1, 10));
        mDatas.add(new GiftBean("爱心气球", R.drawable.icon_group_gift_7, 1, 11));
        mDatas.add(new GiftBean("夏日冰饮", R.drawable.icon_group_gift_8, 1, 12));
    }


    private void initGiftSelectedLayout() {
        findViewById(R.id.close).setOnClickListener(this);

        mPager = (GiftViewPager) findViewById(R.id.viewpager);
        mLlDot = (LinearLayout) findViewById(R.id.ll_dot);

        initDatas();
        inflater = LayoutInflater.from(context);

        // Rounding up gives a partial last page its own page; eight gifts give ceil(1.0) = 1.
        pageCount = (int) Math.ceil(mDatas.size() * 1.0 / pageSize);
        mPagerList = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++) {
            final GiftGridView gridView = (GiftGridView) inflater.inflate(R.layout.gridview, mPager,
                    false);
            gridView.setAdapter(new GridViewAdapter(context, mDatas, i, pageSize));
            mPagerList.add(gridView);
            /* 添加每页的点击事件 */
            gridView.setOnItemClickListener((parent, view, position, id) -> {

                // Adds the current page's offset to the tapped cell: on page 1, position 0 gives
                // index 8.
                int pos = curIndex * pageSize + position;
                // Sending is left to the session listener; this dialog only reports the choice and
                // then closes.
                NimUIKitImpl.getSessionListener().onSendGroupGift(context, teamId, mDatas.get(pos).getGiftName(), mDatas.get(pos).getGiftKey());
                dismiss();
            });
        }
        mPager.setAdapter(new ViewPagerAdapter(mPagerList));
        setOvalLayout();

    }


    @Override
    public void onClick(View v) {
        // The close button is the only view this dialog listens to.
        if (v.getId() == R.id.close) {
            dismiss();
        }
    }

    /**
     * 初始布局
     */
    public void onCreate() {
        this.setContentView(R.layout.layout_bottom_group_gift_dialog);
        // This layout holds only the grid pane, so there is no confirm step.
        initGiftSelectedLayout();
    }

    /**
     * 创建指示器
     */

    public void setOvalLayout() {
        // One dot per page in page order; the line below highlights child 0, so at least one page
        // is needed.
        for (int i = 0; i < pageCount; i++) {
            mLlDot.addView(inflater.inflate(R.layout.layout_dot, mLlDot, false));
        }
        // 默认显示第一页
        mLlDot.getChildAt(0).findViewById(R.id.v_dot)
                .setBackgroundResource(R.drawable.shape_dot_selected);
        // Moves the highlight from curIndex to the new page, then stores the new page for the grid
        // clicks.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 取消圆点选中
                mLlDot.getChildAt(curIndex)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.shape_dot_normal);
                // 圆点选中
                mLlDot.getChildAt(position)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.shape_dot_selected);
                curIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Adds and removes the prebuilt grid views; each view is its own key, matched by identity.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> mViewList;

        public ViewPagerAdapter(List<View> viewList) {
            mViewList = viewList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public int getCount() {
            if (mViewList == null) {
                return 0;
            }
            return mViewList.size();
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }
}
