package com.mw.reader;

/**
 * Byte helpers for the reader frames.
 */
public class Tool
{
	/**
	 * Block check character: the XOR of all bytes.
	 */
	public static byte bcc(byte[] data)
	{
		byte b = 0;
		for (byte d : data)
		{
			b ^= d;
		}
		return b;
	}

	/**
	 * Upper-case hex, two digits per byte, e.g. {0x0A, (byte)0xFF} gives "0AFF". Null gives null.
	 */
	public static String bytesToHexString(byte[] data)
	{
		if (data == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte d : data)
		{
			sb.append(String.format("%02X", d & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * Hex text (either case) to bytes. Null, empty, odd-length or non-hex text gives null.
	 */
	public static byte[] hexStringToBytes(String hex)
	{
		if (hex == null || hex.length() == 0 || hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]+"))
		{
			return null;
		}
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++)
		{
			data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return data;
	}

	/**
	 * Four bytes, low byte first, as a Mifare value block stores its value.
	 */
	public static byte[] intToByteArray(int value)
	{
		return new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) };
	}
}
