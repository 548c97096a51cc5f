/*
 * Round-trips a group gift attachment through its JSON form and CustomAttachParser. The first test
 * checks that the parser rebuilds a GroupGiftAttachment with its gift key and packet type. The
 * second checks that JSON whose data carries no packet type reads back as type 0.
 */
package com.netease.nim.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.nim.uikit.extention.CustomAttachParser;
import com.netease.nim.uikit.extention.GroupGiftAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttachmentChannelTest {

    @Test
    public void groupGiftKeepsItsAttachmentTypeOnTheWire() {
        GroupGiftAttachment gift = new GroupGiftAttachment();
        gift.setType(1); // packet type 1, not attachment type 1
        gift.setGiftKey(5);
        MsgAttachment back = new CustomAttachParser().parse(gift.toJson(false));
        assertTrue(back instanceof GroupGiftAttachment);
        assertEquals(5, ((GroupGiftAttachment) back).getGiftKey());
        assertEquals(1, ((GroupGiftAttachment) back).getType());
    }

    @Test
    public void groupGiftWithoutPacketTypeReadsAsNone() {
        // The outer type 2 is what the parser dispatches on to build a GroupGiftAttachment; the
        // inner data has no type field, so getType falls to 0.
        MsgAttachment back = new CustomAttachParser().parse("{\"type\":2,\"data\":{\"orderId\":\"o1\",\"giftKey\":5}}");
        assertEquals(5, ((GroupGiftAttachment) back).getGiftKey());
        assertEquals(0, ((GroupGiftAttachment) back).getType());
    }
}
