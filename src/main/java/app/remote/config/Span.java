/*
 * Holds a start and end int pair; the constructor sets both with no check on their order.
 */
package app.remote.config;

public class Span {
   public int start;
   public int end;

   public Span(int start, int end) {
      this.start = start;
      this.end = end;
   }
}
