/*
 * Maps mobile number states to numeric codes.
 */
package se.dravotra.swagger.model

/**
 * Mobile number status.
 */
enum class MobileStatus(val status: Int) {
    /**
     * Codes run 0 to 5 in declaration order, matching each ordinal.
     */
    MOBILE_NUMBER_STATUS_MISSING(0),
    MOBILE_NUMBER_STATUS_WRONG(1),
    MOBILE_NUMBER_STATUS_VERIFIED(2),
    MOBILE_NUMBER_STATUS_VERIFICATION_SENT(3),
    MOBILE_NUMBER_STATUS_EXISTING(4),
    MOBILE_NUMBER_STATUS_PURGED(5)
}
