/*
 * Float-returning wrappers over java.lang.Math, plus random draws from one shared Random, and
 * small helpers for clamping, min and max, distance, normalising and linear mapping. The trig
 * wrappers work in radians, and toDegrees and toRadians convert with fixed float factors. Because
 * every random helper draws from the same static Random, setRandomSeed makes all later draws
 * repeatable.
 */
package com.to.base.common;

import java.util.Random;

public final class MathUtils {

  /**
   * These factors are pi / 180 and 180 / pi rounded to float, so converting to degrees and back
   * only approximately returns the input.
   */
  private static final float DEG_TO_RAD = 0.017453292f;
  private static final float RAD_TO_DEG = 57.295784f;
  private static final Random random = new Random();
  private MathUtils() {}

  public static float tan(float a) {
    return (float) Math.tan(a);
  }

  public static float asin(float a) {
    return (float) Math.asin(a);
  }

  public static float pow(float a, float b) {
    return (float) Math.pow(a, b);
  }

  public static float exp(float value) {
    return (float) Math.exp(value);
  }

  public static float log(float value) {
    return (float) Math.log(value);
  }

  public static float atan2(float y, float x) {
    return (float) Math.atan2(y, x);
  }

  public static float acos(float a) {
    return (float) Math.acos(a);
  }

  public static float atan(float a) {
    return (float) Math.atan(a);
  }

  /**
   * The result lies in [0, range), since nextFloat returns values in [0, 1).
   */
  public static float random(float range) {
    return random.nextFloat() * range;
  }

  /**
   * start is inclusive and end is exclusive; a reversed or empty range returns start.
   */
  public static float random(float start, float end) {
    if (start >= end)
      return start;
    return start + random.nextFloat() * (end - start);
  }

  /**
   * The cast truncates toward zero, so random(5) gives 0 to 4.
   */
  public static int random(int range) {
    return (int) (random.nextFloat() * range);
  }

  /**
   * Gives start to end - 1, e.g. random(2, 5) yields 2, 3 or 4; start >= end returns start.
   */
  public static int random(int start, int end) {
    if (start >= end)
      return start;
    return start + (int) (random.nextFloat() * (end - start));
  }

  public static void setRandomSeed(long seed) {
    random.setSeed(seed);
  }

  public static float toDegrees(float radian) {
    return radian * RAD_TO_DEG;
  }

  public static float toRadians(float degrees) {
    return degrees * DEG_TO_RAD;
  }

  /**
   * Any value not above zero is negated, so -0f becomes 0f.
   */
  public static float abs(float a) {
    return (a > 0f) ? a : -a;
  }

  public static float clamp(float value, float min, float max) {
    if (value < min)
      return min;
    if (value > max)
      return max;
    return value;
  }

  public static int clamp(int value, int min, int max) {
    if (value < min)
      return min;
    if (value > max)
      return max;
    return value;
  }

  public static long clamp(long value, long min, long max) {
    if (value < min)
      return min;
    if (value > max)
      return max;
    return value;
  }

  public static float min(float a, float b) {
    return (a < b) ? a : b;
  }

  public static float min(float a, float b, float c) {
    a = (a < b) ? a : b;
    return (a < c) ? a : c;
  }

  /**
   * The int overloads of min and max still return float, so ints beyond 2^24 in magnitude may not
   * be exactly representable in the result.
   */
  public static float min(int a, int b) {
    return (a < b) ? a : b;
  }

  public static float min(int a, int b, int c) {
    a = (a < b) ? a : b;
    return (a < c) ? a : c;
  }

  public static float max(float a, float b) {
    return (a > b) ? a : b;
  }

  public static float max(float a, float b, float c) {
    a = (a > b) ? a : b;
    return (a > c) ? a : c;
  }

  public static float max(int a, int b) {
    return (a > b) ? a : b;
  }

  public static float max(int a, int b, int c) {
    a = (a > b) ? a : b;
    return (a > c) ? a : c;
  }

  public static float square(float a) {
    return a * a;
  }

  public static float distance(float x, float y, float x2, float y2) {
    float xd = x2 - x;
    float yd = y2 - y;
    return (float) Math.sqrt(xd * xd + yd * yd);
  }

  public static float distance(float x, float y, float z, float x2, float y2, float z2) {
    float xd = x2 - x;
    float yd = y2 - y;
    float zd = z2 - z;
    return (float) Math.sqrt(xd * xd + yd * yd + zd * zd);
  }

  /**
   * Position of value between start and stop, e.g. norm(10, 20, 15) = 0.5; equal start and stop
   * divide by zero and give infinity or NaN.
   */
  public static float norm(float start, float stop, float value) {
    return (value - start) / (stop - start);
  }

  public static float length(float x, float y) {
    return (float) Math.sqrt(x * x + y * y);
  }

  public static float length(float x, float y, float z) {
    return (float) Math.sqrt(x * x + y * y + z * z);
  }

  /**
   * A zeroToOne outside [0, 1] extrapolates; lerp(10, 20, 0.25) = 12.5.
   */
  public static float lerp(float a, float b, float zeroToOne) {
    return a + zeroToOne * (b - a);
  }

  /**
   * Rescales value from the first range to the second: map(0, 10, 100, 200, 5) = 150; equal start1
   * and stop1 give infinity or NaN.
   */
  public static float map(float start1, float stop1, float start2, float stop2, float value) {
    return start2 + (stop2 - start2) * ((value - start1) / (stop1 - start1));
  }
}
