/*
 * Turns a broadcast line into Android Message objects whose obj holds a HashSet of ids. Entries
 * are split by ";", and each has the form "code,id1|id2". For example, "3,a|b;21" gives code 3
 * with {a, b} and code 21 with an empty set. A blank line gives null.
 */
package com.elnolin.embed.message.client;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class MessageUtils {

    private MessageUtils(){

    }

    /**
     * 
     * 根据消息解析出消息列表
     */
    public static List<Message> parseMessages(String message) {

        if (StringUtils.isBlank(message)) {
            return null;
        }

        String[] keyIds = message.split(";");
        // A line made only of separators, such as ";;", splits to an empty array.
        if (keyIds.length == 0) {
            return null;
        }

        List<Message> messages = new ArrayList<Message>();
        for (String keyId : keyIds) {
            if (StringUtils.isBlank(keyId)) {
                continue;
            }
            String[] parts = keyId.split(",");
            if (parts.length == 0) {
                continue;
            }

            // A non-numeric code throws NumberFormatException, which reaches the caller. Text
            // after a second comma is ignored.
            int what = Integer.parseInt(parts[0]);

            // 解析后面以|分隔的ID参数
            Set<String> ids = new HashSet<String>();
            if (parts.length > 1) {
                // "|" must be wrapped in a bracket because it is the regex alternation sign. Blank
                // and repeated ids are dropped by the set.
                String[] idStrs = parts[1].split("[|]");
                for (String id : idStrs) {
                    if (!StringUtils.isBlank(id)) {
                        ids.add(id);
                    }
                }
            }

            Message msg = new Message();
            msg.what = what;
            msg.obj = ids;
            messages.add(msg);
        }

        return messages;
    }
}
