package com.caldario.epaper.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RateUtil {
	/**
	 * a / b rounded half up to scale decimals
	 */
	public static double divide(int a, int b, int scale) {
		return new BigDecimal(a).divide(new BigDecimal(b), scale,
				RoundingMode.HALF_UP).doubleValue();
	}
}
