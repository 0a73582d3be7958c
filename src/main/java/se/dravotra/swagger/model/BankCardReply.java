/*
 * Holds one bank card's details, read by Gson from the JSON keys in each @SerializedName. Getters
 * exist for cardNumber, cardId and isActive; expiryDate is reached only through equals, hashCode
 * and toString.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * Bank card data
 */
public class BankCardReply
        
        implements Serializable  {
  /**
   * A fixed serialVersionUID keeps Java serialization from computing one from the class shape, so
   * recompiling without field changes keeps saved forms readable.
   */
  private static final long serialVersionUID = 1L;
  
  
  @SerializedName("cardNumber")
  private String cardNumber = null;
  @SerializedName("expiryDate")
  private String expiryDate = null;
  @SerializedName("cardId")
  private String cardId = null;
  /**
   * A boxed Boolean, so it has three states: true, false, or null when the key is absent.
   */
  @SerializedName("isActive")
  private Boolean isActive = null;
  
  public String getCardNumber() {
    return cardNumber;
  }
  

  public String getCardId() {
    return cardId;
  }
  

  /**
   * Can return null, so unboxing it directly in a condition throws a NullPointerException when the
   * key was missing.
   */
  public Boolean getIsActive() {
    return isActive;
  }
  


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BankCardReply bankCardReply = (BankCardReply) o;
    // Compares all four fields null-safely. Two cards differing only in isActive, one null and one
    // false, are unequal.
    return Objects.equals(this.cardNumber, bankCardReply.cardNumber) &&
        Objects.equals(this.expiryDate, bankCardReply.expiryDate) &&
        Objects.equals(this.cardId, bankCardReply.cardId) &&
        Objects.equals(this.isActive, bankCardReply.isActive);
  }

  @Override
  public int hashCode() {
    return Objects.hash(cardNumber, expiryDate, cardId, isActive);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BankCardReply {");
    sb.append("\n    ");
    // The full cardNumber string is written into the toString output.
    sb.append("cardNumber: ").append(indentedString(cardNumber));
    sb.append("\n    ");
    sb.append("expiryDate: ").append(indentedString(expiryDate));
    sb.append("\n    ");
    sb.append("cardId: ").append(indentedString(cardId));
    sb.append("\n    ");
    sb.append("isActive: ").append(indentedString(isActive));
    sb.append("\n}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String indentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
