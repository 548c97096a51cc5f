/*
 * Checks small helper rules. Group gift keys map to drawables, and an unknown key falls back to
 * the rose icon. The decimal input filter limits the digits after the point to two. Message ranges
 * compare unequal when only the inclusive flag differs.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.EditText;

import com.telrorix.marriage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.MessageRange;
import gift.GiftIconMapper;
import search.MessageAnchor;

@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    @Test
    public void groupGiftKeysShowTheIconsOfTheGiftGrid() {
        assertEquals(R.drawable.icon_gift_rose, GiftIconMapper.getIconRes(1));
        assertEquals(R.drawable.icon_group_gift_2, GiftIconMapper.getIconRes(2));
        // Keys 3 and 4 map to icons 4 and 3, so key and icon numbers do not follow each other.
        assertEquals(R.drawable.icon_group_gift_4, GiftIconMapper.getIconRes(3));
        assertEquals(R.drawable.icon_group_gift_3, GiftIconMapper.getIconRes(4));
        assertEquals(R.drawable.icon_group_gift_6, GiftIconMapper.getIconRes(10));
        assertEquals(R.drawable.icon_group_gift_8, GiftIconMapper.getIconRes(12));
        // An unknown key such as 99 gets the rose icon, the same as key 1.
        assertEquals(R.drawable.icon_gift_rose, GiftIconMapper.getIconRes(99));
    }

    @Test
    public void decimalFilterKeepsAtMostTwoDecimals() {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        input.setFilters(new android.text.InputFilter[]{new DecimalDigitsFilter(2)});
        input.setText("12.3");
        // Only the first appended digit is kept. "12.34" already has two decimals, so the "5" is
        // dropped.
        input.append("4");
        input.append("5");
        assertEquals("12.34", input.getText().toString());
        // Digits before the point are not limited, so inserting at the front is accepted.
        input.getText().insert(0, "9");
        assertEquals("912.34", input.getText().toString());
        input.setText("7");
        // Appending ".999" would give three decimals, so the whole insertion is rejected and "7"
        // stays.
        input.append(".999");
        assertEquals("7", input.getText().toString());
    }

    @Test
    public void messageRangesDifferOnInclusiveness() {
        MessageAnchor start = new MessageAnchor("a"), end = new MessageAnchor("b");
        assertEquals(new MessageRange(start, end, null, true), new MessageRange(start, end, null, true));
        assertNotEquals(new MessageRange(start, end, null, true), new MessageRange(start, end, null, false));
    }
}
