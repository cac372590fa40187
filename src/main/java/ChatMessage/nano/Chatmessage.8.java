package ChatMessage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Chat message types. Integer constant groups stand in for enums, and each message class keeps
 * writeTo, computeSerializedSize and mergeFrom in step by field number.
 */
public interface Chatmessage {

    /**
     * Values run 0 to 5. The Channel readers in send_common_message and chat_history_fecth accept
     * only this range, so a new constant here also needs a new case there.
     */
    interface chat_channel_type {
        int world_channel = 0;
        int guild_channel = 1;
        int personal_channel = 2;
        int room_channel = 3;
        int cross_channel = 4;
        int battlefield_channel = 5;
    }

    interface message_type {
        int message_type_text = 0;
        int message_type_voice = 1;
        int message_type_sys_text = 2;
        int message_type_photo = 3;
        int message_type_mail = 4;
        int message_type_coord = 5;
        int message_type_equip = 6;
        int message_type_general = 7;
        int message_type_fame = 8;
        int message_type_seek_help = 9;
        int message_type_soldier_equip = 10;
        int message_type_share = 11;
        int message_type_share_lucky_guy = 101;
        int message_type_share_friend_gift = 102;
        int message_type_share_time_discount = 103;
        int message_type_share_expedition = 104;

        int message_type_share_goldrush = 106;
    }

    interface coord_type {
        int plain = 0;
        int resource = 1;
        int city = 2;
        int npc_subcity = 3;
        int subcity = 4;
        int kingdom = 5;
        int monster = 6;
        int relic = 7;
        int garrison = 8;
        int snowberg = 9;
        int guild_city = 10;
        int guild_res = 11;
        int triumph = 12;
        int temple_create = 13;
        int temple_bumper = 14;
        int temple_march = 15;
        int fane_catapult = 16;
        int fane_warrior = 17;
        int fane_wizard = 18;
        int world_boss = 19;
        int famous_city = 20;
        int barbarian_castle = 21;
        int altar = 22;
        int war_flag = 23;
        int village = 24;
        int guild_mark = 25;
        int pvp_civilbattle_buff = 26;
        int mapinfo_witch_castle = 27;
    }

    /**
     * Values run 0 to 2, matching the cases accepted when send_common_message reads SenderType.
     */
    interface message_sender_type {
        int message_sender_normal = 0;
        int message_sender_notice = 1;
        int message_sender_force_notice = 2;
    }

    /**
     * 语音消息
     */
    final class send_voice_message extends MessageNano {
        /**
         * volatile, so the double-checked lazy init in emptyArray hands other threads a fully
         * built array.
         */
        private static volatile send_voice_message[] _emptyArray;

        /**
         * Returns one shared zero-length array, created at most once. Sharing it works because a
         * zero-length array has no elements to change.
         */
        public static send_voice_message[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new send_voice_message[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String Text;
        /**
         * 普通消息结构
         */
        public send_common_message CommonMessage;
        /**
         * 语音播放时长
         */
        public float PlayTime;
        /**
         * 语音hash id
         */
        public String Hashid;
        /**
         * 多语言扩展字段
         */
        public multi_lan_text MultiLanText;

        public send_voice_message() {
            clear();
        }

        /**
         * Resets every field to its protobuf default: empty strings, zero numbers and null
         * sub-messages.
         */
        public send_voice_message clear() {
            Text = "";
            CommonMessage = null;
            PlayTime = 0F;
            Hashid = "";
            MultiLanText = null;
            // -1 marks the serialized size as not yet computed, so the next size query recomputes
            // it instead of reusing a stale value.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.Text.equals("")) {
                output.writeString(1, this.Text);
            }
            if (this.CommonMessage != null) {
                output.writeMessage(2, this.CommonMessage);
            }
            // A float is a fixed 4-byte field, so this always costs 5 bytes: 1 tag byte plus 4
            // data bytes.
            output.writeFloat(3, this.PlayTime);
            output.writeString(4, this.Hashid);
            if (this.MultiLanText != null) {
                output.writeMessage(5, this.MultiLanText);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // For example, Text "hi" adds 1 tag byte, 1 length byte and 2 data bytes, which is 4
            // bytes.
            if (!this.Text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.Text);
            }
            if (this.CommonMessage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.CommonMessage);
            }
            size += CodedOutputByteBufferNano.computeFloatSize(3, this.PlayTime);
            size += CodedOutputByteBufferNano.computeStringSize(4, this.Hashid);
            if (this.MultiLanText != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.MultiLanText);
            }
            return size;
        }

