/*
 * Holds one BOOKMENU row that ties a menu id to a book id and a kindBookMenuId, with a price, a
 * special price, a member price, an integer sort code and seven Short columns. Data enters either
 * through the setters or through doInit, which fills all fourteen fields from the current Cursor
 * row by column name after the inherited doInit reads the base columns. processContentValues
 * writes the same fourteen fields back under the same constants, and getTableName names the target
 * table. The class is abstract, so it is only used through a subclass.
 */
package com.elnolin.eatery.menu.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * @description : 菜牌菜品
 */
public abstract class BaseBookMenu extends Base {
    /**
     * serialVersionUID : long
     */
    private static final long serialVersionUID = 1L;

    //----------------------------
    // PROPERTIES
    //---------------

    //菜品id
    private String menuId;

    //菜牌id
    private String bookId;

    //菜牌菜品分类内码
    private String kindBookMenuId;

    //价格
    private Double price;

    //特价
    private Double specialPrice;

    //包含
    private Short isInclude;

    //是否有规格
    private Short isStyle;

    //是否有口味
    private Short isRatio;

    //是否有赠送
    private Short isGive;

    //允许自助点菜
    private Short isSelf;

    //修改价格
    private Short isChangeprice;

    //排序码
    private Integer sortCode;

    //是否特价
    private Short isSpecial;

    //会员价格
    private Double memberPrice;


    //----------------------------
    // PUBLIC GETTER AND SETTER METHODS
    //---------------

