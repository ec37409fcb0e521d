/*
 * Resolves URLs of the sms protocol, since the JDK looks up handlers as package.protocol.Handler,
 * and opens each as an SMSURLConnection.
 */
package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.protocol.sms;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.protocol.SMSURLConnection;

/**
 * 
 * @see URLStreamHandler
 */
public class Handler extends URLStreamHandler {

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        // Each call builds a fresh connection.
        return new SMSURLConnection(url);
    }
}
