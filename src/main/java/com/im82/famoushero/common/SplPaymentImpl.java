/*
 * Keeps the activity in a package-visible static field, which stays null until init is called.
 */
package com.im82.famoushero.common;

import com.im82.famoushero.SplCardAndroid;

public class SplPaymentImpl {

    static SplCardAndroid s_androidInstance = null;

    public static void init(SplCardAndroid instance) {
        s_androidInstance = instance;
    }
}
