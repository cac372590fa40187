package ChatMessage.nano;

import Msg.nano.Common;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface Chatmessage
{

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
                    case 90: {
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

}
