/*
 * A public class that declares no fields and no methods.
 */
package com.mellavio.p2p.util;

public class ToastUtil {
}
