/*
 * Pages through the bill list screen with stubbed osBeanBills answers and checks the type, page
 * and month each request asks for. Each test queues several answers for one path and expects them
 * in request order, so item counts line up with the requests the test triggers. Paging appends, a
 * tab switch or a new period restarts at page 1, and a failed page is requested again. Delete all
 * refuses when the list is empty, and otherwise deletes and reloads.
 */
package com.telrorix.marriage.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;
import com.telrorix.marriage.activity.BillListActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BillListTest extends AppTestBase {

    /**
     * Builds an ok answer holding count bills, each with remark "bill i" and amount 5. A count of
     * 0 gives an empty list.
     */
    private static String bills(int count) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Map<String, Object> bill = new HashMap<>();
            bill.put("remark", "bill " + i);
            bill.put("amount", "5");
            list.add(bill);
        }
        return ok(list);
    }

    @Test
    public void billsByTabAndMonthPagedAndDeletedAll() {
        String path = "pay/app/bills/osBeanBills";
        // Answers in request order: the first page gets 2 bills, the next page 1, the other tab 3,
        // and the chosen month 0.
        server.answer(path, bills(2)).answer(path, bills(1)).answer(path, bills(3)).answer(path, bills(0));
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM", Locale.US);
        // The month is read before and after the screen opens, so a run that crosses a month
        // boundary still matches one of the two values.
        String before = month.format(new Date());
        BillListActivity bills = open(BillListActivity.class, new android.content.Intent().setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), BillListActivity.class).putExtra("orderListType", 1));
        RecyclerView list = bills.findViewById(R.id.detail_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("1", server.last(path).get("type"));
        String asked = server.last(path).get("yearAndMonth");
        assertTrue(asked, asked.equals(before) || asked.equals(month.format(new Date())));

        // Page 2 appends its single bill to the first two, giving 3.
        bills.onLoadMore(bills.refreshLayout);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("2", server.last(path).get("pageNum"));

        // Tab 1 asks for type 2 and starts again at page 1. Its 3 bills replace the list rather
        // than being added to it.
        bills.tabLayout.getTabAt(1).select();
        await(() -> list.getAdapter().getItemCount() == 3 && "2".equals(server.last(path).get("type")));
        assertEquals("1", server.last(path).get("pageNum"));

        click(bills.findViewById(R.id.select_period_layout));
        ViewGroupFinder pickers = new ViewGroupFinder(dialog());
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        // The first picker holds the year and the second the month, so the request must ask for
        // last year with month 05, padded to two digits.
        pickers.pickers.get(0).setValue(year);
        pickers.pickers.get(1).setValue(5);
        click(find(dialog(), "确定"));
        awaitRequest(path, 4);
        assertEquals(year + "-05", server.last(path).get("yearAndMonth"));
        // The fourth answer is empty, so the empty view shows.
        await(() -> bills.empty.getVisibility() == View.VISIBLE);

        click(bills.findViewById(R.id.delete_all_order));
        // With no bills, delete all shows a toast and sends no delete request.
        awaitToast("没有账单数据");
        assertEquals(0, server.requests("pay/app/bills/deleteAllBeanBills").size());
    }

    @Test
    public void aFailedPageOfBillsIsAskedForAgain() {
        String path = "pay/app/bills/osBeanBills";
        // The second answer fails, and the retry receives the third.
        server.answer(path, bills(2)).answer(path, refused(500, "网络错误")).answer(path, bills(1));
        BillListActivity bills = open(BillListActivity.class);
        RecyclerView list = bills.findViewById(R.id.detail_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        bills.onLoadMore(bills.refreshLayout);
        awaitToast("网络错误");
        bills.onLoadMore(bills.refreshLayout);
        await(() -> list.getAdapter().getItemCount() == 3);
        // The page number advances only on success, so the retry asks for page 2 again.
        assertEquals("2", server.last(path).get("pageNum"));
    }

    @Test
    public void deleteAllRemovesTheTabsBillsAndReloads() {
        String path = "pay/app/bills/osBeanBills";
        server.answer(path, bills(2)).answer(path, bills(0)).answer("pay/app/bills/deleteAllBeanBills", ok(null));
        BillListActivity bills = open(BillListActivity.class);
        RecyclerView list = bills.findViewById(R.id.detail_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        click(bills.findViewById(R.id.delete_all_order));
        click(dialog().findViewById(R.id.confirm_ok));
        awaitRequest(path, 2);
        // Delete all sends the current tab's type, 1 by default, and then reloads. The empty
        // reload shows the empty view and hides the list.
        assertEquals("1", server.last("pay/app/bills/deleteAllBeanBills").get("type"));
        await(() -> bills.empty.getVisibility() == View.VISIBLE);
        assertTrue(list.getVisibility() == View.GONE);
    }

    /**
     * Collects NumberPickers in depth-first order and does not search inside a NumberPicker.
     */
    private static class ViewGroupFinder {
        final List<NumberPicker> pickers = new ArrayList<>();

        ViewGroupFinder(View view) {
            if (view instanceof NumberPicker) {
                pickers.add((NumberPicker) view);
            } else if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    pickers.addAll(new ViewGroupFinder(((android.view.ViewGroup) view).getChildAt(i)).pickers);
                }
            }
        }
    }
}
