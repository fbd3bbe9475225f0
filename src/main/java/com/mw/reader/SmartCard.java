/*
 * Sends reset, APDU and power-down commands to a smart card over a Reader by wrapping each in a
 * frame, exchanging it with dataExchange and unpacking the reply. Each operation first requires a
 * non-null, open reader, then throws ReaderException for a null reply or a non-zero status in
 * reply bytes 3 and 4. A frame is 02, a two-byte length, C0, a command byte (30 reset, 31
 * transmit, 32 power-down), 00, any data, an XOR check byte and 03. The String transmit converts
 * hex to bytes, validates them and delegates to the byte version.
 */
package com.mw.reader;

public class SmartCard {
	/**
	 * May be null; every public method checks it and isOpen before sending anything.
	 */
	private Reader m_reader = null;

	/**
	 * 创建一个新的对象SmartCard
	 * 
	 * @param reader
	 *            读卡器
	 */
	public SmartCard(Reader reader) {
		m_reader = reader;
	}

	/**
	 * 智能卡复位，返回复位的卡片信息
	 * 
	 * @return 卡片信息的16进制字符串
	 * @throws ReaderException
	 */
	public String reset(int index) throws ReaderException {
		byte[] bArrayRecive;
		byte[] bArrayInfo;
		// Fixed reset frame: length 00 03 counts the bytes C0 30 00, and the check byte F0 is C0
		// XOR 30 XOR 00.
		byte[] command = new byte[] { 0x02, 0x00, 0x03, (byte) 0xC0, 0x30,
				0x00, (byte) 0xF0, 0x03 };
		int iStatus;
		int iInfoLen; // 卡片信息长度

		if (m_reader == null || m_reader.isOpen() != true)
			throw new ReaderException(ReaderException.STR_NOTOPEN);

		bArrayRecive = m_reader.dataExchange(command, m_reader
				.getM_timeouts());
		if (bArrayRecive == null)
			throw new ReaderException(ReaderException.STR_COMM);

		// The status is built from signed bytes, but the sum is zero only when both bytes are
		// zero, because byte 4 cannot cancel a non-zero multiple of 256.
		iStatus = bArrayRecive[3] * 256 + bArrayRecive[4];
		if (iStatus != 0) // 复位失败
			throw new ReaderException(ReaderException.STR_CPU_RESET);

		// 长度字节按无符号数处理
		iInfoLen = (bArrayRecive[1] & 0xFF) * 256 + (bArrayRecive[2] & 0xFF) - 6;
		// For a length field of 00 10, 16 - 6 = 10 info bytes are copied from offset 9, so the
		// reply must be at least 19 bytes long.
		bArrayInfo = new byte[iInfoLen];
		for (int i = 0; i < bArrayInfo.length; i++) // 卡信息
		{
			bArrayInfo[i] = bArrayRecive[i + 9];
		}

		return Tool.bytesToHexString(bArrayInfo);

	}

