package com.lorrotor.thirdpart;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.List;
import java.util.Set;

/**
 * No request leaves the machine. The stores' own web APIs, which managers call at fixed https
 * addresses, go to their stand-in (gameserver.GameServer serves them) at the URL that the system
 * property store.apis holds; requests to any other host go to a closed local port.
 */
public final class StoreHosts {
    /** The hosts of the store APIs that the stand-in serves: Qihoo 360's profile API. */
    private static final Set<String> APIS = Set.of("openapi.360.cn");

    static final ProxySelector LOCAL_ONLY = new ProxySelector() {
        @Override
        public List<Proxy> select(URI uri) {
            return "127.0.0.1".equals(uri.getHost()) ? List.of(Proxy.NO_PROXY)
                    : List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
        }

        @Override
        public void connectFailed(URI uri, SocketAddress sa, IOException e) {
        }
    };

    private StoreHosts() {
    }

    /** From now on the store APIs are those of this stand-in (kept after a test: a login thread may still run). */
    public static void localOnly(String standIn) throws MalformedURLException {
        ProxySelector.setDefault(LOCAL_ONLY);
        System.setProperty("store.apis", standIn);
        // One factory for the JVM, which all Robolectric sandboxes share; the https handler it
        // gives hands other hosts to the JDK's own, kept by this URL made before it is set.
        if (System.getProperties().putIfAbsent("store.apis.redirect", "on") == null) {
            URL jdk = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return APIS.contains(u.getHost()) ? new URL(new URL(System.getProperty("store.apis")), u.getFile()).openConnection()
                            : new URL(jdk, u.toExternalForm()).openConnection();
                }

                @Override
                protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
                    return APIS.contains(u.getHost()) ? openConnection(u) : new URL(jdk, u.toExternalForm()).openConnection(proxy);
                }

                @Override
                protected int getDefaultPort() {
                    return 443;
                }
            });
        }
    }
}
