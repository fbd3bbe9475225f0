/*
 * Wraps an Android USB HID connection to a card reader and moves protocol frames over HID feature
 * reports. open claims interface 0 and stores the connection, which isOpen tests and close clears.
 * dataExchange sends a frame as one or two SET_REPORT transfers, waits, and then rebuilds the
 * reply from one or two GET_REPORT transfers. beep builds its own frame and calls dataExchange
 * directly, while MifareCard reaches the same package-private method and takes its timeout from
 * getM_timeouts.
 */
package com.mw.reader;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

/**
 * HID阅读器操类
 *
 */
public final class Reader {
	/**
	 * Milliseconds used as the USB transfer timeout; beep adds an extra amount on top of it.
	 */
	private int m_timeouts = 5000;//超时时间
	/**
	 * Sleep in milliseconds between the last SET_REPORT and the first GET_REPORT.
	 */
	private int m_intervalTimeout = 25;//写和读之间的等待时间，参考代码dataExchange();
	private int m_ProtocolBuf = 400;//一次发送的协议数据最大长度(包括协议头+数据内容+协议响应的包头+实际获取的数据)
	private UsbDevice m_hidReader;//HID阅读器
	private UsbDeviceConnection m_hidCom; //HID阅读器通讯接口
	/**
	 * Request-type bytes for a class request to the interface: device-to-host for GET_REPORT and
	 * host-to-device for SET_REPORT.
	 */
	private final int HID_GETREPORT_TYPE = UsbConstants.USB_DIR_IN | UsbConstants.USB_TYPE_CLASS | 0x01/*recipient: interface*/,//收发数据时的请求类型
	HID_SETREPORT_TYPE = UsbConstants.USB_DIR_OUT | UsbConstants.USB_TYPE_CLASS | 0x01/*recipient: interface*/;
	/**
	 * HID class request codes GET_REPORT (1) and SET_REPORT (9).
	 */
	private final int HID_GETREPORT_REQUEST = 1, HID_SETREPORT_REQUEST = 9;//收发数据时，1、9必填
	/**
	 * High byte 3 selects a feature report and low byte 6 the report ID, which matches the 0x06
	 * written into byte 0 of each outgoing buffer.
	 */
	private final int HID_GETREPORT_VALUE = (3 << 8) | 6,HID_SETREPORT_VALUE = (3 << 8) | 6;//收发数据时，0x0306
	private UsbManager m_manager;//HID阅读器管理对象
	//get方法
	public int getM_timeouts() {
		return m_timeouts;
	}
	public int getM_ProtocolBuf() {
		return m_ProtocolBuf;
	}
	/**
	 * HID阅读器构造函数
	 * @param manager UsbManager对象
	 */
	public Reader(UsbManager manager){
		m_manager = manager;
	}
	/**
	 * 判断device是否为支持的HID阅读器
	 * @param device 需要检测的设备
	 * @return 
	 * 	<p> <b>true</b> 是</p>
	 * 	<p> <b>false</b> 否</p> 
	 */
	public static boolean isSupported(UsbDevice device)
	{
		boolean bSt = false;
		// Accepts only the two vendor/product ID pairs below; any other device returns false.
		int iVID = device.getVendorId();
		int iPID = device.getProductId();
		
		if((iVID==0x23A4 && iPID==0x0210) || (iVID==0x10C4 && iPID==0x82CD))
		{
			bSt = true;
		}
		
		return bSt;
	}
	/**
	 * 打开设备
	 * @param device 需要被打开的设备
	 * @return
	 * 	<p> <b>true</b> 成功</p>
	 * 	<p> <b>false</b> 失败</p> 
	 */
	public boolean open(UsbDevice device)
	{
		boolean bSt = false;
		m_hidReader = device;
		// Interface 0 is taken as the reader's interface, and dataExchange claims the same index
		// on every call.
		UsbInterface intf = m_hidReader.getInterface(0);//USB口
		m_hidCom = m_manager.openDevice(device);
		if(m_hidCom != null){
			// force=true lets the claim detach another driver; if the claim fails, close drops the
			// connection so isOpen reports false.
			if(m_hidCom.claimInterface(intf, true)){//连接/不连接
				bSt = true;
			}
			else{
				close();
			}
		}
		return bSt;
	}
	/**
	 * 关闭设备
	 */
	public void close()
	{
		if(m_hidCom != null)
		{
			m_hidCom.close();
			// Clearing the field is what makes isOpen return false, so MifareCard then refuses
			// commands.
			m_hidCom = null;
		}
	}
	/**
	 * 判断设备是否被打开，与{@link #open} close对应
	 * @return
	 * 	<p> <b>true</b> 打开</p>
	 * 	<p> <b>false</b> 关闭</p> 
	 */
	public boolean isOpen()
	{
		boolean bSt = false;
		if(m_hidCom != null) bSt = true;
		return bSt;
	}
	/**
	 * 蜂鸣
	 * @param beepTimes 蜂鸣次数
	 * @param interval 间隔时间
	 * @param time 蜂鸣时间
	 * @return 阅读器返回的状态码，通讯失败返回-1
	 * 
	 */
	public int beep(byte beepTimes, byte interval, byte time)
	{
		int st = -1;
		// Extends the timeout by the length of the beep sequence. With beepTimes 2, interval 1 and
		// time 1 this gives (1-1+1)*2*100 = 200, so the transfer waits 5200.
		int iExtraTimeOut= (interval - 1 + time) *beepTimes * 100;//调整超时时间,重要
		
		byte[] data = new byte[11];
		data[0] = 0x02;
		data[1] = 0X00;
		data[2] = 0x06;
		data[3] = (byte)0x00;
		// Flags byte 0x00 and command 0x02, unlike the 0xC1 flags used by the card commands.
		data[4] = 0x02;
		data[5] = (byte)0x00;//高位在前，低位在后 
		data[6] = beepTimes;
		data[7] = interval;
		data[8] = time;
		// The check byte is computed inline as the XOR of indices 3 to 8, which is the span the
		// length byte 6 counts.
		data[9] = (byte) (data[3]^data[4]^data[5]^data[6]^data[7]^data[8]);
		data[10] = 3;
		
		byte[] recivedData = dataExchange(data, m_timeouts+iExtraTimeOut);
		if(recivedData != null){
			// Status bytes are read as unsigned, so a reply yields 0 to 65535 and -1 stays
			// reserved for no reply.
			st = (recivedData[3] & 0xFF)*256 + (recivedData[4] & 0xFF);
		}
		
		return st;
	}
	/**
	 * 交换数据，包括数据组包和拆包
	 * @param src 需要传递到阅读器的数据
	 * @param timeout 超时时间
	 * @return 阅读器返回的数据，失败时为null
	 */
	synchronized byte[] dataExchange(byte[]src, int timeout)
	{
		byte[] bArrayInfo = null;
		
		final int USB_READ_LEN = 255;//用于和阅读器交换数据时的最大字节长度
		final int USB_FRAME_HEAD_LEN = 9;//每帧数据的帧头，由6字节的帧头和3字节的内容头组成		
		
		// synchronized keeps one caller's reports from interleaving with another's; the interface
		// is claimed again on each call.
		m_hidCom.claimInterface(m_hidReader.getInterface(0), true);
		int iPackageTotal = 0;//需要传递的总帧数
		// Each 255-byte buffer carries a report ID plus up to 254 protocol bytes. A 300-byte src
		// goes out as 254 and then 46 bytes, while a 20-byte src goes in one buffer.
		if(src.length >= USB_READ_LEN) iPackageTotal = 2; else iPackageTotal = 1;
		int code = 0;
		int cur_send_len = USB_READ_LEN-1;//第一个字节为报告ID
		int iNextSendIndex = 0;
		//发送数据********************************
		byte[] bArraySend = new byte[USB_READ_LEN];//每次需要向设备发送255字节
		bArraySend[0] = (byte)0x06;//对于无分帧处理的只识别0x06标识的数据
		for(int frameindex =0; frameindex<iPackageTotal; frameindex++){
			if(frameindex == (iPackageTotal-1)) cur_send_len = src.length - iNextSendIndex;
			System.arraycopy(src, iNextSendIndex, bArraySend, 1, cur_send_len);
			code = m_hidCom.controlTransfer(HID_SETREPORT_TYPE, HID_SETREPORT_REQUEST, HID_SETREPORT_VALUE, 0, bArraySend, bArraySend.length, timeout);
			// A transfer result of zero or less aborts with null before anything is read.
			if(code <= 0)
	        {
	            return bArrayInfo;
	        }
			iNextSendIndex = iNextSendIndex + cur_send_len;
		}
		
        //接收数据********************************
		int cur_buf_len = USB_READ_LEN-1;//第一个字节为报告ID
		byte[] bArrayRecive = new byte[USB_READ_LEN];//最多一次读取255字节
		int iTimeOuts = 0;
		int iPacketHeadLen = USB_FRAME_HEAD_LEN;
		//写和读之间等待一段时间
		try {
			Thread.sleep(m_intervalTimeout);
		} catch (Exception e) {}
		iTimeOuts += m_intervalTimeout;
		    code = m_hidCom.controlTransfer(HID_GETREPORT_TYPE, HID_GETREPORT_REQUEST, HID_GETREPORT_VALUE, 0, bArrayRecive, bArrayRecive.length, timeout);
		    // Replies shorter than the 9-byte head leave the result null.
		    if(code >= iPacketHeadLen){
		    	//内容长度+起始符、两字节长度、BCC和结束符
		    	int total_frame_length = ((bArrayRecive[2] & 0xFF)*256 + (bArrayRecive[3] & 0xFF) + 5);
		    	bArrayInfo = new byte[total_frame_length];
		    	if(total_frame_length <= cur_buf_len){
		    		System.arraycopy(bArrayRecive, 1, bArrayInfo, 0, total_frame_length);
		    	}
		    	else{
		    		// A frame longer than 254 bytes needs a second GET_REPORT, whose bytes after
		    		// the report ID continue the frame without a header.
		    		System.arraycopy(bArrayRecive, 1, bArrayInfo, 0, cur_buf_len);
		    		//从第二次开始即为无头报文
		    		code = m_hidCom.controlTransfer(HID_GETREPORT_TYPE, HID_GETREPORT_REQUEST, HID_GETREPORT_VALUE, 0, bArrayRecive, bArrayRecive.length, timeout);
			        if(code < 0){
			        	bArrayInfo = null;
			        }
			        else{//第二次开始存放的直接为有效数据内容
			        	System.arraycopy(bArrayRecive, 1, bArrayInfo, cur_buf_len, total_frame_length-cur_buf_len);
			        }
		    	}
		    }

		return bArrayInfo;
	}

	public static void main(String[] args) {
	}

}