	/**
	 * 智能卡发送APDU命令
	 * 
	 * @param from
	 *            APDU命令数据
	 * @return 卡片返回的数据
	 */
	public byte[] transmit(byte[] from) throws ReaderException {

		if (m_reader == null || m_reader.isOpen() != true)
			throw new ReaderException(ReaderException.STR_NOTOPEN);

		if (from == null)// 检查数据信息
			throw new ReaderException(ReaderException.STR_PARAM
					+ ReaderException.STR_PARAM_NULL);

		// The limit applies to the APDU alone; the frame adds 8 more bytes of header and trailer.
		if (from.length > m_reader.getM_ProtocolBuf()) // 超长
			throw new ReaderException(ReaderException.STR_PARAM
					+ ReaderException.STR_PARAM_TOOLONG);

		byte[] bArrayRecive; // 返回数据
		final int iPacketHeadLen = 8; // 数据包头的长度
		byte[] dataBuf = new byte[from.length + iPacketHeadLen];
		byte bBcc; // 校验值

		// 设置数据包头
		dataBuf[0] = 0x02;
		// The length counts C0 31 00 plus the APDU, big-endian: a 5-byte APDU gives 8, written as
		// 00 08.
		dataBuf[1] = (byte) ((from.length + 3) / 256);
		dataBuf[2] = (byte) ((from.length + 3) % 256);
		dataBuf[3] = (byte) 0xC0;
		dataBuf[4] = (byte) 0x31;
		dataBuf[5] = (byte) 0x00;

		bBcc = 0;
		for (int i = 0; i < from.length; i++) // 计算校验值BCC、数据帧
		{
			dataBuf[i + 6] = from[i];
			bBcc = (byte) (bBcc ^ from[i]); // 校验
		}

		// The check byte XORs C0, 31, 00 and every APDU byte; the 02 start byte and the length
		// bytes are left out.
		bBcc = (byte) (dataBuf[3] ^ dataBuf[4] ^ dataBuf[5] ^ bBcc); // 校验

		dataBuf[from.length + 6] = bBcc;
		dataBuf[from.length + 7] = (byte) 0x03;

		bArrayRecive = m_reader.dataExchange(dataBuf, m_reader
				.getM_timeouts());
		if (bArrayRecive == null)
			throw new ReaderException(ReaderException.STR_COMM);

		int iStatus; // 状态
		iStatus = bArrayRecive[3] * 256 + bArrayRecive[4]; // 读卡器返回状态
		// Any non-zero status is reported as a communication failure, not as a card-specific
		// error.
		if (iStatus != 0) // 通讯失败
			throw new ReaderException(ReaderException.STR_COMM);

		int iInfoLen; // 返回数据长度
		iInfoLen = (bArrayRecive[1] & 0xFF) * 256 + (bArrayRecive[2] & 0xFF) - 3; // 减去非数据部分的3字节
		byte[] bArrayResult; // 返回数据
		// Reply data starts at offset 6; for example, length 00 05 yields 2 bytes copied from
		// offsets 6 and 7.
		bArrayResult = new byte[iInfoLen]; // 数据
		for (int i = 0; i < bArrayResult.length; i++)
			// 返回的APDU数据
			bArrayResult[i] = bArrayRecive[i + 6];

		return bArrayResult;
	}

	/**
	 * 智能卡发送APDU命令
	 * 
	 * @param from
	 *            16进制字符串形式的APDU命令
	 * @return 卡片返回数据的16进制字符串
	 */
	public String transmit(String from) throws ReaderException {
		if (m_reader == null || m_reader.isOpen() != true)
			throw new ReaderException(ReaderException.STR_NOTOPEN);

		if (from == null)// 检查数据信息
			throw new ReaderException(ReaderException.STR_PARAM
					+ ReaderException.STR_PARAM_NULL);

		// A null result from the conversion is reported as input that is not hex.
		byte[] dataBuf = Tool.hexStringToBytes(from);

		if (dataBuf == null)
			throw new ReaderException(ReaderException.STR_PARAM
					+ ReaderException.STR_PARAM_NOSUPPORT);

		if (dataBuf.length > m_reader.getM_ProtocolBuf()) // 超长
			throw new ReaderException(ReaderException.STR_PARAM
					+ ReaderException.STR_PARAM_TOOLONG);

		try {
			return Tool.bytesToHexString(transmit(dataBuf));
		} catch (ReaderException e) {
			throw e;
		}
	}

	/**
	 * 智能卡下电
	 * 
	 */
	public void powerDown() throws ReaderException {
		byte[] bArrayRecive;
		// Power-down frame built like the reset one; its check byte F2 is C0 XOR 32 XOR 00.
		byte[] command = new byte[] { 0x02, 0x00, 0x03, (byte) 0xC0, 0x32,
				0x00, (byte) 0xF2, 0x03 };
		int iStatus;

		if (m_reader == null || m_reader.isOpen() != true)
			throw new ReaderException(ReaderException.STR_NOTOPEN);

		bArrayRecive = m_reader.dataExchange(command, m_reader
				.getM_timeouts());

		if (bArrayRecive == null)
			throw new ReaderException(ReaderException.STR_COMM);

		iStatus = bArrayRecive[3] * 256 + bArrayRecive[4];
		if (iStatus != 0) // 下电失败
			throw new ReaderException(ReaderException.STR_CPU_POWERDOWN);
	}

	public static void main(String[] args) {

	}

}
