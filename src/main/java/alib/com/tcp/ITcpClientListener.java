package alib.com.tcp;

/**
 * An interface for handling data received events.
 *
 */
public interface ITcpClientListener
{
	/**
	 * Called when new data is available on the incoming stream.
	 * Data is placed in {@code data}. {@code data} will contain as
	 * much data as the {@link InputStream#read(byte[])} call was
	 * able to put into the buffer (can be often determined by the
	 * call's return value.
	 * @param client	- The {@link TcpClient} instance that reeceived
	 * 		the data.
	 * @param data	- The data
	 */
	void dataReceived(TcpClient client, byte[] data);
}
