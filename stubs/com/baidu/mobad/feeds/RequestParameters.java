// Stand-in for the Baidu ad SDK (an ad service): a native request's parameters. The stand-in serves
// no downloads, so the download confirm policy changes nothing.
package com.baidu.mobad.feeds;

public class RequestParameters {

    public static class Builder {

        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
