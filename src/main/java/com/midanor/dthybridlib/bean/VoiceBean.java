package com.midanor.dthybridlib.bean;

import java.util.List;

/**
 * A dictation result of the speech engine: ws holds the word segments, each with its
 * candidates cw, each candidate's text in w.
 */
public class VoiceBean {
    private List<WsBean> ws;

    public List<WsBean> getWs() {
        return ws;
    }

    public static class WsBean {
        private List<CwBean> cw;

        public List<CwBean> getCw() {
            return cw;
        }

        public static class CwBean {
            private String w;

            public String getW() {
                return w;
            }
        }
    }
}
