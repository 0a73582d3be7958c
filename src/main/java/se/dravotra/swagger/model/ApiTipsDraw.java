/*
 * Holds one draw read from JSON through Gson. Each field is filled by reflection from the key in
 * its @SerializedName, and an absent key leaves the field's initial value: null for object fields,
 * 0 for drawNumber and an empty list for drawEvents. Only some fields have getters; the rest are
 * reached only through equals, hashCode and toString, which all cover the same 25 fields, so draws
 * that are equal also hash alike. toString nests the text of child objects such as the fund and
 * events through indentedString, indenting each level by a further four spaces.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * A draw
 */
public class ApiTipsDraw
        
        implements Serializable  {
  
  @SerializedName("productName")
  private String productName = null;
  @SerializedName("productFamily")
  private String productFamily = null;
  @SerializedName("userProduct")
  private String userProduct = null;
  @SerializedName("seasonLastDraw")
  private Boolean seasonLastDraw = null;
  @SerializedName("productId")
  private Integer productId = null;
  /**
   * Amounts such as currentNetSale and rowPrice are kept as Strings, so equals compares them as
   * text: "10.00" and "10" are different values.
   */
  @SerializedName("currentNetSale")
  private String currentNetSale = null;
  @SerializedName("regCloseDescription")
  private String regCloseDescription = null;
  @SerializedName("extraInfo")
  private String extraInfo = null;
  /**
   * Primitive int, so an absent drawNumber key reads as 0 rather than null, and such a draw cannot
   * be told apart from draw number 0.
   */
  @SerializedName("drawNumber")
  private int drawNumber = 0;
  @SerializedName("betIndex")
  private Integer betIndex = null;
  @SerializedName("drawState")
  private String drawState = null;
  @SerializedName("drawStateId")
  private Integer drawStateId = null;
  @SerializedName("regBetDisabled")
  private String regBetDisabled = null;
  /**
   * The Joda DateTime fields take part in equals, and DateTime equality checks both the instant
   * and the chronology, so the same instant in two time zones counts as unequal.
   */
  @SerializedName("regOpenTime")
  private DateTime regOpenTime = null;
  @SerializedName("regCloseTime")
  private DateTime regCloseTime = null;
  @SerializedName("cancelCloseTime")
  private DateTime cancelCloseTime = null;
  @SerializedName("drawComment")
  private String drawComment = null;
  @SerializedName("bombenDrawNum")
  private Integer bombenDrawNum = null;
  @SerializedName("rowPrice")
  private String rowPrice = null;
  @SerializedName("fund")
  private ApiDrawFund fund = null;
  /**
   * Starts as an empty list, so getDrawEvents gives an empty list rather than null when the JSON
   * has no drawEvents key.
   */
  @SerializedName("drawEvents")
  private List<ApiTipsDrawEvent> drawEvents = new ArrayList<>();
  @SerializedName("roomKeys")
  private ApiRoomKey roomKeys = null;
  @SerializedName("retailerOpenTime")
  private DateTime retailerOpenTime = null;
  @SerializedName("retailerCloseTime")
  private DateTime retailerCloseTime = null;
  @SerializedName("retailerCancelCloseTime")
  private DateTime retailerCancelCloseTime = null;
  
  /**
   * Product name
   **/
  public String getProductName() {
    return productName;
  }
  

  /**
   * Product family
   **/
  public String getProductFamily() {
    return productFamily;
  }
  

  /**
   * Product Id
   **/
  public Integer getProductId() {
    return productId;
  }
  

  /**
   * Current net sale
   **/
  public String getCurrentNetSale() {
    return currentNetSale;
  }
  

  /**
   * Draw number
   **/
  public int getDrawNumber() {
    return drawNumber;
  }
  

  /**
   * Draw state id
   **/
  public Integer getDrawStateId() {
    return drawStateId;
  }
  

  /**
   * Returns null when the JSON had no regCloseTime key.
   */
  public DateTime getRegCloseTime() {
    return regCloseTime;
  }
  

  /**
   * draw comment
   **/
  public String getDrawComment() {
    return drawComment;
  }
  

  /**
   * draw fund
   **/
  public ApiDrawFund getFund() {
    return fund;
  }
  

  /**
   * events
   **/
  public List<ApiTipsDrawEvent> getDrawEvents() {
    return drawEvents;
  }
  


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass is never
    // equal to a plain ApiTipsDraw, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ApiTipsDraw apiTipsDraw = (ApiTipsDraw) o;
    // Objects.equals treats two nulls as equal and boxes the int drawNumber, so draws whose fields
    // are all null except a shared number compare equal.
    return Objects.equals(this.productName, apiTipsDraw.productName) &&
        Objects.equals(this.productFamily, apiTipsDraw.productFamily) &&
        Objects.equals(this.userProduct, apiTipsDraw.userProduct) &&
        Objects.equals(this.seasonLastDraw, apiTipsDraw.seasonLastDraw) &&
        Objects.equals(this.productId, apiTipsDraw.productId) &&
        Objects.equals(this.currentNetSale, apiTipsDraw.currentNetSale) &&
        Objects.equals(this.regCloseDescription, apiTipsDraw.regCloseDescription) &&
        Objects.equals(this.extraInfo, apiTipsDraw.extraInfo) &&
        Objects.equals(this.drawNumber, apiTipsDraw.drawNumber) &&
        Objects.equals(this.betIndex, apiTipsDraw.betIndex) &&
        Objects.equals(this.drawState, apiTipsDraw.drawState) &&
        Objects.equals(this.drawStateId, apiTipsDraw.drawStateId) &&
        Objects.equals(this.regBetDisabled, apiTipsDraw.regBetDisabled) &&
        Objects.equals(this.regOpenTime, apiTipsDraw.regOpenTime) &&
        Objects.equals(this.regCloseTime, apiTipsDraw.regCloseTime) &&
        Objects.equals(this.cancelCloseTime, apiTipsDraw.cancelCloseTime) &&
        Objects.equals(this.drawComment, apiTipsDraw.drawComment) &&
        Objects.equals(this.bombenDrawNum, apiTipsDraw.bombenDrawNum) &&
        Objects.equals(this.rowPrice, apiTipsDraw.rowPrice) &&
        Objects.equals(this.fund, apiTipsDraw.fund) &&
        Objects.equals(this.drawEvents, apiTipsDraw.drawEvents) &&
        Objects.equals(this.roomKeys, apiTipsDraw.roomKeys) &&
        Objects.equals(this.retailerOpenTime, apiTipsDraw.retailerOpenTime) &&
        Objects.equals(this.retailerCloseTime, apiTipsDraw.retailerCloseTime) &&
        Objects.equals(this.retailerCancelCloseTime, apiTipsDraw.retailerCancelCloseTime);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, which keeps the equals/hashCode contract. List
    // fields hash element by element, so this also calls each event's hashCode.
    return Objects.hash(productName, productFamily, userProduct, seasonLastDraw, productId, currentNetSale, regCloseDescription, extraInfo, drawNumber, betIndex, drawState, drawStateId, regBetDisabled, regOpenTime, regCloseTime, cancelCloseTime, drawComment, bombenDrawNum, rowPrice, fund, drawEvents, roomKeys, retailerOpenTime, retailerCloseTime, retailerCancelCloseTime);
  }

  @Override
  public String toString()  {
    // Writes the class name, then one "name: value" line per field indented four spaces, then a
    // closing brace on its own line.
    StringBuilder sb = new StringBuilder();
    sb.append("class ApiTipsDraw {");
    sb.append("\n    ");
    sb.append("productName: ").append(indentedString(productName));
    sb.append("\n    ");
    sb.append("productFamily: ").append(indentedString(productFamily));
    sb.append("\n    ");
    sb.append("userProduct: ").append(indentedString(userProduct));
    sb.append("\n    ");
    sb.append("seasonLastDraw: ").append(indentedString(seasonLastDraw));
    sb.append("\n    ");
    sb.append("productId: ").append(indentedString(productId));
    sb.append("\n    ");
    sb.append("currentNetSale: ").append(indentedString(currentNetSale));
    sb.append("\n    ");
    sb.append("regCloseDescription: ").append(indentedString(regCloseDescription));
    sb.append("\n    ");
    sb.append("extraInfo: ").append(indentedString(extraInfo));
    sb.append("\n    ");
    sb.append("drawNumber: ").append(indentedString(drawNumber));
    sb.append("\n    ");
    sb.append("betIndex: ").append(indentedString(betIndex));
    sb.append("\n    ");
    sb.append("drawState: ").append(indentedString(drawState));
    sb.append("\n    ");
    sb.append("drawStateId: ").append(indentedString(drawStateId));
    sb.append("\n    ");
    sb.append("regBetDisabled: ").append(indentedString(regBetDisabled));
    sb.append("\n    ");
    sb.append("regOpenTime: ").append(indentedString(regOpenTime));
    sb.append("\n    ");
    sb.append("regCloseTime: ").append(indentedString(regCloseTime));
    sb.append("\n    ");
    sb.append("cancelCloseTime: ").append(indentedString(cancelCloseTime));
    sb.append("\n    ");
    sb.append("drawComment: ").append(indentedString(drawComment));
    sb.append("\n    ");
    sb.append("bombenDrawNum: ").append(indentedString(bombenDrawNum));
    sb.append("\n    ");
    sb.append("rowPrice: ").append(indentedString(rowPrice));
    sb.append("\n    ");
    sb.append("fund: ").append(indentedString(fund));
    sb.append("\n    ");
    sb.append("drawEvents: ").append(indentedString(drawEvents));
    sb.append("\n    ");
    sb.append("roomKeys: ").append(indentedString(roomKeys));
    sb.append("\n    ");
    sb.append("retailerOpenTime: ").append(indentedString(retailerOpenTime));
    sb.append("\n    ");
    sb.append("retailerCloseTime: ").append(indentedString(retailerCloseTime));
    sb.append("\n    ");
    sb.append("retailerCancelCloseTime: ").append(indentedString(retailerCancelCloseTime));
    sb.append("\n}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String indentedString(Object o) {
    // Printing "null" lets toString handle the many fields that Gson may leave unset without a
    // NullPointerException.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every newline in a nested value's text, so a child that prints "class
    // X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }" and lines up one level deeper.
    return o.toString().replace("\n", "\n    ");
  }
}
