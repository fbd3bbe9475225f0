package com.elnolin.embed.print;

/**
 * 代表各ASCII码
 */
public interface AsciiCode {
	/** 0 Null char Ctrl-@ */
	byte NUL = 0x00;
	/** 1 Start of Heading Ctrl-A */
	byte SOH = 0x01;
	/** 2 Start of Text Ctrl-B */
	byte STX = 0x02;
	/** 3 End of Text Ctrl-C */
	byte ETX = 0x03;
	/** 4 End of Trans. Ctrl-D */
	byte EOT = 0x04;
	/** 5 Enquiry Ctrl-E */
	byte ENQ = 0x05;
	/** 6 Acknowledge Ctrl-F */
	byte ACK = 0x06;
	/** 7 Bell Ctrl-G */
	byte BEL = 0x07;
	/** 8 Backspace Ctrl-H */
	byte BS = 0x08;
	/** 9 Horizontal Tab 横向跳格 Ctrl-I */
	byte HT = 0x09;
	/** 10 Line Feed 换行键 Ctrl-J */
	byte LF = 0x0A;
	/** 11 Vertical Tab 直向跳格 Ctrl-K */
	byte VT = 0x0B;
	/** 12 FF 换页键 Form feed Ctrl-L */
	byte FF = 0x0C;
	/** 13 Carriage return 归位键 Ctrl-M */
	byte CR = 0x0D;
	/** 14 SO Ctrl-N */
	byte SO = 0x0E;
	/** 15 SI Ctrl-O */
	byte SI = 0x0F;
	/** 16 SLE Ctrl-P */
	byte SLE = 0x10;
	/** 17 CS1 DC1 泛指设备控制一 Ctrl-Q */
	byte CS1 = 0x11;
	/** 18 DC2 泛指设备控制二 Ctrl-R */
	byte DC2 = 0x12;
	/** 19 DC3 泛指设备控制三 Ctrl-S */
	byte DC3 = 0x13;
	/** 20 DC4 泛指设备控制四 Ctrl-T */
	byte DC4 = 0x14;
	/** 21 NAK Ctrl-U */
	byte NAK = 0x15;
	/** 22 SYN Ctrl-V */
	byte SYN = 0x16;
	/** 23 ETB Ctrl-W */
	byte ETB = 0x17;
	/** 24 CAN Ctrl-X */
	byte CAN = 0x18;
	/** 25 EM Ctrl-Y */
	byte EM = 0x19;
	/** 26 SIB Ctrl-Z */
	byte SIB = 0x1A;
	/** 27 Escape 退出键 Ctrl-[ */
	byte ESC = 0x1B;
	/** 28 FS Ctrl-\ */
	byte FS = 0x1C;
	/** 29 GS Ctrl-] */
	byte GS = 0x1D;
	/** 30 RS Ctrl-^ */
	byte RS = 0x1E;
	/** 31 US Ctrl-_ */
	byte US = 0x1F;
	/** 32 Space 空白键 Space */
	byte SPACE = 0x20;
	/** 127 Delete 删除键 DEL */
	byte DEL = 0x7F;
}
