// Stand-in for the app's backend server (not part of this project): one decoded request.
package com.bridaro.cps.shoping.server;

import java.util.Map;

/** One decoded request: method name, original parameters and the user whose keys signed it. */
final class Req {
    final String method;
    final Map<String, String> params;
    /** The user whose akey/mkey signed the request, or null (not logged in / not signed). */
    final Store.User signer;
    final boolean signed;

    Req(String method, Map<String, String> params, Store.User signer, boolean signed) {
        this.method = method;
        this.params = params;
        this.signer = signer;
        this.signed = signed;
    }

    /** A parameter, "" when absent. */
    String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    int num(String name, int def) {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Page number, counted from 1 (0 and below count as 1). */
    int page() {
        return Math.max(1, num("page", 1));
    }

    int pageSize(int def) {
        int size = num("pageSize", def);
        return size <= 0 ? def : size;
    }

    /**
     * The logged-in user: the one whose keys signed the request. No user, or a userId naming
     * somebody else, answers "token lost".
     */
    Store.User user() throws Reply.Halt {
        if (signer == null) {
            throw new Reply.Halt(Reply.tokenLost(""));
        }
        String userId = str("userId");
        if (!userId.isEmpty() && !userId.equals(String.valueOf(signer.id))) {
            throw new Reply.Halt(Reply.tokenLost("登录已失效，请重新登录"));
        }
        return signer;
    }

    /** The signing user when there is one (lists that only mark what the user collected). */
    Store.User optUser() {
        return signer;
    }

    String describe() {
        return method + " " + params + (signer == null ? "" : " user=" + signer.id);
    }
}
