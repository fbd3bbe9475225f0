/*
 * Builds command frames for a Mifare card and sends each one through the Reader passed to the
 * constructor, with one request and one reply per call. Every frame has the same shape: 0x02, a
 * two-byte length, the flags byte 0xC1, a command byte, 0x00, the parameters, a check byte from
 * Tool.bcc over the bytes the length counts, and 0x03. Each method first requires an open reader.
 * A null reply becomes a communication error, and a nonzero status in reply bytes 3 and 4 becomes
 * a ReaderException. initValue prepares a value block and sends it through write; the other value
 * commands each send a single frame of their own.
 */
package com.mw.reader;

/**
 * Mifare卡操作类
 * 实现IC卡读写功能
 *
 */
public class MifareCard {
	/**
	 * 卡片块大小
	 */
	private static int MIFARE_BLOCK_LENGHT = 16;
	/**
	 * 卡片有{@link #MIFARE_BLOCK_INDEX_MAX}+1块
	 */
	private static int MIFARE_BLOCK_INDEX_MAX = 255;
	/**
	 * 卡片有{@link #MIFARE_SECTOR_MAX}+1扇区
	 */
	private static int MIFARE_SECTOR_MAX = 39;
	/**
	 * Mifare卡密钥长度6个字节
	 */
	private static int MIFARE_KEY_LENGTH = 6;
	/**
	 * Shared by every command; each method checks that it is non-null and open before building a
	 * frame.
	 */
	private Reader m_reader;//HID阅读器
	
