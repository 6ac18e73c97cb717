package app.net;

import java.io.Serializable;

/**
 * What is known about one remote source; kept by the app.net.cache caches.
 */
public class SourceInfo implements Serializable {
}
