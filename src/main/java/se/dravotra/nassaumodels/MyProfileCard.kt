/*
 * One profile card, holding a type, a title, an icon name, an enabled flag, the apps it is
 * excluded from, and its actions.
 */
package se.dravotra.nassaumodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * excludeFromApps is the only nullable list here, so readers must handle null there as well as an
 * empty list.
 */
data class MyProfileCard(
  @SerializedName("type")
  var type: String = "",
  @SerializedName("title")
  var title: String = "",
  @SerializedName("iconName")
  var iconName: String = "",
  @SerializedName("enabled")
  var enabled: Boolean = true,
  @SerializedName("excludeFromApps")
  var excludeFromApps: List<String>? = emptyList(),
  @SerializedName("actions")
  var actions: List<SimpleAction> = emptyList()
) : Serializable