	/**
	 * 密钥类型
	 *
	 */
	public enum KeyType{
		/**
		 * The ordinal is sent as the key-type byte, so KEY_A goes out as 0 and KEY_B as 1;
		 * reordering the constants changes what the reader receives.
		 */
		KEY_A,//密钥A
		KEY_B;//密钥B
	}
	/**
	 * 打开卡方式
	 *
	 */
	public enum OpenMode{
		/**
		 * The ordinal becomes the mode byte of the card-search frame: STD sends 0 and ALL sends 1.
		 */
		STD,//寻未休眠的卡
		ALL;//寻所有的卡
	}
	//构造函数
	public MifareCard(Reader reader){
		m_reader = reader;
	}
	/**
	 * 射频复位
	 * @throws ReaderException
	 */
	public void rfReset() throws ReaderException
	{
		if(m_reader == null || !m_reader.isOpen()){
			throw new ReaderException("设备未打开");
		}
		// The frame is 8 bytes long. Its length of 3 covers flags, command 0x4E and the 0x00 byte,
		// with no parameters, and the check byte at index 6 is filled in once the frame is built.
		byte[] data = new byte[8];
		data[0]=0x02;
		data[1]=0x00;
		data[2]=0x03;
		data[3]=(byte)0xC1;//Flags
		data[4]=0x4E;//Cmd
		data[5]=(byte)0;//高位在前，低位在后 
		data[6]=0;//BCC
		data[7]=0x03;
		// The check source is the span counted by the length field, starting at index 3, which is
		// 3 bytes here; the same copy-then-fill step repeats in every command below.
		byte []bccSrc = new byte[data[2]];
		System.arraycopy(data, 3, bccSrc, 0, bccSrc.length);
		data[6] = Tool.bcc(bccSrc);
		byte[] recivedData = m_reader.dataExchange(data, m_reader.getM_timeouts());
		if(recivedData != null){
			// Reply bytes 3 and 4 form the status word, high byte first; zero means success.
			int st = recivedData[3]*256 + recivedData[4];
			if(st != 0)
			{
				throw new ReaderException("射频复位失败");
			}
		}
		else
		{
			throw new ReaderException("通讯失败");
		}
	}
	/**
	 * 寻卡
	 * @param mode 寻卡模式{@link OpenMode}
	 * @return 卡片序列号
	 * @throws ReaderException
	 */
	public String openCard(OpenMode mode) throws ReaderException
	{
		if(m_reader == null || !m_reader.isOpen()){
			throw new ReaderException("设备未打开");
		}
		byte[] data = new byte[9];
		data[0]=0x02;
		data[1]=0x00;
		data[2]=0x04;
		data[3]=(byte)0xC1;//Flags
		data[4]=0x40;//Cmd
		data[5]=0x00;//高位在前，低位在后 
		data[6]=(byte)mode.ordinal();//Mode 0:只寻天线感应范围内的一张卡(只寻未进入休眠的卡) 1:寻所有的卡（循环地址）
		data[7]=0;
		data[8]=0x03;
		byte []bccSrc = new byte[data[2]];
		System.arraycopy(data, 3, bccSrc, 0, bccSrc.length);
		data[7] = Tool.bcc(bccSrc);
		byte[] recivedData = m_reader.dataExchange(data, m_reader.getM_timeouts());
		if(recivedData != null){
			int st = recivedData[3]*256 + recivedData[4];
			if(st == 0)
			{
				// The payload length is the two-byte length field minus the three bytes at indices
				// 3 to 5. A length of 7 gives a 4-byte serial number, copied from index 6 and
				// returned through Tool.bytesToHexString.
				int serialNumberLen = (recivedData[1] & 0xFF)*256 + (recivedData[2] & 0xFF) - 3;
				byte[] serialNumber = new byte[serialNumberLen];
				for(int i=0; i<serialNumber.length; i++)
				{
					serialNumber[i] = recivedData[i+6];
				}
				return Tool.bytesToHexString(serialNumber);
			}
			else
			{
				throw new ReaderException("打开卡片失败");
			}
		}
		else
		{
			throw new ReaderException("通讯失败");
		}
	}
	/**
	 * 对指定block进行验证
	 * @param type 密钥类型
	 * @param blockNo 块号 
	 * @param key 6字节密钥
	 * @throws ReaderException
	 */
	public void authenticate(KeyType type, int blockNo, byte[] key) throws ReaderException
	{
		if(m_reader == null || !m_reader.isOpen()){
			throw new ReaderException("设备未打开");
		}
		if(blockNo > MIFARE_BLOCK_INDEX_MAX) throw new ReaderException("参数错误:块号不合法，S50卡最大为63，S70卡最大为255");
		if(key == null) throw new ReaderException("参数错误:密钥为空");
		if(key.length != MIFARE_KEY_LENGTH) throw new ReaderException("参数错误:密钥长度错我，请输入6字节的密钥");
		
		final int iPacketHeadLen = 8;
		// With a 6-byte key this is 16 bytes: the header up to the block number at index 7, the
		// key at 8 to 13, BCC at 14 and 0x03 at 15, with data[2] equal to 11.
		byte[] data = new byte[iPacketHeadLen+ 2 + key.length];//另加BCC和结束符
		data[0] = 0x02;
		data[1] = 0x00;
		data[2] = (byte)(key.length + 2 + 3);//密钥+类型和块号+Flags、Cmd、状态
		data[3] = (byte)0xC1;//Flags
		data[4] = 0x5F;//Cmd
		data[5] = 0x00;//高位在前，低位在后 
		data[6] = (byte)type.ordinal();
		data[7] = (byte)blockNo;
		for(int i=0; i<key.length; i++)
		{
			data[i+8] = key[i];
		}
		data[key.length + 8] = 0;//BCC
		data[key.length + 8 + 1] = 3;
		byte []bccSrc = new byte[data[2]];
		System.arraycopy(data, 3, bccSrc, 0, bccSrc.length);
		data[key.length + 8] = Tool.bcc(bccSrc);
		byte[] recivedData = m_reader.dataExchange(data, m_reader.getM_timeouts());
		if(recivedData != null){
			int st = recivedData[3]*256 + recivedData[4];
			if(st != 0)
			{
				throw new ReaderException("认证密码失败");
			}
		}
		else
		{
			throw new ReaderException("通讯失败");
		}
	}
	/**
	 * 对指定block进行验证
	 * @param type 密钥类型
	 * @param sectorNo 扇区号
	 * @param key 12个Hex字符表示的密钥
	 * @throws ReaderException
	 */
	public void authenticate(KeyType type, int sectorNo, String key) throws ReaderException
	{
		// Converts the hex text with Tool.hexStringToBytes and delegates, so the byte overload's
		// length and range checks apply to the converted key, and the int is passed on as its
		// block number.
		if(key==null) throw new ReaderException("参数错误:密钥为空");
		byte[] bkey = Tool.hexStringToBytes(key);
		authenticate(type, sectorNo, bkey);
	}
	/**
	 * 读指定的block数据
	 * @param blockNo 块号
	 * @return 块数据
	 * @throws ReaderException
	 */
	public byte[] read(int blockNo) throws ReaderException
	{
		if(m_reader == null || !m_reader.isOpen()){
			throw new ReaderException("设备未打开");
		}
		if(blockNo > MIFARE_BLOCK_INDEX_MAX) throw new ReaderException("参数错误:块号不合法，S50卡最大为63，S70卡最大为255");
		// Nine-byte frame with command 0x46 and the block number as the single parameter at index
		// 6, with BCC at index 7.
		byte[] data = new byte[9];
		data[0]=0x02;
		data[1]=0x00;
		data[2]=0x04;
		data[3]=(byte)0xC1;//Flags
		data[4]=0x46;//Cmd
		data[5]=0;//高位在前，低位在后 
		data[6]=(byte)blockNo;
		data[7]=0;
		data[8]=0x03;
		byte []bccSrc = new byte[data[2]];
		System.arraycopy(data, 3, bccSrc, 0, bccSrc.length);
		data[7] = Tool.bcc(bccSrc);
		byte[] recivedData = m_reader.dataExchange(data, m_reader.getM_timeouts());
		if(recivedData != null){
			int st = recivedData[3]*256 + recivedData[4];
			if(st == 0)
			{
				// A reply length field of 19 yields the 16 data bytes found at indices 6 to 21.
				int dataLen = (recivedData[1] & 0xFF)*256 + (recivedData[2] & 0xFF) - 3;
				byte[] datas = new byte[dataLen];
				for(int i=0; i<datas.length; i++)
				{
					datas[i] = recivedData[i+6];
				}
				return datas;
			}
			else
			{
				throw new ReaderException("读数据失败");
			}
		}
		else
		{
			throw new ReaderException("通讯失败");
		}
	}
	/**
	 * 写指定block数据
	 * @param blockNo 块号
	 * @param blockData 需要写入的数据，长度必须为{@link #MIFARE_BLOCK_LENGHT}
	 * @throws ReaderException
	 */
	public void write(int blockNo, byte[] blockData) throws ReaderException
	{
		if(m_reader == null || !m_reader.isOpen()){
			throw new ReaderException("设备未打开");
		}
		if(blockNo > MIFARE_BLOCK_INDEX_MAX) throw new ReaderException("参数错误:块号不合法，S50卡最大为63，S70卡最大为255");
		if(blockData == null) throw new ReaderException("参数错误:无数据");
		if(blockData.length != MIFARE_BLOCK_LENGHT) throw new ReaderException("参数错误:块长度不合法，Mifare卡块长度为16字节大小");
		
		final int iPacketHeadLen = 8;
		// For a 16-byte block the frame is 25 bytes: block number at index 6, data at 7 to 22, BCC
		// at 23 and 0x03 at 24, with data[2] equal to 20.
		byte[] data = new byte[iPacketHeadLen+ 1 + blockData.length];
		final int iBlockPos = 6;
		data[0] = 0x02;
		data[1] = 0x00;
		data[2] = (byte)(blockData.length + 1 + 3);//数据+块号+Flags、Cmd、状态
		data[3] = (byte)0xC1;//Flags
		data[4] = 0x47;//Cmd
		data[5] = 0x00;//高位在前，低位在后 
		data[iBlockPos] = (byte)blockNo;
		for(int i=0; i<blockData.length; i++)
		{
			data[i+iBlockPos+1] = blockData[i];
		}
		data[blockData.length+iBlockPos+1] = 0;//BCC
		data[blockData.length+iBlockPos+2] = 3;
		byte []bccSrc = new byte[data[2]];
		System.arraycopy(data, 3, bccSrc, 0, bccSrc.length);
		data[blockData.length+iBlockPos+1] = Tool.bcc(bccSrc);
		byte[] recivedData = m_reader.dataExchange(data, m_reader.getM_timeouts());
		if(recivedData != null){
			int st = recivedData[3]*256 + recivedData[4];
			if(st != 0)
			{
				throw new ReaderException("写数据失败");
			}
		}
		else
		{
			throw new ReaderException("通讯失败");
		}
	}
	/**
	 * 初始化Mifare卡中指定的Block为指定的值
	 * @param blockNo 块号
	 * @param value 用于初始化的值，四个字节的整型数据
	 * @throws ReaderException 
	 */
	public void initValue(int blockNo, int value) throws ReaderException
	{
		if(m_reader == null || !m_reader.isOpen()){
			throw new ReaderException("设备未打开");
		}
		if(blockNo > MIFARE_BLOCK_INDEX_MAX) throw new ReaderException("参数错误:块号不合法，S50卡最大为63，S70卡最大为255");
		// Builds the 16-byte value-block layout: the four bytes from Tool.intToByteArray, their
		// bitwise inverse, the same four bytes again, then the address byte and its inverse twice.
		byte[] init = Tool.intToByteArray(value);//0-3
		byte[] data = new byte[16];
		for(int i=0; i<4; i++)
		{
			data[i] = init[i];
		}
		data[4] = (byte)(~data[0]);
		data[5] = (byte)(~data[1]);
		data[6] = (byte)(~data[2]);
		data[7] = (byte) (~data[3]);
		data[8] = data[0];
		data[9] = data[1];
		data[10] = data[2];
		data[11] = data[3];
		// For block 5, bytes 12 to 15 become 0x05, 0xFA, 0x05, 0xFA; only the low 8 bits of
		// blockNo are kept.
		data[12] = (byte)blockNo;
		data[13] = (byte)(~data[12]);
		data[14] = data[12];
		data[15] = data[13];
		// Goes through write, which repeats the open and range checks and sends command 0x47.
		write(blockNo, data);
	}
	/**
	 * 指定Block加值
	 * @param blockNo 块号
	 * @param value 值，四字节
	 * @throws ReaderException
	 */
	public void incrementValue(int blockNo, int value) throws ReaderException
	{
		if(m_reader == null || !m_reader.isOpen()){
			throw new ReaderException("设备未打开");
		}
		if(blockNo > MIFARE_BLOCK_INDEX_MAX) throw new ReaderException("参数错误:块号不合法，S50卡最大为63，S70卡最大为255");
		byte[]incr=Tool.intToByteArray(value);
		// The frame is 13 bytes. Its length of 8 counts flags, command 0x48, 0x00, the block
		// number at 6 and the four value bytes at 7 to 10, and BCC sits at 11.
		byte[] data = new byte[13];
		data[0] = 0x02;
		data[1] = 0X00;
		data[2] = 0x08;
		data[3] = (byte)0xC1;//Flags
		data[4] = 0x48;//Cmd
		data[5] = 0x00;//高位在前，低位在后 
		data[6] = (byte)blockNo;
		for(int i=0; i<4; i++)
		{
			data[7+i] = incr[i];
		}
		data[11] = 0;//BCC
		data[12] = 3;
		byte []bccSrc = new byte[data[2]];
		System.arraycopy(data, 3, bccSrc, 0, bccSrc.length);
		data[11] = Tool.bcc(bccSrc);
		byte[] recivedData = m_reader.dataExchange(data, m_reader.getM_timeouts());
		if(recivedData != null){
			int st = recivedData[3]*256 + recivedData[4];
			if(st != 0)
			{
				throw new ReaderException("增值失败");
			}
		}
		else
		{
			throw new ReaderException("通讯失败");
		}
	}
	/**
	 * 指定Block减值
	 * @param blockNo 块号
	 * @param value 值，四字节
	 */
	public void decrementValue(int blockNo, int value) throws ReaderException
	{
		if(m_reader == null || !m_reader.isOpen()){
			throw new ReaderException("设备未打开");
		}
		if(blockNo > MIFARE_BLOCK_INDEX_MAX) throw new ReaderException("参数错误:块号不合法，S50卡最大为63，S70卡最大为255");
		byte[]decr=Tool.intToByteArray(value);
		// Same layout as incrementValue, except that the command byte is 0x49.
		byte[] data = new byte[13];
		data[0] = 0x02;
		data[1] = 0X00;
		data[2] = 0x08;
		data[3] = (byte)0xC1;//Flags
		data[4] = 0x49;//Cmd
		data[5] = 0x00;//高位在前，低位在后 
		data[6] = (byte)blockNo;
		for(int i=0; i<4; i++)
		{
			data[7+i] = decr[i];
		}
		data[11] = 0;//BCC
		data[12] = 3;
		byte []bccSrc = new byte[data[2]];
		System.arraycopy(data, 3, bccSrc, 0, bccSrc.length);
		data[11] = Tool.bcc(bccSrc);
		byte[] recivedData = m_reader.dataExchange(data, m_reader.getM_timeouts());
		if(recivedData != null){
			int st = recivedData[3]*256 + recivedData[4];
			if(st != 0)
			{
				throw new ReaderException("减值失败");
			}
		}
		else
		{
			throw new ReaderException("通讯失败");
		}
	}
	/**
	 * 指定Block到寄存器
	 * 
	 * @param blockNo 块号
	 * @throws ReaderException
	 */
	public void restore(int blockNo) throws ReaderException
	{
		if(m_reader == null || !m_reader.isOpen()){
			throw new ReaderException("设备未打开");
		}
		if(blockNo > MIFARE_BLOCK_INDEX_MAX) throw new ReaderException("参数错误:块号不合法，S50卡最大为63，S70卡最大为255");
		// Same 9-byte single-parameter layout as read, with command 0x4A; only the status is
		// checked and no data is returned.
		byte[] data = new byte[9];
		data[0] = 0x02;
		data[1] = 0X00;
		data[2] = 0x04;
		data[3] = (byte)0xC1;//Flags
		data[4] = 0x4A;//Cmd
		data[5] = 0x00;//高位在前，低位在后 
		data[6] = (byte)blockNo;
		data[7] = 0;//BCC
		data[8] = 3;
		byte []bccSrc = new byte[data[2]];
		System.arraycopy(data, 3, bccSrc, 0, bccSrc.length);
		data[7] = Tool.bcc(bccSrc);
		byte[] recivedData = m_reader.dataExchange(data, m_reader.getM_timeouts());
		if(recivedData != null){
			int st = recivedData[3]*256 + recivedData[4];
			if(st != 0)
			{
				throw new ReaderException("寄存值失败");
			}
		}
		else
		{
			throw new ReaderException("通讯失败");
		}
	}
	/**
	 * 将寄存器中的值保存到指定Block
	 * @param blockNo 块号
	 * @throws ReaderException
	 */
	public void transfer(int blockNo) throws ReaderException 
	{
		if(m_reader == null || !m_reader.isOpen()){
			throw new ReaderException("设备未打开");
		}
		if(blockNo > MIFARE_BLOCK_INDEX_MAX) throw new ReaderException("参数错误:块号不合法，S50卡最大为63，S70卡最大为255");
		// Command 0x4B in the same 9-byte layout as restore; a nonzero status raises the transfer
		// error.
		byte[] data = new byte[9];
		data[0] = 0x02;
		data[1] = 0X00;
		data[2] = 0x04;
		data[3] = (byte)0xC1;//Flags
		data[4] = 0x4B;//Cmd
		data[5] = 0x00;//高位在前，低位在后 
		data[6] = (byte)blockNo;
		data[7] = 0;//BCC
		data[8] = 3;
		byte []bccSrc = new byte[data[2]];
		System.arraycopy(data, 3, bccSrc, 0, bccSrc.length);
		data[7] = Tool.bcc(bccSrc);
		byte[] recivedData = m_reader.dataExchange(data, m_reader.getM_timeouts());
		if(recivedData != null){
			int st = recivedData[3]*256 + recivedData[4];
			if(st != 0)
			{
				throw new ReaderException("转存值失败");
			}
		}
		else
		{
			throw new ReaderException("通讯失败");
		}
	}

	public static void main(String[] args) {
	}
}
