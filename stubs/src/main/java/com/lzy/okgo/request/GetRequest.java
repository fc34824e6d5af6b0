// Stand-in for OkGo 2's GetRequest (OkGo is not served here): a GET of one URL with a tag.
package com.lzy.okgo.request;

public class GetRequest {
    private final String url;
    private Object tag;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }
}
