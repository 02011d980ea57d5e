// Does the host program's part: loads the connector, sets its parameters, runs it.
package com.renrorel.connector;

public class Example {
    public static void main(String[] args) throws Exception {
        HTTPServer server = new HTTPServer();
        for (String arg : args) {
            String[] param = arg.split("=", 2);
            server.setParam(param[0], param[1]);
        }
        server.initialize(null);
        while (true)
            server.putEntry(server.getNextEntry());
    }
}
