package com.elnolin.kitchen.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * The base class for table PANTRY
 */
public abstract class BasePantry extends Base {

    /**
     * Holds one PANTRY row. Each column needs its constant, its field, and a line in both
     * processContentValues and doInit. Otherwise it is silently dropped on save or on load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The columns name in table PANTRY
     */
    public static final String NAME = "NAME";
    public static final String ISALLPLAN = "ISALLPLAN";
    public static final String ISAUTOPRINT = "ISAUTOPRINT";
    public static final String ISTOTALPRINT = "ISTOTALPRINT";
    public static final String ISCUT = "ISCUT";
    public static final String PRINTERIP = "PRINTERIP";
    public static final String CHARCOUNT = "CHARCOUNT";
    public static final String PRINTNUM = "PRINTNUM";
    public static final String PRINTERTYPE = "PRINTERTYPE";

    /**
     * The table name PANTRY
     */
    public static final String TABLE_NAME = "PANTRY";

    /**
     * The columns in table
     */
    private String name;
    /**
     * The is-flags are stored as Short, not Boolean, and are read with getShort. This class does
     * not restrict them to any set of values.
     */
    private Short isAllPlan;
    private Short isAutoPrint;
    private Short isTotalPrint;
    private Short isCut;
    /**
     * The printer address is kept as plain text, and nothing here checks its format.
     */
    private String printerIp;
    /**
     * charCount and printNum are loaded through getInt, so after doInit they are never null. A
     * NULL column comes back as 0, and a caller using printNum as a copy count then gets zero.
     */
    private Integer charCount;
    private Integer printNum;
    private String printerType;

    /**
     * Get the value of printerType, related with column PRINTERTYPE
     *
     * @return printerType
     */
    public String getPrinterType() {
        return printerType;
    }

    /**
     * Set the value of printerType, related with column PRINTERTYPE
     *
     * @param printerType
     */
    public void setPrinterType(String printerType) {
        this.printerType = printerType;
    }
    /**
     * Get the value of printNum, related with column PRINTNUM
     *
     * @return printNum
     */
    public Integer getPrintNum() {
        return printNum;
    }

    /**
     * Set the value of printNum, related with column PRINTNUM
     *
     * @param printNum
     */
    public void setPrintNum(Integer printNum) {
        this.printNum = printNum;
    }
    /**
     * Get the value of name, related with column NAME
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Set the value of name, related with column NAME
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get the value of isAllPlan, related with column ISALLPLAN
     *
     * @return isAllPlan
     */
    public Short getIsAllPlan() {
        return isAllPlan;
    }

    /**
     * Set the value of isAllPlan, related with column ISALLPLAN
     *
     * @param isAllPlan
     */
    public void setIsAllPlan(Short isAllPlan) {
        this.isAllPlan = isAllPlan;
    }

    /**
     * Get the value of isAutoPrint, related with column ISAUTOPRINT
     *
     * @return isAutoPrint
     */
    public Short getIsAutoPrint() {
        return isAutoPrint;
    }

    /**
     * Set the value of isAutoPrint, related with column ISAUTOPRINT
     *
     * @param isAutoPrint
     */
    public void setIsAutoPrint(Short isAutoPrint) {
        this.isAutoPrint = isAutoPrint;
    }

    /**
     * Get the value of isTotalPrint, related with column ISTOTALPRINT
     *
     * @return isTotalPrint
     */
    public Short getIsTotalPrint() {
        return isTotalPrint;
    }

    /**
     * Set the value of isTotalPrint, related with column ISTOTALPRINT
     *
     * @param isTotalPrint
     */
    public void setIsTotalPrint(Short isTotalPrint) {
        this.isTotalPrint = isTotalPrint;
    }

    /**
     * Get the value of printerIp, related with column PRINTERIP
     *
     * @return printerIp
     */
    public String getPrinterIp() {
        return printerIp;
    }

    /**
     * Set the value of printerIp, related with column PRINTERIP
     *
     * @param printerIp
     */
    public void setPrinterIp(String printerIp) {
        this.printerIp = printerIp;
    }

    /**
     * Get the value of charCount, related with column CHARCOUNT
     *
     * @return charCount
     */
    public Integer getCharCount() {
        return charCount;
    }

    /**
     * Set the value of charCount, related with column CHARCOUNT
     *
     * @param charCount
     */
    public void setCharCount(Integer charCount) {
        this.charCount = charCount;
    }

    /**
     * Get the value of isCut, related with column ISCUT
     *
     * @return isCut
     */
    public Short getIsCut() {
        return isCut;
    }

    /**
     * Set the value of isCut, related with column ISCUT
     *
     * @param isCut
     */
    public void setIsCut(Short isCut) {
        this.isCut = isCut;
    }

    public BasePantry() {
        super();
    }

    /**
     * @see com.elnolin.bo.Base#processContentValues(ContentValues)
     */
    @Override
    protected void processContentValues(ContentValues values) {
        // All nine columns are written. Order is irrelevant because ContentValues is keyed by
        // name.
        put(values, NAME, name);
        put(values, ISALLPLAN, isAllPlan);
        put(values, ISAUTOPRINT, isAutoPrint);
        put(values, ISTOTALPRINT, isTotalPrint);
        put(values, ISCUT, isCut);
        put(values, PRINTERIP, printerIp);
        put(values, CHARCOUNT, charCount);
        put(values, PRINTNUM, printNum);
        put(values, PRINTERTYPE, printerType);
    }

    /**
     * @see com.elnolin.bo.Base#getTableName()
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * @see com.elnolin.bo.Base#doInit(Cursor)
     */
    @Override
    protected void doInit(Cursor cursor) {
        // Base's columns are read first. The cursor must contain every column named below, since
        // getColumnIndex returns -1 for a missing one.
        super.doInit(cursor);
        this.name = cursor.getString(cursor.getColumnIndex(NAME));
        this.isAllPlan = cursor.getShort(cursor.getColumnIndex(ISALLPLAN));
        this.isAutoPrint = cursor.getShort(cursor.getColumnIndex(ISAUTOPRINT));
        this.isTotalPrint = cursor.getShort(cursor.getColumnIndex(ISTOTALPRINT));
        this.isCut = cursor.getShort(cursor.getColumnIndex(ISCUT));
        this.printerIp = cursor.getString(cursor.getColumnIndex(PRINTERIP));
        this.charCount = cursor.getInt(cursor.getColumnIndex(CHARCOUNT));
        this.printNum = cursor.getInt(cursor.getColumnIndex(PRINTNUM));
        this.printerType = cursor.getString(cursor.getColumnIndex(PRINTERTYPE));
    }
}
