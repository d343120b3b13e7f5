// Stand-in for a UMP form error.
package com.google.android.ump;

public class FormError {}
