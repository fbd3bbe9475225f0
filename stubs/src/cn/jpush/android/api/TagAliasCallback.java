/*
 * Stands in for JPush's cn.jpush.android.api.TagAliasCallback (push SDK, which no registry serves).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
