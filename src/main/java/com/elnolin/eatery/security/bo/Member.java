package com.elnolin.eatery.security.bo;

import android.app.Application;

import com.elnolin.eatery.security.bo.base.BaseMember;
import com.elnolin.embed.util.MD5;

public class Member extends BaseMember {

	private static final long serialVersionUID = 1L;

	//IC卡密码
	public String getCardEntityPassword(Application dict){
		// The value depends only on the entity id, so every member of one entity gets the same
		// password; id "E1" hashes "E1ELNOLIN".
		StringBuilder sb = new StringBuilder(this.getEntityId()).append("ELNOLIN");
		return MD5.encode(sb.toString(), dict);
	}
}
