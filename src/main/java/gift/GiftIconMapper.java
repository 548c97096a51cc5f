package gift;

import com.telrorix.marriage.R;

/**
 * Group gift key → icon, as BottomGroupGiftDialog's grid pairs them (1 rose, 2-5, 10-12). Key 1
 * and unknown keys show the rose.
 */
public class GiftIconMapper {

    public static int getIconRes(int giftKey) {
        switch (giftKey) {
            case 2: return R.drawable.icon_group_gift_2;
            case 3: return R.drawable.icon_group_gift_4;
            case 4: return R.drawable.icon_group_gift_3;
            case 5: return R.drawable.icon_group_gift_5;
            case 10: return R.drawable.icon_group_gift_6;
            case 11: return R.drawable.icon_group_gift_7;
            case 12: return R.drawable.icon_group_gift_8;
            default: return R.drawable.icon_gift_rose;
        }
    }
}
