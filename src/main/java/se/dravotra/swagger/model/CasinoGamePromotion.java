/*
 * Pairs a game id with a label, filled by Gson through reflection; there are no accessors, equals
 * or toString.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Promotion label for a casino game
 */
public class CasinoGamePromotion
        
        implements Serializable  {
  
  @SerializedName("gameId")
  private String gameId;
  @SerializedName("label")
  private String label;
  

}
