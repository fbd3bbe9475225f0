/*
 * Maps one row of the USERINFO table: a user's login name, employee link, flags, contact data and
 * several credential columns. processContentValues writes all twelve fields under their column
 * constants, and doInit reads them back from a Cursor after the inherited columns. Values are kept
 * exactly as they were set or read, and nothing in this class transforms or checks them.
 */
package com.elnolin.eatery.security.bo.base;

import com.elnolin.bo.Base;

public abstract class BaseUser extends Base {
    public static final String EMPLOYEEID = "EMPLOYEEID";
    public static final String USERNAME = "USERNAME";
    public static final String ISSUPPER = "ISSUPPER";
    public static final String PWD = "PWD";
    public static final String UKEY = "UKEY";
    public static final String ISALLSHOP = "ISALLSHOP";
    public static final String FINGERPRINT = "FINGERPRINT";
    public static final String NAME = "NAME";
    public static final String CARDNO = "CARDNO";
    public static final String QUESTION = "QUESTION";
    public static final String PASSWORD = "PASSWORD";
    public static final String EMAIL = "EMAIL";
    /**
     * The table name returned by getTableName, which selects where this entity's rows are read and
     * written.
     */
    public static final String TABLE_NAME = "USERINFO";
    private static final long serialVersionUID = 1L;
    private String employeeId;
    private String username;
    /**
     * Boxed flag that stays null until it is set, but is non-null after doInit because it is read
     * with getShort.
     */
    private Short isSupper;
    /**
     * Stored in its own PWD column, separate from password below. Both are written and read as
     * plain strings, unchanged by this class.
     */
    private String pwd;
    private String ukey;
    /**
     * Handled the same way as isSupper: a Short flag written as set and always non-null once
     * loaded from a cursor.
     */
    private Short isAllShop;
    private String fingerPrint;
    private String name;
    private String cardNo;
    private String question;
    private String password;
    private String email;

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Short getIsSupper() {
        return isSupper;
    }

    public void setIsSupper(Short isSupper) {
        this.isSupper = isSupper;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getUkey() {
        return ukey;
    }

    public void setUkey(String ukey) {
        this.ukey = ukey;
    }

    public Short getIsAllShop() {
        return isAllShop;
    }

    public void setIsAllShop(Short isAllShop) {
        this.isAllShop = isAllShop;
    }

    public String getFingerPrint() {
        return fingerPrint;
    }

    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Every field is handed to put on each call, including fields never set, so what gets written
     * for a null field depends on the inherited put.
     */
    @Override
    protected void processContentValues(android.content.ContentValues contentValues) {
        put(contentValues, EMPLOYEEID, employeeId);
        put(contentValues, USERNAME, username);
        put(contentValues, ISSUPPER, isSupper);
        put(contentValues, PWD, pwd);
        put(contentValues, UKEY, ukey);
        put(contentValues, ISALLSHOP, isAllShop);
        put(contentValues, FINGERPRINT, fingerPrint);
        put(contentValues, NAME, name);
        put(contentValues, CARDNO, cardNo);
        put(contentValues, QUESTION, question);
        put(contentValues, PASSWORD, password);
        put(contentValues, EMAIL, email);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * All twelve columns are looked up by name after super.doInit. The cursor must therefore have
     * been queried with each constant in this class as well as the inherited ones; column order
     * does not matter.
     */
    @Override
    protected void doInit(android.database.Cursor cursor) {
        super.doInit(cursor);
        employeeId = cursor.getString(cursor.getColumnIndex(EMPLOYEEID));
        username = cursor.getString(cursor.getColumnIndex(USERNAME));
        isSupper = cursor.getShort(cursor.getColumnIndex(ISSUPPER));
        pwd = cursor.getString(cursor.getColumnIndex(PWD));
        ukey = cursor.getString(cursor.getColumnIndex(UKEY));
        isAllShop = cursor.getShort(cursor.getColumnIndex(ISALLSHOP));
        fingerPrint = cursor.getString(cursor.getColumnIndex(FINGERPRINT));
        name = cursor.getString(cursor.getColumnIndex(NAME));
        cardNo = cursor.getString(cursor.getColumnIndex(CARDNO));
        question = cursor.getString(cursor.getColumnIndex(QUESTION));
        password = cursor.getString(cursor.getColumnIndex(PASSWORD));
        email = cursor.getString(cursor.getColumnIndex(EMAIL));
    }

}
