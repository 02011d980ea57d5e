/*
 * Runs the server on a free port with the plain line parser on a background thread, then checks
 * the raw responses to two requests.
 */
package com.renrorel.connector;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Scanner;
import java.util.concurrent.Executors;
import org.junit.Test;

public class HTTPServerTest {
    @Test
    public void answersRequestsWithTheirParsedBodies() throws Exception {
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        HTTPServer server = new HTTPServer();
        server.setParam("tcpPort", "" + port);
        server.setParam("parser", "com.renrorel.parser.rspParser");
        server.initialize(null);
        Executors.newSingleThreadExecutor().submit(() -> {
            while (true)
                server.putEntry(server.getNextEntry());
        });
        // The 9-character body "b:  x: y " is parsed as b = "x: y" and written back as "b: x:
        // y\n", 8 characters.
        assertEquals("HTTP/1.0 200 OK\r\nContent-Length: 8\r\n\r\nb: x: y\n",
                send(port, "PUT / HTTP/1.0\r\nContent-Length: 9\r\n\r\nb:  x: y "));
        assertEquals("HTTP/1.0 200 OK\r\nContent-Length: 0\r\n\r\n", send(port, "GET / HTTP/1.0\r\n\r\n"));
    }

    private String send(int port, String request) throws Exception {
        try (Socket socket = new Socket("localhost", port)) {
            socket.getOutputStream().write(request.getBytes("ISO-8859-1"));
            // With the \A delimiter, next returns the whole stream, so the call waits for the
            // server to close the connection.
            return new Scanner(socket.getInputStream(), "ISO-8859-1").useDelimiter("\\A").next();
        }
    }
}
