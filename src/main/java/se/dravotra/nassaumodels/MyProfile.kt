/*
 * Profile content split into balance, personal and information sections, each a list of
 * MyProfileCard entries that defaults to empty.
 */
package se.dravotra.nassaumodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MyProfile(
  @SerializedName("balance")
  var balance: List<MyProfileCard> = emptyList(),
  @SerializedName("personal")
  var personal: List<MyProfileCard> = emptyList(),
  @SerializedName("information")
  var information: List<MyProfileCard> = emptyList()
) : Serializable
