/*
 * Maps one KINDMENUSTYLE row, which links a category under a book and a version kind to a style
 * ID. processContentValues writes the seven fields to ContentValues under their column constants,
 * and doInit reads them back from a Cursor under the same constants. Both methods must therefore
 * list the same columns.
 */
package com.elnolin.eatery.style.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 系统类目版本和自定义类目版本的映射关系 BaseKindMenuStyle.java
 */
public abstract class BaseKindMenuStyle extends Base {


    public static final String TABLE_NAME = "KINDMENUSTYLE";

    public static final String TYPESET = "TYPESET";
    public static final String TYPE = "TYPE";
    public static final String KIND = "KIND";
    public static final String BOOKID = "BOOKID";
    public static final String KINDID = "KINDID";
    public static final String USAGE = "USAGE";
    public static final String STYLEID = "STYLEID";

    private static final long serialVersionUID = 1L;

    /**
     * Stored in the TYPESET column as a Short, and no range is checked here.
     */
    private Short typeSet;
    //类目类型：0：系统类目；1：自定义类目
    private Short type;
    //版本类型：0：默认；1：餐台点单快捷类目；2：外卖；3：自助点餐；4：收银自助
    private Short kind;
    //微菜谱ID：微菜谱ID
    private String bookId;
    //类目ID：分店系统类目ID、或者自定义类目ID
    private String kindId;
    //用途：0：非仅打印；1：仅打印
    private Short usage;
    //风格ID：对应系统风格或自定义风格ID
    private String styleId;

    public Short getTypeSet() {
        return typeSet;
    }

    public void setTypeSet(Short typeSet) {
        this.typeSet = typeSet;
    }

    public Short getType() {
        return type;
    }

    public void setType(Short type) {
        this.type = type;
    }

    public Short getKind() {
        return kind;
    }

    public void setKind(Short kind) {
        this.kind = kind;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getKindId() {
        return kindId;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public Short getUsage() {
        return usage;
    }

    public void setUsage(Short usage) {
        this.usage = usage;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    @Override
    protected void processContentValues(ContentValues values) {
        // Each put pairs a field with its column constant. A new field needs a line here and a
        // matching read in doInit, or it will be saved but not loaded, or the reverse.
        put(values, TYPESET, typeSet);
        put(values, TYPE, type);
        put(values, KIND, kind);
        put(values, BOOKID, bookId);
        put(values, KINDID, kindId);
        put(values, USAGE, usage);
        put(values, STYLEID, styleId);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor c) {
        super.doInit(c);
        // getShort yields a primitive that is boxed, so the Short fields are never null after
        // loading. For example, a row with KIND 2 comes back as Short 2.
        typeSet = c.getShort(c.getColumnIndex(TYPESET));
        type = c.getShort(c.getColumnIndex(TYPE));
        kind = c.getShort(c.getColumnIndex(KIND));
        // String columns are assigned straight from getString, and each column is located by name
        // in the current row.
        bookId = c.getString(c.getColumnIndex(BOOKID));
        kindId = c.getString(c.getColumnIndex(KINDID));
        usage = c.getShort(c.getColumnIndex(USAGE));
        styleId = c.getString(c.getColumnIndex(STYLEID));
    }

}
