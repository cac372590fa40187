package ChatMessage.nano;

import Msg.nano.Common;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano-protobuf chat message classes, each with its own fields, serialization,
 * size computation, merging from input, and parsing helpers.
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


  /**
   * Both fields are always written, even when empty or zero, so the encoded form is never empty. A
   * cleared instance takes 4 bytes: 2 for the empty Content (tag and zero length) and 2 for
   * ShareType 0 (tag and value).
   */
  final class share_message extends MessageNano {
    private static volatile share_message[] _emptyArray;
    /**
     * Double-checked lazy initialization. The volatile field lets other threads see the finished
     * array without taking the lock, and the lock is shared by every nano message class.
     */
    public static share_message[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new share_message[0];
          }
        }
      }
      return _emptyArray;
    }

    // string Content = 1;
    public String Content;

    // uint32 ShareType = 2;
    public int ShareType;

    public share_message() {
      clear();
    }

    public share_message clear() {
      Content = "";
      ShareType = 0;
      // -1 marks the serialized size as not yet computed, so the next size query recomputes it
      // instead of reusing a value from before clear().
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeString(1, this.Content);
      output.writeUInt32(2, this.ShareType);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeStringSize(1, this.Content);
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.ShareType);
      return size;
    }

    @Override
    public share_message mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        // A tag is (field number << 3) | wire type. Here 10 is field 1 length-delimited and 16 is
        // field 2 varint. Placing default first does not change matching; it still only receives
        // tags no case lists.
        switch (tag) {
          // Tag 0 means the input is exhausted.
          case 0:
            return this;
          default: {
            // Unrecognized fields are skipped so newer senders stay readable. A false return, as
            // for an end-group tag, ends the merge.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.Content = input.readString();
            break;
          }
          case 16: {
            // uint32 is held in a Java int, so values above 2147483647 read back negative;
            // 4294967295 becomes -1.
            this.ShareType = input.readUInt32();
            break;
          }
        }
      }
    }

    /**
     * Parsing starts from a fresh instance, so fields missing from the data keep the defaults set
     * by clear(). Calling mergeFrom on an existing object keeps its earlier values for absent
     * fields, and the last occurrence of a repeated field wins.
     */
    public static share_message parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new share_message(), data);
    }

    public static share_message parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new share_message().mergeFrom(input);
    }
  }

  /**
   * Fields 1 to 8 are always written. Fields 9 to 16 are written only when non-zero or non-empty,
   * so a default answer field costs no bytes and reads back as its default.
   */
  final class seek_help extends MessageNano {
    private static volatile seek_help[] _emptyArray;
    public static seek_help[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new seek_help[0];
          }
        }
      }
      return _emptyArray;
    }

    // string Title = 1;
    public String Title;

    // string Determine = 2;
    public String Determine;

    // string Cancel = 3;
    public String Cancel;

    // string Question = 4;
    public String Question;

    // string OptionA = 5;
    public String OptionA;

    // string OptionB = 6;
    public String OptionB;

    // string OptionC = 7;
    public String OptionC;

    // string OptionD = 8;
    public String OptionD;

    // int32 AnswerIndex = 9;
    public int AnswerIndex;

    // int32 AnswerId = 10;
    public int AnswerId;

    // uint32 AnswerTime = 11;
    public int AnswerTime;

    // string AnswerCustom = 12;
    public String AnswerCustom;

    // string AnswerMsg = 13;
    public String AnswerMsg;

    // string ShareMsg = 14;
    public String ShareMsg;

    // int32 Result = 15;
    public int Result;

    // int32 UserId = 16;
    public int UserId;

    public seek_help() {
      clear();
    }

    public seek_help clear() {
      Title = "";
      Determine = "";
      Cancel = "";
      Question = "";
      OptionA = "";
      OptionB = "";
      OptionC = "";
      OptionD = "";
      AnswerIndex = 0;
      AnswerId = 0;
      AnswerTime = 0;
      AnswerCustom = "";
      AnswerMsg = "";
      ShareMsg = "";
      Result = 0;
      UserId = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeString(1, this.Title);
      output.writeString(2, this.Determine);
      output.writeString(3, this.Cancel);
      output.writeString(4, this.Question);
      output.writeString(5, this.OptionA);
      output.writeString(6, this.OptionB);
      output.writeString(7, this.OptionC);
      output.writeString(8, this.OptionD);
      // Each guard here must match the one in computeSerializedSize exactly; otherwise the cached
      // size disagrees with the bytes actually written.
      if (this.AnswerIndex != 0) {
        output.writeInt32(9, this.AnswerIndex);
      }
      if (this.AnswerId != 0) {
        output.writeInt32(10, this.AnswerId);
      }
      if (this.AnswerTime != 0) {
        output.writeUInt32(11, this.AnswerTime);
      }
      // equals("") throws NullPointerException on null, so these string fields must not be null
      // when writing; clear() sets them to "".
      if (!this.AnswerCustom.equals("")) {
        output.writeString(12, this.AnswerCustom);
      }
      if (!this.AnswerMsg.equals("")) {
        output.writeString(13, this.AnswerMsg);
      }
      if (!this.ShareMsg.equals("")) {
        output.writeString(14, this.ShareMsg);
      }
      if (this.Result != 0) {
        // A negative int32 is encoded as a ten-byte varint, so Result = -1 costs 11 bytes
        // including the tag.
        output.writeInt32(15, this.Result);
      }
      if (this.UserId != 0) {
        // Field 16 has tag (16 << 3) | 0 = 128, which needs two varint bytes, unlike fields 1 to
        // 15.
        output.writeInt32(16, this.UserId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeStringSize(1, this.Title);
      size += CodedOutputByteBufferNano.computeStringSize(2, this.Determine);
      size += CodedOutputByteBufferNano.computeStringSize(3, this.Cancel);
      size += CodedOutputByteBufferNano.computeStringSize(4, this.Question);
      size += CodedOutputByteBufferNano.computeStringSize(5, this.OptionA);
      size += CodedOutputByteBufferNano.computeStringSize(6, this.OptionB);
      size += CodedOutputByteBufferNano.computeStringSize(7, this.OptionC);
      size += CodedOutputByteBufferNano.computeStringSize(8, this.OptionD);
      // Same conditions as writeTo, field for field.
      if (this.AnswerIndex != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.AnswerIndex);
      }
      if (this.AnswerId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(10, this.AnswerId);
      }
      if (this.AnswerTime != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(11, this.AnswerTime);
      }
      if (!this.AnswerCustom.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, this.AnswerCustom);
      }
      if (!this.AnswerMsg.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(13, this.AnswerMsg);
      }
      if (!this.ShareMsg.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(14, this.ShareMsg);
      }
      if (this.Result != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(15, this.Result);
      }
      if (this.UserId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(16, this.UserId);
      }
      return size;
    }

    @Override
    public seek_help mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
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
          // Tags 10 through 66, stepping by 8, are fields 1 to 8 with wire type 2 (n * 8 + 2).
          // Tags 72 through 128 are the varint fields 9 to 16.
          case 10: {
            this.Title = input.readString();
            break;
          }
          case 18: {
            this.Determine = input.readString();
            break;
          }
          case 26: {
            this.Cancel = input.readString();
            break;
          }
          case 34: {
            this.Question = input.readString();
            break;
          }
          case 42: {
            this.OptionA = input.readString();
            break;
          }
          case 50: {
            this.OptionB = input.readString();
            break;
          }
          case 58: {
            this.OptionC = input.readString();
            break;
          }
          case 66: {
            this.OptionD = input.readString();
            break;
          }
          case 72: {
            this.AnswerIndex = input.readInt32();
            break;
          }
          case 80: {
            this.AnswerId = input.readInt32();
            break;
          }
          case 88: {
            this.AnswerTime = input.readUInt32();
            break;
          }
          case 98: {
            this.AnswerCustom = input.readString();
            break;
          }
          case 106: {
            this.AnswerMsg = input.readString();
            break;
          }
          case 114: {
            this.ShareMsg = input.readString();
            break;
          }
          case 120: {
            this.Result = input.readInt32();
            break;
          }
          // 128 is field 16 with varint wire type.
          case 128: {
            this.UserId = input.readInt32();
            break;
          }
        }
      }
    }

    public static seek_help parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new seek_help(), data);
    }

    public static seek_help parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new seek_help().mergeFrom(input);
    }
  }

  /**
   * The wire layout is identical to delete_pvp_message, a single uint32 in field 1, so bytes
   * written by either class parse as the other.
   */
  final class delete_pvp_message_reply extends MessageNano {
    private static volatile delete_pvp_message_reply[] _emptyArray;
    public static delete_pvp_message_reply[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new delete_pvp_message_reply[0];
          }
        }
      }
      return _emptyArray;
    }

    // uint32 SessionId = 1;
    public int SessionId;

    public delete_pvp_message_reply() {
      clear();
    }

    public delete_pvp_message_reply clear() {
      SessionId = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Written even when zero. SessionId 0 encodes as 2 bytes: tag 8 and value 0.
      output.writeUInt32(1, this.SessionId);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.SessionId);
      return size;
    }

    @Override
    public delete_pvp_message_reply mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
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
          // 8 is field 1 with varint wire type.
          case 8: {
            this.SessionId = input.readUInt32();
            break;
          }
        }
      }
    }

    public static delete_pvp_message_reply parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new delete_pvp_message_reply(), data);
    }

    public static delete_pvp_message_reply parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new delete_pvp_message_reply().mergeFrom(input);
    }
  }

  final class delete_pvp_message extends MessageNano {
    private static volatile delete_pvp_message[] _emptyArray;
    public static delete_pvp_message[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new delete_pvp_message[0];
          }
        }
      }
      return _emptyArray;
    }

    // uint32 SessionId = 1;
    public int SessionId;

    public delete_pvp_message() {
      clear();
    }

    public delete_pvp_message clear() {
      SessionId = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeUInt32(1, this.SessionId);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.SessionId);
      return size;
    }

    @Override
    public delete_pvp_message mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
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
            this.SessionId = input.readUInt32();
            break;
          }
        }
      }
    }

    public static delete_pvp_message parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new delete_pvp_message(), data);
    }

    public static delete_pvp_message parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new delete_pvp_message().mergeFrom(input);
    }
  }

  /**
   * Channel is an enum field held as a plain int. Only 0 to 5 are accepted when reading.
   */
  final class delete_message_push extends MessageNano {
    private static volatile delete_message_push[] _emptyArray;
    public static delete_message_push[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new delete_message_push[0];
          }
        }
      }
      return _emptyArray;
    }

    // enum Channel = 1;
    public int Channel;

    // uint32 SessionId = 2;
    public int SessionId;

    // string ClientId = 3;
    public String ClientId;

    public delete_message_push() {
      clear();
    }

    public delete_message_push clear() {
      Channel = 0;
      SessionId = 0;
      ClientId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Channel is written as int32 whatever its value, including 0 and values outside 0 to 5
      // assigned directly to the public field.
      output.writeInt32(1, this.Channel);
      output.writeUInt32(2, this.SessionId);
      output.writeString(3, this.ClientId);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.Channel);
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.SessionId);
      size += CodedOutputByteBufferNano.computeStringSize(3, this.ClientId);
      return size;
    }

    @Override
    public delete_message_push mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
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
            // A value outside 0 to 5 is consumed from the input but dropped. Channel keeps its
            // previous value, which is 0 after clear().
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                this.Channel = value;
            }
            break;
          }
          case 16: {
            this.SessionId = input.readUInt32();
            break;
          }
          case 26: {
            this.ClientId = input.readString();
            break;
          }
        }
      }
    }

    public static delete_message_push parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new delete_message_push(), data);
    }

    public static delete_message_push parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new delete_message_push().mergeFrom(input);
    }
  }

  /**
   * This has the same fields 1 to 3 as delete_message_push, plus MessageId in field 4.
   */
  final class delete_message extends MessageNano {
    private static volatile delete_message[] _emptyArray;
    public static delete_message[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new delete_message[0];
          }
        }
      }
      return _emptyArray;
    }

    // enum Channel = 1;
    public int Channel;

    // uint32 SessionId = 2;
    public int SessionId;

    // string ClientId = 3;
    public String ClientId;

    // uint64 MessageId = 4;
    public long MessageId;

    public delete_message() {
      clear();
    }

    public delete_message clear() {
      Channel = 0;
      SessionId = 0;
      ClientId = "";
      // uint64 is held in a Java long, so values above Long.MAX_VALUE read back negative.
      MessageId = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeInt32(1, this.Channel);
      output.writeUInt32(2, this.SessionId);
      output.writeString(3, this.ClientId);
      output.writeUInt64(4, this.MessageId);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.Channel);
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.SessionId);
      size += CodedOutputByteBufferNano.computeStringSize(3, this.ClientId);
      size += CodedOutputByteBufferNano.computeUInt64Size(4, this.MessageId);
      return size;
    }

    @Override
    public delete_message mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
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
            // A Channel value outside 0 to 5 is read and ignored, leaving the field unchanged.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                this.Channel = value;
            }
            break;
          }
          case 16: {
            this.SessionId = input.readUInt32();
            break;
          }
          case 26: {
            this.ClientId = input.readString();
            break;
          }
          // 32 is field 4 with varint wire type.
          case 32: {
            this.MessageId = input.readUInt64();
            break;
          }
        }
      }
    }

    public static delete_message parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new delete_message(), data);
    }

    public static delete_message parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new delete_message().mergeFrom(input);
    }
  }

  /**
   * Fields 1 and 2 match the layout of delete_message; field 3 carries MaxId as uint64.
   */
  final class mark_read_channel extends MessageNano {
    private static volatile mark_read_channel[] _emptyArray;
    public static mark_read_channel[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new mark_read_channel[0];
          }
        }
      }
      return _emptyArray;
    }

    // enum Channel = 1;
    public int Channel;

    // uint32 SessionId = 2;
    public int SessionId;

    // uint64 MaxId = 3;
    public long MaxId;

    public mark_read_channel() {
      clear();
    }

    public mark_read_channel clear() {
      Channel = 0;
      SessionId = 0;
      MaxId = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // All three fields are always written. A cleared instance encodes as 6 bytes: three tags
      // with three zero values.
      output.writeInt32(1, this.Channel);
      output.writeUInt32(2, this.SessionId);
      output.writeUInt64(3, this.MaxId);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.Channel);
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.SessionId);
      size += CodedOutputByteBufferNano.computeUInt64Size(3, this.MaxId);
      return size;
    }

    @Override
    public mark_read_channel mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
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
            // As in delete_message, a Channel value outside 0 to 5 is skipped and the field keeps
            // its prior value.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                this.Channel = value;
            }
            break;
          }
          case 16: {
            this.SessionId = input.readUInt32();
            break;
          }
          // 24 is field 3 with varint wire type.
          case 24: {
            this.MaxId = input.readUInt64();
            break;
          }
        }
      }
    }

    public static mark_read_channel parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new mark_read_channel(), data);
    }

    public static mark_read_channel parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new mark_read_channel().mergeFrom(input);
    }
  }


  final class send_message_reply extends MessageNano {
    private static volatile send_message_reply[] _emptyArray;
    public String ClientId;
    /**
     * Holds a uint64 in a signed long: values above Long.MAX_VALUE read back as negative numbers.
     */
    public long MessageId;
    public int Channel;
    /**
     * Holds a uint32 in an int: values from 2^31 up read back as negative numbers.
     */
    public int SessionId;

    public static send_message_reply[] emptyArray() {
      // Double-checked lazy init. volatile makes the published array visible to other threads, and
      // all callers share one zero-length array.
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new send_message_reply[0];
          }
        }
      }
      return _emptyArray;
    }

    public send_message_reply() {
      clear();
    }

    public send_message_reply clear() {
      ClientId = "";
      MessageId = 0L;
      Channel = 0;
      SessionId = 0;
      // -1 marks the cached serialized size as unknown, so it is recomputed after the fields are
      // reset.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeString(1, ClientId);
      // MessageId is written only when non-zero, while the other scalars here are written even at
      // their defaults. A reader sees 0 either way, since clear sets it to 0.
      if (this.MessageId != 0L) {
        output.writeUInt64(2, this.MessageId);
      }
      output.writeInt32(3, Channel);
      output.writeUInt32(4, SessionId);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must add the same fields under the same conditions as writeTo. A mismatch makes the length
      // prefix of an enclosing message disagree with the bytes actually written.
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeStringSize(1, ClientId);
      if (this.MessageId != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(2, this.MessageId);
      }
      size += CodedOutputByteBufferNano.computeInt32Size(3, Channel);
      size += CodedOutputByteBufferNano.computeUInt32Size(4, SessionId);
      return size;
    }

    @Override
    public send_message_reply mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at end of input, which ends the message.
          case 0:
            return this;
          default: {
            // Unrecognized fields are skipped. False comes back on an end-group tag, which also
            // ends this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tags are (field << 3) | wire type: 10 is field 1 length-delimited, 16 is field 2
          // varint, 24 is field 3 varint, 32 is field 4 varint.
          case 10: {
            ClientId = input.readString();
            break;
          }
          case 16: {
            MessageId = input.readUInt64();
            break;
          }
          case 24: {
            int value = input.readInt32();
            // Channel accepts only 0 to 5. Any other value is read and dropped, leaving Channel at
            // its previous value (0 after clear), and it is not kept as an unknown field.
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                Channel = value;
                break;
            }
            break;
          }
          case 32: {
            SessionId = input.readUInt32();
            break;
          }
        }
      }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed bytes.
     */
    public static send_message_reply parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new send_message_reply(), data);
    }

    public static send_message_reply parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      // Reads until end of input or an end-group tag, so the stream must be limited to this
      // message's bytes.
      return new send_message_reply().mergeFrom(input);
    }
  }

  final class chat_push extends MessageNano {
    private static volatile chat_push[] _emptyArray;
    public int Channel;
    public message_content Message;
    public int SessionId;

    public static chat_push[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new chat_push[0];
          }
        }
      }
      return _emptyArray;
    }

    public chat_push() {
      clear();
    }

    public chat_push clear() {
      Channel = 0;
      Message = null;
      SessionId = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeInt32(1, Channel);
      if (this.Message != null) {
        output.writeMessage(2, this.Message);
      }
      output.writeUInt32(3, SessionId);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, Channel);
      if (this.Message != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.Message);
      }
      size += CodedOutputByteBufferNano.computeUInt32Size(3, SessionId);
      return size;
    }

    @Override
    public chat_push mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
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
          // 8 is field 1 varint, 18 is field 2 length-delimited, 24 is field 3 varint.
          case 8: {
            int value = input.readInt32();
            // Only 0 to 5 are stored; other values are consumed and dropped.
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                Channel = value;
                break;
            }
            break;
          }
          case 18: {
            // A repeated occurrence of field 2 merges into the existing message_content instead of
            // replacing it.
            if (this.Message == null) {
              this.Message = new message_content();
            }
            input.readMessage(this.Message);
            break;
          }
          case 24: {
            SessionId = input.readUInt32();
            break;
          }
        }
      }
    }

    public static chat_push parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new chat_push(), data);
    }

    public static chat_push parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new chat_push().mergeFrom(input);
    }
  }

  final class chat_list extends MessageNano {
    private static volatile chat_list[] _emptyArray;
    public int Channel;
    public message_content[] MessageList;
    public long PreMessageId;
    public Common.user_summary SessionUser;
    public int SessionId;
    public int UnreadNum;

    public static chat_list[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new chat_list[0];
          }
        }
      }
      return _emptyArray;
    }

    public chat_list() {
      clear();
    }

    public chat_list clear() {
      Channel = 0;
      // Starts as a shared empty array rather than null, so callers can iterate without a null
      // check. The writers still tolerate null.
      MessageList = message_content.emptyArray();
      PreMessageId = 0L;
      SessionUser = null;
      SessionId = 0;
      UnreadNum = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeInt32(1, Channel);
      if (this.MessageList != null && this.MessageList.length > 0) {
        for (int i = 0; i < this.MessageList.length; i++) {
          message_content element = this.MessageList[i];
          // Null slots are skipped, so the encoded count can be lower than the array length.
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      output.writeUInt64(3, PreMessageId);
      if (this.SessionUser != null) {
        output.writeMessage(4, this.SessionUser);
      }
      output.writeUInt32(5, SessionId);
      // UnreadNum is written only when non-zero; an absent field parses back as 0.
      if (this.UnreadNum != 0) {
        output.writeUInt32(6, this.UnreadNum);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, Channel);
      if (this.MessageList != null && this.MessageList.length > 0) {
        for (int i = 0; i < this.MessageList.length; i++) {
          message_content element = this.MessageList[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      size += CodedOutputByteBufferNano.computeUInt64Size(3, PreMessageId);
      if (this.SessionUser != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.SessionUser);
      }
      size += CodedOutputByteBufferNano.computeUInt32Size(5, SessionId);
      if (this.UnreadNum != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(6, this.UnreadNum);
      }
      return size;
    }

    @Override
    public chat_list mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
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
            int value = input.readInt32();
            // Only 0 to 5 are stored; other values are consumed and dropped.
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                Channel = value;
                break;
            }
            break;
          }
          case 18: {
            // Counts how many field-2 entries sit back to back in the input, starting with the one
            // whose tag was just read. With 2 messages already in MessageList and 3 consecutive
            // entries, arrayLength is 3 and the new array holds 5: indices 0-1 are copied and 2-4
            // are parsed.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            // Repeated entries are appended to whatever an earlier mergeFrom left, never replacing
            // it, so merging two inputs concatenates their lists.
            int i = this.MessageList == null ? 0 : this.MessageList.length;
            message_content[] newArray = new message_content[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.MessageList, 0, newArray, 0, i);
            }
            // Every entry but the last is followed by readTag to consume the next entry's tag,
            // which the count above showed is tag 18 again. The tag after the last entry is left
            // for the outer loop to read.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new message_content();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new message_content();
            input.readMessage(newArray[i]);
            this.MessageList = newArray;
            break;
          }
          case 24: {
            PreMessageId = input.readUInt64();
            break;
          }
          case 34: {
            // A repeated occurrence of field 4 merges into the existing SessionUser instead of
            // replacing it.
            if (this.SessionUser == null) {
              this.SessionUser = new Common.user_summary();
            }
            input.readMessage(this.SessionUser);
            break;
          }
          case 40: {
            SessionId = input.readUInt32();
            break;
          }
          case 48: {
            UnreadNum = input.readUInt32();
            break;
          }
        }
      }
    }

    public static chat_list parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new chat_list(), data);
    }

    public static chat_list parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new chat_list().mergeFrom(input);
    }
  }

  final class chat_history_reply extends MessageNano {
    private static volatile chat_history_reply[] _emptyArray;
    public message_content[] MessageList;
    public long PreMessageId;
    public int Channel;
    public int SessionId;
    public int Orientation;

    public static chat_history_reply[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new chat_history_reply[0];
          }
        }
      }
      return _emptyArray;
    }

    public chat_history_reply() {
      clear();
    }

    public chat_history_reply clear() {
      MessageList = message_content.emptyArray();
      PreMessageId = 0L;
      Channel = 0;
      SessionId = 0;
      Orientation = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.MessageList != null && this.MessageList.length > 0) {
        for (int i = 0; i < this.MessageList.length; i++) {
          message_content element = this.MessageList[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      output.writeUInt64(2, PreMessageId);
      output.writeInt32(3, Channel);
      output.writeUInt32(4, SessionId);
      output.writeUInt32(5, Orientation);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.MessageList != null && this.MessageList.length > 0) {
        for (int i = 0; i < this.MessageList.length; i++) {
          message_content element = this.MessageList[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      size += CodedOutputByteBufferNano.computeUInt64Size(2, PreMessageId);
      size += CodedOutputByteBufferNano.computeInt32Size(3, Channel);
      size += CodedOutputByteBufferNano.computeUInt32Size(4, SessionId);
      size += CodedOutputByteBufferNano.computeUInt32Size(5, Orientation);
      return size;
    }

    @Override
    public chat_history_reply mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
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
            // Same append scheme as in chat_list, keyed to tag 10 (field 1, length-delimited).
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.MessageList == null ? 0 : this.MessageList.length;
            message_content[] newArray = new message_content[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.MessageList, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new message_content();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new message_content();
            input.readMessage(newArray[i]);
            this.MessageList = newArray;
            break;
          }
          case 16: {
            PreMessageId = input.readUInt64();
            break;
          }
          case 24: {
            // Only 0 to 5 are stored; other values are consumed and dropped.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                Channel = value;
                break;
            }
            break;
          }
          case 32: {
            SessionId = input.readUInt32();
            break;
          }
          case 40: {
            Orientation = input.readUInt32();
            break;
          }
        }
      }
    }

    public static chat_history_reply parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new chat_history_reply(), data);
    }

    public static chat_history_reply parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new chat_history_reply().mergeFrom(input);
    }
  }

  final class chat_history_whole_reply extends MessageNano {
    private static volatile chat_history_whole_reply[] _emptyArray;
    public chat_list[] ChatList;

    public static chat_history_whole_reply[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new chat_history_whole_reply[0];
          }
        }
      }
      return _emptyArray;
    }

    public chat_history_whole_reply() {
      clear();
    }

    public chat_history_whole_reply clear() {
      ChatList = chat_list.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.ChatList != null && this.ChatList.length > 0) {
        for (int i = 0; i < this.ChatList.length; i++) {
          chat_list element = this.ChatList[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.ChatList != null && this.ChatList.length > 0) {
        for (int i = 0; i < this.ChatList.length; i++) {
          chat_list element = this.ChatList[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public chat_history_whole_reply mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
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
            // Same append scheme; each chat_list element is a full nested message with its own
            // MessageList.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.ChatList == null ? 0 : this.ChatList.length;
            chat_list[] newArray = new chat_list[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.ChatList, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new chat_list();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new chat_list();
            input.readMessage(newArray[i]);
            this.ChatList = newArray;
            break;
          }
        }
      }
    }

    public static chat_history_whole_reply parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new chat_history_whole_reply(), data);
    }

    public static chat_history_whole_reply parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new chat_history_whole_reply().mergeFrom(input);
    }
  }


  /**
   * One chat message. Nothing here enforces that only one of the optional submessages is set;
   * several may be non-null at once, and every non-null one is written.
   */
  public static final class message_content extends MessageNano {

    /**
     * The field is volatile and the null check repeats inside the lock. Together they publish one
     * shared zero-length array to all threads.
     */
    private static volatile message_content[] _emptyArray;
    public static message_content[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new message_content[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * On read, only 0 to 11, 101 to 104 and 106 are accepted; see mergeFrom.
     */
    public int Type;

    // 消息号
    public long MessageId;

    // 客户端消息Id
    public String ClientId;

    // 创建时间
    public long CreateTime;

    // 发送者类型
    public int SenderType;

    // 发送者信息
    public Common.user_summary Sender;

    // 文本消息
    public text_message Text;

    // 语音消息
    public voice_message Voice;

    // 图片
    public photo_message Photo;

    // 邮件
    public mail_message Mail;

    // 坐标
    public coord_message Coord;

    // 系统消息
    public sys_message Sys;

    // 删除
    public int Deleted;

    // 装备消息
    public equip_message Equip;

    // 武将消息
    public general_message General;

    // 名望消息
    public fame_message Fame;

    // 寻求帮助
    public seek_help SeekHelp;

    public share_message shareMessage;

    /**
     * Calling clear makes every string start as "" instead of null, which writeTo and
     * computeSerializedSize depend on.
     */
    public message_content() {
      clear();
    }

    public message_content clear() {
      Type = 0;
      MessageId = 0L;
      ClientId = "";
      CreateTime = 0L;
      SenderType = 0;
      Sender = null;
      Text = null;
      Voice = null;
      Photo = null;
      Mail = null;
      Coord = null;
      Sys = null;
      Deleted = 0;
      Equip = null;
      General = null;
      Fame = null;
      SeekHelp = null;
      shareMessage = null;
      // Reset to -1 so a size cached before clear is not reused.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Fields 1 to 5 are written even when they hold defaults, unlike the fields below. A cleared
      // message_content is therefore 10 bytes: 2 bytes each for fields 1, 2, 4 and 5, and 2 for
      // field 3 (tag plus a zero length). ClientId must not be null here.
      output.writeInt32(1, Type);
      // MessageId and CreateTime travel as uint64 but are held in a Java long. Values above
      // Long.MAX_VALUE read back negative, though the bits round-trip unchanged.
      output.writeUInt64(2, MessageId);
      output.writeString(3, ClientId);
      output.writeUInt64(4, CreateTime);
      output.writeInt32(5, SenderType);
      if (Sender != null) {
        output.writeMessage(6, Sender);
      }
      if (Text != null) {
        output.writeMessage(7, Text);
      }
      if (Voice != null) {
        output.writeMessage(8, Voice);
      }
      if (Photo != null) {
        output.writeMessage(9, Photo);
      }
      if (Mail != null) {
        output.writeMessage(10, Mail);
      }
      if (Coord != null) {
        output.writeMessage(11, Coord);
      }
      if (Sys != null) {
        output.writeMessage(12, Sys);
      }
      // Deleted is left off the wire when 0. This decodes identically, since the field starts at 0
      // after clear.
      if (Deleted != 0) {
        output.writeUInt32(13, Deleted);
      }
      if (Equip != null) {
        output.writeMessage(14, Equip);
      }
      if (General != null) {
        output.writeMessage(15, General);
      }
      if (Fame != null) {
        output.writeMessage(16, Fame);
      }
      if (SeekHelp != null) {
        output.writeMessage(17, SeekHelp);
      }
      if (shareMessage != null) {
        output.writeMessage(18, shareMessage);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // This must add exactly what writeTo writes, with the same conditions per field. If they
      // disagree, the length prefix written for this message when nested no longer matches its
      // bytes.
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, Type);
      size += CodedOutputByteBufferNano.computeUInt64Size(2, MessageId);
      size += CodedOutputByteBufferNano.computeStringSize(3, ClientId);
      size += CodedOutputByteBufferNano.computeUInt64Size(4, CreateTime);
      size += CodedOutputByteBufferNano.computeInt32Size(5, SenderType);
      if (Sender != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, Sender);
      }
      if (Text != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, Text);
      }
      if (Voice != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, Voice);
      }
      if (Photo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, Photo);
      }
      if (Mail != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, Mail);
      }
      if (Coord != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, Coord);
      }
      if (Sys != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, Sys);
      }
      if (Deleted != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(13, Deleted);
      }
      if (Equip != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(14, Equip);
      }
      if (General != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(15, General);
      }
      if (Fame != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(16, Fame);
      }
      if (SeekHelp != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(17, SeekHelp);
      }
      if (shareMessage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(18, shareMessage);
      }
      return size;
    }

    @Override
    public message_content mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        // Each tag is (field number << 3) | wire type. So 8 is field 1 as a varint, 26 is field 3
        // length-delimited ((3 << 3) | 2), and 146 is field 18 length-delimited ((18 << 3) | 2).
        // Fields 16 and up take a two-byte tag on the wire.
        switch (tag) {
          // Tag 0 is returned at the end of input, so parsing ends here normally.
          case 0:
            return this;
          default: {
            // Unknown fields are skipped, so fields added by a newer sender do not break parsing.
            // A false result means an end-group tag closed this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            int value = input.readInt32();
            // Only known message types are accepted
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 9:
              case 10:
              case 11:
              case 101:
              case 102:
              case 103:
              case 104:
              case 106:
                this.Type = value;
                break;
            }
            break;
          }
          case 16: {
            this.MessageId = input.readUInt64();
            break;
          }
          case 26: {
            this.ClientId = input.readString();
            break;
          }
          case 32: {
            this.CreateTime = input.readUInt64();
            break;
          }
          case 40: {
            int value = input.readInt32();
            // This filters the same way as Type. Only 0, 1 and 2 are stored; any other value
            // leaves SenderType unchanged.
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.SenderType = value;
                break;
            }
            break;
          }
          case 50: {
            // An existing submessage is merged into, not replaced. A second occurrence of the
            // field, or mergeFrom on an already filled object, combines both values field by
            // field.
            if (this.Sender == null) {
              this.Sender = new Common.user_summary();
            }
            input.readMessage(this.Sender);
            break;
          }
          case 58: {
            if (this.Text == null) {
              this.Text = new text_message();
            }
            input.readMessage(this.Text);
            break;
          }
          case 66: {
            if (this.Voice == null) {
              this.Voice = new voice_message();
            }
            input.readMessage(this.Voice);
            break;
          }
          case 74: {
            if (this.Photo == null) {
              this.Photo = new photo_message();
            }
            input.readMessage(this.Photo);
            break;
          }
          case 82: {
            if (this.Mail == null) {
              this.Mail = new mail_message();
            }
            input.readMessage(this.Mail);
            break;
          }
          case 90: {
            if (this.Coord == null) {
              this.Coord = new coord_message();
            }
            input.readMessage(this.Coord);
            break;
          }
          case 98: {
            if (this.Sys == null) {
              this.Sys = new sys_message();
            }
            input.readMessage(this.Sys);
            break;
          }
          // A uint32 above Integer.MAX_VALUE lands here as a negative int. writeUInt32 emits the
          // same bits back.
          case 104: {
            this.Deleted = input.readUInt32();
            break;
          }
          case 114: {
            if (this.Equip == null) {
              this.Equip = new equip_message();
            }
            input.readMessage(this.Equip);
            break;
          }
          case 122: {
            if (this.General == null) {
              this.General = new general_message();
            }
            input.readMessage(this.General);
            break;
          }
          case 130: {
            if (this.Fame == null) {
              this.Fame = new fame_message();
            }
            input.readMessage(this.Fame);
            break;
          }
          case 138: {
            if (this.SeekHelp == null) {
              this.SeekHelp = new seek_help();
            }
            input.readMessage(this.SeekHelp);
            break;
          }
          case 146: {
            if (this.shareMessage == null) {
              this.shareMessage = new share_message();
            }
            input.readMessage(this.shareMessage);
            break;
          }
        }
      }
    }

    /**
     * Malformed or truncated bytes raise InvalidProtocolBufferNanoException.
     */
    public static message_content parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new message_content(), data);
    }

    public static message_content parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new message_content().mergeFrom(input);
    }
  }

  /**
   * Fame record with the user's display data attached. Unlike message_content, parsing applies no
   * value filtering; every int is stored as read.
   */
  public static final class fame_message extends MessageNano {

    private static volatile fame_message[] _emptyArray;
    public static fame_message[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new fame_message[0];
          }
        }
      }
      return _emptyArray;
    }

    // 名望id
    public int FameId;

    // 是否完成
    public int IsComplete;

    // 用户id
    public int UserId;

    // 完成时间
    public long CompleteTime;

    // 勋章路径
    public String EmblemPath;

    // 名望名称
    public String FameName;

    // 名望描述
    public String FameSummary;

    // 用户头像
    public String UserIcon;

    // 用户联盟
    public String UserAllience;

    // 用户vip
    public int UserVip;

    // 用户昵称
    public String UserName;

    public fame_message() {
      clear();
    }

    public fame_message clear() {
      FameId = 0;
      IsComplete = 0;
      UserId = 0;
      CompleteTime = 0L;
      EmblemPath = "";
      FameName = "";
      FameSummary = "";
      UserIcon = "";
      UserAllience = "";
      UserVip = 0;
      UserName = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // FameId and IsComplete are always written, even at 0; the rest are omitted at their
      // defaults. The string fields must not be null, because equals is called on them.
      output.writeInt32(1, FameId);
      output.writeInt32(2, IsComplete);
      // A negative int32 is sign-extended and costs 10 bytes as a varint. The size computation
      // counts it the same way.
      if (UserId != 0) {
        output.writeInt32(3, UserId);
      }
      if (CompleteTime != 0L) {
        output.writeUInt64(4, CompleteTime);
      }
      if (!EmblemPath.equals("")) {
        output.writeString(5, EmblemPath);
      }
      if (!FameName.equals("")) {
        output.writeString(6, FameName);
      }
      if (!FameSummary.equals("")) {
        output.writeString(7, FameSummary);
      }
      if (!UserIcon.equals("")) {
        output.writeString(8, UserIcon);
      }
      if (!UserAllience.equals("")) {
        output.writeString(9, UserAllience);
      }
      if (UserVip != 0) {
        output.writeInt32(10, UserVip);
      }
      if (!UserName.equals("")) {
        output.writeString(11, UserName);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, FameId);
      size += CodedOutputByteBufferNano.computeInt32Size(2, IsComplete);
      if (UserId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, UserId);
      }
      if (CompleteTime != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, CompleteTime);
      }
      if (!EmblemPath.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, EmblemPath);
      }
      if (!FameName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, FameName);
      }
      if (!FameSummary.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, FameSummary);
      }
      if (!UserIcon.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, UserIcon);
      }
      if (!UserAllience.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, UserAllience);
      }
      if (UserVip != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(10, UserVip);
      }
      if (!UserName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, UserName);
      }
      return size;
    }

    @Override
    public fame_message mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            this.FameId = input.readInt32();
            break;
          }
          case 16: {
            this.IsComplete = input.readInt32();
            break;
          }
          case 24: {
            this.UserId = input.readInt32();
            break;
          }
          case 32: {
            this.CompleteTime = input.readUInt64();
            break;
          }
          case 42: {
            this.EmblemPath = input.readString();
            break;
          }
          case 50: {
            this.FameName = input.readString();
            break;
          }
          case 58: {
            this.FameSummary = input.readString();
            break;
          }
          case 66: {
            this.UserIcon = input.readString();
            break;
          }
          case 74: {
            this.UserAllience = input.readString();
            break;
          }
          case 80: {
            this.UserVip = input.readInt32();
            break;
          }
          case 90: {
            this.UserName = input.readString();
            break;
          }
        }
      }
    }

    public static fame_message parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new fame_message(), data);
    }

    public static fame_message parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new fame_message().mergeFrom(input);
    }
  }

  /**
   * General record shown in chat. No range checks apply on read; qualityLevel and starLevel are
   * stored as received.
   */
  public static final class general_message extends MessageNano {

    private static volatile general_message[] _emptyArray;
    public static general_message[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new general_message[0];
          }
        }
      }
      return _emptyArray;
    }

    // 武将id
    public int generalId;

    // 名称
    public String name;

    // 品质
    public int qualityLevel;

    // 星级
    public int starLevel;

    // 图标Url
    public String iconUrl;

    // 武将名望id
    public int generalFamousId;

    public int NewStar;

    // 皮肤id, 默认为0
    public int SkinId;

    public general_message() {
      clear();
    }

    public general_message clear() {
      generalId = 0;
      name = "";
      qualityLevel = 0;
      starLevel = 0;
      iconUrl = "";
      generalFamousId = 0;
      NewStar = 0;
      SkinId = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // generalId is always written. The remaining fields are skipped when 0 or empty, so they
      // decode back to the same defaults.
      output.writeInt32(1, generalId);
      if (!name.equals("")) {
        output.writeString(2, name);
      }
      if (qualityLevel != 0) {
        output.writeInt32(3, qualityLevel);
      }
      if (starLevel != 0) {
        output.writeInt32(4, starLevel);
      }
      if (!iconUrl.equals("")) {
        output.writeString(5, iconUrl);
      }
      if (generalFamousId != 0) {
        output.writeInt32(6, generalFamousId);
      }
      if (NewStar != 0) {
        output.writeInt32(7, NewStar);
      }
      if (SkinId != 0) {
        output.writeInt32(8, SkinId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, generalId);
      if (!name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, name);
      }
      if (qualityLevel != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, qualityLevel);
      }
      if (starLevel != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, starLevel);
      }
      if (!iconUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, iconUrl);
      }
      if (generalFamousId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, generalFamousId);
      }
      if (NewStar != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, NewStar);
      }
      if (SkinId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, SkinId);
      }
      return size;
    }

    @Override
    public general_message mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            this.generalId = input.readInt32();
            break;
          }
          case 18: {
            this.name = input.readString();
            break;
          }
          case 24: {
            this.qualityLevel = input.readInt32();
            break;
          }
          case 32: {
            this.starLevel = input.readInt32();
            break;
          }
          case 42: {
            this.iconUrl = input.readString();
            break;
          }
          case 48: {
            this.generalFamousId = input.readInt32();
            break;
          }
          case 56: {
            this.NewStar = input.readInt32();
            break;
          }
          case 64: {
            this.SkinId = input.readInt32();
            break;
          }
        }
      }
    }

    public static general_message parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new general_message(), data);
    }

    public static general_message parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new general_message().mergeFrom(input);
    }
  }


    // 装备消息
    public final static class equip_message extends
            MessageNano {
        private static volatile equip_message[] _emptyArray;
        public int itemId;
        public Common.refine_attribute[] refineAttribute;
        public String name;
        public int qualityLevel;
        public int starLevel;
        public String iconUrl;
        /**
         * Type here is stored as read, with no range check, unlike coord_message.Type.
         */
        public int Type;
        public long id;
        public int level;
        public Common.refine_attribute[] advancedRefineAttribute;
        public int advancedRefineLevel;

        /**
         * Double-checked locking: the volatile field makes the array created inside the lock
         * visible to threads that skip the lock. Every caller gets the same zero-length instance.
         */
        public static equip_message[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new equip_message[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The constructor runs clear(), so every field starts at its default and no string or
         * array field is null.
         */
        public equip_message() {
            clear();
        }

        public equip_message clear() {
            itemId = 0;
            // Repeated fields reset to the shared empty array rather than null. String fields
            // reset to "" because writeTo calls equals on them, so a null name or iconUrl throws
            // NullPointerException there.
            refineAttribute = Common.refine_attribute.emptyArray();
            name = "";
            qualityLevel = 0;
            starLevel = 0;
            iconUrl = "";
            Type = 0;
            id = 0L;
            level = 0;
            advancedRefineAttribute = Common.refine_attribute.emptyArray();
            advancedRefineLevel = 0;
            // -1 marks the cached size as stale, so the next size query recomputes it after fields
            // change.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // itemId is always written, even at 0, unlike the fields below, which are skipped at
            // their defaults. A negative int32 encodes as 10 varint bytes, so -1 costs 11 bytes
            // with its tag.
            output.writeInt32(1, itemId);
            // Null slots are skipped here and in computeSerializedSize alike. As a result, fewer
            // elements than the array length may be written, and a reader sees none of the nulls.
            if (refineAttribute != null && refineAttribute.length > 0) {
                for (int i = 0; i < refineAttribute.length; i++) {
                    Common.refine_attribute element = refineAttribute[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (!this.name.equals("")) {
                output.writeString(3, this.name);
            }
            if (qualityLevel != 0) {
                output.writeInt32(4, qualityLevel);
            }
            if (starLevel != 0) {
                output.writeInt32(5, starLevel);
            }
            if (!this.iconUrl.equals("")) {
                output.writeString(6, this.iconUrl);
            }
            if (Type != 0) {
                output.writeInt32(7, Type);
            }
            // id is a 64-bit varint (tag 64, field 8). A negative id costs 10 value bytes.
            if (id != 0L) {
                output.writeInt64(8, id);
            }
            if (level != 0) {
                output.writeInt32(9, level);
            }
            if (advancedRefineAttribute != null && advancedRefineAttribute.length > 0) {
                for (int i = 0; i < advancedRefineAttribute.length; i++) {
                    Common.refine_attribute element = advancedRefineAttribute[i];
                    if (element != null) {
                        output.writeMessage(10, element);
                    }
                }
            }
            if (advancedRefineLevel != 0) {
                output.writeInt32(11, advancedRefineLevel);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Every branch here must mirror writeTo exactly. The result is cached in cachedSize
            // and used as the length prefix when this message is nested, so any mismatch corrupts
            // the enclosing bytes.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, itemId);
            if (refineAttribute != null && refineAttribute.length > 0) {
                for (int i = 0; i < refineAttribute.length; i++) {
                    Common.refine_attribute element = refineAttribute[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
            }
            if (qualityLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, qualityLevel);
            }
            if (starLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, starLevel);
            }
            if (!this.iconUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.iconUrl);
            }
            if (Type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, Type);
            }
            if (id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, id);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, level);
            }
            if (advancedRefineAttribute != null && advancedRefineAttribute.length > 0) {
                for (int i = 0; i < advancedRefineAttribute.length; i++) {
                    Common.refine_attribute element = advancedRefineAttribute[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(10, element);
                    }
                }
            }
            if (advancedRefineLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, advancedRefineLevel);
            }
            return size;
        }

        @Override
        public equip_message mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of input, which ends the merge.
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are skipped and discarded, because this class keeps no
                        // unknown-field store. parseUnknownField returns false on an end-group
                        // tag, which also ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // A tag is the field number shifted left by 3, plus the wire type. So 8 is
                    // field 1 as a varint, and 18 is field 2 length-delimited (2 << 3 | 2).
                    case 8: {
                        itemId = input.readInt32();
                        break;
                    }
                    case 18: {
                        // Counts how many entries with tag 18 follow in a row, so the array is
                        // grown only once. Parsed elements are appended after any already present,
                        // so 3 entries on the wire merged onto 2 existing ones give an array of 5.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = refineAttribute == null ? 0 : refineAttribute.length;
                        Common.refine_attribute[] newArray = new Common.refine_attribute[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(refineAttribute, 0, newArray, 0, i);
                        }
                        // Every element but the last consumes the tag that follows it, which the
                        // count above guarantees is 18 again. The last element leaves the next tag
                        // for the outer loop's readTag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Common.refine_attribute();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new Common.refine_attribute();
                        input.readMessage(newArray[i]);
                        refineAttribute = newArray;
                        break;
                    }
                    case 26: {
                        name = input.readString();
                        break;
                    }
                    case 32: {
                        qualityLevel = input.readInt32();
                        break;
                    }
                    case 40: {
                        starLevel = input.readInt32();
                        break;
                    }
                    case 50: {
                        iconUrl = input.readString();
                        break;
                    }
                    case 56: {
                        // Any int32 is accepted here, with no range check.
                        Type = input.readInt32();
                        break;
                    }
                    case 64: {
                        id = input.readInt64();
                        break;
                    }
                    case 72: {
                        level = input.readInt32();
                        break;
                    }
                    case 82: {
                        // Uses the same append scheme as field 2, keyed on tag 82 (field 10,
                        // length-delimited).
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 82);
                        int i = advancedRefineAttribute == null
                                ? 0
                                : advancedRefineAttribute.length;
                        Common.refine_attribute[] newArray = new Common.refine_attribute[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(advancedRefineAttribute, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Common.refine_attribute();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new Common.refine_attribute();
                        input.readMessage(newArray[i]);
                        advancedRefineAttribute = newArray;
                        break;
                    }
                    case 88: {
                        advancedRefineLevel = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException when the bytes are malformed or truncated.
         */
        public static equip_message parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new equip_message(), data);
        }

        /**
         * Reads until the input's end or current limit, or an end-group tag. An enclosing message
         * therefore needs its own length limit set before calling this.
         */
        public static equip_message parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new equip_message().mergeFrom(input);
        }
    }

    // 系统消息
    public final static class sys_message extends
            MessageNano {
        private static volatile sys_message[] _emptyArray;
        public String Text;
        public Common.user_summary User1;
        public Common.user_summary User2;
        public String SubText;

        /**
         * Shares one zero-length array across callers, created on first use under the library's
         * lock.
         */
        public static sys_message[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new sys_message[0];
                    }
                }
            }
            return _emptyArray;
        }

        public sys_message() {
            // The constructor runs clear(), so Text and SubText start as "" and both users as
            // null.
            clear();
        }

        public sys_message clear() {
            Text = "";
            User1 = null;
            User2 = null;
            SubText = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Text is always written, even when empty, and must not be null. User1 and User2 are
            // written only when non-null.
            output.writeString(1, this.Text);
            if (User1 != null) {
                output.writeMessage(2, this.User1);
            }
            if (User2 != null) {
                output.writeMessage(3, this.User2);
            }
            // SubText must not be null, since equals is called on it.
            if (!this.SubText.equals("")) {
                output.writeString(4, this.SubText);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.Text);
            if (this.User1 != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.User1);
            }
            if (this.User2 != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.User2);
            }
            if (!this.SubText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.SubText);
            }
            return size;
        }

        @Override
        public sys_message mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        Text = input.readString();
                        break;
                    }
                    case 18: {
                        // A repeated occurrence of field 2 merges into the existing User1 instead
                        // of replacing it. clear() sets it back to null, so a fresh instance
                        // starts empty.
                        if (User1 == null) {
                            User1 = new Common.user_summary();
                        }
                        input.readMessage(User1);
                        break;
                    }
                    case 26: {
                        if (User2 == null) {
                            User2 = new Common.user_summary();
                        }
                        input.readMessage(User2);
                        break;
                    }
                    case 34: {
                        SubText = input.readString();
                        break;
                    }
                }
            }
        }

        public static sys_message parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new sys_message(), data);
        }

        public static sys_message parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new sys_message().mergeFrom(input);
        }
    }

    // 坐标消息
    public final static class coord_message extends
            MessageNano {
        private static volatile coord_message[] _emptyArray;
        public int coordX;
        public int coordY;
        public int Type;
        public int Level;
        public String Des;
        public String Format;
        public int serverId;
        public int SpecialType;
        public int MassId;

        /**
         * Shares one zero-length array across callers, created on first use under the library's
         * lock.
         */
        public static coord_message[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new coord_message[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The constructor runs clear(), so Des and Format start as "" and all ints at 0.
         */
        public coord_message() {
            clear();
        }

        public coord_message clear() {
            coordX = 0;
            coordY = 0;
            Type = 0;
            Level = 0;
            Des = "";
            Format = "";
            serverId = 0;
            SpecialType = 0;
            MassId = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // coordX, coordY and Type are always written, even at 0. A cleared coord_message
            // therefore still serializes to 6 bytes: three 1-byte tags, each with a 1-byte zero
            // value.
            output.writeInt32(2, coordX);
            output.writeInt32(3, coordY);
            output.writeInt32(4, Type);
            if (Level != 0) {
                output.writeInt32(5, Level);
            }
            // Des and Format must not be null, since equals is called on them.
            if (!this.Des.equals("")) {
                output.writeString(6, this.Des);
            }
            if (!this.Format.equals("")) {
                output.writeString(7, this.Format);
            }
            if (serverId != 0) {
                output.writeInt32(8, serverId);
            }
            if (SpecialType != 0) {
                output.writeInt32(9, SpecialType);
            }
            if (MassId != 0) {
                output.writeInt32(10, MassId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(2, coordX);
            size += CodedOutputByteBufferNano.computeInt32Size(3, coordY);
            size += CodedOutputByteBufferNano.computeInt32Size(4, Type);
            if (Level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, Level);
            }
            if (!this.Des.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.Des);
            }
            if (!this.Format.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.Format);
            }
            if (serverId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, serverId);
            }
            if (SpecialType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, SpecialType);
            }
            if (MassId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, MassId);
            }
            return size;
        }

        @Override
        public coord_message mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                    // Tags 16 through 80 map to fields 2 through 10. A field 1 on the wire falls
                    // to default and is skipped.
                    case 16: {
                        coordX = input.readInt32();
                        break;
                    }
                    case 24: {
                        coordY = input.readInt32();
                        break;
                    }
                    case 32: {
                        // Only known enum values (0..27) are accepted
                        int value = input.readInt32();
                        // A value outside that range is read and dropped. Type keeps whatever it
                        // held before, and the value is not kept as an unknown field.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 27:
                                Type = value;
                                break;
                        }
                        break;
                    }
                    case 40: {
                        Level = input.readInt32();
                        break;
                    }
                    case 50: {
                        Des = input.readString();
                        break;
                    }
                    case 58: {
                        Format = input.readString();
                        break;
                    }
                    case 64: {
                        serverId = input.readInt32();
                        break;
                    }
                    case 72: {
                        // SpecialType is stored as read, with no range check.
                        SpecialType = input.readInt32();
                        break;
                    }
                    case 80: {
                        MassId = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static coord_message parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new coord_message(), data);
        }

        public static coord_message parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new coord_message().mergeFrom(input);
        }
    }


    /**
     * Mail message. Every string field defaults to "" and is omitted when empty, while MailId is
     * always sent.
     */
    static final class mail_message extends
            MessageNano {
        private static volatile mail_message[] _emptyArray;
        /**
         * Double-checked locking: volatile makes the array visible to other threads once it is
         * assigned, and the lock makes sure only one array is ever created. Callers share this
         * single zero-length array.
         */
        public static mail_message[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new mail_message[0];
                    }
                }
            }
            return _emptyArray;
        }

        // string MailTitle = 1;
        public String MailTitle;

        // string MailSummary = 2;
        public String MailSummary;

        // uint64 MailId = 3;
        public long MailId;

        // string MailTitleFormat = 4;
        public String MailTitleFormat;

        // string MailSummaryFormat = 5;
        public String MailSummaryFormat;

        // string TargetIcon = 6;
        public String TargetIcon;

        // string TargetType = 7;
        public String TargetType;

        // string TargetId = 8;
        public String TargetId;

        public mail_message() {
            clear();
        }

        /**
         * Resets every field to its default and invalidates the cached size. The constructor
         * relies on this so that string fields never start as null.
         */
        public mail_message clear() {
            MailTitle = "";
            MailSummary = "";
            MailId = 0L;
            MailTitleFormat = "";
            MailSummaryFormat = "";
            TargetIcon = "";
            TargetType = "";
            TargetId = "";
            // Setting cachedSize to -1 marks any earlier size as stale, so the next size query
            // recomputes it from the current fields.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Calling equals on a null field throws NullPointerException. String fields must
            // therefore hold "" and never null before serialising.
            if (!this.MailTitle.equals("")) {
                output.writeString(1, this.MailTitle);
            }
            if (!this.MailSummary.equals("")) {
                output.writeString(2, this.MailSummary);
            }
            // MailId is written even when it is 0, unlike the string fields. It takes 2 bytes (tag
            // plus a one-byte zero), and computeSerializedSize counts it the same way.
            output.writeUInt64(3, this.MailId);
            if (!this.MailTitleFormat.equals("")) {
                output.writeString(4, this.MailTitleFormat);
            }
            if (!this.MailSummaryFormat.equals("")) {
                output.writeString(5, this.MailSummaryFormat);
            }
            if (!this.TargetIcon.equals("")) {
                output.writeString(6, this.TargetIcon);
            }
            if (!this.TargetType.equals("")) {
                output.writeString(7, this.TargetType);
            }
            if (!this.TargetId.equals("")) {
                output.writeString(8, this.TargetId);
            }
            // The base class writes its own content after the declared fields, and its size is
            // counted as the starting value in computeSerializedSize.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Every condition here must match writeTo field for field. If they differ, the cached
            // size no longer matches the bytes written.
            if (!this.MailTitle.equals("")) {
                // For example, computeStringSize(1, "abc") is 5: 1 tag byte, 1 length byte and 3
                // bytes of UTF-8.
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.MailTitle);
            }
            if (!this.MailSummary.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.MailSummary);
            }
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(3, this.MailId);
            if (!this.MailTitleFormat.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.MailTitleFormat);
            }
            if (!this.MailSummaryFormat.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, this.MailSummaryFormat);
            }
            if (!this.TargetIcon.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.TargetIcon);
            }
            if (!this.TargetType.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, this.TargetType);
            }
            if (!this.TargetId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(8, this.TargetId);
            }
            return size;
        }

        /**
         * This does not clear first, so fields missing from the input keep their current values.
         * For a scalar field that appears twice, the last occurrence wins.
         */
        @Override
        public mail_message mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag() returns 0 at the end of the input, and that is the normal exit
                    // from this loop.
                    case 0:
                        return this;
                    default: {
                        // Unrecognised fields are skipped. A false result stops parsing and
                        // returns the message as read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Each tag is (field number << 3) | wire type. For example, 10 is field 1 with
                    // wire type 2 (length-delimited), and 24 is field 3 with wire type 0 (varint).
                    // The case values must match the field numbers that writeTo uses.
                    case 10: {
                        this.MailTitle = input.readString();
                        break;
                    }
                    case 18: {
                        this.MailSummary = input.readString();
                        break;
                    }
                    case 24: {
                        // An unsigned 64-bit value is held in a signed long, so anything above
                        // Long.MAX_VALUE reads as negative.
                        this.MailId = input.readUInt64();
                        break;
                    }
                    case 34: {
                        this.MailTitleFormat = input.readString();
                        break;
                    }
                    case 42: {
                        this.MailSummaryFormat = input.readString();
                        break;
                    }
                    case 50: {
                        this.TargetIcon = input.readString();
                        break;
                    }
                    case 58: {
                        this.TargetType = input.readString();
                        break;
                    }
                    case 66: {
                        this.TargetId = input.readString();
                        break;
                    }
                }
            }
        }

        public static mail_message parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            // Parsing starts from a freshly cleared instance. Malformed input is reported as
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new mail_message(), data);
        }

        public static mail_message parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Reads until readTag() returns 0 or an end-group tag. The stream is not reset or
            // checked afterwards.
            return new mail_message().mergeFrom(input);
        }
    }

    /**
     * Photo message. Url and HashId are always sent, and Width and Height are sent only when
     * non-zero.
     */
    static final class photo_message extends
            MessageNano {
        private static volatile photo_message[] _emptyArray;
        public static photo_message[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new photo_message[0];
                    }
                }
            }
            return _emptyArray;
        }

        // string Url = 1;
        public String Url;

        // string HashId = 2;
        public String HashId;

        // int32 Width = 3;
        public int Width;

        // int32 Height = 4;
        public int Height;

        public photo_message() {
            clear();
        }

        public photo_message clear() {
            Url = "";
            HashId = "";
            Width = 0;
            Height = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Url and HashId are written even when empty. Each empty one still costs 2 bytes: the
            // tag and a zero length.
            output.writeString(1, this.Url);
            output.writeString(2, this.HashId);
            if (this.Width != 0) {
                output.writeInt32(3, this.Width);
            }
            if (this.Height != 0) {
                output.writeInt32(4, this.Height);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.Url);
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.HashId);
            if (this.Width != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.Width);
            }
            if (this.Height != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.Height);
            }
            return size;
        }

        @Override
        public photo_message mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                        this.Url = input.readString();
                        break;
                    }
                    case 18: {
                        this.HashId = input.readString();
                        break;
                    }
                    case 24: {
                        this.Width = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.Height = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static photo_message parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new photo_message(), data);
        }

        public static photo_message parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new photo_message().mergeFrom(input);
        }
    }

    /**
     * Voice message. Url and PlayTime are always sent, and Text and MultiLanText only when set.
     */
    static final class voice_message extends
            MessageNano {
        private static volatile voice_message[] _emptyArray;
        public static voice_message[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new voice_message[0];
                    }
                }
            }
            return _emptyArray;
        }

        // string Url = 1;
        public String Url;

        // float PlayTime = 2;
        public float PlayTime;

        // string Text = 3;
        public String Text;

        // multi_lan_text MultiLanText = 4;
        public multi_lan_text MultiLanText;

        public voice_message() {
            clear();
        }

        /**
         * MultiLanText resets to null rather than to an empty instance, so it is left out when
         * serialising until it is assigned.
         */
        public voice_message clear() {
            Url = "";
            PlayTime = 0F;
            Text = "";
            MultiLanText = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeString(1, this.Url);
            // PlayTime is written unconditionally and always takes 5 bytes: a one-byte tag plus 4
            // bytes of float.
            output.writeFloat(2, this.PlayTime);
            if (!this.Text.equals("")) {
                output.writeString(3, this.Text);
            }
            // A null MultiLanText is omitted entirely. A non-null one is written as a
            // length-prefixed nested message.
            if (this.MultiLanText != null) {
                output.writeMessage(4, this.MultiLanText);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.Url);
            size += CodedOutputByteBufferNano
                    .computeFloatSize(2, this.PlayTime);
            if (!this.Text.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.Text);
            }
            // computeMessageSize includes the tag, the length prefix and the nested message body.
            if (this.MultiLanText != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.MultiLanText);
            }
            return size;
        }

        @Override
        public voice_message mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                        this.Url = input.readString();
                        break;
                    }
                    // 21 is (2 << 3) | 5, so PlayTime is read as a fixed 4-byte float. Field 2
                    // sent as a varint (tag 16) does not match and goes to the default branch.
                    case 21: {
                        this.PlayTime = input.readFloat();
                        break;
                    }
                    case 26: {
                        this.Text = input.readString();
                        break;
                    }
                    case 34: {
                        // An existing nested message is reused, so a second field 4 in the input
                        // is merged into the first instead of replacing it.
                        if (this.MultiLanText == null) {
                            this.MultiLanText = new multi_lan_text();
                        }
                        input.readMessage(this.MultiLanText);
                        break;
                    }
                }
            }
        }

        public static voice_message parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new voice_message(), data);
        }

        public static voice_message parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new voice_message().mergeFrom(input);
        }
    }

    /**
     * Text message with an optional multi_lan_text attached as field 2.
     */
    static final class text_message extends
            MessageNano {
        private static volatile text_message[] _emptyArray;
        public static text_message[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new text_message[0];
                    }
                }
            }
            return _emptyArray;
        }

        // string Text = 1;
        public String Text;

        // multi_lan_text MultiLanText = 2;
        public multi_lan_text MultiLanText;

        public text_message() {
            clear();
        }

        public text_message clear() {
            Text = "";
            MultiLanText = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Text is written even when empty, while the nested MultiLanText is sent only when it
            // is non-null.
            output.writeString(1, this.Text);
            if (this.MultiLanText != null) {
                output.writeMessage(2, this.MultiLanText);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.Text);
            if (this.MultiLanText != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.MultiLanText);
            }
            return size;
        }

        @Override
        public text_message mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                        // Same merging rule as voice_message: repeated field 2 entries are
                        // combined into one multi_lan_text.
                        if (this.MultiLanText == null) {
                            this.MultiLanText = new multi_lan_text();
                        }
                        input.readMessage(this.MultiLanText);
                        break;
                    }
                }
            }
        }

        public static text_message parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new text_message(), data);
        }

        public static text_message parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new text_message().mergeFrom(input);
        }
    }

    /**
     * Report message. Type takes one of the report_type constants, and MessageId and Type are
     * always sent.
     */
    static final class report_message extends
            MessageNano {

        /**
         * These constants are the int values carried on the wire for Type. mergeFrom accepts only
         * these nine, and 0 is also the default.
         */
        public interface report_type {
            int racism = 0;
            int illegal_information = 1;
            int pornographic = 2;
            int ads = 3;
            int rail = 4;
            int player_nickname_foul = 5;
            int third_party_transactions = 6;
            int resource_provider = 7;
            int integral_cheating = 8;
        }

        private static volatile report_message[] _emptyArray;
        public static report_message[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new report_message[0];
                    }
                }
            }
            return _emptyArray;
        }

        // report_type Type = 1;
        public int Type;

        // uint64 MessageId = 2;
        public long MessageId;

        // string Comment = 3;
        public String Comment;

        public report_message() {
            clear();
        }

        public report_message clear() {
            Type = 0;
            MessageId = 0L;
            Comment = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Type is always written, so the default value racism (0) is still sent, as 2 bytes.
            output.writeInt32(1, this.Type);
            output.writeUInt64(2, this.MessageId);
            if (!this.Comment.equals("")) {
                output.writeString(3, this.Comment);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.Type);
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(2, this.MessageId);
            if (!this.Comment.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.Comment);
            }
            return size;
        }

        @Override
        public report_message mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                        // The number is always consumed, but Type is set only for the listed
                        // report_type constants. Any other value is dropped, so Type keeps its
                        // earlier value, which is 0 after clear().
                        int value = input.readInt32();
                        switch (value) {
                            case report_type.racism:
                            case report_type.illegal_information:
                            case report_type.pornographic:
                            case report_type.ads:
                            case report_type.rail:
                            case report_type.player_nickname_foul:
                            case report_type.third_party_transactions:
                            case report_type.resource_provider:
                            case report_type.integral_cheating:
                                this.Type = value;
                                break;
                        }
                        break;
                    }
                    case 16: {
                        this.MessageId = input.readUInt64();
                        break;
                    }
                    case 26: {
                        this.Comment = input.readString();
                        break;
                    }
                }
            }
        }

        public static report_message parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new report_message(), data);
        }

        public static report_message parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new report_message().mergeFrom(input);
        }
    }

    /**
     * Text in more than one language, keyed by the language type in OriLanType. It is used as a
     * nested message by voice_message and text_message.
     */
    static final class multi_lan_text extends
            MessageNano {
        private static volatile multi_lan_text[] _emptyArray;
        public static multi_lan_text[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new multi_lan_text[0];
                    }
                }
            }
            return _emptyArray;
        }

        // string OriLanType = 1;
        public String OriLanType;

        // string MultiLanText = 2;
        public String MultiLanText;

        public multi_lan_text() {
            clear();
        }

        public multi_lan_text clear() {
            OriLanType = "";
            MultiLanText = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // OriLanType is always written, even when empty. MultiLanText is written only when
            // non-empty, and computeSerializedSize mirrors this split.
            output.writeString(1, this.OriLanType);
            if (!this.MultiLanText.equals("")) {
                output.writeString(2, this.MultiLanText);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.OriLanType);
            if (!this.MultiLanText.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.MultiLanText);
            }
            return size;
        }

        @Override
        public multi_lan_text mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                        this.OriLanType = input.readString();
                        break;
                    }
                    case 18: {
                        this.MultiLanText = input.readString();
                        break;
                    }
                }
            }
        }

        public static multi_lan_text parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new multi_lan_text(), data);
        }

        public static multi_lan_text parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new multi_lan_text().mergeFrom(input);
        }
    }

    /**
     * Read marker. Channel is limited to 0..5 when parsing, and all fields are always written.
     */
    static final class mark_read extends
            MessageNano {
        private static volatile mark_read[] _emptyArray;
        public static mark_read[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new mark_read[0];
                    }
                }
            }
            return _emptyArray;
        }

        // enum Channel = 1;
        public int Channel;

        // uint32 SessionId = 2;
        public int SessionId;

        // uint64 MsgId = 3;
        public long MsgId;

        public mark_read() {
            clear();
        }

        public mark_read clear() {
            Channel = 0;
            SessionId = 0;
            MsgId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // All three fields are written unconditionally. With default values the body is 6
            // bytes: one tag byte and one zero byte per field.
            output.writeInt32(1, this.Channel);
            output.writeUInt32(2, this.SessionId);
            output.writeUInt64(3, this.MsgId);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.Channel);
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(2, this.SessionId);
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(3, this.MsgId);
            return size;
        }

        @Override
        public mark_read mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                        // The value is always read off the stream so the next tag lines up. An
                        // out-of-range value leaves Channel unchanged rather than raising an
                        // error.
                        int value = input.readInt32();
                        // Only known channel values 0..5 are accepted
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
                    case 16: {
                        // readUInt32 returns a Java int, so values above 2147483647 appear
                        // negative. For example, 4294967295 is read as -1.
                        this.SessionId = input.readUInt32();
                        break;
                    }
                    case 24: {
                        this.MsgId = input.readUInt64();
                        break;
                    }
                }
            }
        }

        public static mark_read parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new mark_read(), data);
        }

        public static mark_read parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new mark_read().mergeFrom(input);
        }
    }


    /**
     * Message with an optional common header in field 1, eight text fields (2 to 9) and answer,
     * result and user fields (10 to 17).
     */
    public static final class send_seek_help_message extends
            com.google.protobuf.nano.MessageNano {
        private static volatile send_seek_help_message[] _emptyArray;

        /**
         * Lazily builds one shared zero-length array using double-checked locking. The volatile
         * field makes the second null check see an array published by another thread. Since the
         * array has no elements, sharing it is harmless.
         */
        public static send_seek_help_message[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new send_seek_help_message[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field defaults must equal the values set in clear(). The parser only assigns fields
         * whose tags appear, so anything absent keeps these values.
         */
        public send_common_message CommonMessage = null;
        public String Title = "";
        public String Determine = "";
        public String Cancel = "";
        public String Question = "";
        public String OptionA = "";
        public String OptionB = "";
        public String OptionC = "";
        public String OptionD = "";
        public int AnswerIndex = 0;
        public int AnswerId = 0;
        public int AnswerTime = 0;
        public String AnswerCustom = "";
        public String AnswerMsg = "";
        public String ShareMsg = "";
        public int Result = 0;
        public int UserId = 0;

        public send_seek_help_message() {
            // Routes construction through clear() so defaults are set in one place.
            clear();
        }

        public send_seek_help_message clear() {
            CommonMessage = null;
            Title = "";
            Determine = "";
            Cancel = "";
            Question = "";
            OptionA = "";
            OptionB = "";
            OptionC = "";
            OptionD = "";
            AnswerIndex = 0;
            AnswerId = 0;
            AnswerTime = 0;
            AnswerCustom = "";
            AnswerMsg = "";
            ShareMsg = "";
            Result = 0;
            UserId = 0;
            // Drops any cached size so the next size query recomputes it after the fields have
            // changed.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A null header means field 1 is left out. On parsing, an absent field 1 also leaves
            // it null.
            if (CommonMessage != null) {
                output.writeMessage(1, CommonMessage);
            }
            // Fields 2 to 9 are written even when empty, so each costs at least two bytes (tag
            // plus zero length). These strings must not be null when writing.
            output.writeString(2, Title);
            output.writeString(3, Determine);
            output.writeString(4, Cancel);
            output.writeString(5, Question);
            output.writeString(6, OptionA);
            output.writeString(7, OptionB);
            output.writeString(8, OptionC);
            output.writeString(9, OptionD);
            // Zero values are skipped. A reader therefore cannot tell a zero from an absent field,
            // because both parse back as 0.
            if (AnswerIndex != 0) {
                output.writeInt32(10, AnswerIndex);
            }
            if (AnswerId != 0) {
                output.writeInt32(11, AnswerId);
            }
            // AnswerTime is sent as an unsigned varint. A negative int keeps its bit pattern
            // through writeUInt32 and readUInt32, so it round-trips, but it takes five bytes.
            if (AnswerTime != 0) {
                output.writeUInt32(12, AnswerTime);
            }
            // The emptiness check calls equals on the field itself, so a null here throws instead
            // of being skipped.
            if (!AnswerCustom.equals("")) {
                output.writeString(13, AnswerCustom);
            }
            if (!AnswerMsg.equals("")) {
                output.writeString(14, AnswerMsg);
            }
            if (!ShareMsg.equals("")) {
                output.writeString(15, ShareMsg);
            }
            if (Result != 0) {
                output.writeInt32(16, Result);
            }
            if (UserId != 0) {
                output.writeInt32(17, UserId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (CommonMessage != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(1, CommonMessage);
            }
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, Title);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, Determine);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(4, Cancel);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(5, Question);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(6, OptionA);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(7, OptionB);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(8, OptionC);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(9, OptionD);
            if (AnswerIndex != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(10, AnswerIndex);
            }
            if (AnswerId != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(11, AnswerId);
            }
            if (AnswerTime != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(12, AnswerTime);
            }
            if (!AnswerCustom.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(13, AnswerCustom);
            }
            if (!AnswerMsg.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(14, AnswerMsg);
            }
            if (!ShareMsg.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(15, ShareMsg);
            }
            if (Result != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(16, Result);
            }
            if (UserId != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(17, UserId);
            }
            return size;
        }

        @Override
        public send_seek_help_message mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                // A tag of 0 means the input is exhausted, which ends the loop normally.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unrecognised tags are skipped. A false result ends parsing early and
                        // returns whatever has been read so far.
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // A repeated field 1 is merged into the existing header instead of
                        // replacing it. Calling mergeFrom on a populated object therefore combines
                        // headers.
                        if (CommonMessage == null) {
                            CommonMessage = new send_common_message();
                        }
                        input.readMessage(CommonMessage);
                        break;
                    }
                    // Each case value is the field number shifted left by 3, OR'd with the wire
                    // type. Here 18 = 2 << 3 | 2, which is field 2, length-delimited.
                    case 18: {
                        // For scalar and string fields a later occurrence of the same tag
                        // overwrites the earlier value.
                        Title = input.readString();
                        break;
                    }
                    case 26: {
                        Determine = input.readString();
                        break;
                    }
                    case 34: {
                        Cancel = input.readString();
                        break;
                    }
                    case 42: {
                        Question = input.readString();
                        break;
                    }
                    case 50: {
                        OptionA = input.readString();
                        break;
                    }
                    case 58: {
                        OptionB = input.readString();
                        break;
                    }
                    case 66: {
                        OptionC = input.readString();
                        break;
                    }
                    case 74: {
                        OptionD = input.readString();
                        break;
                    }
                    // 80 = 10 << 3 | 0, which is field 10 as a varint.
                    case 80: {
                        AnswerIndex = input.readInt32();
                        break;
                    }
                    case 88: {
                        AnswerId = input.readInt32();
                        break;
                    }
                    case 96: {
                        AnswerTime = input.readUInt32();
                        break;
                    }
                    // 106 = 13 << 3 | 2, which is field 13, length-delimited.
                    case 106: {
                        AnswerCustom = input.readString();
                        break;
                    }
                    case 114: {
                        AnswerMsg = input.readString();
                        break;
                    }
                    case 122: {
                        ShareMsg = input.readString();
                        break;
                    }
                    // 128 = 16 << 3 | 0. From field 16 on, the tag itself needs two varint bytes.
                    case 128: {
                        Result = input.readInt32();
                        break;
                    }
                    case 136: {
                        UserId = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh message. Malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static send_seek_help_message parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano
                    .mergeFrom(new send_seek_help_message(), data);
        }

        public static send_seek_help_message parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads until end of input or an ending tag, so the stream should hold exactly one
            // message.
            return new send_seek_help_message().mergeFrom(input);
        }
    }

    /**
     * Message with an optional common header in field 1, three ids and flags always written in
     * fields 2 to 4, and optional details in fields 5 to 12.
     */
    public static final class send_fame_message extends
            com.google.protobuf.nano.MessageNano {
        private static volatile send_fame_message[] _emptyArray;

        public static send_fame_message[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new send_fame_message[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Defaults here must match clear(). Only the header can be null; every string field must
         * stay non-null for writeTo.
         */
        public send_common_message CommonMessage = null;
        public int FameId = 0;
        public int IsComplete = 0;
        public int UserId = 0;
        public long CompleteTime = 0L;
        public String EmblemPath = "";
        public String FameName = "";
        public String FameSummary = "";
        public String UserIcon = "";
        public String UserAllience = "";
        public int UserVip = 0;
        public String UserName = "";

        public send_fame_message() {
            clear();
        }

        public send_fame_message clear() {
            CommonMessage = null;
            FameId = 0;
            IsComplete = 0;
            UserId = 0;
            CompleteTime = 0L;
            EmblemPath = "";
            FameName = "";
            FameSummary = "";
            UserIcon = "";
            UserAllience = "";
            UserVip = 0;
            UserName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (CommonMessage != null) {
                output.writeMessage(1, CommonMessage);
            }
            // Fields 2 to 4 are written even when zero, so each always costs at least two bytes.
            output.writeInt32(2, FameId);
            output.writeInt32(3, IsComplete);
            output.writeInt32(4, UserId);
            // CompleteTime is sent as an unsigned 64-bit varint. A negative long keeps its bits on
            // the round trip but takes ten bytes.
            if (CompleteTime != 0L) {
                output.writeUInt64(5, CompleteTime);
            }
            if (!EmblemPath.equals("")) {
                output.writeString(6, EmblemPath);
            }
            if (!FameName.equals("")) {
                output.writeString(7, FameName);
            }
            if (!FameSummary.equals("")) {
                output.writeString(8, FameSummary);
            }
            if (!UserIcon.equals("")) {
                output.writeString(9, UserIcon);
            }
            if (!UserAllience.equals("")) {
                output.writeString(10, UserAllience);
            }
            if (UserVip != 0) {
                output.writeInt32(11, UserVip);
            }
            if (!UserName.equals("")) {
                output.writeString(12, UserName);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must apply the same conditions as writeTo, field by field.
            if (CommonMessage != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(1, CommonMessage);
            }
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, FameId);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(3, IsComplete);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(4, UserId);
            if (CompleteTime != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(5, CompleteTime);
            }
            if (!EmblemPath.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(6, EmblemPath);
            }
            if (!FameName.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(7, FameName);
            }
            if (!FameSummary.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(8, FameSummary);
            }
            if (!UserIcon.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(9, UserIcon);
            }
            if (!UserAllience.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(10, UserAllience);
            }
            if (UserVip != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(11, UserVip);
            }
            if (!UserName.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(12, UserName);
            }
            return size;
        }

        @Override
        public send_fame_message mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // End of input.
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are skipped; a false result stops parsing.
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // A repeated header is merged into the existing one.
                        if (CommonMessage == null) {
                            CommonMessage = new send_common_message();
                        }
                        input.readMessage(CommonMessage);
                        break;
                    }
                    case 16: {
                        FameId = input.readInt32();
                        break;
                    }
                    case 24: {
                        IsComplete = input.readInt32();
                        break;
                    }
                    case 32: {
                        UserId = input.readInt32();
                        break;
                    }
                    // 40 = 5 << 3 | 0, which is field 5 as a varint, read back into the long.
                    case 40: {
                        CompleteTime = input.readUInt64();
                        break;
                    }
                    case 50: {
                        EmblemPath = input.readString();
                        break;
                    }
                    case 58: {
                        FameName = input.readString();
                        break;
                    }
                    case 66: {
                        FameSummary = input.readString();
                        break;
                    }
                    case 74: {
                        UserIcon = input.readString();
                        break;
                    }
                    case 82: {
                        UserAllience = input.readString();
                        break;
                    }
                    case 88: {
                        UserVip = input.readInt32();
                        break;
                    }
                    // 98 = 12 << 3 | 2, which is field 12, length-delimited.
                    case 98: {
                        UserName = input.readString();
                        break;
                    }
                }
            }
        }

        public static send_fame_message parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano
                    .mergeFrom(new send_fame_message(), data);
        }

        public static send_fame_message parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new send_fame_message().mergeFrom(input);
        }
    }

    /**
     * Message with an optional common header in field 1, five fields always written in fields 2 to
     * 6, and two optional fields 7 and 8 that are left out when zero.
     */
    public static final class send_general_message extends
            com.google.protobuf.nano.MessageNano {
        private static volatile send_general_message[] _emptyArray;

        public static send_general_message[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new send_general_message[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Defaults here must match clear(). Name is written unconditionally, so it must not be
         * null.
         */
        public send_common_message CommonMessage = null;
        public int generalId = 0;
        public String Name = "";
        public int StarLevel = 0;
        public int QualityLevel = 0;
        public int generalFamousId = 0;
        public int NewStar = 0;
        public int SkinId = 0;

        public send_general_message() {
            clear();
        }

        public send_general_message clear() {
            CommonMessage = null;
            generalId = 0;
            Name = "";
            StarLevel = 0;
            QualityLevel = 0;
            generalFamousId = 0;
            NewStar = 0;
            SkinId = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (CommonMessage != null) {
                output.writeMessage(1, CommonMessage);
            }
            // Fields 2 to 6 are written even when zero or empty, so they always appear on the
            // wire.
            output.writeInt32(2, generalId);
            output.writeString(3, Name);
            output.writeInt32(4, StarLevel);
            output.writeInt32(5, QualityLevel);
            output.writeInt32(6, generalFamousId);
            // NewStar and SkinId are dropped when zero and parse back as 0.
            if (NewStar != 0) {
                output.writeInt32(7, NewStar);
            }
            if (SkinId != 0) {
                output.writeInt32(8, SkinId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must apply the same conditions as writeTo, field by field.
            if (CommonMessage != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(1, CommonMessage);
            }
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, generalId);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, Name);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(4, StarLevel);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(5, QualityLevel);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(6, generalFamousId);
            if (NewStar != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(7, NewStar);
            }
            if (SkinId != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(8, SkinId);
            }
            return size;
        }

        @Override
        public send_general_message mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // End of input.
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are skipped; a false result stops parsing.
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // A repeated header is merged into the existing one.
                        if (CommonMessage == null) {
                            CommonMessage = new send_common_message();
                        }
                        input.readMessage(CommonMessage);
                        break;
                    }
                    case 16: {
                        generalId = input.readInt32();
                        break;
                    }
                    // 26 = 3 << 3 | 2, which is field 3, length-delimited.
                    case 26: {
                        Name = input.readString();
                        break;
                    }
                    case 32: {
                        StarLevel = input.readInt32();
                        break;
                    }
                    case 40: {
                        QualityLevel = input.readInt32();
                        break;
                    }
                    case 48: {
                        generalFamousId = input.readInt32();
                        break;
                    }
                    case 56: {
                        NewStar = input.readInt32();
                        break;
                    }
                    // 64 = 8 << 3 | 0, which is field 8 as a varint.
                    case 64: {
                        SkinId = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh message. Malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static send_general_message parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano
                    .mergeFrom(new send_general_message(), data);
        }

        public static send_general_message parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new send_general_message().mergeFrom(input);
        }
    }


  /**
   * Nano message holding CommonMessage, itemId, Type, advancedRefineLevel and two repeated
   * refine_attribute lists. After clear, the lists are empty arrays, never null.
   */
  public static final class send_equip_message extends
      com.google.protobuf.nano.MessageNano {

    private static volatile send_equip_message[] _emptyArray;
    /**
     * This returns one shared zero-length array, created once under double-checked locking on the
     * volatile field. Sharing it is possible because a zero-length array has nothing to modify.
     */
    public static send_equip_message[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new send_equip_message[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional .send_common_message CommonMessage = 1;
    public send_common_message CommonMessage;
    // optional int32 itemId = 2;
    public int itemId;
    // repeated .refine_attribute refineAttribute = 3;
    public Common.refine_attribute[] refineAttribute;
    // optional int32 Type = 4;
    public int Type;
    // repeated .refine_attribute advancedRefineAttribute = 5;
    public Common.refine_attribute[] advancedRefineAttribute;
    // optional int32 advancedRefineLevel = 6;
    public int advancedRefineLevel;

    public send_equip_message() {
      // clear sets every default, including the empty arrays and "" strings that writeTo relies
      // on.
      clear();
    }

    public send_equip_message clear() {
      CommonMessage = null;
      itemId = 0;
      refineAttribute = Common.refine_attribute.emptyArray();
      Type = 0;
      advancedRefineAttribute = Common.refine_attribute.emptyArray();
      advancedRefineLevel = 0;
      // -1 marks that no size has been computed for the current contents.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.CommonMessage != null) {
        output.writeMessage(1, this.CommonMessage);
      }
      // itemId is written even when 0, unlike Type and advancedRefineLevel. A negative value is
      // sign-extended, so -1 takes 10 varint bytes plus a 1-byte tag.
      output.writeInt32(2, this.itemId);
      // Null elements are skipped here and in computeSerializedSize alike, so the computed size
      // still matches the bytes written.
      if (this.refineAttribute != null && this.refineAttribute.length > 0) {
        for (int i = 0; i < this.refineAttribute.length; i++) {
          Common.refine_attribute element = this.refineAttribute[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (this.Type != 0) {
        output.writeInt32(4, this.Type);
      }
      if (this.advancedRefineAttribute != null && this.advancedRefineAttribute.length > 0) {
        for (int i = 0; i < this.advancedRefineAttribute.length; i++) {
          Common.refine_attribute element = this.advancedRefineAttribute[i];
          if (element != null) {
            output.writeMessage(5, element);
          }
        }
      }
      if (this.advancedRefineLevel != 0) {
        output.writeInt32(6, this.advancedRefineLevel);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Every condition here must match writeTo one for one. The result becomes cachedSize, which
      // is used as the length prefix when this message is nested.
      int size = super.computeSerializedSize();
      if (this.CommonMessage != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(1, this.CommonMessage);
      }
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt32Size(2, this.itemId);
      if (this.refineAttribute != null && this.refineAttribute.length > 0) {
        for (int i = 0; i < this.refineAttribute.length; i++) {
          Common.refine_attribute element = this.refineAttribute[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(3, element);
          }
        }
      }
      if (this.Type != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(4, this.Type);
      }
      if (this.advancedRefineAttribute != null && this.advancedRefineAttribute.length > 0) {
        for (int i = 0; i < this.advancedRefineAttribute.length; i++) {
          Common.refine_attribute element = this.advancedRefineAttribute[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(5, element);
          }
        }
      }
      if (this.advancedRefineLevel != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(6, this.advancedRefineLevel);
      }
      return size;
    }

    @Override
    public send_equip_message mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        // Each tag is field number << 3 | wire type. For example, 10 is field 1 length-delimited
        // (1<<3|2), 16 is field 2 varint (2<<3|0), and 26 is field 3 length-delimited (3<<3|2).
        switch (tag) {
          // readTag gives 0 at end of input, which ends this message.
          case 0:
            return this;
          default: {
            // Unknown fields are skipped, not kept. A false result means an end-group tag, which
            // ends this message.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // A repeated field 1 is merged into the existing CommonMessage rather than replacing
            // it, so subfields from an earlier occurrence survive unless overwritten.
            if (this.CommonMessage == null) {
              this.CommonMessage = new send_common_message();
            }
            input.readMessage(this.CommonMessage);
            break;
          }
          case 16: {
            // For scalar fields, a later occurrence overwrites an earlier one.
            this.itemId = input.readInt32();
            break;
          }
          case 26: {
            // This counts how many consecutive entries starting here carry tag 26, without
            // consuming them, so the array grows once per run. If another field interrupts the
            // run, the later entries form a new run and are appended again.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 26);
            int i = this.refineAttribute == null ? 0 : this.refineAttribute.length;
            Common.refine_attribute[] newArray = new Common.refine_attribute[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.refineAttribute, 0, newArray, 0, i);
            }
            // Each pass reads one element and then consumes the next tag, which the count
            // guarantees is another 26. For example, with 2 elements already held and 3 arriving,
            // newArray has 5 slots: slots 0-1 are copied, slots 2-3 are read here and slot 4
            // below.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Common.refine_attribute();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Common.refine_attribute();
            input.readMessage(newArray[i]);
            // Merging appends, so elements from earlier runs or an earlier mergeFrom stay ahead of
            // the new ones. The tag after the last element is left for readTag at the top of the
            // loop.
            this.refineAttribute = newArray;
            break;
          }
          case 32: {
            this.Type = input.readInt32();
            break;
          }
          case 42: {
            // This works the same as field 3: it counts the consecutive tag-42 entries and grows
            // the array once per run.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 42);
            int i = this.advancedRefineAttribute == null ? 0 : this.advancedRefineAttribute.length;
            Common.refine_attribute[] newArray = new Common.refine_attribute[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.advancedRefineAttribute, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Common.refine_attribute();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Common.refine_attribute();
            input.readMessage(newArray[i]);
            // Earlier advancedRefineAttribute elements are kept in front of the ones read in this
            // run.
            this.advancedRefineAttribute = newArray;
            break;
          }
          case 48: {
            this.advancedRefineLevel = input.readInt32();
            break;
          }
        }
      }
    }

    public static send_equip_message parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      // Parses a complete byte array into a fresh instance.
      return com.google.protobuf.nano.MessageNano.mergeFrom(new send_equip_message(), data);
    }

    public static send_equip_message parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads from the current position until end of input or an end-group tag.
      return new send_equip_message().mergeFrom(input);
    }
  }

  /**
   * Nano message holding CommonMessage, coordinates, an enum Type restricted to 0-27, two strings
   * and four further int fields.
   */
  public static final class send_coord_message extends
      com.google.protobuf.nano.MessageNano {

    private static volatile send_coord_message[] _emptyArray;
    public static send_coord_message[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new send_coord_message[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional .send_common_message CommonMessage = 1;
    public send_common_message CommonMessage;
    // optional int32 coordX = 2;
    public int coordX;
    // optional int32 coordY = 3;
    public int coordY;
    // Type = 4; enum field, only values 0 to 27 are accepted when parsing
    public int Type;
    // optional int32 Level = 5;
    public int Level;
    // optional string Des = 6;
    public String Des;
    // optional string Format = 7;
    public String Format;
    // optional int32 serverId = 8;
    public int serverId;
    // optional int32 SpecialType = 9;
    public int SpecialType;
    // optional int32 MassId = 10;
    public int MassId;

    public send_coord_message() {
      clear();
    }

    public send_coord_message clear() {
      CommonMessage = null;
      coordX = 0;
      coordY = 0;
      Type = 0;
      Level = 0;
      Des = "";
      Format = "";
      serverId = 0;
      SpecialType = 0;
      MassId = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.CommonMessage != null) {
        output.writeMessage(1, this.CommonMessage);
      }
      // coordX, coordY and Type are always written, even when 0. The other int fields are omitted
      // at 0.
      output.writeInt32(2, this.coordX);
      output.writeInt32(3, this.coordY);
      output.writeInt32(4, this.Type);
      if (this.Level != 0) {
        output.writeInt32(5, this.Level);
      }
      // Des and Format must be non-null, because equals is called on them here and in
      // computeSerializedSize. clear sets them to "".
      if (!this.Des.equals("")) {
        output.writeString(6, this.Des);
      }
      if (!this.Format.equals("")) {
        output.writeString(7, this.Format);
      }
      if (this.serverId != 0) {
        output.writeInt32(8, this.serverId);
      }
      if (this.SpecialType != 0) {
        output.writeInt32(9, this.SpecialType);
      }
      if (this.MassId != 0) {
        output.writeInt32(10, this.MassId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.CommonMessage != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(1, this.CommonMessage);
      }
      // These three are added unconditionally to match writeTo.
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt32Size(2, this.coordX);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt32Size(3, this.coordY);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt32Size(4, this.Type);
      if (this.Level != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(5, this.Level);
      }
      if (!this.Des.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(6, this.Des);
      }
      if (!this.Format.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(7, this.Format);
      }
      if (this.serverId != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(8, this.serverId);
      }
      if (this.SpecialType != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(9, this.SpecialType);
      }
      if (this.MassId != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(10, this.MassId);
      }
      return size;
    }

    @Override
    public send_coord_message mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            if (this.CommonMessage == null) {
              this.CommonMessage = new send_common_message();
            }
            input.readMessage(this.CommonMessage);
            break;
          }
          case 16: {
            this.coordX = input.readInt32();
            break;
          }
          case 24: {
            this.coordY = input.readInt32();
            break;
          }
          case 32: {
            // Only 0 to 27 are accepted. Any other value is consumed and dropped without error,
            // and Type keeps what it held before, which is 0 after clear.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 8:
              case 9:
              case 10:
              case 11:
              case 12:
              case 13:
              case 14:
              case 15:
              case 16:
              case 17:
              case 18:
              case 19:
              case 20:
              case 21:
              case 22:
              case 23:
              case 24:
              case 25:
              case 26:
              case 27:
                this.Type = value;
                break;
            }
            break;
          }
          case 40: {
            this.Level = input.readInt32();
            break;
          }
          case 50: {
            this.Des = input.readString();
            break;
          }
          case 58: {
            this.Format = input.readString();
            break;
          }
          case 64: {
            this.serverId = input.readInt32();
            break;
          }
          case 72: {
            this.SpecialType = input.readInt32();
            break;
          }
          case 80: {
            this.MassId = input.readInt32();
            break;
          }
        }
      }
    }

    public static send_coord_message parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new send_coord_message(), data);
    }

    public static send_coord_message parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new send_coord_message().mergeFrom(input);
    }
  }

  /**
   * Nano message holding CommonMessage, mail strings and a uint64 MailId. Every string defaults to
   * "" and must stay non-null for writeTo and computeSerializedSize.
   */
  public static final class send_mail_message extends
      com.google.protobuf.nano.MessageNano {

    private static volatile send_mail_message[] _emptyArray;
    public static send_mail_message[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new send_mail_message[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional .send_common_message CommonMessage = 1;
    public send_common_message CommonMessage;
    // optional string MailTitle = 2;
    public String MailTitle;
    // optional string MailSummary = 3;
    public String MailSummary;
    // optional uint64 MailId = 4;
    public long MailId;
    // optional string MailTitleFormat = 5;
    public String MailTitleFormat;
    // optional string MailSummaryFormat = 6;
    public String MailSummaryFormat;
    // optional string TargetIcon = 7;
    public String TargetIcon;
    // optional string TargetType = 8;
    public String TargetType;
    // optional string TargetId = 9;
    public String TargetId;

    public send_mail_message() {
      clear();
    }

    public send_mail_message clear() {
      CommonMessage = null;
      MailTitle = "";
      MailSummary = "";
      MailId = 0L;
      MailTitleFormat = "";
      MailSummaryFormat = "";
      TargetIcon = "";
      TargetType = "";
      TargetId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.CommonMessage != null) {
        output.writeMessage(1, this.CommonMessage);
      }
      // An empty string is omitted, so an empty value and a missing one both parse back as "".
      if (!this.MailTitle.equals("")) {
        output.writeString(2, this.MailTitle);
      }
      if (!this.MailSummary.equals("")) {
        output.writeString(3, this.MailSummary);
      }
      // MailId is always written, even when 0. Values of 2^63 and above are held as negative
      // longs; 2^63 reads back as Long.MIN_VALUE with the same 64 bits, so it round-trips.
      output.writeUInt64(4, this.MailId);
      if (!this.MailTitleFormat.equals("")) {
        output.writeString(5, this.MailTitleFormat);
      }
      if (!this.MailSummaryFormat.equals("")) {
        output.writeString(6, this.MailSummaryFormat);
      }
      if (!this.TargetIcon.equals("")) {
        output.writeString(7, this.TargetIcon);
      }
      if (!this.TargetType.equals("")) {
        output.writeString(8, this.TargetType);
      }
      if (!this.TargetId.equals("")) {
        output.writeString(9, this.TargetId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.CommonMessage != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(1, this.CommonMessage);
      }
      if (!this.MailTitle.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(2, this.MailTitle);
      }
      if (!this.MailSummary.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(3, this.MailSummary);
      }
      // This stays unconditional to match writeTo.
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeUInt64Size(4, this.MailId);
      if (!this.MailTitleFormat.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(5, this.MailTitleFormat);
      }
      if (!this.MailSummaryFormat.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(6, this.MailSummaryFormat);
      }
      if (!this.TargetIcon.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(7, this.TargetIcon);
      }
      if (!this.TargetType.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(8, this.TargetType);
      }
      if (!this.TargetId.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(9, this.TargetId);
      }
      return size;
    }

    @Override
    public send_mail_message mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            if (this.CommonMessage == null) {
              this.CommonMessage = new send_common_message();
            }
            input.readMessage(this.CommonMessage);
            break;
          }
          case 18: {
            this.MailTitle = input.readString();
            break;
          }
          case 26: {
            this.MailSummary = input.readString();
            break;
          }
          case 32: {
            // readUInt64 fills all 64 bits, so large unsigned ids show up negative here.
            this.MailId = input.readUInt64();
            break;
          }
          case 42: {
            this.MailTitleFormat = input.readString();
            break;
          }
          case 50: {
            this.MailSummaryFormat = input.readString();
            break;
          }
          case 58: {
            this.TargetIcon = input.readString();
            break;
          }
          case 66: {
            this.TargetType = input.readString();
            break;
          }
          case 74: {
            this.TargetId = input.readString();
            break;
          }
        }
      }
    }

    public static send_mail_message parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new send_mail_message(), data);
    }

    public static send_mail_message parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new send_mail_message().mergeFrom(input);
    }
  }

  /**
   * Nano message holding CommonMessage, Hashid, Width and Height. All three plain fields are
   * always written.
   */
  public static final class send_photo_message extends
      com.google.protobuf.nano.MessageNano {

    private static volatile send_photo_message[] _emptyArray;
    public static send_photo_message[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new send_photo_message[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional .send_common_message CommonMessage = 1;
    public send_common_message CommonMessage;
    // optional string Hashid = 2;
    public String Hashid;
    // optional int32 Width = 3;
    public int Width;
    // optional int32 Height = 4;
    public int Height;

    public send_photo_message() {
      clear();
    }

    public send_photo_message clear() {
      CommonMessage = null;
      Hashid = "";
      Width = 0;
      Height = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.CommonMessage != null) {
        output.writeMessage(1, this.CommonMessage);
      }
      // Hashid is written even when empty. "" still costs 2 bytes: one for the tag and one for
      // length 0.
      output.writeString(2, this.Hashid);
      output.writeInt32(3, this.Width);
      output.writeInt32(4, this.Height);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.CommonMessage != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeMessageSize(1, this.CommonMessage);
      }
      // This must stay unconditional to match writeTo.
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeStringSize(2, this.Hashid);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt32Size(3, this.Width);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
        .computeInt32Size(4, this.Height);
      return size;
    }

    @Override
    public send_photo_message mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            if (this.CommonMessage == null) {
              this.CommonMessage = new send_common_message();
            }
            input.readMessage(this.CommonMessage);
            break;
          }
          case 18: {
            // Every string field here replaces the previous value; nothing is concatenated.
            this.Hashid = input.readString();
            break;
          }
          case 24: {
            this.Width = input.readInt32();
            break;
          }
          case 32: {
            this.Height = input.readInt32();
            break;
          }
        }
      }
    }

    public static send_photo_message parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new send_photo_message(), data);
    }

    public static send_photo_message parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new send_photo_message().mergeFrom(input);
    }
  }
}
