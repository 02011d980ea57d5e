/*
 * Parses an HTTP request line, headers and body into an Entry, and answers with a 200 response
 * carrying "http.body".
 */
package com.renrorel.parser;

import com.renrorel.entry.Entry;

import java.io.IOException;

public class rspHttpParser extends rspParser {
    public Entry readEntry() throws IOException {
        String[] request = reader.readLine().split(" ");
        Entry entry = new Entry();
        entry.setAttribute("http.method", request[0]);
        entry.setAttribute("http.url", request[1]);
        // Headers become "http." plus the name as sent, so "Content-Length: 9" gives
        // "http.Content-Length" = "9"; the lookup below is case-sensitive.
        entry.merge(readEntry("http."));
        Object length = entry.getObject("http.Content-Length");
        if (length != null) {
            StringBuilder body = new StringBuilder();
            // Stops after n characters or at end of stream; ISO-8859-1 decoding makes one
            // character one byte.
            for (int c, n = Integer.parseInt(length.toString()); body.length() < n && (c = reader.read()) >= 0;)
                body.append((char) c);
            entry.setAttribute("http.body", body.toString());
        }
        return entry;
    }

    public void writeEntry(Entry entry) throws IOException {
        String text = String.valueOf(entry.getOrDefault("http.body", ""));
        writer.write("HTTP/1.0 200 OK\r\nContent-Length: " + text.length() + "\r\n\r\n" + text);
        flush();
    }
}
