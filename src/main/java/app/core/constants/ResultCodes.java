/*
 * Declares a flat set of ten-digit string codes as named constants. Every value is distinct, so a
 * given string matches at most one constant. The values fall into two prefix groups, one starting
 * with 9 and one with 1. Within each group the numbers mostly rise, but not strictly in
 * declaration order, so a constant's position says nothing about its value.
 */
package app.core.constants;

/**
 * As interface fields, the constants are implicitly public, static and final. Each is a
 * compile-time constant string, so its value is copied into the classes that use it when they are
 * compiled, and changing a value here reaches only callers that are rebuilt.
 */
public interface ResultCodes {

    String codeKeywordImport = "9000000001";

    String codeKeywordClass = "9000000002";

    String codeKeywordLong = "9000000003";

    String codeKeywordFinally = "9000000004";

    String codeKeywordFinal = "9000000005";

    String codeKeywordSwitch = "9000000006";

    String codeKeywordExtends = "9000000007";

    /**
     * Declaration order and value order differ here. This constant holds the tenth value of the 9
     * group, the next one holds the eighth, and the ninth appears further down, so look constants
     * up by value, not by position.
     */
    String codeKeywordContinue = "9000000010";

    String codeKeywordReturn = "9000000008";

    String codeKeywordProtected = "9000000011";

    String codeKeywordThis = "9000000013";

    String codeKeywordThrow = "9000000014";

    String codeKeywordStrictfp = "9000000009";

    String codeKeywordVolatile = "9000000012";

    String codeKeywordCase = "9000000015";

    String codeKeywordDefault = "9000000016";

    /**
     * The 9 group skips from its sixteenth value to its eighteenth here; no constant in this
     * interface holds the seventeenth.
     */
    String codeKeywordShort = "9000000018";

    String codeKeywordStatic = "9000000019";

    String codeKeywordImplements = "9000000020";

    String codeKeywordByte = "9000000021";

    String codeKeywordChar = "9000000022";

    String codeKeywordDouble = "9000000023";

    String codeKeywordFloat = "9000000024";

    String codeKeywordSynchronized = "9000000025";

    String codeKeywordFor = "9000000026";

    String codeKeywordVoid = "9000000027";

    String codeKeywordNative = "9000000028";

    String codeKeywordPackage = "9000000029";

    String codeKeywordBoolean = "9000000030";

    String codeKeywordWhile = "9000000031";

    String codeKeywordCatch = "9000000032";

    String codeKeywordInterface = "9000000033";

    String codeKeywordPublic = "9000000034";

    String codeKeywordPrivate = "9000000035";

    String codeKeywordThrows = "9000000036";

    String codeKeywordSuper = "9000000037";

    String codeKeywordConst = "9000000038";

    String codeKeywordInstanceof = "9000000039";

    String codeKeywordIf = "9000000040";

    String codeKeywordElse = "9000000041";

    String codeKeywordDo = "9000000042";

    String codeKeywordAbstract = "9000000043";

    /**
     * Letter-named constants interrupt the keyword-named series here, and the two series keep
     * interleaving below while sharing one numbering.
     */
    String codeLowerA = "9000000044";

    String codeLowerB = "9000000045";

    String codeLowerC = "9000000046";

    String codeLowerE = "9000000047";

    String codeLowerF = "9000000048";

    String codeLowerG = "9000000049";

    String codeLowerH = "9000000050";

    String codeLowerI = "9000000051";

    String codeKeywordBreak = "9000000052";

    String codeKeywordGoto = "9000000053";

    String codeKeywordTry = "9000000054";

    String codeKeywordTransient = "9000000055";

    String codeKeywordInt = "9000000056";

    String codeKeywordNew = "9000000057";

    String codeLowerJ = "9000000058";

    String codeLowerK = "9000000059";

    String codeLowerL = "9000000060";

    String codeLowerM = "9000000061";

