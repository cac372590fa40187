package ChatMessage.nano;

import Msg.nano.Common;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface Chatmessage {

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
}
