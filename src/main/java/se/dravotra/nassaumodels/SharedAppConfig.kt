/*
 * Groups the shared configuration pages: profile, payment card, Swish, BankID and legal bar info.
 * Every parameter has a default instance, so Kotlin generates a no-arg constructor. Gson uses it,
 * so absent sections get defaults rather than null.
 */
package se.dravotra.nassaumodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class SharedAppConfig(
    @SerializedName("myProfile") var myProfile: MyProfile = MyProfile(),
    @SerializedName("infoPaymentCard") var infoPaymentCard: GenericInfoPage = GenericInfoPage(),
    @SerializedName("infoSwish") var infoSwish: GenericInfoPage = GenericInfoPage(),
    @SerializedName("infoBankId") var infoBankID: GenericInfoPage = GenericInfoPage(),
    @SerializedName("legalBarInfo") private var legalBarInfo: LegalBarInfo = LegalBarInfo()
) : Serializable
