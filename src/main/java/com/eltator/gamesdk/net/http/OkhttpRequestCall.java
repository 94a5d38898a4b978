/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.eltator.gamesdk.net.http;

public class OkhttpRequestCall  {
}
