/*
 * Checks that a socket layered over a plain loopback connection reports exactly TLS 1.1 and TLS
 * 1.2 as enabled. No handshake happens, so no server certificate is needed.
 */
package com.tornevo.core.utils;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.net.ssl.SSLSocket;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

public class TLSSocketFactoryTest {

    @Test
    public void enablesTls12() throws Exception {
        // Port 0 takes any free port, and a backlog of 1 holds the single pending connection, so
        // the client connects without accept being called. The resources close in reverse order.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket plain = new Socket(server.getInetAddress(), server.getLocalPort());
             Socket s = new TLSSocketFactory().createSocket(plain, "localhost", server.getLocalPort(), true)) {
            assertArrayEquals(new String[]{"TLSv1.1", "TLSv1.2"}, ((SSLSocket) s).getEnabledProtocols());
        }
    }
}
