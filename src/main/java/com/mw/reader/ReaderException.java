/*
 * Checked exception for the card reader code that keeps its text in its own m_Message field and
 * returns it from both getMessage and toString. The package-private constants are the message
 * texts; parameter errors are built as STR_PARAM followed by one STR_PARAM_* text, as SmartCard
 * does.
 */
package com.mw.reader;

public class ReaderException extends Exception
{
    /**
     * Default text, used by the no-argument constructor and as the field's initial value.
     */
    static final String STR_DEVICE = "操作成功";
    static final String STR_NOTOPEN = "设备未打开";//用户操作不当，没有先打开读写卡器
    //MIFARE_ONE操作提示
    static final String STR_MIFARE_RESET = "射频复位失败";
    static final String STR_MIFARE_OPEN = "打开卡片失败";
    static final String STR_MIFARE_AUTH = "认证密码失败";
    static final String STR_MIFARE_READ = "读数据失败";
    static final String STR_MIFARE_WRITE = "写数据失败";
    static final String STR_MIFARE_INITVALUE = "初始化值失败";
    static final String STR_MIFARE_INCREMENT = "增值失败";
    static final String STR_MIFARE_DECREMENT = "减值失败";
    static final String STR_MIFARE_RESTORE = "寄存值失败";
    static final String STR_MIFARE_TRANSFER = "转存值失败";
    //智能卡操作提示
    static final String STR_CPU_RESET = "智能卡复位失败";
    static final String STR_CPU_POWERDOWN = "智能卡下电失败";
    static final String STR_COMM = "通讯失败";
    //过程提示
    static final String STR_OPEN_FAILED = "打开读卡器失败";
    //参数错误
    static final String STR_PARAM = "参数错误:";
    static final String STR_PARAM_KEY_SIZE = "密钥长度错我，请输入6字节的密钥";
    static final String STR_PARAM_BLOCK_LENGTH = "块长度不合法，Mifare卡块长度为16字节大小";
    static final String STR_PARAM_BLOCK_OVERFLOW = "块号不合法，S50卡最大为63，S70卡最大为255";
    static final String STR_PARAM_SECTOR_OVERFLOW = "扇区号不合法，S50卡最大为15，S70卡最大为39";
    static final String STR_PARAM_KEY_NULL = "密钥为空";
    static final String STR_PARAM_TOOLONG = "数据太长";
    static final String STR_PARAM_NOSUPPORT = "输入的数据不是16进制字符串，请确保在\"0123456789ABCDEF\"范围内";
    static final String STR_PARAM_NULL = "无数据";
    //---------------------------------------------------------------
    private String m_Message = STR_DEVICE;
    /**
     * 创建一个新的对象ReaderException
     */
    public ReaderException()
    {
        m_Message = STR_DEVICE;
    }
    /**
     * 创建一个新的对象ReaderException
     * 
     * @param s 错误信息
     */
    public ReaderException(String s)
    {
        // The text is kept only in m_Message and is not passed to Exception's constructor, so
        // Throwable's own message stays null; the overrides below are what expose it.
        m_Message = s;
    }
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Returns just the message, without the class name that Throwable.toString would put in
        // front.
        return m_Message;
    }
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Throwable#getMessage()
     */
    @Override
    public String getMessage()
    {
        return m_Message;
    }
    public static void main(String[] args) {
        
    }
    
}
