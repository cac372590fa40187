package ChatMessage.nano;

import Msg.nano.Common;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public interface Chatmessage {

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

}
