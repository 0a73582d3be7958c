/*
 * Named Integer codes, with alias fields that resolve through chains to the same boxed values. For
 * example, QUATERNARY_FOUR reads TERTIARY_FOUR, which reads CODE_FOUR, giving 4.
 */
package se.dravotra.modelutils;

public class ModelConstants {
    //
    // NUMBERS
    //
    public static final Integer CODE_ONE = 1;
    public static final Integer CODE_TWO = 2;
    public static final Integer CODE_THREE = 3;
    public static final Integer CODE_FOUR = 4;
    public static final Integer CODE_TWENTY = 20;
    public static final Integer CODE_THIRTY_TWO = 32;
    // Aliases that repeat the codes above
    public static final Integer PRIMARY_ONE = ModelConstants.CODE_ONE;
    public static final Integer PRIMARY_TWO = ModelConstants.CODE_TWO;
    public static final Integer ZERO = 0;
    public static final Integer SECONDARY_ONE = ModelConstants.PRIMARY_ONE;
    public static final Integer SECONDARY_TWO = ModelConstants.PRIMARY_TWO;
    public static final Integer SECONDARY_THREE = ModelConstants.CODE_THREE;
    public static final Integer SECONDARY_ZERO = ModelConstants.ZERO;
    public static final Integer TERTIARY_ONE = ModelConstants.SECONDARY_ONE;
    public static final Integer TERTIARY_TWO = ModelConstants.SECONDARY_TWO;
    public static final Integer TERTIARY_THREE = ModelConstants.SECONDARY_THREE;
    public static final Integer TERTIARY_FOUR = ModelConstants.CODE_FOUR;
    public static final Integer QUATERNARY_FOUR = ModelConstants.TERTIARY_FOUR;
    public static final Integer CODE_FIVE = 5;
    public static final Integer CODE_TWENTY_ONE = 21;
    public static final Integer CODE_TWENTY_TWO = 22;
}
