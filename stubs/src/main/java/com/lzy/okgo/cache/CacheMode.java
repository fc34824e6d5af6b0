// Stand-in for OkGo 2's CacheMode (OkGo is not served here): only NO_CACHE, the mode the app sets.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
