/*
 * Maps one PRINTTEMPLATE row to this object and back, extending the shared Base record type.
 * Column names are public constants, and each one is the key both when processContentValues writes
 * the fields into ContentValues and when doInit reads them from a Cursor. The row carries a
 * template name, two separate type columns, an attachment id and version alongside a provider
 * attachment id and version, a preview id, a sort order, a default flag, a version string and a
 * kind id. getTableName links the object to PRINTTEMPLATE for the inherited Base code.
 */
package com.elnolin.eatery.produce.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * @描述 打印模板基础类
 */
public abstract class BasePrintTemplate extends Base {
    /** serial id */
    private static final long serialVersionUID = 1L;

    /**
     * Returned by getTableName and usable without an instance.
     */
    public static final String TABLE_NAME = "PRINTTEMPLATE";

    public static final String NAME = "NAME";
    /**
     * TEMPLATETYPE is a String column and TYPE below is a Short column. They are two separate
     * fields even though both field comments say template type, so keep them apart when mapping.
     */
    public static final String TEMPLATETYPE = "TEMPLATETYPE";
    /**
     * The attachment id and version and the provider attachment id and version form two
     * independent pairs of columns; nothing in this class copies one pair into the other or
     * compares them.
     */
    public static final String ATTACHMENTID = "ATTACHMENTID";
    public static final String ATTACHMENTVER = "ATTACHMENTVER";
    public static final String PROVIDERATTACHMENTVER = "PROVIDERATTACHMENTVER";
    public static final String SYSTEMTYPEID = "SYSTEMTYPEID";
    public static final String TYPE = "TYPE";
    public static final String PREVIEWID = "PREVIEWID";
    public static final String SORTCODE = "SORTCODE";
    /**
     * ISDEFAULT is held as a Short rather than a boolean; its values are not checked here.
     */
    public static final String ISDEFAULT = "ISDEFAULT";
    public static final String PROVIDERATTACHMENTID = "PROVIDERATTACHMENTID";
    public static final String TEMPLATEVERSION = "TEMPLATEVERSION";
    public static final String KINDPRINTTEMPLATEID = "KINDPRINTTEMPLATEID";

    /** 名称 */
    private String name;
    /** 模板类型 */
    private String templateType;
    /** 附件详情id */
    private String attachmentId;
    /** 实际附件版本号 */
    private Integer attachmentVer;
    /** 提供方附件版本号 */
    private Integer providerAttachmentVer;
    /** 系统类型id */
    private String systemTypeId;
    /** 模板类型 */
    private Short type;
    /** 预览图片 */
    private String previewId;
    /** 排序号 */
    private Integer sortcode;
    /** 缺省打印模板 */
    private Short isdefault;
    /** 提供方附件id */
    private String providerAttachmentId;
    /** 模板版本 */
    private String templateVersion;
    /** 模板种类id */
    private String kindPrintTemplateId;

    /**
     * 获取名称
     */
    public String getName() {
        return name;
    }

    /**
     * 设置名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取模板类型
     */
    public String getTemplateType() {
        return templateType;
    }

    /**
     * 设置模板类型
     */
    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    /**
     * 获取附件详情id
     */
    public String getAttachmentId() {
        return attachmentId;
    }

    /**
     * 设置附件详情id
     */
    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    /**
     * 获取实际附件版本号
     */
    public Integer getAttachmentVer() {
        return attachmentVer;
    }

    /**
     * 设置实际附件版本号
     */
    public void setAttachmentVer(Integer attachmentVer) {
        this.attachmentVer = attachmentVer;
    }

    /**
     * 获取提供方附件版本号
     */
    public Integer getProviderAttachmentVer() {
        return providerAttachmentVer;
    }

    /**
     * 设置提供方附件版本号
     */
    public void setProviderAttachmentVer(Integer providerAttachmentVer) {
        this.providerAttachmentVer = providerAttachmentVer;
    }

    /**
     * 获取系统类型id
     */
    public String getSystemTypeId() {
        return systemTypeId;
    }

    /**
     * 设置系统类型id
     */
    public void setSystemTypeId(String systemTypeId) {
        this.systemTypeId = systemTypeId;
    }

    /**
     * 获取模板类型
     */
    public Short getType() {
        return type;
    }

    /**
     * 设置模板类型
     */
    public void setType(Short type) {
        this.type = type;
    }

