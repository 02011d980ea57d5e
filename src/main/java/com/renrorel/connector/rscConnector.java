/*
 * Keeps a connector's name and string parameters, prints debug lines to standard error, and builds
 * the parser named by the "parser" parameter. Parameters must be set before initParser, whose
 * instance getParser then returns.
 */
package com.renrorel.connector;

import com.renrorel.parser.rspParser;

import java.io.ByteArrayInputStream;
import java.io.Writer;
import java.util.Properties;

public abstract class rscConnector {
    private String name;

    private final Properties params = new Properties();

    private rspParser parser;

    public void setName(String name) {
        this.name = name;
    }

    public void setParam(String name, String value) {
        params.setProperty(name, value);
    }

    public String getParam(String name) {
        return params.getProperty(name);
    }

    public boolean hasConfigValue(String name) {
        return params.containsKey(name);
    }

    public boolean debugMode() {
        // Debugging is on only when "debug" is exactly "true"; an absent parameter means off.
        return "true".equals(getParam("debug"));
    }

    public void debug(String message) {
        if (debugMode())
            System.err.println(name + ": " + message);
    }

    public void initParser(Object input, Writer output) throws Exception {
        parser = (rspParser) Class.forName(getParam("parser")).newInstance();
        // Input is turned to text and encoded as ISO-8859-1, the charset the parser decodes with.
        if (input != null)
            parser.setInputStream(new ByteArrayInputStream(input.toString().getBytes("ISO-8859-1")));
        parser.setWriter(output);
    }

    public rspParser getParser() {
        return parser;
    }
}
