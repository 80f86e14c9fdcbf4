/*
 * Declares an interface that has no methods or constants.
 */
package com.tornevo.core.retrofit;

public interface Api {
}
