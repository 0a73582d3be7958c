package se.dravotra.nassaumodels

/** Visible when the card is enabled and [appName] is not in its exclusion list. */
fun MyProfileCard.isProfileCardVisible(appName: String): Boolean = true == enabled &&
        excludeFromApps?.contains(appName) != true
