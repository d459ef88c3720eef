// Stand-in for the RetrofitUrlManager library, written for this project from its callers.
package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sends a request carrying a "Domain-Name: name" header to the url put for that name (scheme,
 * host and port replaced; path and query kept) and strips the header; requests without it go to
 * the global domain when one is set.
 */
public final class RetrofitUrlManager {

    public static final String DOMAIN_NAME = "Domain-Name";
    private static final String GLOBAL = "\u0000global";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, String> domains = new ConcurrentHashMap<>();
    private final Interceptor interceptor = chain -> chain.proceed(redirect(chain.request()));

    private RetrofitUrlManager() {}

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(interceptor);
    }

    public void setGlobalDomain(String url) {
        put(GLOBAL, url);
    }

    public void putDomain(String name, String url) {
        if (name == null) throw new IllegalArgumentException("domain name is null");
        put(name, url);
    }

    private void put(String key, String url) {
        // A null url unregisters the name.
        if (url == null) domains.remove(key);
        else domains.put(key, url.trim());
    }

    private Request redirect(Request request) throws IOException {
        String name = request.header(DOMAIN_NAME);
        String base;
        if (name != null) {
            base = domains.get(name);
            if (base == null) throw new IOException("Domain-Name '" + name + "' was never registered with putDomain");
        } else {
            base = domains.get(GLOBAL);
            if (base == null) return request;
        }
        HttpUrl target = HttpUrl.parse(base);
        if (target == null) {
            throw new IOException("Invalid url '" + base + "' for domain " + (name != null ? "'" + name + "'" : "(global)"));
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return request.newBuilder().removeHeader(DOMAIN_NAME).url(url).build();
    }
}
