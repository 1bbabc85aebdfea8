/*
 * A titled diagnostic report whose body subclasses supply.
 */
package app.tosdk.checker;

public abstract class CheckReport {

	public String title;

	public abstract String getContent();
}
