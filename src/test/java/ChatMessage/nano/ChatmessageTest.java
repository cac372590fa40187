/*
 * Round-trips nano protobuf chat messages through bytes and checks the parsed fields. A shared
 * helper builds an equip message with a nested sender, a skin list and refine attributes. The
 * tests cover a chat list holding that message, an equip message on its own, and enum fields set
 * outside their range.
 */
package ChatMessage.nano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import Msg.nano.Common;
import com.google.protobuf.nano.MessageNano;
import org.junit.Test;

/** The merged chat protocol: nested messages survive the wire, field by field. */
public class ChatmessageTest {

    private static Chatmessage.message_content equipMessage() {
        Chatmessage.message_content content = new Chatmessage.message_content();
        content.Type = Chatmessage.message_type.message_type_equip;
        // A value above 32 bits, so the round trip exercises the full 64-bit field.
        content.MessageId = 1L << 40;
        content.ClientId = "c-1";
        content.CreateTime = 1_700_000_000L;
        content.Sender = new Common.user_summary();
        content.Sender.Name = "Ada";
        content.Sender.UserId = 42;
        content.Sender.ServerId = 7;
        Common.skin_data skin = new Common.skin_data();
        skin.TypeId = 3;
        skin.Status = 1;
        skin.EndTime = 1_800_000_000L;
        // One skin in the array. The test expects exactly one back.
        content.Sender.SkinData = new Common.skin_data[] {skin};
        content.Equip = new Chatmessage.equip_message();
        content.Equip.itemId = 900;
        content.Equip.name = "Sword";
        content.Equip.starLevel = 5;
        // Holds one default refine attribute. The test expects an array of length one after
        // parsing.
        content.Equip.refineAttribute = new Common.refine_attribute[] {new Common.refine_attribute()};
        content.Equip.advancedRefineLevel = 12;
        return content;
    }

    @Test
    public void chatListWithNestedMessagesSurvivesTheWire() throws Exception {
        Chatmessage.chat_list list = new Chatmessage.chat_list();
        list.Channel = Chatmessage.chat_channel_type.guild_channel;
        list.SessionId = 11;
        list.UnreadNum = 2;
        list.MessageList = new Chatmessage.message_content[] {equipMessage()};

        // Serializes and parses the list, so every assertion below reads parsed values and not the
        // objects built above.
        Chatmessage.chat_list back = Chatmessage.chat_list.parseFrom(MessageNano.toByteArray(list));

        // guild_channel reads back as 1, and message_type_equip below as 6.
        assertEquals(1, back.Channel);
        assertEquals(11, back.SessionId);
        assertEquals(2, back.UnreadNum);
        assertEquals(1, back.MessageList.length);
        Chatmessage.message_content m = back.MessageList[0];
        assertEquals(6, m.Type);
        assertEquals(1L << 40, m.MessageId);
        assertEquals("c-1", m.ClientId);
        assertEquals("Ada", m.Sender.Name);
        assertEquals(42, m.Sender.UserId);
        assertEquals(7, m.Sender.ServerId);
        assertEquals(1, m.Sender.SkinData.length);
        assertEquals(3, m.Sender.SkinData[0].TypeId);
        assertEquals(1_800_000_000L, m.Sender.SkinData[0].EndTime);
        assertEquals(900, m.Equip.itemId);
        assertEquals("Sword", m.Equip.name);
        assertEquals(5, m.Equip.starLevel);
        assertEquals(1, m.Equip.refineAttribute.length);
        // Text was never set, so it stays null after parsing.
        assertNull(m.Text);
    }

    @Test
    public void equipAdvancedRefineLevelIsReadBack() throws Exception {
        Chatmessage.equip_message equip = new Chatmessage.equip_message();
        equip.itemId = 1;
        equip.advancedRefineLevel = 12;
        // Sets two fields together so that both are checked after the round trip.
        equip.level = 3;

        Chatmessage.equip_message back = Chatmessage.equip_message.parseFrom(MessageNano.toByteArray(equip));

        assertEquals(12, back.advancedRefineLevel);
        assertEquals(3, back.level);
    }

    @Test
    public void enumFieldsOutsideTheirRangeAreDroppedOnRead() throws Exception {
        Chatmessage.send_common_message common = new Chatmessage.send_common_message();
        common.ClientId = "x";
        // Channel 9 is outside the channel values, so parsing leaves it at the default 0.
        // SenderType 1 is kept.
        common.Channel = 9;
        common.SenderType = 1;

        Chatmessage.send_common_message back =
                Chatmessage.send_common_message.parseFrom(MessageNano.toByteArray(common));

        assertEquals(0, back.Channel);
        assertEquals(1, back.SenderType);
    }
}
