// Loopback DNS replacement (UDP port 53 on 127.0.0.1, or the next free 127.0.0.x) answering the SRV lookups of the test domains.
package com.ixderia.stub.secureapi;

import com.ixderia.stub.securepack.SecurepackServer;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.xbill.DNS.DClass;
import org.xbill.DNS.Flags;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.ResolverConfig;
import org.xbill.DNS.SRVRecord;
import org.xbill.DNS.Section;
import org.xbill.DNS.Type;

/**
 * dnsjava 2.1.9 takes only a host from its dns.server setting and always asks port 53, so this
 * server binds port 53 of 127.0.0.1, or of 127.0.0.2, ... when another JVM (a parallel test fork)
 * holds it, and sets dns.server to that address. Answers come from the system properties "stub.srv.&lt;service&gt;"
 * ("target port", see register), which are JVM-wide: one server per JVM serves every Robolectric
 * sandbox. Names that are not "&lt;service&gt;.&lt;anything ending in a test domain&gt;" get NXDOMAIN.
 */
public final class SrvDnsServer {

    private static final String RUNNING = "stub.dns.running";

    private SrvDnsServer() {
    }

    /** Starts the server once per JVM and points dnsjava at it (dns.server). */
    public static void start() throws IOException {
        synchronized (System.getProperties()) {
            if (System.getProperty(RUNNING) == null) {
                DatagramSocket socket = null;
                for (int i = 1; socket == null; i++) {
                    try {
                        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, (byte) i}), 53));
                    } catch (BindException e) {
                        if (i == 254) throw e;
                    }
                }
                final DatagramSocket bound = socket;
                Thread t = new Thread(() -> serve(bound), "dns-stub");
                t.setDaemon(true);
                t.start();
                System.setProperty(RUNNING, bound.getLocalAddress().getHostAddress());
            }
            System.setProperty("dns.server", System.getProperty(RUNNING));
        }
        ResolverConfig.refresh();
    }

    /** Answers SRV queries "service.*test domain" with target and port, e.g. ("_secureapi._tcp", "127.0.0.1.", 4711). */
    public static void register(String service, String target, int port) {
        System.setProperty("stub.srv." + service, target + " " + port);
    }

    private static void serve(DatagramSocket socket) {
        byte[] buf = new byte[512];
        while (true) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                byte[] out = answer(new Message(p.getData())).toWire(512);
                socket.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
            } catch (Exception e) {
                // a malformed query is dropped
            }
        }
    }

    private static Message answer(Message query) throws IOException {
        Record q = query.getQuestion();
        Message m = new Message(query.getHeader().getID());
        m.getHeader().setFlag(Flags.QR);
        m.getHeader().setFlag(Flags.AA);
        m.addRecord(q, Section.QUESTION);
        String name = q.getName().toString();
        String[] labels = name.split("\\.", 3);
        String srv = labels.length == 3 ? System.getProperty("stub.srv." + labels[0] + "." + labels[1]) : null;
        boolean test = false;
        for (String d : SecurepackServer.DOMAINS) test |= name.endsWith("." + d + ".") || name.endsWith("@" + d + ".");
        if (srv == null || !test) {
            m.getHeader().setRcode(Rcode.NXDOMAIN);
        } else if (q.getType() == Type.SRV) {
            String[] v = srv.split(" ");
            m.addRecord(new SRVRecord(q.getName(), DClass.IN, 60, 0, 0, Integer.parseInt(v[1]), Name.fromString(v[0])), Section.ANSWER);
        }
        return m;
    }
}
