/*
 * Maps a PRINTERMODEL row to this object and back on top of Base. The row holds a print mode,
 * paper size and margins, an interface kind, a model string, a test-on-print flag, a character
 * count, a baud rate, a capability and a buffer size. Each column constant is the key both in
 * processContentValues, which fills ContentValues, and in doInit, which reads a Cursor row.
 * getTableName binds the object to PRINTERMODEL for the inherited Base code.
 */
package com.elnolin.eatery.produce.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
* @描述 PRINTERMODEL表对应的基础类
*/
public abstract class BasePrinterModel extends Base {
    /** serial id */
    private static final long serialVersionUID = 1L;

    /**
     * Returned by getTableName and usable without an instance.
     */
    public static final String TABLE_NAME = "PRINTERMODEL";

    public static final String PRINTMODE = "PRINTMODE";
    /**
     * The size, margin, count, rate and buffer columns are Integer and stored as given; no range
     * or unit is enforced in this class.
     */
    public static final String PAPERWIDTH = "PAPERWIDTH";
    public static final String PAPERHEIGHT = "PAPERHEIGHT";
    public static final String LEFTMARGIN = "LEFTMARGIN";
    public static final String RIGHTMARGIN = "RIGHTMARGIN";
    public static final String INTERFACEKIND = "INTERFACEKIND";
    public static final String MODEL = "MODEL";
    /**
     * ISTESTONPRINT is a Short flag, not a boolean, and its values are not checked here.
     */
    public static final String ISTESTONPRINT = "ISTESTONPRINT";
    public static final String CHARCOUNT = "CHARCOUNT";
    public static final String BAUDRATE = "BAUDRATE";
    /**
     * CAPABILITY is the only Double column in this table, so a fractional value survives the round
     * trip unchanged.
     */
    public static final String CAPABILITY = "CAPABILITY";
    public static final String BUFFER = "BUFFER";

    /** printMode */
    private Short printMode;
    /** paperWidth */
    private Integer paperWidth;
    /** paperHeight */
    private Integer paperHeight;
    /** leftMargin */
    private Integer leftMargin;
    /** rightMargin */
    private Integer rightMargin;
    /** interfaceKind */
    private Short interfaceKind;
    /** model */
    private String model;
    /** isTestOnPrint */
    private Short isTestOnPrint;
    /** charCount */
    private Integer charCount;
    /** baudRate */
    private Integer baudRate;
    /** capability */
    private Double capability;
    /** buffer */
    private Integer buffer;

    /**
     * 获取printMode
     */
    public Short getPrintMode() {
        return printMode;
    }

    /**
     * 设置printMode
     */
    public void setPrintMode(Short printMode) {
        this.printMode = printMode;
    }

    /**
     * 获取paperWidth
     */
    public Integer getPaperWidth() {
        return paperWidth;
    }

    /**
     * 设置paperWidth
     */
    public void setPaperWidth(Integer paperWidth) {
        this.paperWidth = paperWidth;
    }

    /**
     * 获取paperHeight
     */
    public Integer getPaperHeight() {
        return paperHeight;
    }

    /**
     * 设置paperHeight
     */
    public void setPaperHeight(Integer paperHeight) {
        this.paperHeight = paperHeight;
    }

    /**
     * 获取leftMargin
     */
    public Integer getLeftMargin() {
        return leftMargin;
    }

    /**
     * 设置leftMargin
     */
    public void setLeftMargin(Integer leftMargin) {
        this.leftMargin = leftMargin;
    }

    /**
     * 获取rightMargin
     */
    public Integer getRightMargin() {
        return rightMargin;
    }

    /**
     * 设置rightMargin
     */
    public void setRightMargin(Integer rightMargin) {
        this.rightMargin = rightMargin;
    }

    /**
     * 获取interfaceKind
     */
    public Short getInterfaceKind() {
        return interfaceKind;
    }

    /**
     * 设置interfaceKind
     */
    public void setInterfaceKind(Short interfaceKind) {
        this.interfaceKind = interfaceKind;
    }

    /**
     * 获取model
     */
    public String getModel() {
        return model;
    }

    /**
     * 设置model
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * 获取isTestOnPrint
     */
    public Short getIsTestOnPrint() {
        return isTestOnPrint;
    }

    /**
     * 设置isTestOnPrint
     */
    public void setIsTestOnPrint(Short isTestOnPrint) {
        this.isTestOnPrint = isTestOnPrint;
    }

    /**
     * 获取charCount
     */
    public Integer getCharCount() {
        return charCount;
    }

    /**
     * 设置charCount
     */
    public void setCharCount(Integer charCount) {
        this.charCount = charCount;
    }

    /**
     * 获取baudRate
     */
    public Integer getBaudRate() {
        return baudRate;
    }

    /**
     * 设置baudRate
     */
    public void setBaudRate(Integer baudRate) {
        this.baudRate = baudRate;
    }

    /**
     * 获取capability
     */
    public Double getCapability() {
        return capability;
    }

    /**
     * 设置capability
     */
    public void setCapability(Double capability) {
        this.capability = capability;
    }

    /**
     * 获取buffer
     */
    public Integer getBuffer() {
        return buffer;
    }

    /**
     * 设置buffer
     */
    public void setBuffer(Integer buffer) {
        this.buffer = buffer;
    }

    /**
     * 填充对象
     */
    @Override
    protected void processContentValues(ContentValues values) {
        // Writes all twelve fields under their column constants; the call order has no effect
        // because ContentValues is keyed by name.
        put(values, PRINTMODE, printMode);
        put(values, PAPERWIDTH, paperWidth);
        put(values, PAPERHEIGHT, paperHeight);
        put(values, LEFTMARGIN, leftMargin);
        put(values, RIGHTMARGIN, rightMargin);
        put(values, INTERFACEKIND, interfaceKind);
        put(values, MODEL, model);
        put(values, ISTESTONPRINT, isTestOnPrint);
        put(values, CHARCOUNT, charCount);
        put(values, BAUDRATE, baudRate);
        put(values, CAPABILITY, capability);
        put(values, BUFFER, buffer);
    }

    /**
     * 获取表名
     */
    @Override
    public String getTableName() {
        // Base code gets this record's table from this override.
        return TABLE_NAME;
    }

    /**
     * Fills the fields from the cursor's current row after super.doInit. The cursor must be on a
     * row and contain every column named here, since getColumnIndex returns -1 for a missing name.
     */
    @Override
    protected void doInit(Cursor c) {
        super.doInit(c);
        // getShort, getInt and getDouble return primitives, so every numeric field is non-null
        // after loading even if it was null when saved; only model can come back as null.
        printMode = c.getShort(c.getColumnIndex(PRINTMODE));
        paperWidth = c.getInt(c.getColumnIndex(PAPERWIDTH));
        paperHeight = c.getInt(c.getColumnIndex(PAPERHEIGHT));
        leftMargin = c.getInt(c.getColumnIndex(LEFTMARGIN));
        rightMargin = c.getInt(c.getColumnIndex(RIGHTMARGIN));
        interfaceKind = c.getShort(c.getColumnIndex(INTERFACEKIND));
        model = c.getString(c.getColumnIndex(MODEL));
        isTestOnPrint = c.getShort(c.getColumnIndex(ISTESTONPRINT));
        charCount = c.getInt(c.getColumnIndex(CHARCOUNT));
        baudRate = c.getInt(c.getColumnIndex(BAUDRATE));
        capability = c.getDouble(c.getColumnIndex(CAPABILITY));
        buffer = c.getInt(c.getColumnIndex(BUFFER));
    }

}
