/*
 * Declares an empty public class with no members or behavior.
 */
package com.galvolin.engine.sdkproxy;

public class GUOPANSupport {
}
