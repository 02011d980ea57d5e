/*
 * Reports a missing configuration parameter, with the message "component: missing parameter name".
 */
package com.renrorel.exceptions;

public class MissingConfigurationException extends Exception {
    public MissingConfigurationException(String component, String parameter) {
        super(component + ": missing parameter " + parameter);
    }
}
