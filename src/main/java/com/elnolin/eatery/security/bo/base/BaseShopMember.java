/*
 * Maps a SHOPMEMBER row that links a member id to a shop id. Unlike the other entities here it
 * extends BaseEntity rather than Base, so put, the inherited doInit and the base columns come from
 * that class. processContentValues writes the two ids, and doInit reads them back by column name
 * after super.doInit.
 */
package com.elnolin.eatery.security.bo.base;

public abstract class BaseShopMember extends com.elnolin.bo.BaseEntity {
    public static final String MEMBERID = "MEMBERID";
    public static final String SHOPID = "SHOPID";
    public static final String TABLE_NAME = "SHOPMEMBER";
    private static final long serialVersionUID = 1L;
    private String memberId;
    private String shopId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    @Override
    protected void processContentValues(android.content.ContentValues contentValues) {
        put(contentValues, MEMBERID, memberId);
        put(contentValues, SHOPID, shopId);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(android.database.Cursor cursor) {
        super.doInit(cursor);
        memberId = cursor.getString(cursor.getColumnIndex(MEMBERID));
        shopId = cursor.getString(cursor.getColumnIndex(SHOPID));
    }

}
