/*
 * Runs a TCP listener that handles one HTTP exchange per entry. initialize opens a server socket
 * on the configured port. Each getNextEntry closes the previous client socket, waits for the next
 * connection and reads the request through the HTTP parser. When a "parser" config value is set,
 * the request body is parsed again and merged into the entry, and putEntry reverses this by
 * serialising non-"http." attributes into http.body before writing the response. putEntry writes
 * to the socket accepted by the latest getNextEntry, so the two calls must alternate in that
 * order.
 */
package com.renrorel.connector;

import com.renrorel.entry.Entry;
import com.renrorel.exceptions.MissingConfigurationException;
import com.renrorel.parser.rspHttpParser;
import com.renrorel.parser.rspParser;

import java.io.OutputStream;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Http server connector
 * 
 * @see rscConnector
 * @see Entry
 */
public class HTTPServer extends rscConnector {
    private final String myName = "Metamerge HTTP server connector";

    private rspHttpParser parser;

    private ServerSocket serverSocket;

    private OutputStream outputStream;

    private Socket socket;

    public HTTPServer() {

        setName(myName);
        this.parser = new rspHttpParser();
        this.parser.setUseProperties(false);
        this.parser.setClientMode(false);
        this.parser.setContext(this);
    }

    public void selectEntries() throws Exception {
    }

    public void initialize(Object config) throws Exception {

        // tcpPort is required, and a non-numeric value makes parseInt throw before any socket is
        // opened.
        if (getParam("tcpPort") == null)
            throw new MissingConfigurationException("TCPConnector", "tcpPort");
        this.serverSocket = new ServerSocket(Integer.parseInt(getParam("tcpPort")));
        parser.setDebug(this.debugMode());
    }

    public Entry getNextEntry() throws Exception {

        // Closing here ends the previous exchange, so its response must already have been written
        // by putEntry.
        if (socket != null) {
            socket.close();
        }

        debug("Wait for incoming connection");
        // Blocks until a client connects.
        this.socket = serverSocket.accept();
        parser.setInputStream(socket.getInputStream());
        parser.setOutputStream(socket.getOutputStream());
        outputStream = socket.getOutputStream();
        Entry data = this.parser.readEntry();

        // reparse entry if a parser is specified

        if (hasConfigValue("parser")) {
            // Only requests with a body are reparsed, and merge adds the parsed attributes
            // alongside the http.* ones.
            if (data.getObject("http.body") != null) {
                initParser(data.getObject("http.body"),null);
                data.merge(getParser().readEntry());
            }
        }

        return data;
    }

    public void putEntry(Entry data) throws Exception {

        if (hasConfigValue("parser")) {

            Entry sendData=new Entry();
            debug("Constructing filtered entry for parser " + getParam("parser") + " to generate http.body contents");
            
            String attribs[]=data.getAttributeNames();
            for (int c=0;c<attribs.length;c++)
            {
                // For example, attributes http.status and name produce a body built from name
                // alone.
                if (!attribs[c].startsWith("http."))
                {
                    sendData.setAttribute(attribs[c],data.getAttribute(attribs[c]));
                    debug("  >> "+attribs[c]);
                }
            }
            
            StringWriter sw = new StringWriter();
            initParser(null,sw);
            this.getParser().writeEntry(sendData);
            this.getParser().flush();
            // Replaces any http.body the caller set.
            data.setAttribute("http.body", sw.toString());

        }

        this.parser.writeEntry(data);
        this.outputStream.flush();
    }

    public void terminate() throws Exception {
        if (socket != null)
            socket.close();
        serverSocket.close();
    }

    public String getVersion() {

        final String dateVersion = "$Date: 2001/08/26 06:28:12 $";
        final String sourceVersion = "$Revision: 1.3 $";
        return sourceVersion + "\n" + dateVersion;
    }
}
