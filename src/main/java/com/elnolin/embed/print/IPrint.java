/*
 * Anything that writes its printer bytes to a stream using provider commands.
 */
package com.elnolin.embed.print;

import java.io.OutputStream;

public interface IPrint {

	public void print(OutputStream out, ICommonProvider commonProvider);
}