    public String getMenuId() {
        return this.menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getKindBookMenuId() {
        return this.kindBookMenuId;
    }

    public void setKindBookMenuId(String kindBookMenuId) {
        this.kindBookMenuId = kindBookMenuId;
    }

    public Double getPrice() {
        return this.price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getSpecialPrice() {
        return this.specialPrice;
    }

    public void setSpecialPrice(Double specialPrice) {
        this.specialPrice = specialPrice;
    }

    public Short getIsInclude() {
        return this.isInclude;
    }

    public void setIsInclude(Short isInclude) {
        this.isInclude = isInclude;
    }

    public Short getIsStyle() {
        return this.isStyle;
    }

    public void setIsStyle(Short isStyle) {
        this.isStyle = isStyle;
    }

    public Short getIsRatio() {
        return this.isRatio;
    }

    public void setIsRatio(Short isRatio) {
        this.isRatio = isRatio;
    }

    public Short getIsGive() {
        return this.isGive;
    }

    public void setIsGive(Short isGive) {
        this.isGive = isGive;
    }

    public Short getIsSelf() {
        return this.isSelf;
    }

    public void setIsSelf(Short isSelf) {
        this.isSelf = isSelf;
    }

    public Short getIsChangeprice() {
        return this.isChangeprice;
    }

    public void setIsChangeprice(Short isChangeprice) {
        this.isChangeprice = isChangeprice;
    }

    public Integer getSortCode() {
        return this.sortCode;
    }

    public void setSortCode(Integer sortCode) {
        this.sortCode = sortCode;
    }

    public Short getIsSpecial() {
        return this.isSpecial;
    }

    public void setIsSpecial(Short isSpecial) {
        this.isSpecial = isSpecial;
    }

    public Double getMemberPrice() {
        return this.memberPrice;
    }

    public void setMemberPrice(Double memberPrice) {
        this.memberPrice = memberPrice;
    }

    //----------------------------
    // PUBLIC CONSTANTS
    //---------------
    /**
     * 数据表名
     */
    public static final String TABLE_NAME = "BOOKMENU";
    /***
     * field name:menuId
     */
    public static final String MENUID = "MENUID";
    /***
     * field name:bookId
     */
    public static final String BOOKID = "BOOKID";
    /***
     * field name:kindBookMenuId
     */
    public static final String KINDBOOKMENUID = "KINDBOOKMENUID";
    /***
     * field name:price
     */
    public static final String PRICE = "PRICE";
    /***
     * field name:specialPrice
     */
    public static final String SPECIALPRICE = "SPECIALPRICE";
    /***
     * field name:isInclude
     */
    public static final String ISINCLUDE = "ISINCLUDE";
    /***
     * field name:isStyle
     */
    public static final String ISSTYLE = "ISSTYLE";
    /***
     * field name:isRatio
     */
    public static final String ISRATIO = "ISRATIO";
    /***
     * field name:isGive
     */
    public static final String ISGIVE = "ISGIVE";
    /***
     * field name:isSelf
     */
    public static final String ISSELF = "ISSELF";
    /***
     * field name:isChangeprice
     */
    public static final String ISCHANGEPRICE = "ISCHANGEPRICE";
    /***
     * field name:sortCode
     */
    public static final String SORTCODE = "SORTCODE";
    /***
     * field name:isSpecial
     */
    public static final String ISSPECIAL = "ISSPECIAL";
    /***
     * field name:memberPrice
     */
    public static final String MEMBERPRICE = "MEMBERPRICE";

    //----------------------------
    // FRAMEWORK METHODS
    //---------------

    @Override
    protected void processContentValues(final ContentValues cv) {
        // The inherited put is called here with String, Double, Short and Integer values, so it
        // must accept each of those types; every field is passed, including ones still null.
        put(cv, MENUID, this.menuId);
        put(cv, BOOKID, this.bookId);
        put(cv, KINDBOOKMENUID, this.kindBookMenuId);
        // The three prices are separate columns; nothing here derives the special or member price
        // from price, so each must be set on its own before the values are written.
        put(cv, PRICE, this.price);
        put(cv, SPECIALPRICE, this.specialPrice);
        put(cv, ISINCLUDE, this.isInclude);
        put(cv, ISSTYLE, this.isStyle);
        put(cv, ISRATIO, this.isRatio);
        put(cv, ISGIVE, this.isGive);
        put(cv, ISSELF, this.isSelf);
        put(cv, ISCHANGEPRICE, this.isChangeprice);
        // sortCode is put as an Integer, matching the getInt used when it is read back in doInit.
        put(cv, SORTCODE, this.sortCode);
        put(cv, ISSPECIAL, this.isSpecial);
        put(cv, MEMBERPRICE, this.memberPrice);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(final Cursor c) {
        // super.doInit must run first so the inherited columns are loaded before this class fills
        // its own; the caller must already have moved the cursor onto a row, since column values
        // can only be read at a valid position.
        super.doInit(c);
        // The three id columns are read as text with getString, matching the String values written
        // by processContentValues.
        this.menuId = c.getString(c.getColumnIndex(MENUID));
        this.bookId = c.getString(c.getColumnIndex(BOOKID));
        this.kindBookMenuId = c.getString(c.getColumnIndex(KINDBOOKMENUID));
        // getDouble yields a primitive that is boxed, so after loading each price is a non-null
        // Double; a stored 12.5 comes back as 12.5 in price.
        this.price = c.getDouble(c.getColumnIndex(PRICE));
        // specialPrice is loaded regardless of isSpecial; the two are independent columns, and
        // this class does not tie one to the other.
        this.specialPrice = c.getDouble(c.getColumnIndex(SPECIALPRICE));
        // Each Short column is boxed from getShort, so none of the seven is null after doInit,
        // whatever the setters allowed before.
        this.isInclude = c.getShort(c.getColumnIndex(ISINCLUDE));
        this.isStyle = c.getShort(c.getColumnIndex(ISSTYLE));
        this.isRatio = c.getShort(c.getColumnIndex(ISRATIO));
        this.isGive = c.getShort(c.getColumnIndex(ISGIVE));
        this.isSelf = c.getShort(c.getColumnIndex(ISSELF));
        this.isChangeprice = c.getShort(c.getColumnIndex(ISCHANGEPRICE));
        // Read with getInt to match the Integer field; a stored 3 becomes Integer 3, and a newly
        // built object keeps null here until setSortCode or doInit runs.
        this.sortCode = c.getInt(c.getColumnIndex(SORTCODE));
        this.isSpecial = c.getShort(c.getColumnIndex(ISSPECIAL));
        this.memberPrice = c.getDouble(c.getColumnIndex(MEMBERPRICE));
    }

}
