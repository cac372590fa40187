package util;

public abstract class HashUtils {
    /** Combines given hash value into an existing hash seed. The combined value would be the new hash seed. **/
    public static int hashCombine(int value, int seed, int multiplier) {
        // Overflow wraps silently; e.g. value 3, seed 1, multiplier 31 gives 124.
        return (Integer.hashCode(value) + seed) * multiplier;
    }
}
