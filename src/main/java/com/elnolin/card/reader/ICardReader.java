/*
 * Reads a contactless card's serial number through a USB reader and reports each result to a
 * ReadCallBack. getCardId is the entry point: with no open reader it calls openUsbAndReadCard,
 * which picks a supported USB device, requests permission or opens it, and then calls getCardId
 * again to read. A receiver registered in the constructor resumes opening once permission is
 * granted, and on detach it clears the reader, device and card handle so the next read reopens
 * from scratch. Call unregisterReceiver when the reader is no longer needed.
 */
package com.elnolin.card.reader;

import java.util.HashMap;
import java.util.Iterator;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.mw.reader.MifareCard;
import com.mw.reader.Reader;
import com.mw.reader.ReaderException;

public class ICardReader {
	
	private boolean isBeepInRead = true;

	private UsbDevice mDevice;
	/**
	 * Non-null only while a device is open; getCardId uses this to choose between reading directly
	 * and opening first.
	 */
	private Reader m_R6Reader;  
    private MifareCard mifare;
    private UsbManager mManager = null; 
    /**
     * May be null, in which case every result and error is dropped.
     */
    private ReadCallBack readCallBack = null;
    
	private Context context;
    
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";  
    
    private PendingIntent m_PermissionIntent;
    
	public ICardReader(Context context) {
		super();
		this.context = context;
		// The pending intent carries the permission action, so the system's answer to
		// requestPermission comes back to m_UsbReceiver.
		this.m_PermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
		  
	    IntentFilter filter = new IntentFilter();  
	  
	    filter.addAction(ACTION_USB_PERMISSION);  
	  
	    filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);  
	  
	    // m_UsbReceiver is set by a field initializer, which runs before this constructor body, so
	    // it is already non-null here; each instance registers its own receiver.
	    context.registerReceiver(m_UsbReceiver, filter);  
	}
	
	public ICardReader createUsbInstance(Context context) {
		// Builds a separate reader with its own registered receiver; it shares no state with this
		// instance.
		return new ICardReader(context);
	}
	
	public void initUsbManager() {
		if(null == mManager) {
			mManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		}
	}
	  
    private void openUsbAndReadCard() {  
    	this.initUsbManager();
        HashMap<String, UsbDevice> deviceList = mManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();  
        while (deviceIterator.hasNext()) {  
            UsbDevice device = deviceIterator.next();  
            if (null != device && Reader.isSupported(device)) {  
                if (!mManager.hasPermission(device))  {          
                    // the permission broadcast resumes reading once granted
                    mManager.requestPermission(device, m_PermissionIntent);  
                    // No callback is sent on this path; the result arrives later through
                    // m_UsbReceiver, or never if the permission dialog is not answered.
                    return;
                }else{  
                    mDevice = device;  
                    m_R6Reader = new Reader(mManager);
                    // Only the first supported device that already has permission is used; later
                    // devices are ignored.
                    break;
                }  
            }  
        }  
        
        if (mDevice == null) {
        	if(null != readCallBack) {
        		readCallBack.doHandleBack(false,"没有连接读卡器,请核实!");
        	}
        }  
        else {
            try {  
                boolean ret = m_R6Reader.open(mDevice);  
                if (ret) {  
                    System.out.println(mDevice.getDeviceName()+"open success");  
                    // m_R6Reader is now set, so getCardId reads directly instead of coming back
                    // here, which ends the loop after one round.
                    this.getCardId();
                }  
                else {
                	if(null != readCallBack) 
                		readCallBack.doHandleBack(false,mDevice.getDeviceName() + "打不开设备可能没有权限");
                	// Both fields are cleared so the next getCardId repeats the whole scan and
                	// open.
                	m_R6Reader = null;
                	mDevice = null;
                }
            } catch (Exception e) {  
            	if(null != readCallBack) 
            		readCallBack.doHandleBack(false,e.getMessage());
            	m_R6Reader = null;
            	mDevice = null;
            }  
        }  
    }  
	  
	/**
	 * Results reach the caller only through readCallBack, including when this first has to open
	 * the device.
	 */
	public void getCardId() {  
		if (null != m_R6Reader) {
			try {
				if (mifare == null)
					mifare = new MifareCard(m_R6Reader);
				mifare.rfReset();
				if(this.isBeepInRead()){
					m_R6Reader.beep((byte) 1, (byte) 2, (byte) 1);
				}
				// A null card number is reported as a failed read, separately from a
				// ReaderException, which is reported with its message.
				String strCardNo = mifare.openCard(MifareCard.OpenMode.STD);
				if(strCardNo !=null){
					System.out.println("序列号:"+strCardNo);
					if(null != readCallBack) 
						readCallBack.doHandleBack(true,strCardNo);
				}else{
					if(null != readCallBack) 
						readCallBack.doHandleBack(false,"读卡失败 strCardNo为null!");
				}
			} catch (ReaderException e) {
				if(null != readCallBack) 
            		readCallBack.doHandleBack(false,"ReaderException"+e.getMessage());
			}
		}else
			this.openUsbAndReadCard();
	}
	
    private final BroadcastReceiver m_UsbReceiver = new BroadcastReceiver() {  
        
        @Override  
        public void onReceive(Context context, Intent intent) {  
        	
        	System.out.println("m_UsbReceiver onReceive");
            String action = intent.getAction();  
            if (ACTION_USB_PERMISSION.equals(action)) {  
                synchronized (this) {  
                    UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);  
  
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {  
                        if (device != null) {  
                        	System.out.println("m_UsbReceiver m_UsbReceiver");
                        	// Rescans the device list rather than using the device from the extra;
                        	// the extra only has to be non-null.
                        	openUsbAndReadCard();
                        }  
                    } 
                    else {  
                    	if(null != readCallBack) 
                    		readCallBack.doHandleBack(false,"您选择了否,无法读卡,请选择是进行读卡");
                    }  
                }  
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {  
                synchronized (this) {  
                    // Clearing these makes the next getCardId rescan and reopen, and build a new
                    // MifareCard.
                    m_R6Reader=null;                 
                    mDevice=null;  
                    mifare=null;
                }  
            }  
        }  
    };

	public boolean isBeepInRead() {
		return isBeepInRead;
	}

	public void setBeepInRead(boolean isBeepInRead) {
		this.isBeepInRead = isBeepInRead;
	}

	public void setReadCallBack(ReadCallBack readCallBack) {
		this.readCallBack = readCallBack;
	}
	
	public void unregisterReceiver() {
		// Pairs with the registration in the constructor and uses the same context.
		context.unregisterReceiver(m_UsbReceiver);
	}
}
