/*
 * Gson-mapped result of paying a batch of wagers: an overall status, success and fail counts, an
 * account balance, the wagers that went through, a retry flag and further counters and messages.
 * Only six fields have getters. The batch amount, other, incomplete and live-verify counts, the
 * payment exception flag and the messages appear only in toString. All fields are boxed, so each
 * may be null when the JSON omits it.
 */
package se.dravotra.nassaumodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import se.dravotra.tools.betslip.MessageObject;

public class WagerResponse implements Serializable {
    /**
     * Boxed status values meant for comparison with getStatus using equals; a null status matches
     * none of the three.
     */
    public static final Integer STATUS_OK = 0;
    public static final Integer STATUS_PARTIAL = 1;
    public static final Integer STATUS_FAILED = 2;

  @SerializedName("status")
  private Integer status;
  @SerializedName("accountBalance")
  private Double accountBalance;
  @SerializedName("successCount")
  private Integer successCount;
  @SerializedName("failCount")
  private Integer failCount;
  @SerializedName("batchPayAmount")
  private Integer batchPayAmount;
  @SerializedName("shouldTryAgain")
  private Boolean shouldTryAgain;
  @SerializedName("otherCount")
  private Integer otherCount;
  @SerializedName("incompleteCount")
  private Integer incompleteCount;
  @SerializedName("liveVerifyFailCount")
  private Integer liveVerifyFailCount;
  @SerializedName("paymentException")
  private Boolean paymentException;
  @SerializedName("messages")
  private MessageObject messages;
  @SerializedName("successfulWagers")
  private List<Wager> successfulWagers;

  /**
   * May be null if the reply had no status, so unboxing it or comparing with == against an int
   * needs a null check first.
   */
  public Integer getStatus() {
    return status;
  }

  public Double getAccountBalance() {
    return accountBalance;
  }

  public Integer getSuccessCount() {
    return successCount;
  }

  public Integer getFailCount() {
    return failCount;
  }

  public List<Wager> getSuccessfulWagers() {
    return successfulWagers;
  }

  /**
   * Boxed Boolean, so a missing flag is null rather than false; Boolean.TRUE.equals reads it
   * without unboxing.
   */
  public Boolean getShouldTryAgain() {
    return shouldTryAgain;
  }

  @Override
  public String toString() {
    return "WagerResponse{" +
        "\n  status=" + status +
        "\n  accountBalance=" + accountBalance +
        "\n  successCount=" + successCount +
        "\n  failCount=" + failCount +
        "\n  successfulWagers=" + successfulWagers +
        "\n  batchPayAmount=" + batchPayAmount +
        "\n  shouldTryAgain=" + shouldTryAgain +
        "\n  otherCount=" + otherCount +
        "\n  incompleteCount=" + incompleteCount +
        "\n  liveVerifyFailCount=" + liveVerifyFailCount +
        "\n  paymentException=" + paymentException +
        "\n  messages=" + messages +
        "\n}";
  }
}
