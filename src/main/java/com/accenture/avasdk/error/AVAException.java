package com.accenture.avasdk.error;

import androidx.annotation.Keep;

/**
 * The description is also passed on as the exception message.
 */
public class AVAException extends Exception {
    public final String description;

    /**
     * Creates a new exception.
     *
     * @param description An error description.
     */
    public AVAException(String description) {
        super(description);
        this.description = description;
    }

    /**
     * Gets an error description.
     *
     * @return The error description.
     */
    @Keep
    public String getErrorDescription() {
        return description;
    }

    /**
     * Returns warning flag for this exception.
     *
     * @return The warning flag.
     */
    @Keep
    public boolean isWarning() {
        // Always false; this type never marks a warning.
        return false;
    }
}
