/*
 * Reads and writes records of "name: value" lines over ISO-8859-1 text, one Entry per block ending
 * at a blank line or end of stream. A reader and writer must be set first, and writeEntry does not
 * flush, so callers call flush.
 */
package com.renrorel.parser;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import com.renrorel.connector.rscConnector;
import com.renrorel.entry.Entry;

import java.io.*;

public class rspParser {
    protected BufferedReader reader;
    protected Writer writer;
    protected rscConnector context;
    protected boolean debug;

    public void setInputStream(InputStream in) {
        reader = new BufferedReader(new InputStreamReader(in, ISO_8859_1));
    }

    public void setOutputStream(OutputStream out) {
        writer = new OutputStreamWriter(out, ISO_8859_1);
    }

    public void setWriter(Writer writer) {
        this.writer = writer;
    }

    public void setContext(rscConnector context) {
        this.context = context;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setUseProperties(boolean useProperties) {
    }

    public void setClientMode(boolean clientMode) {
    }

    public Entry readEntry() throws IOException {
        return readEntry("");
    }

    protected Entry readEntry(String prefix) throws IOException {
        Entry entry = new Entry();
        String line;
        while ((line = reader.readLine()) != null && !line.isEmpty()) {
            // Echoing lines needs setContext to have been called first.
            if (debug)
                context.debug(line);
            int colon = line.indexOf(':');
            // Splits at the first colon and trims the value, so "b:  x: y " gives "b" = "x: y";
            // lines without a colon are skipped and a repeated name keeps its last value.
            if (colon >= 0)
                entry.setAttribute(prefix + line.substring(0, colon), line.substring(colon + 1).trim());
        }
        return entry;
    }

    public void writeEntry(Entry entry) throws IOException {
        for (String name : entry.getAttributeNames())
            writer.write(name + ": " + entry.getAttribute(name) + "\n");
    }

    public void flush() throws IOException {
        writer.flush();
    }
}
