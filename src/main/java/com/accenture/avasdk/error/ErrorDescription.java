/*
 * Catalogs the SDK's error and warning messages; each constant carries a message template and a
 * flag telling warnings apart from errors.
 */
package com.accenture.avasdk.error;

import androidx.annotation.Keep;

@Keep
public enum ErrorDescription {
    CONFIGURATION_MISSING_CREDENTIALS("Missing user or password for remote configuration access"),
    /**
     * Templates containing %s or %d are returned unfilled by description(), so callers supply the
     * arguments, here one key name.
     */
    CONFIGURATION_KEY_MISSING("Configuration does not contain %s key"),
    CONFIGURATION_DEFAULT_PARAMETER_MISSING("Configuration defaultParameters is not a subset of predefined"),
    CONFIGURATION_DEFAULT_PARAMETER_VALIDATION_RULE_FORMAT("Configuration parameters validation rules format is wrong"),
    CONFIGURATION_CANNOT_CLEANSE_MANDATORY("Configuration is set to cleanse mandatory parameter %s"),
    CONFIGURATION_PARSE("Configuration is not a valid JSON"),
    EVENT_NOT_DEFINED("Event is not defined in configuration"),
    PARAMS_WRONG_FORMAT("Event parameters in configuration are in wrong format"),
    PARAMS_UNKNOWN("Event parameters %s are not present in configuration"),
    PARAMS_WRONG_VALIDATION_FORMAT("Event parameter validation array in configuration has wrong format"),
    PARAM_NOT_PRESENT("The mandatory parameter %s is not present"),
    /**
     * Takes two arguments: the parameter name, then the expected type.
     */
    PARAM_WRONG_TYPE("The parameter %s didn't pass validation, type is not %s"),
    /**
     * If formatted with String.format, %d needs an integer argument; a non-integral number would
     * make it throw.
     */
    PARAM_BELOW_MIN("The parameter %s didn't pass validation, below minimal %d"),
    PARAM_ABOVE_MAX("The parameter %s didn't pass validation, above maximal %d"),
    STATE_SEQUENCE_WRONG_DUPLICATE("Event %s already fired in this video session, undo it before firing again"),
    STATE_SEQUENCE_WRONG("Event %s cannot be fired without calling %s event"),
    STATE_SEQUENCE_WRONG_FULL("Event %s cannot be fired after %s, expecting %s"),
    INTERNAL_ERROR("AVA SDK internal error"),
    /**
     * Only this entry and the next set the warning flag; every other constant reports an error.
     */
    EVENT_DISABLED("Event is not enabled in configuration, skipping", true),
    EVENT_NOT_OFFLINE("Event is not configured for storing offline, skipping", true),
    INVALID_HTTP_METHOD("%s is not a valid httpMethod");

    public final String description;
    /**
     * Stays false unless the two-argument constructor sets it.
     */
    public boolean isWarning = false;

    /**
     * Creates a new description.
     *
     * @param description An error description.
     */
    ErrorDescription(String description) {
        this.description = description;
    }

    /**
     * Used only by the two warning entries, which both pass true.
     */
    ErrorDescription(String description, Boolean isWarning) {
        this.description = description;
        this.isWarning = isWarning;
    }

    /**
     * Returns error description.
     *
     * @return Error description.
     */
    public String description() {
        return description;
    }

    /**
     * Returns warning flag.
     *
     * @return Warning flag.
     */
    public boolean isWarning() {
        return isWarning;
    }
}
