/*
 * Maps a LANGDIC row of three string columns, CODE, NAME and LANG, to an object and back.
 * processContentValues writes the fields under those keys, and doInit reads them by name after
 * super.doInit. The setters store values unchanged.
 */
package com.elnolin.eatery.system.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 语言翻译字典
 */
public abstract class BaseLangDic extends Base {
	
	public static final String TABLE_NAME = "LANGDIC";
	
	private static final long serialVersionUID = 1L;
	
	public static final String CODE = "CODE";
    public static final String NAME = "NAME";
    public static final String LANG = "LANG";
	
	private String code;
	
	private String name;
	
	private String lang;
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	@Override 
	protected void processContentValues(ContentValues v) { 
		put(v, CODE, code);
        put(v, NAME, name);
        put(v, LANG, lang);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * Lookups go by column name, so the query may return the three columns in any order as long as
	 * all of them are present.
	 */
	@Override
	protected void doInit(Cursor c) {
		super.doInit(c);
		
		code = c.getString(c.getColumnIndex(CODE));
		name = c.getString(c.getColumnIndex(NAME));
		lang = c.getString(c.getColumnIndex(LANG));
	}
}
