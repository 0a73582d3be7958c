/*
 * Maps enum ordinals to small fixed case numbers so a switch over WarningType or LimitType can
 * branch on plain ints. Each table is sized from values().length and indexed by ordinal(), so the
 * numbers stay correct even if the enum constants are reordered. The static block fills the tables
 * once when the class loads; entries for constants not listed there keep Java's default 0, which
 * matches no case.
 */
package se.dravotra.baseapplication.spelansvar.timelimits;

import se.dravotra.baseapplication.spelansvar.timelimits.TimeLimitsManager.Companion.LimitType;
import se.dravotra.baseapplication.spelansvar.timelimits.TimeLimitsManager.Companion.WarningType;

/**
 * Ordinal lookup tables for switches over the time-limit enums.
 */
public final class TimeLimitsSwitchMaps {

    public static final int[] $SwitchMap$se$dravotra$baseapplication$spelansvar$timelimits$TimeLimitsManager$Companion$WarningType = new int[WarningType.values().length];
    public static final int[] $SwitchMap$se$dravotra$baseapplication$spelansvar$timelimits$TimeLimitsManager$Companion$LimitType;
    /**
     * Holds the same DAY, WEEK, MONTH to 1, 2, 3 mapping as the table above, filled separately in
     * the static block.
     */
    public static final int[] $SwitchMap$se$dravotra$baseapplication$spelansvar$timelimits$TimeLimitsManager$Companion$LimitType$;

    static {
        $SwitchMap$se$dravotra$baseapplication$spelansvar$timelimits$TimeLimitsManager$Companion$WarningType[WarningType.FIVE_MINUTE_WARNING.ordinal()] = 1;
        $SwitchMap$se$dravotra$baseapplication$spelansvar$timelimits$TimeLimitsManager$Companion$WarningType[WarningType.TIME_LIMIT_REACHED.ordinal()] = 2;
        // This array must be created before the writes below; unlike the WarningType table it is
        // not allocated at its declaration.
        $SwitchMap$se$dravotra$baseapplication$spelansvar$timelimits$TimeLimitsManager$Companion$LimitType = new int[LimitType.values().length];
        $SwitchMap$se$dravotra$baseapplication$spelansvar$timelimits$TimeLimitsManager$Companion$LimitType[LimitType.DAY.ordinal()] = 1;
        $SwitchMap$se$dravotra$baseapplication$spelansvar$timelimits$TimeLimitsManager$Companion$LimitType[LimitType.WEEK.ordinal()] = 2;
        $SwitchMap$se$dravotra$baseapplication$spelansvar$timelimits$TimeLimitsManager$Companion$LimitType[LimitType.MONTH.ordinal()] = 3;
        $SwitchMap$se$dravotra$baseapplication$spelansvar$timelimits$TimeLimitsManager$Companion$LimitType$ = new int[LimitType.values().length];
        $SwitchMap$se$dravotra$baseapplication$spelansvar$timelimits$TimeLimitsManager$Companion$LimitType$[LimitType.DAY.ordinal()] = 1;
        $SwitchMap$se$dravotra$baseapplication$spelansvar$timelimits$TimeLimitsManager$Companion$LimitType$[LimitType.WEEK.ordinal()] = 2;
        $SwitchMap$se$dravotra$baseapplication$spelansvar$timelimits$TimeLimitsManager$Companion$LimitType$[LimitType.MONTH.ordinal()] = 3;
    }
}
