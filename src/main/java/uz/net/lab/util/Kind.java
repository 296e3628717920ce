/*
 * Integer role codes that makeTurn switches on.
 */
package uz.net.lab.util;

public final class Kind {
public static final int MOUTH = 0;
public static final int GUARD = 1;
public static final int SCOUT = 2;
}
