/*
 * An empty class with no fields or methods, so it holds no behaviour.
 */
package com.meltavel.sc.basenetworkframe.helper;

public class JWTHelper {
}
