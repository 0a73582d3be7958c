/*
 * One info page, with a title, an image string, body text and a list of SimpleAction entries, as
 * read by Gson.
 */
package se.dravotra.nassaumodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GenericInfoPage(
  @SerializedName("title")
  var title: String = "",
  @SerializedName("image")
  var image: String = "",
  @SerializedName("body")
  var body: String = "",
  @SerializedName("actions")
  var actions: List<SimpleAction> = ArrayList()
) : Serializable
