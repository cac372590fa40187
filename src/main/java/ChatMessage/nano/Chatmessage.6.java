package ChatMessage.nano;

/**
 * Each nested class below is one message type. They all follow the same write, size and parse
 * pattern, so a change to one field's rules must be made in all three methods of its class.
 */
public interface Chatmessage {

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
}
