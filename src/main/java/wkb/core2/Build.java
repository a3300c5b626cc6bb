/*
 * Declares an empty class with no fields or methods.
 */
package wkb.core2;

public class Build {
}
