package ChatMessage.nano;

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
}
