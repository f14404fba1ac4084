// Stand-in for the RxHttp library's CacheMode (package spelled "cahce" as in the library): the one mode the
// app sets, network first and the cached body of the same request when the network fails.
package rxhttp.wrapper.cahce;

public enum CacheMode {
    /**
     * Only this one of RxHttp's cache modes exists in this stub.
     */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
