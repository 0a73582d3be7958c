/*
 * Builds the body of a payment request: the caller sets a payment type, an amount and a return URL
 * through the setters, and Gson writes the fields under their SerializedName keys. The class has
 * no getters, so the fields are read by Gson and by equals, hashCode and toString. With Gson's
 * default settings null fields are left out, so a field never set is dropped from the JSON rather
 * than sent as null.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class PaymentRequest implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Type of the payment
   */
  public enum PaymentTypeEnum {
    /**
     * JSON values are lower-case, so UNKNOWN goes over the wire and prints through toString as
     * unknown, while its name() stays UNKNOWN.
     */
    @SerializedName("unknown")
    UNKNOWN("unknown"),
    
    @SerializedName("creditcard")
    CREDITCARD("creditcard"),
    
    @SerializedName("swedbank")
    SWEDBANK("swedbank"),
    
    @SerializedName("nordea")
    NORDEA("nordea"),
    
    @SerializedName("handelsbanken")
    HANDELSBANKEN("handelsbanken"),
    
    @SerializedName("seb")
    SEB("seb"),
    
    @SerializedName("swish")
    SWISH("swish"),
    
    @SerializedName("masterpass")
    MASTERPASS("masterpass");

    private String value;

    PaymentTypeEnum(String value) {
      this.value = value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }
  }

  @SerializedName("paymentType")
  private PaymentTypeEnum paymentType = null;

  /**
   * Amount is a string, and setAmount stores it as given without any check of its format.
   */
  @SerializedName("amount")
  private String amount = null;

  @SerializedName("returnUrl")
  private String returnUrl = null;

  /**
   * Overwrites any earlier value; passing null clears the field, which Gson then omits by default.
   */
  public void setPaymentType(PaymentTypeEnum paymentType) {
    this.paymentType = paymentType;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public void setReturnUrl(String returnUrl) {
    this.returnUrl = returnUrl;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PaymentRequest paymentRequest = (PaymentRequest) o;
    return Objects.equals(this.paymentType, paymentRequest.paymentType) &&
        Objects.equals(this.amount, paymentRequest.amount) &&
        Objects.equals(this.returnUrl, paymentRequest.returnUrl);
  }

  @Override
  public int hashCode() {
    return Objects.hash(paymentType, amount, returnUrl);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PaymentRequest {\n");
    
    // The enum prints through its own toString, so the payment type shows as its lower-case JSON
    // string.
    sb.append("    paymentType: ").append(formatValue(paymentType)).append("\n");
    sb.append("    amount: ").append(formatValue(amount)).append("\n");
    sb.append("    returnUrl: ").append(formatValue(returnUrl)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String formatValue(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
