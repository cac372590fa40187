package ChatMessage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Groups the chat message types. Each nested class encodes and decodes one message in protocol
 * buffer wire format.
 */
public interface Chatmessage {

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
}
