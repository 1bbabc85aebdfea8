/*
 * Interface of sixteen int constants, each named CODE_ plus its own value, running consecutively
 * from 256 to 271.
 */
package com.lanlevio.cleaner.function.entry;

public interface EventCodes {
    int CODE_256 = 256;
    int CODE_257 = 257;
    int CODE_258 = 258;
    int CODE_259 = 259;
    int CODE_260 = 260;
    int CODE_261 = 261;
    int CODE_262 = 262;
    int CODE_263 = 263;
    int CODE_264 = 264;
    int CODE_265 = 265;
    int CODE_266 = 266;
    int CODE_267 = 267;
    int CODE_268 = 268;
    int CODE_269 = 269;
    int CODE_270 = 270;
    int CODE_271 = 271;
}
