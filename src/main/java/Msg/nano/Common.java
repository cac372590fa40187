/*
 * Protobuf nano message classes for a player summary, a skin it owns and an equipment refine
 * attribute, each hand-serialized field by field. Each constructor calls clear, which sets every
 * field to its default and marks the cached size unknown. writeTo and computeSerializedSize list
 * the same fields in the same order and must be changed together; mergeFrom reads tags until the
 * input ends and skips unknown ones. user_summary carries its skins as repeated embedded skin_data
 * messages in field 14, while refine_attribute reads and skips every field it receives.
 */
package Msg.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message types shared by the game's protocols: the player summary that chat messages carry as
 * sender, its skins, and the refine attribute of equipment. Same nano style as Chatmessage.
 */
public interface Common {

  /** A skin the player owns: active while Status is 1 and EndTime (seconds) lies ahead. */
  final class skin_data extends MessageNano {
    /**
     * Created on first use with double-checked locking under the library's shared lock; volatile
     * makes the fully built array visible to every thread.
     */
    private static volatile skin_data[] _emptyArray;
    public int TypeId;
    public int Status;
    /**
     * Carried as an unsigned 64-bit varint on the wire but held in a signed long.
     */
    public long EndTime;

    public static skin_data[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new skin_data[0];
          }
        }
      }
      return _emptyArray;
    }

    public skin_data() {
      clear();
    }

    public skin_data clear() {
      TypeId = 0;
      Status = 0;
      EndTime = 0L;
      // -1 marks the serialized size as unknown, so it is recomputed after any change.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // All three fields are written even when zero, so an empty skin still takes six bytes on the
      // wire.
      output.writeInt32(1, this.TypeId);
      output.writeInt32(2, this.Status);
      output.writeUInt64(3, this.EndTime);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must count exactly what writeTo writes, field by field, since the size is used as a length
      // prefix when this message is embedded.
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.TypeId);
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.Status);
      size += CodedOutputByteBufferNano.computeUInt64Size(3, this.EndTime);
      return size;
    }

    @Override
    public skin_data mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        // A tag is field number << 3 | wire type: 8, 16 and 24 are fields 1, 2 and 3 as varints.
        switch (tag) {
          // Tag 0 means the input is exhausted.
          case 0:
            return this;
          default: {
            // Any other tag is skipped; a false return ends this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.TypeId = input.readInt32();
            break;
          }
          case 16: {
            this.Status = input.readInt32();
            break;
          }
          case 24: {
            this.EndTime = input.readUInt64();
            break;
          }
        }
      }
    }

    public static skin_data parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      // Fields absent from the data keep the defaults set by the constructor.
      return MessageNano.mergeFrom(new skin_data(), data);
    }

    public static skin_data parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new skin_data().mergeFrom(input);
    }
  }

  /** One refine attribute of a piece of equipment; the chat reads none of its fields. */
  final class refine_attribute extends MessageNano {
    private static volatile refine_attribute[] _emptyArray;

    public static refine_attribute[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new refine_attribute[0];
          }
        }
      }
      return _emptyArray;
    }

    public refine_attribute() {
      clear();
    }

    public refine_attribute clear() {
      // With no fields, clearing only resets the cached size; there is no writeTo of its own, so
      // MessageNano's is used.
      cachedSize = -1;
      return this;
    }

    @Override
    public refine_attribute mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        // Every tag, known or not, is skipped until the input ends or the skip reports the end of
        // the message.
        if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
          return this;
        }
      }
    }

    public static refine_attribute parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new refine_attribute(), data);
    }
  }

  /** The player as others see it: identity, server, guild, rank, avatar and skins. */
  final class user_summary extends MessageNano {
    private static volatile user_summary[] _emptyArray;
    public int UserId;
    public String Name;
    public int ServerId;
    public int Level;
    public int Vip;
    public String AvatarUrl;
    public int AvatarFrame;
    public int GuildId;
    public String GuildName;
    public String GuildBaseName;
    public int JobTitleType;
    public long Power;
    public int CrossServerMatchId;
    /**
     * Never null after clear; it then holds skin_data's shared empty array.
     */
    public skin_data[] SkinData;

    public static user_summary[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new user_summary[0];
          }
        }
      }
      return _emptyArray;
    }

    public user_summary() {
      clear();
    }

    public user_summary clear() {
      UserId = 0;
      // Strings default to empty, so writeTo always has a value to write for fields 2, 6, 9 and
      // 10.
      Name = "";
      ServerId = 0;
      Level = 0;
      Vip = 0;
      AvatarUrl = "";
      AvatarFrame = 0;
      GuildId = 0;
      GuildName = "";
      GuildBaseName = "";
      JobTitleType = 0;
      Power = 0L;
      CrossServerMatchId = 0;
      SkinData = skin_data.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Fields 1 to 13 are written unconditionally, defaults included, in field-number order.
      output.writeInt32(1, this.UserId);
      output.writeString(2, this.Name);
      output.writeInt32(3, this.ServerId);
      output.writeInt32(4, this.Level);
      output.writeInt32(5, this.Vip);
      output.writeString(6, this.AvatarUrl);
      output.writeInt32(7, this.AvatarFrame);
      output.writeInt32(8, this.GuildId);
      output.writeString(9, this.GuildName);
      output.writeString(10, this.GuildBaseName);
      output.writeInt32(11, this.JobTitleType);
      output.writeInt64(12, this.Power);
      output.writeInt32(13, this.CrossServerMatchId);
      // Each skin is its own length-delimited field-14 record; null elements are skipped.
      if (this.SkinData != null && this.SkinData.length > 0) {
        for (int i = 0; i < this.SkinData.length; i++) {
          skin_data element = this.SkinData[i];
          if (element != null) {
            output.writeMessage(14, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.UserId);
      size += CodedOutputByteBufferNano.computeStringSize(2, this.Name);
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.ServerId);
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.Level);
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.Vip);
      size += CodedOutputByteBufferNano.computeStringSize(6, this.AvatarUrl);
      size += CodedOutputByteBufferNano.computeInt32Size(7, this.AvatarFrame);
      size += CodedOutputByteBufferNano.computeInt32Size(8, this.GuildId);
      size += CodedOutputByteBufferNano.computeStringSize(9, this.GuildName);
      size += CodedOutputByteBufferNano.computeStringSize(10, this.GuildBaseName);
      size += CodedOutputByteBufferNano.computeInt32Size(11, this.JobTitleType);
      size += CodedOutputByteBufferNano.computeInt64Size(12, this.Power);
      size += CodedOutputByteBufferNano.computeInt32Size(13, this.CrossServerMatchId);
      if (this.SkinData != null && this.SkinData.length > 0) {
        for (int i = 0; i < this.SkinData.length; i++) {
          skin_data element = this.SkinData[i];
          if (element != null) {
            // The same null skip as writeTo, so the computed size matches the bytes written.
            size += CodedOutputByteBufferNano.computeMessageSize(14, element);
          }
        }
      }
      return size;
    }

    @Override
    public user_summary mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.UserId = input.readInt32();
            break;
          }
          // 18 is field 2 with wire type 2 (length-delimited); 50, 74 and 82 are the other string
          // fields.
          case 18: {
            this.Name = input.readString();
            break;
          }
          case 24: {
            this.ServerId = input.readInt32();
            break;
          }
          case 32: {
            this.Level = input.readInt32();
            break;
          }
          case 40: {
            this.Vip = input.readInt32();
            break;
          }
          case 50: {
            this.AvatarUrl = input.readString();
            break;
          }
          case 56: {
            this.AvatarFrame = input.readInt32();
            break;
          }
          case 64: {
            this.GuildId = input.readInt32();
            break;
          }
          case 74: {
            this.GuildName = input.readString();
            break;
          }
          case 82: {
            this.GuildBaseName = input.readString();
            break;
          }
          case 88: {
            this.JobTitleType = input.readInt32();
            break;
          }
          case 96: {
            this.Power = input.readInt64();
            break;
          }
          case 104: {
            this.CrossServerMatchId = input.readInt32();
            break;
          }
          case 114: {
            // Counts the run of consecutive field-14 records ahead without consuming them; the new
            // array appends to existing skins, so merging twice accumulates them.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
            int i = this.SkinData == null ? 0 : this.SkinData.length;
            skin_data[] newArray = new skin_data[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.SkinData, 0, newArray, 0, i);
            }
            // Every element but the last reads its message, then the following tag, which is known
            // to be 114; the last leaves the next tag for the outer loop. E.g. three skins in a
            // row: two reads with tags, then one without.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new skin_data();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new skin_data();
            input.readMessage(newArray[i]);
            this.SkinData = newArray;
            break;
          }
        }
      }
    }

    public static user_summary parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      // Malformed bytes make this throw InvalidProtocolBufferNanoException instead of returning a
      // partial message.
      return MessageNano.mergeFrom(new user_summary(), data);
    }

    public static user_summary parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new user_summary().mergeFrom(input);
    }
  }
}
