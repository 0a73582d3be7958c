/*
 * Lists the product values the API exchanges, each constant tied to the exact string Gson reads
 * and writes for it in JSON. The SerializedName annotation drives JSON conversion, while the
 * constructor stores the same string in value so toString returns the wire form rather than the
 * constant name. NONE opens the list and ALL closes it.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

public enum JunoBetProduct {
  /**
   * Gson matches incoming strings against these SerializedName values exactly and
   * case-sensitively; a string that matches none of them deserializes to null rather than
   * throwing.
   */
  @SerializedName("None")
  NONE("None"),
  
  @SerializedName("Stryktipset")
  STRYKTIPSET("Stryktipset"),
  
  @SerializedName("Europatipset")
  EUROPATIPSET("Europatipset"),
  
  @SerializedName("Langen")
  LANGEN("Langen"),
  
  @SerializedName("Mixen")
  MIXEN("Mixen"),
  
  @SerializedName("Matchen")
  MATCHEN("Matchen"),
  
  @SerializedName("Bomben")
  BOMBEN("Bomben"),
  
  @SerializedName("Maltipset")
  MALTIPSET("Maltipset"),
  
  @SerializedName("Keno")
  KENO("Keno"),
  
  @SerializedName("LottoLordag")
  LOTTOLORDAG("LottoLordag"),
  
  @SerializedName("LottoOnsdag")
  LOTTOONSDAG("LottoOnsdag"),
  
  @SerializedName("JokerLordag")
  JOKERLORDAG("JokerLordag"),
  
  @SerializedName("JokerOnsdag")
  JOKERONSDAG("JokerOnsdag"),
  
  @SerializedName("Viking")
  VIKING("Viking"),
  
  @SerializedName("Mbingo")
  MBINGO("Mbingo"),
  
  @SerializedName("Lott")
  LOTT("Lott"),
  
  @SerializedName("Ox")
  OX("Ox"),
  
  @SerializedName("TopptipsetStryk")
  TOPPTIPSETSTRYK("TopptipsetStryk"),
  
  @SerializedName("TopptipsetEuropa")
  TOPPTIPSETEUROPA("TopptipsetEuropa"),
  
  @SerializedName("TopptipsetExtra")
  TOPPTIPSETEXTRA("TopptipsetExtra"),
  
  @SerializedName("Goooal")
  GOOOAL("Goooal"),
  
  @SerializedName("Powerplay")
  POWERPLAY("Powerplay"),
  
  @SerializedName("Eurojackpot")
  EUROJACKPOT("Eurojackpot"),
  
  @SerializedName("Card")
  CARD("Card"),
  
  @SerializedName("Triss")
  TRISS("Triss"),
  
  @SerializedName("Dbltriss")
  DBLTRISS("Dbltriss"),
  
  @SerializedName("Tia")
  TIA("Tia"),
  
  @SerializedName("SkrapBingo")
  SKRAPBINGO("SkrapBingo"),
  
  @SerializedName("SkrapPyramid")
  SKRAPPYRAMID("SkrapPyramid"),
  
  @SerializedName("SkrapLabyrint")
  SKRAPLABYRINT("SkrapLabyrint"),
  
  @SerializedName("PickNClick")
  PICKNCLICK("PickNClick"),
  
  @SerializedName("BingoSingleClassic")
  BINGOSINGLECLASSIC("BingoSingleClassic"),
  
  @SerializedName("BingoMultiClassic")
  BINGOMULTICLASSIC("BingoMultiClassic"),
  
  @SerializedName("BingoSinglePattern")
  BINGOSINGLEPATTERN("BingoSinglePattern"),
  
  @SerializedName("BingoMultiPattern")
  BINGOMULTIPATTERN("BingoMultiPattern"),
  
  @SerializedName("BingoSingleVariant")
  BINGOSINGLEVARIANT("BingoSingleVariant"),
  
  @SerializedName("BingoMultiVariant")
  BINGOMULTIVARIANT("BingoMultiVariant"),
  
  @SerializedName("KvittDubbelt")
  KVITTDUBBELT("KvittDubbelt"),
  
  @SerializedName("Bingo90Bollar")
  BINGO90BOLLAR("Bingo90Bollar"),
  
  @SerializedName("Igame")
  IGAME("Igame"),
  
  @SerializedName("SkrapKarta")
  SKRAPKARTA("SkrapKarta"),
  
  @SerializedName("Poker")
  POKER("Poker"),
  
  @SerializedName("Camptriss")
  CAMPTRISS("Camptriss"),
  
  @SerializedName("Event1")
  EVENT1("Event1"),
  
  @SerializedName("SkrapKryss")
  SKRAPKRYSS("SkrapKryss"),
  
  @SerializedName("BgoAddon")
  BGOADDON("BgoAddon"),
  
  @SerializedName("KenoXpress")
  KENOXPRESS("KenoXpress"),
  
  /**
   * The numbered ILOTT constants are not contiguous: MINITRISS and SKRAPMATCHA sit between them,
   * so an ordinal minus a fixed offset does not give the number.
   */
  @SerializedName("Ilott1")
  ILOTT1("Ilott1"),
  
  @SerializedName("Ilott2")
  ILOTT2("Ilott2"),
  
  @SerializedName("Ilott3")
  ILOTT3("Ilott3"),
  
  @SerializedName("Ilott4")
  ILOTT4("Ilott4"),
  
  @SerializedName("Ilott5")
  ILOTT5("Ilott5"),
  
  @SerializedName("Ilott6")
  ILOTT6("Ilott6"),
  
  @SerializedName("MiniTriss")
  MINITRISS("MiniTriss"),
  
  @SerializedName("Ilott7")
  ILOTT7("Ilott7"),
  
  @SerializedName("Ilott8")
  ILOTT8("Ilott8"),
  
  @SerializedName("SkrapMatcha")
  SKRAPMATCHA("SkrapMatcha"),
  
  @SerializedName("Ilott9")
  ILOTT9("Ilott9"),
  
  @SerializedName("Ilott10")
  ILOTT10("Ilott10"),
  
  @SerializedName("Ilott11")
  ILOTT11("Ilott11"),
  
  @SerializedName("Ilott12")
  ILOTT12("Ilott12"),
  
  @SerializedName("Ilott13")
  ILOTT13("Ilott13"),
  
  @SerializedName("Ilott14")
  ILOTT14("Ilott14"),
  
  @SerializedName("Ilott15")
  ILOTT15("Ilott15"),
  
  @SerializedName("Ilott16")
  ILOTT16("Ilott16"),
  
  @SerializedName("Ilott17")
  ILOTT17("Ilott17"),
  
  @SerializedName("Ilott18")
  ILOTT18("Ilott18"),
  
  @SerializedName("Ilott19")
  ILOTT19("Ilott19"),
  
  @SerializedName("Lotto")
  LOTTO("Lotto"),
  
  @SerializedName("Topptipset")
  TOPPTIPSET("Topptipset"),
  
  @SerializedName("SkrapStjarna")
  SKRAPSTJARNA("SkrapStjarna"),
  
  @SerializedName("Bingo")
  BINGO("Bingo"),
  
  /**
   * Last constant; adding one after it would make ALL no longer the highest ordinal.
   */
  @SerializedName("All")
  ALL("All");

  /**
   * Holds the JSON string for the constant; every constant passes a literal to the constructor, so
   * it is never null here.
   */
  private String value;

  /**
   * Runs once per constant when the enum class initializes, so value is set before any constant
   * can be used.
   */
  JunoBetProduct(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    // Returns the JSON string, which differs from name(): for NONE, name() is NONE but toString()
    // is None, so JunoBetProduct.valueOf("None") throws IllegalArgumentException, and a lookup by
    // wire string has to compare against toString().
    return String.valueOf(value);
  }
}
