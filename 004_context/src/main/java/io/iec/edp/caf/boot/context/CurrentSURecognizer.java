/*
 * A deprecated hook that maps a request URL to a service unit name.
 */
package io.iec.edp.caf.boot.context;

@Deprecated
public interface CurrentSURecognizer {
    @Deprecated
    String recognize(String url);
}
