// Stand-in for Tencent IM's V2TIMConversationManager: pages through the logged-in user's
// conversations, the most recent first.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages by list position: nextSeq counts the conversations already skipped, whereas the Tencent IM
 * SDK treats it as an opaque cursor.
 */
public class V2TIMConversationManager {

    V2TIMConversationManager() {
    }

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String owner = LocalIMService.actor();
        if (owner == null) {
            LocalIMService.fail(callback, LocalIMService.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> all = LocalIMService.conversations(owner);
        all.removeIf(conversation -> conversation.getLastMessage() == null);
        all.sort((a, b) -> Long.compare(b.order(), a.order()));
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = Math.min(from + Math.max(count, 0), all.size());
        LocalIMService.ok(callback, new V2TIMConversationResult(to, new ArrayList<>(all.subList(from, to))));
    }
}
