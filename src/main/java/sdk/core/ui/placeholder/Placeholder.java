/*
 * Declares an empty class with no fields or methods.
 */
package sdk.core.ui.placeholder;

public class Placeholder {
}
