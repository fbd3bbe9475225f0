/*
 * Maps a KINDBOOKMENU row to an object and back: an inner code, a book id, a parent id, a name, an
 * integer sort code and an include value. doInit fills the six fields from a Cursor after the
 * inherited doInit, and processContentValues writes them out under the same column constants.
 * Reads and writes stay in step as long as both sides use those shared constants. getTableName
 * returns the table these columns belong to.
 */
package com.elnolin.eatery.menu.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * @description : 菜单分类
 */
public abstract class BaseKindBookMenu extends Base {
    /**
     * serialVersionUID : long
     */
    private static final long serialVersionUID = 1L;

    //----------------------------
    // PROPERTIES
    //---------------

    //内码
    private String innerCode;

    //菜牌id
    private String bookId;

    //父id
    private String parentId;

    //名称
    private String name;

    //排序码
    private Integer sortCode;

    //包含
    private Short isInclude;


    //----------------------------
    // PUBLIC GETTER AND SETTER METHODS
    //---------------

    public String getInnerCode() {
        return this.innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getParentId() {
        return this.parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSortCode() {
        return this.sortCode;
    }

    public void setSortCode(Integer sortCode) {
        this.sortCode = sortCode;
    }

    public Short getIsInclude() {
        return this.isInclude;
    }

    public void setIsInclude(Short isInclude) {
        this.isInclude = isInclude;
    }

    //----------------------------
    // PUBLIC CONSTANTS
    //---------------
    /**
     * 数据表名
     */
    public static final String TABLE_NAME = "KINDBOOKMENU";
    /***
     * field name:innerCode
     */
    public static final String INNERCODE = "INNERCODE";
    /***
     * field name:bookId
     */
    public static final String BOOKID = "BOOKID";
    /***
     * field name:parentId
     */
    public static final String PARENTID = "PARENTID";
    /***
     * field name:name
     */
    public static final String NAME = "NAME";
    /***
     * field name:sortCode
     */
    public static final String SORTCODE = "SORTCODE";
    /***
     * field name:isInclude
     */
    public static final String ISINCLUDE = "ISINCLUDE";

    //----------------------------
    // FRAMEWORK METHODS
    //---------------

    @Override
    protected void processContentValues(final ContentValues cv) {
        // Order of the puts is irrelevant because ContentValues is keyed by column name; each of
        // the six fields is written, even if null.
        put(cv, INNERCODE, this.innerCode);
        put(cv, BOOKID, this.bookId);
        // parentId is written exactly as given; any tree it forms with other rows is not checked
        // in this class.
        put(cv, PARENTID, this.parentId);
        put(cv, NAME, this.name);
        put(cv, SORTCODE, this.sortCode);
        put(cv, ISINCLUDE, this.isInclude);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(final Cursor c) {
        // The inherited columns are read first, then the six fields here are looked up by name, so
        // the cursor's projection must include all six column names.
        super.doInit(c);
        this.innerCode = c.getString(c.getColumnIndex(INNERCODE));
        this.bookId = c.getString(c.getColumnIndex(BOOKID));
        this.parentId = c.getString(c.getColumnIndex(PARENTID));
        this.name = c.getString(c.getColumnIndex(NAME));
        // getInt returns a primitive, so sortCode is never null after loading, while a new object
        // keeps null until setSortCode is called.
        this.sortCode = c.getInt(c.getColumnIndex(SORTCODE));
        // isInclude is boxed from getShort, so like sortCode it holds a value rather than null
        // once doInit has run.
        this.isInclude = c.getShort(c.getColumnIndex(ISINCLUDE));
    }

}
