/*
 * Computes coin-to-target ratios with BigDecimal, truncating toward zero at a fixed scale of 2 or
 * at a given scale.
 */
package long_.final_.withdraw.ratio;

import java.math.BigDecimal;

/**
 * 比率工具类
 */
public class RatioUtils {
    public static String formatRatio(int currentCoin, int needCoin) {
        // Truncates to 2 places before formatting, so 5 and 3 give "1.66", not "1.67".
        return String.format("%.2f", divideRatio(currentCoin, needCoin).floatValue());
    }

    public static BigDecimal divideRatio(int currentCoin, int needCoin) {
        // A needCoin of 0 makes divide throw ArithmeticException.
        return BigDecimal.valueOf(currentCoin).divide(BigDecimal.valueOf(needCoin), 2, BigDecimal.ROUND_DOWN);
    }

    public static BigDecimal divideRatioWithScale(int currentCoin, int needCoin, int scale) {
        return BigDecimal.valueOf(currentCoin).divide(BigDecimal.valueOf(needCoin), scale, BigDecimal.ROUND_DOWN);
    }
}
