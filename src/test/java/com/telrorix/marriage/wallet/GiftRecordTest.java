/*
 * Tests the paged gift records screen. The server answers one record, then one more, then none.
 * The first tab asks for type 1. Loading more asks for page 2 and appends. Choosing the second tab
 * asks for type 2 from page 1 again and replaces the list with the empty answer.
 */
package com.telrorix.marriage.wallet;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;
import com.telrorix.marriage.activity.MyGiftRecordActivity;

import org.junit.Test;

import java.util.Collections;

public class GiftRecordTest extends AppTestBase {

    @Test
    public void giftRecordsBySentAndReceivedTabPaged() {
        String path = "pay/app/gift/record";
        String one = ok(Collections.singletonList(Collections.singletonMap("remark", "玫瑰")));
        // Answers for one path are queued in order, so the third request, from the tab change,
        // gets the empty list.
        server.answer(path, one).answer(path, one).answer(path, ok(Collections.emptyList()));
        MyGiftRecordActivity records = open(MyGiftRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.detailList);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("1", server.last(path).get("type"));

        // Passing null drives the load-more callback directly, so no refresh view is needed.
        records.onLoadMore(null);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2", server.last(path).get("pageNum"));

        ((com.google.android.material.tabs.TabLayout) records.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Waiting for the third request makes sure the tab change has sent its query before its
        // parameters are read.
        awaitRequest(path, 3);
        assertEquals("2", server.last(path).get("type"));
        assertEquals("1", server.last(path).get("pageNum"));
        await(() -> list.getAdapter().getItemCount() == 0);
    }
}
