package se.dravotra.baseapplication.spelpaus

/**
 * Sealed, so the when blocks in SpelpausManager need a new branch for each added subclass.
 */
sealed class SpelpausStatus {
    object NotApplicable : SpelpausStatus()

    class SPELPAUS_ALL(val expiryDateFormatted: String) : SpelpausStatus()

    class SPELPAUS_24(val expiryDateFormatted: String) : SpelpausStatus()

    /**
     * @param groupDescription the description of the [ExclusionGroup] in question
     */
    class SPELPAUS_VERTICAL(val groupDescription: String, val expiryDateFormatted: String) : SpelpausStatus()
}
