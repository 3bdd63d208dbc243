package co.cyranex.hypercast.modules.login.ui

/**
 * Possible results of validating the login email and password fields.
 */
enum class EmailValidationStates {
    NO_ERRORS,
    EMPTY_EMAIL_AND_PASS,
    EMPTY_EMAIL,
    INVALID_EMAIL,
    INVALID_EMAIL_AND_EMPTY_PASS,
    EMPTY_PASSWORD
}
