/*
 * Stands in for Umeng social's com.umeng.socialize.bean.SocializeEntity (no registry serves it).
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
