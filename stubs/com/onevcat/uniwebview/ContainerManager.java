/*
 * STAND-IN, not part of the product: UniWebView (the Unity web view plug-in, closed): a plain WebView with a name, kept in the container map that the activity platform reads by reflection.
 */
package com.onevcat.uniwebview;

import java.util.HashMap;

/**
 * Stand-in for the UniWebView asset's container registry: one container per web view name, read by
 * the activity platform through "instance", "containers" and Companion.getInstance().
 */
public class ContainerManager {
    private static final ContainerManager instance = new ContainerManager();
    public static final Companion Companion = new Companion();

    private final HashMap<String, UniWebViewContainer> containers = new HashMap<>();

    public static final class Companion {
        public ContainerManager getInstance() {
            return instance;
        }
    }

    public static final class UniWebViewContainer {
        private final UniWebView webView;

        UniWebViewContainer(UniWebView webView) {
            this.webView = webView;
        }

        public UniWebView getWebView() {
            return webView;
        }
    }

    public UniWebViewContainer getUniWebViewContainer(String name) {
        return containers.get(name);
    }

    void add(UniWebView webView) {
        containers.put(webView.getName(), new UniWebViewContainer(webView));
    }

    void remove(String name) {
        containers.remove(name);
    }
}
