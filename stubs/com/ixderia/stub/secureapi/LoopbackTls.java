// TLS for the loopback replacements: a certificate for 127.0.0.1 made at run time, trusted through javax.net.ssl.trustStore.
package com.ixderia.stub.secureapi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The JDK's keytool makes a self-signed key pair (SAN IP 127.0.0.1) in a temporary directory, once
 * per JVM: HttpsURLConnection keeps the first default trust it builds, so every server of the JVM
 * shares this certificate. Its certificate alone goes into a trust store that the
 * javax.net.ssl.trustStore, trustStorePassword and trustStoreType settings name. The server's TLS
 * comes from the first provider (Conscrypt under Robolectric, where the JDK's own TLS fails to start).
 */
final class LoopbackTls {

    private static final String KEYSTORE = "stub.tls.keystore";

    private LoopbackTls() {
    }

    static SSLContext serverContext() throws Exception {
        String path;
        synchronized (System.getProperties()) {
            path = System.getProperty(KEYSTORE);
            if (path == null) {
                File dir = Files.createTempDirectory("loopback-tls").toFile();
                path = new File(dir, "key.p12").getPath();
                String pass = UUID.randomUUID().toString();
                Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "loopback",
                        "-keyalg", "RSA", "-keysize", "2048", "-validity", "7", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
                        "-storetype", "PKCS12", "-keystore", path, "-storepass", pass, "-keypass", pass).inheritIO().start();
                if (p.waitFor() != 0) {
                    throw new IllegalStateException("keytool failed");
                }
                KeyStore trust = KeyStore.getInstance("PKCS12", "SUN");
                trust.load(null, null);
                trust.setCertificateEntry("loopback", load(path, pass).getCertificate("loopback"));
                File trustFile = new File(dir, "trust.p12");
                try (OutputStream out = new FileOutputStream(trustFile)) {
                    trust.store(out, pass.toCharArray());
                }
                dir.deleteOnExit();
                new File(path).deleteOnExit();
                trustFile.deleteOnExit();
                System.setProperty("stub.tls.password", pass);
                System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
                System.setProperty("javax.net.ssl.trustStorePassword", pass);
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
                System.setProperty(KEYSTORE, path);
            }
        }
        String pass = System.getProperty("stub.tls.password");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(load(path, pass), pass.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static KeyStore load(String path, String pass) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, pass.toCharArray());
        }
        return ks;
    }
}
