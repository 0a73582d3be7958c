/*
 * A serializable model for one link setting row; isEnabled is true unless given.
 */
package se.dravotra.api.myprofile.model

import java.io.Serializable

data class LinkSettingModel(val title: String, val description: String, var isActive: Boolean, var hasBottomDivider: Boolean, var isEnabled: Boolean=true) : Serializable
