package ChatMessage.nano;

import Msg.nano.Common;

public interface Chatmessage  {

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
