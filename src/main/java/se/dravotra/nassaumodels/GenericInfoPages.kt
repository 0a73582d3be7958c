/*
 * Groups GenericInfoPage entries in list order under an id and a title; OddsetConfig uses it for
 * its spelguide setting.
 */
package se.dravotra.nassaumodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GenericInfoPages(
  @SerializedName("id")
  var id: String = "",
  @SerializedName("title")
  var title: String = "",
  @SerializedName("pages")
  var pages: ArrayList<GenericInfoPage> = ArrayList()
) : Serializable
