/*
 * Integer codes for executor types, with both values gathered in an array.
 */
package executors;

public abstract class ExecutorConstants {
    public static final int FIRST = 1;

    public static final int SECOND = 2;

    private static final int[] VALUES = {
            FIRST,
            SECOND,
    };
}