    /**
     * 获取预览图片
     */
    public String getPreviewId() {
        return previewId;
    }

    /**
     * 设置预览图片
     */
    public void setPreviewId(String previewId) {
        this.previewId = previewId;
    }

    /**
     * 获取排序号
     */
    public Integer getSortcode() {
        return sortcode;
    }

    /**
     * 设置排序号
     */
    public void setSortcode(Integer sortcode) {
        this.sortcode = sortcode;
    }

    /**
     * 获取缺省打印模板
     */
    public Short getIsdefault() {
        return isdefault;
    }

    /**
     * 设置缺省打印模板
     */
    public void setIsdefault(Short isdefault) {
        this.isdefault = isdefault;
    }

    /**
     * 获取提供方附件id
     */
    public String getProviderAttachmentId() {
        return providerAttachmentId;
    }

    /**
     * 设置提供方附件id
     */
    public void setProviderAttachmentId(String providerAttachmentId) {
        this.providerAttachmentId = providerAttachmentId;
    }

    /**
     * 获取模板版本
     */
    public String getTemplateVersion() {
        return templateVersion;
    }

    /**
     * 设置模板版本
     */
    public void setTemplateVersion(String templateVersion) {
        this.templateVersion = templateVersion;
    }

    /**
     * 获取模板种类id
     */
    public String getKindPrintTemplateId() {
        return kindPrintTemplateId;
    }

    /**
     * 设置模板种类id
     */
    public void setKindPrintTemplateId(String kindPrintTemplateId) {
        this.kindPrintTemplateId = kindPrintTemplateId;
    }

    /**
     * 填充对象
     */
    @Override
    protected void processContentValues(ContentValues values) {
        // Writes all thirteen fields into values under their column constants; the order of the
        // calls does not matter because ContentValues is keyed by name.
        put(values, NAME, name);
        put(values, TEMPLATETYPE, templateType);
        put(values, ATTACHMENTID, attachmentId);
        // attachmentVer, providerAttachmentVer and sortcode are Integer, and type and isdefault
        // are Short, so any of them may be null when set through the setters.
        put(values, ATTACHMENTVER, attachmentVer);
        put(values, PROVIDERATTACHMENTVER, providerAttachmentVer);
        put(values, SYSTEMTYPEID, systemTypeId);
        put(values, TYPE, type);
        put(values, PREVIEWID, previewId);
        put(values, SORTCODE, sortcode);
        put(values, ISDEFAULT, isdefault);
        put(values, PROVIDERATTACHMENTID, providerAttachmentId);
        put(values, TEMPLATEVERSION, templateVersion);
        put(values, KINDPRINTTEMPLATEID, kindPrintTemplateId);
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
     * Loads the fields from the cursor's current row after super.doInit has handled the columns
     * Base knows about. The cursor must be on a row and must contain every column named below,
     * because getColumnIndex returns -1 for an absent name.
     */
    @Override
    protected void doInit(Cursor c) {
        super.doInit(c);
        name = c.getString(c.getColumnIndex(NAME));
        templateType = c.getString(c.getColumnIndex(TEMPLATETYPE));
        attachmentId = c.getString(c.getColumnIndex(ATTACHMENTID));
        // getInt and getShort return primitives, so the Integer and Short fields are never null
        // after loading, unlike the String fields. For example, a sortcode saved as null comes
        // back as the number the cursor gives for that column.
        attachmentVer = c.getInt(c.getColumnIndex(ATTACHMENTVER));
        providerAttachmentVer = c.getInt(c.getColumnIndex(PROVIDERATTACHMENTVER));
        systemTypeId = c.getString(c.getColumnIndex(SYSTEMTYPEID));
        type = c.getShort(c.getColumnIndex(TYPE));
        previewId = c.getString(c.getColumnIndex(PREVIEWID));
        sortcode = c.getInt(c.getColumnIndex(SORTCODE));
        isdefault = c.getShort(c.getColumnIndex(ISDEFAULT));
        providerAttachmentId = c.getString(c.getColumnIndex(PROVIDERATTACHMENTID));
        templateVersion = c.getString(c.getColumnIndex(TEMPLATEVERSION));
        kindPrintTemplateId = c.getString(c.getColumnIndex(KINDPRINTTEMPLATEID));
    }

}