        @Override
        public send_voice_message mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until the input ends or an end-group tag appears. Each case label is the
            // wire tag: field number times 8 plus the wire type.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 when the input is exhausted, which ends the message
                    // normally.
                    case 0:
                        return this;
                    default: {
                        // Unrecognised fields are skipped, so input carrying extra fields still
                        // parses. False here means an end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 10 = field 1 << 3 | 2, a length-delimited string.
                    case 10: {
                        this.Text = input.readString();
                        break;
                    }
                    case 18: {
                        // An existing sub-message is reused, so a second field 2 merges into the
                        // earlier value instead of replacing it.
                        if (this.CommonMessage == null) {
                            this.CommonMessage = new send_common_message();
                        }
                        input.readMessage(this.CommonMessage);
                        break;
                    }
                    // 29 = field 3 << 3 | 5, a 32-bit fixed value, which is the float PlayTime.
                    case 29: {
                        this.PlayTime = input.readFloat();
                        break;
                    }
                    case 34: {
                        this.Hashid = input.readString();
                        break;
                    }
                    case 42: {
                        if (this.MultiLanText == null) {
                            this.MultiLanText = new multi_lan_text();
                        }
                        input.readMessage(this.MultiLanText);
                        break;
                    }
                }
            }
        }

        public static send_voice_message parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Malformed bytes raise InvalidProtocolBufferNanoException instead of yielding a
            // partial message.
            return MessageNano.mergeFrom(new send_voice_message(), data);
        }

        /**
         * Reads until the input ends or an end-group tag appears. A message embedded in a larger
         * stream needs its length limit pushed on the input first.
         */
        public static send_voice_message parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new send_voice_message().mergeFrom(input);
        }
    }

    /**
     * 分享消息，座标、字符串
     */
    final class send_share_message extends MessageNano {
        private static volatile send_share_message[] _emptyArray;

        public static send_share_message[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new send_share_message[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String Content;
        /**
         * 普通消息结构
         */
        public send_common_message CommonMessage;
        public int ShareType;

        public send_share_message() {
            clear();
        }

        public send_share_message clear() {
            Content = "";
            CommonMessage = null;
            ShareType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.Content);
            if (this.CommonMessage != null) {
                output.writeMessage(2, this.CommonMessage);
            }
            output.writeUInt32(3, this.ShareType);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.Content);
            if (this.CommonMessage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.CommonMessage);
            }
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.ShareType);
            return size;
        }

        @Override
        public send_share_message mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.Content = input.readString();
                        break;
                    }
                    case 18: {
                        if (this.CommonMessage == null) {
                            this.CommonMessage = new send_common_message();
                        }
                        input.readMessage(this.CommonMessage);
                        break;
                    }
                    // 24 = field 3 << 3 | 0, a varint. ShareType is stored as read, with no range
                    // check.
                    case 24: {
                        this.ShareType = input.readUInt32();
                        break;
                    }
                }
            }
        }

        public static send_share_message parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new send_share_message(), data);
        }

        public static send_share_message parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new send_share_message().mergeFrom(input);
        }
    }

    /**
     * 文本消息
     */
    final class send_text_message extends MessageNano {
        private static volatile send_text_message[] _emptyArray;

        public static send_text_message[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new send_text_message[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String Text;
        /**
         * 普通消息结构
         */
        public send_common_message CommonMessage;
        /**
         * 多语言扩展字段
         */
        public multi_lan_text MultiLanText;

        public send_text_message() {
            clear();
        }

        public send_text_message clear() {
            Text = "";
            CommonMessage = null;
            MultiLanText = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Text is written even when empty, so an empty text message still carries field 1 with
            // length 0.
            output.writeString(1, this.Text);
            if (this.CommonMessage != null) {
                output.writeMessage(2, this.CommonMessage);
            }
            if (this.MultiLanText != null) {
                output.writeMessage(3, this.MultiLanText);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.Text);
            if (this.CommonMessage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.CommonMessage);
            }
            if (this.MultiLanText != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.MultiLanText);
            }
            return size;
        }

        @Override
        public send_text_message mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.Text = input.readString();
                        break;
                    }
                    case 18: {
                        if (this.CommonMessage == null) {
                            this.CommonMessage = new send_common_message();
                        }
                        input.readMessage(this.CommonMessage);
                        break;
                    }
                    case 26: {
                        if (this.MultiLanText == null) {
                            this.MultiLanText = new multi_lan_text();
                        }
                        input.readMessage(this.MultiLanText);
                        break;
                    }
                }
            }
        }

        public static send_text_message parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new send_text_message(), data);
        }

        public static send_text_message parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new send_text_message().mergeFrom(input);
        }
    }

    /**
     * 普通消息结构
     */
    final class send_common_message extends MessageNano {
        private static volatile send_common_message[] _emptyArray;

        public static send_common_message[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new send_common_message[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 客户端消息ID
         */
        public String ClientId;
        /**
         * 消息发送渠道
         */
        public int Channel;
        /**
         * 消息发送者类型
         */
        public int SenderType;
        public int SessionId;

        public send_common_message() {
            clear();
        }

        public send_common_message clear() {
            ClientId = "";
            Channel = 0;
            SenderType = 0;
            SessionId = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.ClientId);
            // Channel and SenderType go out as int32. A negative value would take 10 bytes, but
            // readers keep only the non-negative constants.
            output.writeInt32(2, this.Channel);
            output.writeInt32(3, this.SenderType);
            // SessionId is sent as uint32. A Java int with the top bit set stands for a value
            // above 2^31 - 1 and takes 5 varint bytes.
            output.writeUInt32(4, this.SessionId);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.ClientId);
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.Channel);
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.SenderType);
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.SessionId);
            return size;
        }

        @Override
        public send_common_message mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.ClientId = input.readString();
                        break;
                    }
                    case 16: {
                        // Values outside 0..5 are dropped without error, and Channel keeps its
                        // previous value (0 on a fresh object), so an unknown channel reads as
                        // world_channel.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                this.Channel = value;
                                break;
                        }
                        break;
                    }
                    case 24: {
                        // Only 0..2 are kept. Anything else leaves SenderType unchanged.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.SenderType = value;
                                break;
                        }
                        break;
                    }
                    case 32: {
                        this.SessionId = input.readUInt32();
                        break;
                    }
                }
            }
        }

        public static send_common_message parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new send_common_message(), data);
        }

        public static send_common_message parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new send_common_message().mergeFrom(input);
        }
    }

    /**
     * 内容拉取请求消息
     */
    final class chat_history_fecth extends MessageNano {
        private static volatile chat_history_fecth[] _emptyArray;

        public static chat_history_fecth[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new chat_history_fecth[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fields 1 to 5 follow declaration order. Only Channel is range-checked on read.
         */
        public int Orientation;
        public long BaseMessageId;
        public int FetchNumber;
        public int Channel;
        public int SessionId;

        public chat_history_fecth() {
            clear();
        }

        public chat_history_fecth clear() {
            Orientation = 0;
            BaseMessageId = 0L;
            FetchNumber = 0;
            Channel = 0;
            SessionId = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeUInt32(1, this.Orientation);
            // The uint64 is held in a signed long. IDs above Long.MAX_VALUE show up negative in
            // Java but keep their bits through a round trip.
            output.writeUInt64(2, this.BaseMessageId);
            output.writeUInt32(3, this.FetchNumber);
            output.writeInt32(4, this.Channel);
            output.writeUInt32(5, this.SessionId);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.Orientation);
            size += CodedOutputByteBufferNano.computeUInt64Size(2, this.BaseMessageId);
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.FetchNumber);
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.Channel);
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.SessionId);
            return size;
        }

        @Override
        public chat_history_fecth mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.Orientation = input.readUInt32();
                        break;
                    }
                    case 16: {
                        this.BaseMessageId = input.readUInt64();
                        break;
                    }
                    case 24: {
                        this.FetchNumber = input.readUInt32();
                        break;
                    }
                    case 32: {
                        // This is the same 0..5 filter as send_common_message.Channel, and
                        // out-of-range values are ignored.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                this.Channel = value;
                                break;
                        }
                        break;
                    }
                    case 40: {
                        this.SessionId = input.readUInt32();
                        break;
                    }
                }
            }
        }

        public static chat_history_fecth parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new chat_history_fecth(), data);
        }

        public static chat_history_fecth parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new chat_history_fecth().mergeFrom(input);
        }
    }

    /**
     * 全量拉取
     */
    final class chat_history_whole_fetch extends MessageNano {
        private static volatile chat_history_whole_fetch[] _emptyArray;

        public static chat_history_whole_fetch[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new chat_history_whole_fetch[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * client的最新messageID
         */
        public long LatestMessageId;

        public chat_history_whole_fetch() {
            clear();
        }

        public chat_history_whole_fetch clear() {
            LatestMessageId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Always written, so even an ID of 0 costs 2 bytes: 1 tag byte and 1 varint byte.
            output.writeUInt64(1, this.LatestMessageId);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.LatestMessageId);
            return size;
        }

        @Override
        public chat_history_whole_fetch mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.LatestMessageId = input.readUInt64();
                        break;
                    }
                }
            }
        }

        public static chat_history_whole_fetch parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new chat_history_whole_fetch(), data);
        }

        public static chat_history_whole_fetch parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new chat_history_whole_fetch().mergeFrom(input);
        }
    }

}