    String codeLowerN = "9000000062";

    String codeLowerO = "9000000063";

    String codeLowerP = "9000000064";

    String codeLowerQ = "9000000065";

    String codeLowerR = "9000000066";

    String codeLowerS = "9000000067";

    String codeUpperA0 = "9000000068";

    String codeUpperB0 = "9000000069";

    String codeUpperC0 = "9000000070";

    String codeUpperD0 = "9000000071";

    String codeUpperE0 = "9000000072";

    String codeLowerT = "9000000073";

    String codeLowerU = "9000000074";

    String codeLowerD = "9000000075";

    String codeLowerV = "9000000076";

    String codeLowerW = "9000000077";

    String codeLowerX = "9000000078";

    String codeLowerY = "9000000079";

    String codeLowerZ = "9000000080";

    String codeUpperA = "9000000081";

    String codeUpperB = "9000000082";

    String codeUpperC = "9000000083";

    String codeUpperD = "9000000084";

    /**
     * The 1 group starts here at its first value. From here on, the plain uppercase letter names
     * take 1-group values, while the names ending in 0 continue the 9 group between them.
     */
    String codeUpperE = "1000000001";



    String codeUpperF = "1000000002";


    String codeUpperG = "1000000003";

    /**
     * The 9 group resumes at its eighty-sixth value; no constant holds the eighty-fifth.
     */
    String codeUpperF0 = "9000000086";



    String codeUpperH = "1000000004";

    String codeUpperG0 = "9000000087";



    String codeUpperI = "1000000005";

    String codeUpperH0 = "9000000088";



    String codeUpperJ = "1000000006";

    String codeUpperI0 = "9000000089";



    String codeUpperK = "1000000007";

    String codeUpperJ0 = "9000000090";



    String codeUpperL = "1000000008";

    String codeUpperK0 = "9000000091";



    String codeUpperM = "1000000009";

    String codeUpperL0 = "9000000092";



    String codeUpperN = "1000000010";

    String codeUpperM0 = "9000000093";



    String codeUpperO = "1000000011";



    String codeUpperP = "1000000012";



    String codeUpperQ = "1000000013";



    String codeUpperR = "1000000014";



    String codeUpperS = "1000000015";



    String codeUpperT = "1000000016";



    String codeUpperU = "1000000017";



    String codeUpperV = "1000000018";



    String codeUpperW = "1000000019";



    String codeUpperX = "1000000020";



    String codeUpperY = "1000000021";



    String codeUpperZ = "1000000022";



    String codeLowerA0 = "1000000023";



    String codeLowerB0 = "1000000024";

    String codeLowerC0 = "1000000025";

    String codeLowerD0 = "1000000026";

    String codeLowerE0 = "1000000027";

    String codeLowerF0 = "1000000028";

    String codeLowerG0 = "1000000029";

    String codeLowerH0 = "1000000030";

    /**
     * The 1 group jumps from its thirtieth value to its thirty-second here, so its values do not
     * form a continuous range.
     */
    String codeLowerI0 = "1000000032";

    String codeLowerJ0 = "1000000033";

    String codeLowerK0 = "1000000034";

    String codeLowerL0 = "1000000035";

    String codeLowerM0 = "1000000036";

    String codeLowerN0 = "1000000037";

    String codeLowerO0 = "1000000038";

    String codeLowerP0 = "1000000039";

    String codeLowerQ0 = "1000000040";

    String codeLowerR0 = "1000000041";

    String codeLowerS0 = "1000000042";

    String codeLowerT0 = "1000000043";

    String codeLowerU0 = "1000000044";

    String codeLowerV0 = "1000000045";

    String codeLowerW0 = "1000000046";

    String codeLowerX0 = "1000000047";

    String codeLowerY0 = "1000000048";

    /**
     * This is the highest value of the 1 group; the 9 group ends with codeUpperM0.
     */
    String codeLowerZ0 = "1000000049";





}
