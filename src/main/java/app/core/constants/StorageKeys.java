/*
 * Supplies twelve-character lowercase hexadecimal strings as constants, each named after a Java
 * keyword; the class has no behavior of its own.
 */
package app.core.constants;

/**
 * Every field is a public static final compile-time constant, so its value is inlined into callers
 * when they compile, and editing one means rebuilding them.
 */
public class StorageKeys {

    public static final String keyHashImport = "159395a31551";

    public static final String keyHashClass = "5d538f9ad6d1";

    public static final String keyHashLong = "b05a96c62ad4";

     public static final String keyHashFinally = "6adc94a835bb";

    public static final String keyHashFinal = "2dfc2eda014f";

    public static final String keyHashSwitch = "93b481f321be";

    public static final String keyHashExtends = "72bc2114cfc3";

    public static final String keyHashContinue = "8051e5598a43";

    public static final String keyHashReturn = "b0643b954602";

    public static final String keyHashProtected = "d904be33234d";

    public static final String keyHashThis = "5847a0abbc05";

    public static final String keyHashThrow = "49c8442579df";

    public static final String keyHashStrictfp = "318f600c142d";

    public static final String keyHashVolatile = "85f44ec852ab";

    public static final String keyHashShort = "a62d11eabc7f";

    public static final String keyHashStatic = "a8517f0e25ea";

    public static final String keyHashDefault = "97aac1294f07";

    public static final String keyHashCase = "75c14723f96c";



}
