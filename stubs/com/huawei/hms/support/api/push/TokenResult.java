/*
 * Stand-in for the Huawei push 2.x API (com.huawei.hms, a vendor SDK no registry serves): the
 * answer to a token request.
 */
package com.huawei.hms.support.api.push;

public class TokenResult {
    private final TokenResp mTokenRes;

    TokenResult(String token) {
        mTokenRes = new TokenResp(token);
    }

    public TokenResp getTokenRes() {
        return mTokenRes;
    }

    public static class TokenResp {
        private final String mToken;

        TokenResp(String token) {
            mToken = token;
        }

        public String getToken() {
            return mToken;
        }
    }
}
